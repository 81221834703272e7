// Stand-in for the app's backend (test code, not part of the app): the shapes the stand-in server
// answers in, computed from its store: the football live feed (schedule, teams, competitions,
// live data), live-score rows, intelligence games, experts, plans and orders.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static server.Json.i;
import static server.Json.l;
import static server.Json.list;
import static server.Json.map;
import static server.Json.s;

final class Views {
    private Views() {
    }

    // Live state codes (the feed's Status): 0 not started, 1 first half / in play, 2 half time,
    // 3 second half, 4/10/12 finished, 5 interrupted, 6 cancelled, 13 postponed, 14 abandoned,
    // 15 to be decided.
    static final Set<Integer> FINISHED = Set.of(4, 10, 12);
    static final Set<Integer> OVER = Set.of(4, 6, 10, 12, 13, 14);
    static final Set<Integer> IN_PLAY = Set.of(1, 2, 3);

    static int status(Map<String, Object> m) {
        return i(m.get("status"));
    }

    static boolean started(Map<String, Object> m) {
        int status = status(m);
        return status != 0 && status != 6 && status != 13 && status != 15;
    }

    static boolean football(Map<String, Object> m) {
        return !"basketball".equals(m.get("sport"));
    }

    static long kickoff(Map<String, Object> m) {
        return l(m.get("kickoff"));
    }

    static List<Map<String, Object>> sortedMatches(Store st) {
        List<Map<String, Object>> all = new ArrayList<>(st.matches.values());
        all.sort(Comparator.comparingLong(Views::kickoff).thenComparingInt(m -> i(m.get("id"))));
        return all;
    }

    static <T> List<T> page(List<T> rows, Integer offset, Integer limit) {
        int from = Math.max(0, offset == null ? 0 : offset);
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        int to = limit == null || limit <= 0 ? rows.size() : Math.min(rows.size(), from + limit);
        return new ArrayList<>(rows.subList(from, to));
    }

    private static String pair(Object scores, boolean swap) {
        List<Object> p = list(scores);
        if (p.size() < 2) {
            return "";
        }
        return swap ? i(p.get(1)) + "-" + i(p.get(0)) : i(p.get(0)) + "-" + i(p.get(1));
    }

    private static List<Object> ints(Object pair) {
        List<Object> p = list(pair);
        List<Object> out = new ArrayList<>();
        out.add(p.size() > 0 ? i(p.get(0)) : 0);
        out.add(p.size() > 1 ? i(p.get(1)) : 0);
        return out;
    }

    static String matchNumber(Map<String, Object> m) {
        return Json.weekday(kickoff(m)) + s(m.get("num"));
    }

    /** When the current half (period) started: a state set by a test starts it then. */
    static long periodStart(Map<String, Object> m) {
        if (m.get("phase_start") != null) {
            return l(m.get("phase_start"));
        }
        return status(m) == 3 ? kickoff(m) + 60 * 60_000L : kickoff(m);
    }

    // ---- the football feed (getlivegame, getschedulebydate, getlivedata) -----------------------

    static Map<String, Object> feedRow(Map<String, Object> m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Id", new ArrayList<>(List.of(i(m.get("id")), i(m.get("competition")), i(m.get("host")), i(m.get("guest")))));
        row.put("Date", kickoff(m));
        if (!list(m.get("lotteries")).isEmpty()) {
            row.put("num", matchNumber(m));
        }
        if (Boolean.TRUE.equals(m.get("video"))) {
            row.put("is_play", 1);
        }
        if (started(m)) {
            row.putAll(liveEntry(m));
            row.remove("TStartTime");
        }
        return row;
    }

    static Map<String, Object> liveEntry(Map<String, Object> m) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("Status", status(m));
        e.put("Half", m.get("half") == null ? "" : pair(m.get("half"), false));
        e.put("Score", ints(m.get("score")));
        e.put("ScoreAll", ints(m.get("score")));
        e.put("RedCard", ints(m.get("red")));
        e.put("YellowCard", ints(m.get("yellow")));
        if (status(m) == 1 || status(m) == 3) {
            e.put("TStartTime", periodStart(m));
        }
        return e;
    }

    static Map<String, Object> teamMap(Store st) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<Integer, Map<String, Object>> t : st.teams.entrySet()) {
            out.put(String.valueOf(t.getKey()), map("Id", t.getKey(), "Name", t.getValue().get("Name"),
                    "ShortName", t.getValue().get("ShortName"), "Logo", t.getValue().get("Logo"),
                    "Photo", t.getValue().get("Photo")));
        }
        return out;
    }

    static Map<String, Object> competitionMap(Store st) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<Integer, Map<String, Object>> c : st.competitions.entrySet()) {
            out.put(String.valueOf(c.getKey()), competition(c.getValue()));
        }
        return out;
    }

    static Map<String, Object> competition(Map<String, Object> c) {
        return map("Id", c.get("Id"), "Name", c.get("Name"), "ShortName", c.get("ShortName"), "Color", c.get("Color"));
    }

    static Map<String, Object> feed(Store st, List<Map<String, Object>> ms) {
        List<Object> schedule = new ArrayList<>();
        for (Map<String, Object> m : ms) {
            schedule.add(feedRow(m));
        }
        return map("Schedule", schedule, "Team", teamMap(st), "Competition", competitionMap(st));
    }

    /** Today's football: every match of the server's current day, and any still in play. */
    static Map<String, Object> liveGame(Store st) {
        String today = Json.day(Store.now());
        List<Map<String, Object>> ms = new ArrayList<>();
        for (Map<String, Object> m : sortedMatches(st)) {
            if (football(m) && (today.equals(Json.day(kickoff(m))) || IN_PLAY.contains(status(m)))) {
                ms.add(m);
            }
        }
        return feed(st, ms);
    }

    static Map<String, Object> scheduleByDate(Store st, String date) {
        List<Map<String, Object>> ms = new ArrayList<>();
        for (Map<String, Object> m : sortedMatches(st)) {
            if (football(m) && date != null && date.trim().equals(Json.day(kickoff(m)))) {
                ms.add(m);
            }
        }
        return feed(st, ms);
    }

    static Map<String, Object> liveData(Store st) {
        Map<String, Object> live = new LinkedHashMap<>();
        for (Map<String, Object> m : sortedMatches(st)) {
            if (football(m) && started(m)) {
                live.put(String.valueOf(i(m.get("id"))), liveEntry(m));
            }
        }
        return map("current_time", Store.now(), "LiveData", live);
    }

    static Map<String, Object> competitionList(Store st) {
        List<Object> zones = new ArrayList<>();
        for (Map<String, Object> z : st.zones) {
            List<Object> countries = new ArrayList<>();
            for (Object co : list(z.get("Country"))) {
                Map<String, Object> country = Json.obj(co);
                List<Object> comps = new ArrayList<>();
                for (Object id : list(country.get("competitions"))) {
                    Map<String, Object> c = st.competitions.get(i(id));
                    if (c != null && !"basketball".equals(c.get("sport"))) {
                        comps.add(map("Id", String.valueOf(c.get("Id")), "Name", c.get("Name"), "ShortName", c.get("ShortName")));
                    }
                }
                if (!comps.isEmpty()) {
                    countries.add(map("Id", country.get("Id"), "Name", country.get("Name"), "Competition", comps));
                }
            }
            if (!countries.isEmpty()) {
                zones.add(map("Id", z.get("Id"), "Name", z.get("Name"), "Country", countries));
            }
        }
        return map("Zone", zones);
    }

    // ---- live-score rows (liveScore) ---------------------------------------------------------

    static String matchState(Map<String, Object> m) {
        int status = status(m);
        switch (status) {
            case 0:
            case 17:
                return "未";
            case 2:
                return "中场";
            case 4:
            case 10:
            case 12:
                return "完";
            case 5:
                return "中断";
            case 6:
                return "取消";
            case 13:
                return "推迟";
            case 14:
                return "腰斩";
            case 15:
                return "待定";
            default:
                break;
        }
        if (!football(m)) {
            int quarter = Math.max(status == 3 ? 3 : 1, i(m.get("quarter"), 1));
            return quarter > 4 ? "加时" : "第" + quarter + "节";
        }
        long minutes = (Store.now() - periodStart(m)) / 60_000L;
        if (status == 1) {
            return minutes > 45 ? "45+" : String.valueOf(Math.max(1, minutes));
        }
        return minutes > 45 ? "90+" : String.valueOf(45 + Math.max(0, minutes));
    }

    static boolean stateMatches(Map<String, Object> m, String state) {
        if (Json.empty(state)) {
            return true;
        }
        switch (state.trim()) {
            case "未":
                return !OVER.contains(status(m));
            case "进行中":
                return IN_PLAY.contains(status(m));
            case "完":
                return FINISHED.contains(status(m));
            default:
                return state.trim().equals(matchState(m));
        }
    }

    private static String odd(Object o) {
        return String.format(Locale.US, "%.2f", o instanceof Number ? ((Number) o).doubleValue() : 0.0);
    }

    static Map<String, Object> liveRow(Store st, Map<String, Object> m, int lotteryId) {
        boolean fb = football(m);
        Map<String, Object> host = st.teams.get(i(m.get("host")));
        Map<String, Object> guest = st.teams.get(i(m.get("guest")));
        Map<String, Object> comp = st.competitions.get(i(m.get("competition")));
        List<Object> odds = list(m.get("odds"));
        String sps = odds.size() >= 3 ? odd(odds.get(0)) + "," + odd(odds.get(1)) + "," + odd(odds.get(2)) : "";
        Map<String, Object> oddsInfo = map("spf", odds.size() >= 3 ? map("3", odd(odds.get(0)), "1", odd(odds.get(1)), "0", odd(odds.get(2))) : null,
                "handicap", m.get("handicap"));
        boolean started = started(m);
        List<Object> sc = ints(m.get("score"));
        String result = "";
        if (FINISHED.contains(status(m))) {
            int h = i(sc.get(0));
            int g = i(sc.get(1));
            result = h > g ? "3" : h == g ? "1" : "0";
        }
        List<Object> play = new ArrayList<>();
        if (Boolean.TRUE.equals(m.get("video"))) {
            play.add(map("type", "video", "name", "高清直播", "address", st.baseUrl + "/live/" + i(m.get("id"))));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Id", i(m.get("id")));
        row.put("InfoId", i(m.get("info")) > 0 ? i(m.get("id")) : 0);
        row.put("LotteryId", lotteryId);
        row.put("IssueName", Json.day(kickoff(m)));
        row.put("GameName", comp == null ? "" : comp.get("ShortName"));
        row.put("HostName", host == null ? "" : host.get("ShortName"));
        row.put("GuestName", guest == null ? "" : guest.get("ShortName"));
        row.put("HostRank", host == null ? "" : s(host.get("Rank")));
        row.put("GuestRank", guest == null ? "" : s(guest.get("Rank")));
        row.put("MatchTime", Json.isoUtc(kickoff(m)));
        row.put("BcBf", m.get("half") == null ? "" : pair(m.get("half"), !fb));
        row.put("QcBf", started ? pair(sc, !fb) : "");
        row.put("MatchNumber", matchNumber(m));
        row.put("MatchState", matchState(m));
        row.put("MatchRound", comp == null ? "" : s(comp.get("ShortName")) + "常规赛");
        row.put("PreTotalScore", fb ? "" : "215.5");
        row.put("Temperature", m.get("temperature") == null ? "" : m.get("temperature"));
        row.put("Weather", m.get("weather") == null ? "" : m.get("weather"));
        row.put("livePlay", play);
        row.put("HostTeam", map("LogoFullPath", host == null ? "" : host.get("Logo")));
        row.put("GuestTeam", map("LogoFullPath", guest == null ? "" : guest.get("Logo")));
        row.put("Sportsdt", map("SportsdtMatchId", i(m.get("id")), "SportsdtCompetitionId", i(m.get("competition"))));
        List<Object> red = ints(m.get("red"));
        List<Object> yellow = ints(m.get("yellow"));
        row.put("HostRed", String.valueOf(red.get(0)));
        row.put("HostYellow", String.valueOf(yellow.get(0)));
        row.put("GuestRed", String.valueOf(red.get(1)));
        row.put("GuestYellow", String.valueOf(yellow.get(1)));
        row.put("AvgOdds", sps);
        row.put("Results", result);
        row.put("BetSps", sps);
        row.put("Odds", map("OddsInfo", Json.write(oddsInfo), "BetSps", sps));
        return row;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> liveScore(Store st, Integer lotId, String state, String day, Integer offset, Integer limit,
                                         Object order, List<String> ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : sortedMatches(st)) {
            List<Object> lots = list(m.get("lotteries"));
            if (lotId != null && lotId != 0 && !lots.contains(lotId)) {
                continue;
            }
            if (ids != null) {
                if (!ids.contains(String.valueOf(i(m.get("id"))))) {
                    continue;
                }
            } else if (!stateMatches(m, state)) {
                continue;
            }
            if (!Json.empty(day) && !day.trim().equals(Json.day(kickoff(m)))) {
                continue;
            }
            int lottery = lotId != null && lotId != 0 ? lotId : (lots.isEmpty() ? 0 : i(lots.get(0)));
            rows.add(liveRow(st, m, lottery));
        }
        List<Object> keys = list(order);
        if (!keys.isEmpty()) {
            Comparator<Map<String, Object>> cmp = null;
            for (Object k : keys) {
                List<Object> fieldAndDirection = k instanceof List ? (List<Object>) k : List.of(k);
                String field = s(fieldAndDirection.get(0));
                boolean desc = fieldAndDirection.size() > 1 && "DESC".equalsIgnoreCase(s(fieldAndDirection.get(1)));
                Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(field), b.get(field));
                if (desc) {
                    c = c.reversed();
                }
                cmp = cmp == null ? c : cmp.thenComparing(c);
            }
            rows.sort(cmp);
        }
        return map("count", rows.size(), "matchs", page(rows, offset, limit));
    }

    static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a == null ? "" : a).compareTo(String.valueOf(b == null ? "" : b));
    }

    // ---- intelligence (ms_soccer_game): "未" here means not begun ----------------------------

    static Map<String, Object> soccerGames(Store st, Integer hasInfo, Integer lotId, Integer limit, Integer offset, String state) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : sortedMatches(st)) {
            boolean wanted = "未".equals(state == null ? null : state.trim()) ? status(m) == 0 : stateMatches(m, state);
            if ((lotId == null ? !football(m) : !list(m.get("lotteries")).contains(lotId)) || !wanted || (hasInfo != null && hasInfo == 1 && i(m.get("info")) <= 0)) {
                continue;
            }
            Map<String, Object> host = st.teams.get(i(m.get("host")));
            Map<String, Object> guest = st.teams.get(i(m.get("guest")));
            Map<String, Object> comp = st.competitions.get(i(m.get("competition")));
            rows.add(map("id", i(m.get("id")), "total_info", i(m.get("info")),
                    "competition_short_name", comp == null ? "" : comp.get("ShortName"),
                    "match_time", Json.dateTime(kickoff(m)),
                    "host_photo", host == null ? "" : host.get("Photo"), "away_photo", guest == null ? "" : guest.get("Photo"),
                    "host_name", host == null ? "" : host.get("ShortName"), "away_name", guest == null ? "" : guest.get("ShortName"),
                    "info_point", i(m.get("info_point"))));
        }
        return map("error", null, "success", "1", "error_type", null, "count", rows.size(), "rows", page(rows, offset, limit));
    }

    // ---- follows -------------------------------------------------------------------------------

    /** The live snapshot of a followed match (target_base_data). */
    static Map<String, Object> attentionBase(Store st, Map<String, Object> m) {
        Map<String, Object> host = st.teams.get(i(m.get("host")));
        Map<String, Object> guest = st.teams.get(i(m.get("guest")));
        Map<String, Object> comp = st.competitions.get(i(m.get("competition")));
        Map<String, Object> base = new LinkedHashMap<>();
        if (football(m)) {
            base.putAll(feedRow(m));
        } else {
            base.put("Id", new ArrayList<>(List.of(i(m.get("id")), i(m.get("competition")), i(m.get("host")), i(m.get("guest")))));
            base.put("Date", kickoff(m));
            base.put("num", matchNumber(m));
            if (started(m)) {
                List<Object> sc = ints(m.get("score"));
                base.put("AScore", new ArrayList<>(List.of(sc.get(0))));
                base.put("BScore", new ArrayList<>(List.of(sc.get(1))));
                base.put("QcBf", pair(sc, true));
            }
            base.put("MatchState", matchState(m));
        }
        base.put("Status", status(m));
        base.put("HomeTeam", team(host));
        base.put("AwayTeam", team(guest));
        base.put("Competition", comp == null ? map() : competition(comp));
        base.put("validGame", 1);
        return base;
    }

    private static Map<String, Object> team(Map<String, Object> t) {
        if (t == null) {
            return map("Name", "");
        }
        return map("Id", t.get("Id"), "Name", t.get("ShortName"), "FullName", t.get("Name"), "Photo", t.get("Photo"));
    }

    // ---- experts and plans ------------------------------------------------------------------

    static Map<String, Object> expertView(Store st, Map<String, Object> e) {
        Map<String, Object> v = new LinkedHashMap<>(e);
        String record = s(e.get("author_record"));
        record = record == null ? "" : record;
        int hits = 0;
        int lead = 0;
        int run = 0;
        int max = 0;
        boolean leading = true;
        for (char ch : record.toCharArray()) {
            if (ch == '1') {
                hits++;
                run++;
                max = Math.max(max, run);
                if (leading) {
                    lead++;
                }
            } else {
                run = 0;
                leading = false;
            }
        }
        v.put("author_record", record);
        v.put("sumcount", record.length());
        v.put("winratio", record.isEmpty() ? 0.0 : Math.round(hits * 10000.0 / record.length()) / 100.0);
        v.put("lzcount", lead);
        v.put("maxlzcount", max);
        v.put("author_headimgurl", st.baseUrl + "/img/expert_" + i(e.get("expertid")) + ".png");
        return v;
    }

    static long planBegin(Store st, Map<String, Object> p) {
        long begin = Long.MAX_VALUE;
        for (Object it : list(p.get("items"))) {
            Map<String, Object> m = st.matches.get(i(Json.obj(it).get("match")));
            if (m != null) {
                begin = Math.min(begin, kickoff(m));
            }
        }
        return begin == Long.MAX_VALUE ? Store.now() : begin;
    }

    /** 0 not begun, -1 in play, then the plan's seeded result (1 missed, 2 hit), 3 all cancelled. */
    static int winStatus(Store st, Map<String, Object> p) {
        if (planBegin(st, p) > Store.now()) {
            return 0;
        }
        boolean allCancelled = true;
        for (Object it : list(p.get("items"))) {
            Map<String, Object> m = st.matches.get(i(Json.obj(it).get("match")));
            if (m == null) {
                continue;
            }
            int status = status(m);
            if (status != 6 && status != 13 && status != 14) {
                allCancelled = false;
            }
            if (!OVER.contains(status)) {
                return -1;
            }
        }
        return allCancelled ? 3 : i(p.get("result"), 1);
    }

    static String forecastItems(Store st, Map<String, Object> p) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(p.get("items"))) {
            Map<String, Object> it = Json.obj(o);
            Map<String, Object> m = st.matches.get(i(it.get("match")));
            if (m == null) {
                continue;
            }
            Map<String, Object> host = st.teams.get(i(m.get("host")));
            Map<String, Object> guest = st.teams.get(i(m.get("guest")));
            Map<String, Object> comp = st.competitions.get(i(m.get("competition")));
            List<Object> odds = list(m.get("odds"));
            List<Object> picks = list(it.get("pick"));
            List<Object> options = new ArrayList<>();
            String[] codes = football(m) ? new String[]{"3", "1", "0"} : new String[]{"3", "0"};
            for (String code : codes) {
                int idx = "3".equals(code) ? 0 : "1".equals(code) ? 1 : 2;
                options.add(map("item", code, "sp", idx < odds.size() ? odd(odds.get(idx)) : "",
                        "recommend", picks.contains(code)));
            }
            Map<String, Object> playType = map("name", football(m) ? "胜平负" : "让分胜负", "items", options);
            if (!football(m)) {
                playType.put("handicap", s(m.get("handicap"))); // a 胜平负 play has none: the app labels plays by its presence
            }
            out.add(map("matchId", i(m.get("id")), "raceNo", matchNumber(m),
                    "leagueName", comp == null ? "" : comp.get("ShortName"),
                    "homeTeam", host == null ? "" : host.get("ShortName"), "guestTeam", guest == null ? "" : guest.get("ShortName"),
                    "homeTeamIcon", host == null ? "" : host.get("Logo"), "guestTeamIcon", guest == null ? "" : guest.get("Logo"),
                    "matchTime", Json.dateTime(kickoff(m)), "playTypes", new ArrayList<>(List.of(playType))));
        }
        return Json.write(out);
    }

    static Map<String, Object> planView(Store st, Map<String, Object> p) {
        Map<String, Object> e = st.expert(i(p.get("expertid")));
        Map<String, Object> v = e == null ? new LinkedHashMap<>() : expertView(st, e);
        v.put("dbno", p.get("dbno"));
        v.put("expertid", p.get("expertid"));
        v.put("plan_saleprice", p.get("plan_saleprice"));
        v.put("plan_lotterytype", p.get("plan_lotterytype"));
        v.put("plan_summary", p.get("plan_summary"));
        v.put("plan_description", p.get("plan_description"));
        v.put("plan_begintime", Json.dateTime(planBegin(st, p)));
        v.put("winstatus", winStatus(st, p));
        v.put("plan_forecastitems", forecastItems(st, p));
        return v;
    }

    static List<Map<String, Object>> unscrambleList(Store st, Integer order, Integer status, Integer expertId, String dbno,
                                                    Integer offset, Integer limit) {
        List<Map<String, Object>> rows = new ArrayList<>();
        long now = Store.now();
        for (Map<String, Object> p : st.plans) {
            if (!Json.empty(dbno)) {
                if (dbno.trim().equals(s(p.get("dbno")))) {
                    rows.add(planView(st, p));
                }
                continue;
            }
            if (expertId != null && expertId != i(p.get("expertid"))) {
                continue;
            }
            if (status != null && status == 1 && planBegin(st, p) <= now) {
                continue;
            }
            rows.add(planView(st, p));
        }
        Comparator<Map<String, Object>> byBegin = Comparator.comparing(r -> s(r.get("plan_begintime")));
        Comparator<Map<String, Object>> cmp = byBegin;
        int o = order == null ? 0 : order;
        if (o == 1) {
            cmp = Comparator.comparingDouble((Map<String, Object> r) -> -num(r.get("winratio"))).thenComparing(byBegin);
        } else if (o == 2) {
            cmp = Comparator.comparingDouble((Map<String, Object> r) -> -num(r.get("last7danreturn"))).thenComparing(byBegin);
        } else if (o == 3) {
            cmp = Comparator.comparingDouble((Map<String, Object> r) -> -num(r.get("lzcount"))).thenComparing(byBegin);
        }
        rows.sort(cmp);
        return page(rows, offset, limit);
    }

    private static double num(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : -1e9;
    }

    static List<Map<String, Object>> hotExperts(Store st) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : st.experts) {
            rows.add(expertView(st, e));
        }
        rows.sort(Comparator.comparingDouble((Map<String, Object> r) -> -num(r.get("winratio")))
                .thenComparingDouble(r -> -num(r.get("lzcount"))));
        return rows;
    }

    static List<Map<String, Object>> experts(Store st, String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : st.experts) {
            if (Json.empty(name) || s(e.get("author_name")).contains(name.trim())) {
                rows.add(expertView(st, e));
            }
        }
        return rows;
    }

    static Map<String, Object> orderView(Store st, Map<String, Object> o) {
        Map<String, Object> p = st.plan(s(o.get("dbno")));
        Map<String, Object> plan = p == null ? null : planView(st, p);
        return map("id", o.get("id"), "dbno", o.get("dbno"), "buytime", Json.dateTime(l(o.get("buytime"))),
                "buymoney", o.get("buymoney"), "plan_begintime", plan == null ? null : plan.get("plan_begintime"),
                "plan_lotterytype", plan == null ? null : plan.get("plan_lotterytype"), "unscramble", plan);
    }

    // ---- files ------------------------------------------------------------------------------

    /** A small PNG (1x1) for every image URL the answers name. */
    static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** A small, well-formed APK-shaped zip for the update download. */
    static byte[] apk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write("Manifest-Version: 1.0\nCreated-By: backend stand-in\n".getBytes("UTF-8"));
                zip.closeEntry();
                // This AndroidManifest.xml is plain text, and 633 fills classes.dex with 64 KiB of
                // xorshift bytes, so the zip only looks like an APK. A built APK holds a
                // binary-XML manifest and Dalvik bytecode in classes.dex, and Android installs
                // only a signed APK, while this zip has no signature files under META-INF.
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write("<manifest package=\"com.welroto.yiqiu\" android:versionCode=\"99\"/>".getBytes("UTF-8"));
                zip.closeEntry();
                byte[] payload = new byte[64 * 1024];
                long x = 0x2545F4914F6CDD1DL;
                for (int k = 0; k < payload.length; k++) {
                    x ^= x << 13;
                    x ^= x >>> 7;
                    x ^= x << 17;
                    payload[k] = (byte) x;
                }
                ZipEntry dex = new ZipEntry("classes.dex");
                dex.setMethod(ZipEntry.STORED);
                dex.setSize(payload.length);
                CRC32 crc = new CRC32();
                crc.update(payload);
                dex.setCrc(crc.getValue());
                zip.putNextEntry(dex);
                zip.write(payload);
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
