// Stand-in for the app's backend (test code, not part of the app): the in-memory state of the
// stand-in server, seeded from stubs/server/resources/seed.json, with the rules the answers are
// computed by (login codes and tokens, points, follows, purchases, billing) and the methods tests
// call to read and change that state.
package server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import static server.Json.i;
import static server.Json.map;
import static server.Json.s;

public class Store {

    /** A request the rules refuse; its message becomes the GraphQL error's message. */
    public static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Refused(String message) {
            super(message);
        }
    }

    String baseUrl = "{base}";
    final Random random = new Random();

    Map<String, Object> config;
    Map<String, Object> wheel;
    Map<String, Object> appVersion;
    final List<Map<String, Object>> users = new ArrayList<>();
    final List<Map<String, Object>> experts = new ArrayList<>();
    final List<Map<String, Object>> plans = new ArrayList<>();
    final List<Map<String, Object>> orders = new ArrayList<>();
    final List<Map<String, Object>> attentions = new ArrayList<>();
    final List<Map<String, Object>> operations = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> channels = new ArrayList<>();
    final List<Map<String, Object>> banks = new ArrayList<>();
    final List<Map<String, Object>> zones = new ArrayList<>();
    final Map<Integer, Map<String, Object>> competitions = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> teams = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> matches = new LinkedHashMap<>();
    final List<Map<String, Object>> charges = new ArrayList<>();
    final List<Map<String, Object>> suggestions = new ArrayList<>();
    final List<Map<String, Object>> openedMessages = new ArrayList<>();
    final List<Map<String, Object>> sms = new ArrayList<>();
    final Map<String, Integer> sessions = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final List<Consumer<List<Map<String, Object>>>> messageListeners = new CopyOnWriteArrayList<>();
    Integer nextPrizeIndex;
    private int sequence = 5000;

    /** A store seeded from seed.json, with every relative time taken from the current clock. */
    public static Store seeded() {
        return new Store(Json.resource("seed.json"));
    }

    public Store(String seedJson) {
        seed(Json.parseObject(seedJson), System.currentTimeMillis());
    }

    // =========================================================================================
    // seeding
    // =========================================================================================

    @SuppressWarnings("unchecked")
    private void seed(Map<String, Object> s, long now) {
        config = Json.obj(s.get("config"));
        wheel = Json.obj(s.get("wheel"));
        appVersion = Json.obj(s.get("app_version"));
        for (Object o : Json.list(s.get("users"))) {
            Map<String, Object> u = (Map<String, Object>) o;
            u.put("reg_time", Json.dateTime(time(u.get("reg_time"), now)));
            u.put("tokens", new ArrayList<>(Json.list(u.get("tokens"))));
            users.add(u);
        }
        for (Object o : Json.list(s.get("experts"))) {
            experts.add((Map<String, Object>) o);
        }
        for (Object o : Json.list(s.get("plans"))) {
            plans.add((Map<String, Object>) o);
        }
        for (Object o : Json.list(s.get("zones"))) {
            zones.add((Map<String, Object>) o);
        }
        for (Object o : Json.list(s.get("competitions"))) {
            Map<String, Object> c = (Map<String, Object>) o;
            competitions.put(i(c.get("Id")), c);
        }
        for (Object o : Json.list(s.get("teams"))) {
            Map<String, Object> t = (Map<String, Object>) o;
            int id = i(t.get("Id"));
            t.put("Logo", "{base}/img/team_" + id + ".png");
            t.put("Photo", "{base}/img/team_" + id + ".png");
            teams.put(id, t);
        }
        for (Object o : Json.list(s.get("matches"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            m.put("kickoff", time(m.get("kickoff"), now));
            if (m.get("score") == null) {
                m.put("score", new ArrayList<>(List.of(0, 0)));
            }
            if (m.get("red") == null) {
                m.put("red", new ArrayList<>(List.of(0, 0)));
            }
            if (m.get("yellow") == null) {
                m.put("yellow", new ArrayList<>(List.of(0, 0)));
            }
            matches.put(i(m.get("id")), m);
        }
        for (Object o : Json.list(s.get("orders"))) {
            Map<String, Object> r = (Map<String, Object>) o;
            r.put("buytime", time(r.get("buytime"), now));
            orders.add(r);
        }
        for (Object o : Json.list(s.get("attentions"))) {
            Map<String, Object> a = (Map<String, Object>) o;
            long t = time(a.get("created_at"), now);
            a.put("created_at", t);
            a.put("updated_at", t);
            a.putIfAbsent("uuid", UUID.randomUUID().toString());
            a.putIfAbsent("type_id", 1);
            attentions.add(a);
        }
        for (Object o : Json.list(s.get("operations"))) {
            Map<String, Object> op = (Map<String, Object>) o;
            op.put("created_at", time(op.get("created_at"), now));
            op.putIfAbsent("uuid", UUID.randomUUID().toString());
            operations.add(op);
        }
        for (Object o : Json.list(s.get("messages"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            m.put("publish_time", Json.dateTime(time(m.get("publish_time"), now)));
            messages.add(m);
        }
        for (Object o : Json.list(s.get("channels"))) {
            channels.add((Map<String, Object>) o);
        }
        for (Object o : Json.list(s.get("banks"))) {
            banks.add((Map<String, Object>) o);
        }
    }

    private static long time(Object spec, long now) {
        if (spec instanceof Number) {
            return ((Number) spec).longValue();
        }
        Long t = Json.when(s(spec), now);
        return t != null ? t : now;
    }

    /** Called once the server knows its address: every "{base}" in the state becomes it. */
    synchronized void setBaseUrl(String url) {
        baseUrl = url;
        for (Object part : new Object[]{config, wheel, appVersion, users, experts, plans, messages, channels, banks}) {
            Json.replaceAll(part, "{base}", url);
        }
        for (Map<Integer, Map<String, Object>> part : List.of(teams, competitions, matches)) {
            for (Map<String, Object> m : part.values()) {
                Json.replaceAll(m, "{base}", url);
            }
        }
    }

    public synchronized String baseUrl() {
        return baseUrl;
    }

    synchronized int nextId() {
        return ++sequence;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // =========================================================================================
    // who is calling
    // =========================================================================================

    /** The caller of one request: the session of its sid cookie and the user bound to it. */
    public static class Caller {
        public final String sessionId;
        public final boolean newSession;
        Integer userId;

        Caller(String sessionId, boolean newSession, Integer userId) {
            this.sessionId = sessionId;
            this.newSession = newSession;
            this.userId = userId;
        }
    }

    /**
     * The app keeps the server's "sid" cookie (its cookie jar) and sends it back; login binds the
     * session to the user. A request may instead carry a user token (header "token" or
     * "Authorization: Bearer ...", or ?token= on the URL), which names the user directly.
     */
    synchronized Caller caller(String sidCookie, String token) {
        Integer tokenUser = null;
        if (!Json.empty(token)) {
            Map<String, Object> u = userByToken(token);
            if (u != null) {
                tokenUser = i(u.get("user_id"));
            }
        }
        if (sidCookie != null && sessions.containsKey(sidCookie)) {
            Integer uid = tokenUser != null ? tokenUser : sessions.get(sidCookie);
            if (uid != null && user(uid) == null) {
                uid = null;
            }
            return new Caller(sidCookie, false, uid);
        }
        String sid = "s" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, tokenUser);
        return new Caller(sid, true, tokenUser);
    }

    private void bind(Caller c, Map<String, Object> user) {
        Integer uid = user == null ? null : i(user.get("user_id"));
        c.userId = uid;
        sessions.put(c.sessionId, uid);
    }

    Map<String, Object> me(Caller c) {
        return c == null || c.userId == null ? null : user(c.userId);
    }

    Map<String, Object> requireUser(Caller c) {
        Map<String, Object> u = me(c);
        if (u == null) {
            throw new Refused("请先登录");
        }
        return u;
    }

    // =========================================================================================
    // users, codes and login
    // =========================================================================================

    public synchronized Map<String, Object> user(int userId) {
        for (Map<String, Object> u : users) {
            if (i(u.get("user_id")) == userId) {
                return u;
            }
        }
        return null;
    }

    public synchronized Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users) {
            if (phone != null && phone.equals(u.get("cell_phone_no"))) {
                return u;
            }
        }
        return null;
    }

    synchronized Map<String, Object> userByToken(String token) {
        for (Map<String, Object> u : users) {
            if (Json.list(u.get("tokens")).contains(token)) {
                return u;
            }
        }
        return null;
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    synchronized Map<String, Object> checkMobile(String mobile) {
        if (!validPhone(mobile)) {
            return map("error", "手机号码格式不正确", "success", null);
        }
        Map<String, Object> u = userByPhone(mobile);
        boolean hasPassword = u != null && !Json.empty(s(u.get("password")));
        return map("error", "", "success", hasPassword ? "2" : "1");
    }

    /** The SMS gateway stand-in: keeps a fresh 6-digit code for the phone and logs it. */
    synchronized Map<String, Object> sendMobileCode(String mobile, int type) {
        if (!validPhone(mobile)) {
            return map("error", "手机号码格式不正确", "success", null, "token", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms.add(map("phone", mobile, "code", code, "type", type, "time", now(), "used", false));
        System.out.println("[backend stand-in] SMS to " + mobile + ": 您的验证码是 " + code + "，10分钟内有效。");
        return map("error", "", "success", "1", "token", null);
    }

    synchronized Map<String, Object> login(Caller c, String mobile, String password, String code) {
        if (!validPhone(mobile)) {
            return loginRefused("手机号码格式不正确", "");
        }
        Map<String, Object> u = userByPhone(mobile);
        if (!Json.empty(code)) {
            Map<String, Object> sent = lastCode(mobile);
            boolean ok = sent != null && !Boolean.TRUE.equals(sent.get("used"))
                    && code.trim().equals(sent.get("code"))
                    && now() - Json.l(sent.get("time")) <= 10 * 60_000L;
            if (!ok) {
                return loginRefused("验证码错误，请输入正确的验证码", null);
            }
            sent.put("used", true);
            if (u == null) {
                u = newUser(mobile, null);
            }
        } else if (!Json.empty(password)) {
            if (u == null) {
                return loginRefused("该手机号尚未注册", "");
            }
            if (!password.equals(u.get("password"))) {
                return loginRefused("密码错误", "");
            }
        } else {
            return loginRefused("请输入验证码", null);
        }
        if (i(u.get("user_status")) < 0) {
            return loginRefused("账号已注销", "");
        }
        return loggedIn(c, u, "登录成功");
    }

    synchronized Map<String, Object> register(Caller c, String mobile, String password) {
        if (!validPhone(mobile)) {
            return loginRefused("手机号码格式不正确", "");
        }
        if (password == null || password.length() < 6) {
            return loginRefused("密码至少6位", "");
        }
        if (userByPhone(mobile) != null) {
            return loginRefused("该手机号已注册", "");
        }
        return loggedIn(c, newUser(mobile, password), "注册成功");
    }

    /** Auto-login: the token must be one the server issued and sign = md5(public_key + t + token). */
    synchronized Map<String, Object> autoLogin(Caller c, String token, String sign, String t) {
        Map<String, Object> u = Json.empty(token) ? null : userByToken(token);
        if (u == null || i(u.get("user_status")) < 0) {
            return loginRefused("登录已过期，请重新登录", "");
        }
        String expected = Json.md5(s(config.get("public_key")) + (t == null ? "" : t) + token);
        if (sign == null || !expected.equalsIgnoreCase(sign)) {
            return loginRefused("签名错误，请重新登录", "");
        }
        bind(c, u);
        return map("error", null, "success", "登录成功", "token", token, "error_type", null, "user", u);
    }

    synchronized Map<String, Object> logout(Caller c) {
        bind(c, null);
        return result(null, "退出成功");
    }

    private Map<String, Object> loggedIn(Caller c, Map<String, Object> u, String message) {
        String token = "tk-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Json.list(u.get("tokens")).add(token);
        bind(c, u);
        return map("error", null, "success", message, "token", token, "error_type", null, "user", u);
    }

    private static Map<String, Object> loginRefused(String error, String success) {
        return map("error", error, "success", success, "token", null, "error_type", "1", "user", null);
    }

    private Map<String, Object> newUser(String mobile, String password) {
        int id = 1;
        for (Map<String, Object> u : users) {
            id = Math.max(id, i(u.get("user_id")) + 1);
        }
        Map<String, Object> u = map("user_id", id, "safe_code", "sc-" + UUID.randomUUID().toString().substring(0, 8),
                "user_name", mobile, "nick_name", "球友" + mobile.substring(7), "real_name", null,
                "face_image", baseUrl + "/img/face_default.png", "user_type", 1, "user_status", 1, "user_level", 1,
                "id_card_no", null, "cell_phone_no", mobile, "cell_phone_valid", 1, "address", "",
                "reg_time", Json.dateTime(now()), "reg_platform", "Android", "is_vip", 0, "vip_level", 0,
                "role_type", 0, "score", 0, "bank_card", null, "bank_type_name", null, "balance", 0,
                "user_options", map("gameList", ""), "password", password, "tokens", new ArrayList<>());
        users.add(u);
        return u;
    }

    private Map<String, Object> lastCode(String phone) {
        for (int k = sms.size() - 1; k >= 0; k--) {
            if (phone.equals(sms.get(k).get("phone"))) {
                return sms.get(k);
            }
        }
        return null;
    }

    static Map<String, Object> result(String error, String success) {
        return map("error", error, "success", success, "token", null, "error_type", error == null ? null : "1");
    }

    /** info_update_user: nickname, real name + id card, bank card, password, or account deletion. */
    @SuppressWarnings("unchecked")
    synchronized Map<String, Object> updateUser(Caller c, Map<String, Object> in) {
        Map<String, Object> u = requireUser(c);
        if (in == null || in.isEmpty()) {
            return result("没有要更新的内容", null);
        }
        if (in.get("user_status") != null && i(in.get("user_status")) < 0) {
            String pwd = s(in.get("password"));
            if (Json.empty(s(u.get("password")))) {
                return result("请先设置登录密码", null);
            }
            if (!s(u.get("password")).equals(pwd)) {
                return result("密码错误", null);
            }
            u.put("user_status", -1);
            Json.list(u.get("tokens")).clear();
            bind(c, null);
            return result(null, "注销成功");
        }
        if (in.containsKey("nick_name")) {
            String nick = s(in.get("nick_name"));
            if (Json.empty(nick)) {
                return result("昵称不能为空", null);
            }
            if (nick.trim().length() > 16) {
                return result("昵称不能超过16个字", null);
            }
        }
        if (in.containsKey("id_card_no") && !s(in.get("id_card_no")).matches("\\d{17}[\\dXx]")) {
            return result("身份证号码格式不正确", null);
        }
        if (in.containsKey("real_name") && Json.empty(s(in.get("real_name")))) {
            return result("请输入真实姓名", null);
        }
        if (in.containsKey("bank_card") && !s(in.get("bank_card")).matches("\\d{12,19}")) {
            return result("银行卡号格式不正确", null);
        }
        if (in.containsKey("bank_type_name") && Json.empty(s(in.get("bank_type_name")))) {
            return result("请选择开户银行", null);
        }
        if (in.containsKey("password") && (s(in.get("password")) == null || s(in.get("password")).length() < 6)) {
            return result("密码至少6位", null);
        }
        for (String k : new String[]{"nick_name", "real_name", "id_card_no", "bank_card", "bank_type_name",
                "face_image", "address", "password"}) {
            if (in.containsKey(k)) {
                Object v = in.get(k);
                u.put(k, v instanceof String ? ((String) v).trim() : v);
            }
        }
        Map<String, Object> r = result(null, "更新成功");
        List<Object> tokens = Json.list(u.get("tokens"));
        r.put("token", tokens.isEmpty() ? null : tokens.get(tokens.size() - 1));
        return r;
    }

    synchronized Map<String, Object> updateFaceImage(Caller c, Integer userId, String imgData) {
        Map<String, Object> u = requireUser(c);
        if (userId == null || userId != i(u.get("user_id"))) {
            return result("用户信息不匹配", null);
        }
        byte[] bytes = decodeBase64(imgData);
        if (bytes == null || bytes.length == 0) {
            return result("图片数据不正确", null);
        }
        String url = saveFile("face_" + userId + "_" + nextId() + ".jpg", bytes);
        u.put("face_image", url);
        return result(null, "上传成功");
    }

    static byte[] decodeBase64(String data) {
        if (data == null) {
            return null;
        }
        String d = data.trim();
        int comma = d.indexOf(',');
        if (d.startsWith("data:") && comma > 0) {
            d = d.substring(comma + 1);
        }
        try {
            return Base64.getMimeDecoder().decode(d);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    synchronized String saveFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl + "/files/" + name;
    }

    // =========================================================================================
    // points: operations, sign-in, tasks, the wheel
    // =========================================================================================

    private Map<String, Object> addOp(int userId, String type, int coin, Integer money, String memo) {
        Map<String, Object> op = map("uuid", UUID.randomUUID().toString(), "app_id", "yiqiu", "user_id", userId,
                "type_name", type, "type_id", 1, "coin", coin, "money", money, "memo", memo, "created_at", now());
        operations.add(op);
        return op;
    }

    private List<Map<String, Object>> opsOf(int userId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> op : operations) {
            if (i(op.get("user_id")) == userId && (type == null || type.equals(op.get("type_name")))) {
                out.add(op);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> op) -> Json.l(op.get("created_at"))).reversed());
        return out;
    }

    private boolean doneToday(int userId, String type) {
        long start = Json.startOfDay(now(), 0);
        for (Map<String, Object> op : opsOf(userId, type)) {
            if (Json.l(op.get("created_at")) >= start) {
                return true;
            }
        }
        return false;
    }

    private int countToday(int userId, String type) {
        long start = Json.startOfDay(now(), 0);
        int n = 0;
        for (Map<String, Object> op : opsOf(userId, type)) {
            if (Json.l(op.get("created_at")) >= start) {
                n++;
            }
        }
        return n;
    }

    /** Days signed in a row, ending today or yesterday. */
    private int signStreak(int userId) {
        List<String> days = new ArrayList<>();
        for (Map<String, Object> op : opsOf(userId, "签到奖励")) {
            String d = Json.day(Json.l(op.get("created_at")));
            if (!days.contains(d)) {
                days.add(d);
            }
        }
        long now = now();
        int offset = days.contains(Json.day(now)) ? 0 : -1;
        int streak = 0;
        while (days.contains(Json.day(Json.startOfDay(now, offset - streak)))) {
            streak++;
        }
        return streak;
    }

    private Map<String, Object> opView(Map<String, Object> op, boolean jsTime) {
        Map<String, Object> v = new LinkedHashMap<>(op);
        long t = Json.l(op.get("created_at"));
        v.put("created_at", jsTime ? Json.jsDate(t) : Json.dateTime(t));
        return v;
    }

    synchronized Map<String, Object> operations(Caller c, String type) {
        Map<String, Object> u = me(c);
        if (u == null) {
            return map("success", null, "error", "请先登录", "error_type", "1", "count", 0, "operation_list", new ArrayList<>());
        }
        int uid = i(u.get("user_id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> op : opsOf(uid, Json.empty(type) ? null : type)) {
            list.add(opView(op, true));
        }
        int count = "签到奖励".equals(type) ? signStreak(uid) : list.size();
        return map("success", "1", "error", null, "error_type", null, "count", count, "operation_list", list);
    }

    synchronized Map<String, Object> dailyTaskOperations(Caller c) {
        Map<String, Object> u = me(c);
        if (u == null) {
            return map("success", null, "error", "请先登录", "error_type", "1", "count", 0, "operation_list", new ArrayList<>());
        }
        long start = Json.startOfDay(now(), 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> op : opsOf(i(u.get("user_id")), null)) {
            if (Json.l(op.get("created_at")) >= start) {
                list.add(opView(op, true));
            }
        }
        return map("success", "1", "error", null, "error_type", null, "count", list.size(), "operation_list", list);
    }

    /** The caller's intelligence purchases ("购买情报"), paged, ordered by created_at. */
    synchronized Map<String, Object> sportsInfoList(Caller c, int offset, int limit, Object order) {
        Map<String, Object> u = me(c);
        if (u == null) {
            return map("error", "请先登录", "success", null, "count", 0, "operation_list", new ArrayList<>());
        }
        List<Map<String, Object>> ops = opsOf(i(u.get("user_id")), "购买情报");
        Collections.reverse(ops);
        if (order != null && String.valueOf(order).toUpperCase().contains("DESC")) {
            Collections.reverse(ops);
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> op : Views.page(ops, offset, limit)) {
            Map<String, Object> v = opView(op, false);
            v.put("coin", Math.abs(i(op.get("coin"))));
            page.add(v);
        }
        return map("error", null, "success", "1", "count", ops.size(), "operation_list", page);
    }

    /** info_add_operation: the daily sign-in and the three daily task rewards. */
    synchronized Map<String, Object> addOperation(Caller c, String type, String coin, String memo) {
        Map<String, Object> u = requireUser(c);
        int uid = i(u.get("user_id"));
        if ("签到奖励".equals(type)) {
            if (doneToday(uid, type)) {
                return result("今日已签到!", null);
            }
            List<Object> rewards = Json.list(Json.obj(config.get("daily_in")).get("socre"));
            int index = signStreak(uid) % Math.max(1, rewards.size());
            int reward = rewards.isEmpty() ? 0 : i(rewards.get(index));
            addOp(uid, type, reward, null, memo);
            u.put("score", i(u.get("score")) + reward);
            return result(null, "签到成功，积分+" + reward);
        }
        for (Object o : Json.list(config.get("task_score"))) {
            Map<String, Object> task = Json.obj(o);
            if (!s(task.get("type_name")).equals(type)) {
                continue;
            }
            if (doneToday(uid, type)) {
                return result("今日奖励已领取", null);
            }
            String requires = s(task.get("requires"));
            if (!Json.empty(requires) && !doneToday(uid, requires)) {
                return result("请先完成任务!", null);
            }
            int reward = i(task.get("score"));
            addOp(uid, type, reward, null, memo);
            u.put("score", i(u.get("score")) + reward);
            return result(null, "领取成功，积分+" + reward);
        }
        return result("不支持的操作类型", null);
    }

    /** One spin of the prize wheel: costs wheel.cost points, at most wheel.daily_limit a day. */
    synchronized Map<String, Object> prize(Caller c) {
        Map<String, Object> u = me(c);
        if (u == null) {
            return map("error", "请先登录", "error_type", 1);
        }
        int uid = i(u.get("user_id"));
        int cost = i(wheel.get("cost"), 100);
        if (countToday(uid, "转盘消耗") >= i(wheel.get("daily_limit"), 6)) {
            return map("error", "今日转盘次数已达上限!", "error_type", 2);
        }
        if (i(u.get("score")) < cost) {
            return map("error", "积分不足!", "error_type", 3);
        }
        List<Object> prizes = Json.list(wheel.get("prizes"));
        int index = nextPrizeIndex != null ? nextPrizeIndex : draw(Json.list(wheel.get("weights")), prizes.size());
        nextPrizeIndex = null;
        int prize = i(prizes.get(index));
        addOp(uid, "转盘消耗", -cost, null, "积分抽奖");
        addOp(uid, "转盘奖励", prize, null, "积分抽奖");
        u.put("score", i(u.get("score")) - cost + prize);
        return map("index", index, "prize", prize, "score", i(u.get("score")));
    }

    private int draw(List<Object> weights, int n) {
        int total = 0;
        for (int k = 0; k < n; k++) {
            total += k < weights.size() ? i(weights.get(k)) : 1;
        }
        int r = random.nextInt(Math.max(1, total));
        for (int k = 0; k < n; k++) {
            r -= k < weights.size() ? i(weights.get(k)) : 1;
            if (r < 0) {
                return k;
            }
        }
        return 0;
    }

    // =========================================================================================
    // follows
    // =========================================================================================

    synchronized Map<String, Object> addAttention(Caller c, String typeName, int typeId, String code, String targetType) {
        Map<String, Object> u = requireUser(c);
        int uid = i(u.get("user_id"));
        if (Json.empty(code)) {
            return result("关注对象不能为空", null);
        }
        Map<String, Object> existing = null;
        for (Map<String, Object> a : attentions) {
            if (i(a.get("user_id")) == uid && code.equals(s(a.get("target_code")))) {
                existing = a;
            }
        }
        if (typeId < 0) {
            if (existing == null) {
                return result("尚未关注", null);
            }
            attentions.remove(existing);
            return result(null, "取消关注成功");
        }
        Map<String, Object> m = matches.get(i(code, -1));
        if (m == null) {
            return result("比赛不存在", null);
        }
        if (existing != null) {
            return result(null, "已关注");
        }
        String type = !Json.empty(targetType) ? targetType : ("basketball".equals(m.get("sport")) ? "篮球" : "足球");
        attentions.add(map("uuid", UUID.randomUUID().toString(), "user_id", uid, "type_name",
                Json.empty(typeName) ? "比赛" : typeName, "type_id", 1, "target_code", code,
                "target_type_name", type, "created_at", now(), "updated_at", now()));
        return result(null, "关注成功");
    }

    synchronized Map<String, Object> attentionRows(Caller c, String typeName, Object order) {
        Map<String, Object> u = me(c);
        if (u == null) {
            return map("error", "请先登录", "success", null, "error_type", "1", "rows", null);
        }
        int uid = i(u.get("user_id"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> a : attentions) {
            if (i(a.get("user_id")) == uid && (Json.empty(typeName) || typeName.equals(a.get("type_name")))) {
                mine.add(a);
            }
        }
        mine.sort(Comparator.comparingLong(a -> Json.l(a.get("created_at"))));
        if (order != null && String.valueOf(order).toUpperCase().contains("DESC")) {
            Collections.reverse(mine);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : mine) {
            Map<String, Object> row = new LinkedHashMap<>(a);
            row.put("user_safe_code", u.get("safe_code"));
            row.put("created_at", Json.dateTime(Json.l(a.get("created_at"))));
            row.put("updated_at", Json.dateTime(Json.l(a.get("updated_at"))));
            Map<String, Object> m = matches.get(i(a.get("target_code"), -1));
            row.put("target_base_data", m == null ? null : Views.attentionBase(this, m));
            rows.add(row);
        }
        return map("error", null, "success", "1", "error_type", null, "rows", rows);
    }

    // =========================================================================================
    // plans and orders
    // =========================================================================================

    synchronized Map<String, Object> plan(String dbno) {
        for (Map<String, Object> p : plans) {
            if (s(p.get("dbno")).equals(dbno)) {
                return p;
            }
        }
        return null;
    }

    synchronized Map<String, Object> expert(int id) {
        for (Map<String, Object> e : experts) {
            if (i(e.get("expertid")) == id) {
                return e;
            }
        }
        return null;
    }

    synchronized List<Map<String, Object>> ordersOf(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (i(o.get("user_id")) == userId) {
                out.add(o);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> o) -> Json.l(o.get("buytime"))).reversed());
        return out;
    }

    /**
     * CreateUnscrambleOrder: a plan on sale is bought once. The user's first order is free;
     * afterwards the price moves from the coin balance, and short coins refuse the order.
     */
    synchronized Map<String, Object> createOrder(Caller c, String dbno) {
        Map<String, Object> u = requireUser(c);
        int uid = i(u.get("user_id"));
        Map<String, Object> p = plan(dbno);
        if (p == null) {
            throw new Refused("方案不存在");
        }
        for (Map<String, Object> o : ordersOf(uid)) {
            if (dbno.equals(o.get("dbno"))) {
                return orderAnswer(o, u);
            }
        }
        if (Views.planBegin(this, p) <= now()) {
            throw new Refused("比赛已开始，方案停止销售");
        }
        int price = i(p.get("plan_saleprice"));
        boolean first = ordersOf(uid).isEmpty();
        int pay = first ? 0 : price;
        int balance = i(u.get("balance"));
        if (balance < pay) {
            throw new Refused("金币不足，还需" + (pay - balance) + "金币，请先充值");
        }
        u.put("balance", balance - pay);
        int id = 1;
        for (Map<String, Object> o : orders) {
            id = Math.max(id, i(o.get("id")) + 1);
        }
        Map<String, Object> order = map("id", id, "user_id", uid, "dbno", dbno, "buymoney", pay, "buytime", now());
        orders.add(order);
        if (pay > 0) {
            addOp(uid, "购买方案", 0, -pay, dbno);
        }
        return orderAnswer(order, u);
    }

    private Map<String, Object> orderAnswer(Map<String, Object> o, Map<String, Object> u) {
        return map("id", o.get("id"), "dbno", o.get("dbno"), "buymoney", o.get("buymoney"),
                "buytime", Json.dateTime(Json.l(o.get("buytime"))), "balance", u.get("balance"));
    }

    // =========================================================================================
    // messages
    // =========================================================================================

    synchronized List<Map<String, Object>> messageRows() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : messages) {
            rows.add(new LinkedHashMap<>(m));
        }
        rows.sort(Comparator.comparing((Map<String, Object> m) -> s(m.get("publish_time"))).reversed());
        return rows;
    }

    synchronized Map<String, Object> openMessage(Caller c, String messageId) {
        for (Map<String, Object> m : messages) {
            if (s(m.get("message_id")).equals(messageId)) {
                openedMessages.add(map("message_id", messageId, "user_id", c == null ? null : c.userId, "time", now()));
                return map("error", null, "success", "1");
            }
        }
        return map("error", "消息不存在", "success", null);
    }

    // =========================================================================================
    // billing (never pays by itself)
    // =========================================================================================

    synchronized Object buildCharge(Caller c, String channelId, String money, Integer userId, String platform) {
        Map<String, Object> u = requireUser(c);
        if (userId == null || userId != i(u.get("user_id"))) {
            throw new Refused("用户信息不匹配");
        }
        Map<String, Object> channel = null;
        for (Map<String, Object> ch : channels) {
            if (s(ch.get("channel_id")).equals(channelId)) {
                channel = ch;
            }
        }
        if (channel == null) {
            throw new Refused("充值渠道不存在");
        }
        int amount = i(money, -1);
        if (amount <= 0 || !String.valueOf(money).trim().matches("\\d+(\\.0+)?")) {
            throw new Refused("充值金额不正确");
        }
        if (Json.empty(s(u.get("id_card_no")))) {
            throw new Refused("请先完成实名认证");
        }
        String orderNo = "CZ" + Json.format("yyyyMMddHHmmss", now()) + nextId();
        charges.add(map("order_no", orderNo, "user_id", userId, "channel_id", channelId, "money", amount,
                "platform", platform, "status", "待支付", "created_at", now()));
        if ("46".equals(channelId)) {
            return "<html><head><meta charset=\"utf-8\"><title>快捷支付</title></head><body>"
                    + "<form id=\"pay\" method=\"get\" action=\"" + baseUrl + "/pay/h5\">"
                    + "<input type=\"hidden\" name=\"order\" value=\"" + orderNo + "\"/>"
                    + "<p>充值金额：" + amount + " 元</p><button type=\"submit\">去支付</button></form>"
                    + "<script>document.getElementById('pay').submit();</script></body></html>";
        }
        return baseUrl + "/pay/lianlian?order=" + orderNo;
    }

    synchronized Map<String, Object> charge(String orderNo) {
        for (Map<String, Object> ch : charges) {
            if (s(ch.get("order_no")).equals(orderNo)) {
                return ch;
            }
        }
        return null;
    }

    synchronized Map<String, Object> suggest(Caller c, String content, List<Object> images) {
        Map<String, Object> u = requireUser(c);
        if (Json.empty(content)) {
            return map("error", "请输入内容", "success", null, "result", null);
        }
        List<String> urls = new ArrayList<>();
        for (Object img : images == null ? List.of() : images) {
            byte[] bytes = decodeBase64(s(img));
            if (bytes != null && bytes.length > 0) {
                urls.add(saveFile("suggest_" + nextId() + ".jpg", bytes));
            }
        }
        suggestions.add(map("user_id", u.get("user_id"), "content", content, "images", urls, "time", now()));
        return map("error", null, "success", "提交成功", "result", "1");
    }

    // =========================================================================================
    // the API tests call
    // =========================================================================================

    /** Credits coins (a recharge the test says was paid) and records it as a "正常充值". */
    public synchronized void creditCoins(int userId, int coins) {
        Map<String, Object> u = user(userId);
        u.put("balance", i(u.get("balance")) + coins);
        addOp(userId, "正常充值", coins, coins, "充值");
    }

    /** Records a past sign-in ("签到奖励") of the user, daysAgo days before today. */
    public synchronized void signedIn(int userId, int daysAgo) {
        addOp(userId, "签到奖励", 10, null, "签到奖励").put("created_at", Json.startOfDay(now(), -daysAgo) + 9 * 3600_000L);
    }

    public synchronized void addPoints(int userId, int points) {
        Map<String, Object> u = user(userId);
        u.put("score", i(u.get("score")) + points);
    }

    /** The last code the SMS stand-in sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        Map<String, Object> sent = lastCode(phone);
        return sent == null ? null : s(sent.get("code"));
    }

    /** The newest token issued to the user (what a login answered), or null. */
    public synchronized String tokenOf(int userId) {
        List<Object> tokens = Json.list(user(userId).get("tokens"));
        return tokens.isEmpty() ? null : s(tokens.get(tokens.size() - 1));
    }

    public synchronized String publicKey() {
        return s(config.get("public_key"));
    }

    public synchronized List<Map<String, Object>> orders(int userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(userId)) {
            out.add(new LinkedHashMap<>(o));
        }
        return out;
    }

    /** The target codes (match ids) the user follows, oldest first. */
    public synchronized List<String> follows(int userId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> a : attentions) {
            if (i(a.get("user_id")) == userId) {
                out.add(s(a.get("target_code")));
            }
        }
        return out;
    }

    public synchronized List<Map<String, Object>> operationsOf(int userId, String typeName) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> op : opsOf(userId, typeName)) {
            out.add(new LinkedHashMap<>(op));
        }
        return out;
    }

    /** Records an intelligence purchase of a match ("购买情报"), paid in points. */
    public synchronized void buyIntelligence(int userId, int matchId) {
        Map<String, Object> m = matches.get(matchId);
        int cost = m == null ? 0 : i(m.get("info_point"));
        Map<String, Object> u = user(userId);
        u.put("score", i(u.get("score")) - cost);
        addOp(userId, "购买情报", -cost, null, String.valueOf(matchId));
    }

    public synchronized Map<String, Object> match(int matchId) {
        return matches.get(matchId);
    }

    /** Sets a match's score (host, guest); a rise is a goal (or basket) the app sees on its next poll. */
    public synchronized void setScore(int matchId, int host, int guest) {
        matches.get(matchId).put("score", new ArrayList<>(List.of(host, guest)));
    }

    /** Adds a copy of a match under the next free id, kicking off at the given time (ms); answers the id. */
    public synchronized int copyMatch(int matchId, long kickoff) {
        Map<String, Object> m = Json.obj(Json.copy(matches.get(matchId)));
        int id = Collections.max(matches.keySet()) + 1;
        m.put("id", id);
        m.put("kickoff", kickoff);
        matches.put(id, m);
        return id;
    }

    /** One goal for the host (true) or the guest. */
    public synchronized void goal(int matchId, boolean host) {
        List<Object> sc = Json.list(matches.get(matchId).get("score"));
        setScore(matchId, i(sc.get(0)) + (host ? 1 : 0), i(sc.get(1)) + (host ? 0 : 1));
    }

    /**
     * Sets the live state: 0 not started, 1 first half (basketball: in play), 2 half time,
     * 3 second half, 4 finished, 5 interrupted, 6 cancelled, 13 postponed, 14 abandoned, 15 to be
     * decided. The current period is taken to start now.
     */
    public synchronized void setMatchStatus(int matchId, int status) {
        Map<String, Object> m = matches.get(matchId);
        if (status == 2 || status == 4) {
            List<Object> sc = Json.list(m.get("score"));
            if (m.get("half") == null) {
                m.put("half", new ArrayList<>(sc));
            }
        }
        m.put("status", status);
        m.put("phase_start", now());
    }

    /** Makes the next spin of the prize wheel land on this slot. */
    public synchronized void setNextPrizeIndex(int index) {
        nextPrizeIndex = index;
    }

    /** Publishes a newer app version: update_app_version answers it to older apps. */
    public synchronized void publishVersion(String versionNum, int downloadWay) {
        appVersion.put("Version_Num", versionNum);
        appVersion.put("Download_Way", downloadWay);
    }

    /** The bytes of the APK the update job downloads. */
    public synchronized byte[] apkBytes() {
        byte[] apk = files.get("yiqiu-release.apk");
        if (apk == null) {
            apk = Views.apk();
            files.put("yiqiu-release.apk", apk);
        }
        return apk;
    }

    /** The recharge orders made (all stay "待支付": the stand-in never pays). */
    public synchronized List<Map<String, Object>> charges() {
        return new ArrayList<>(charges);
    }

    /** Files stored by uploads (name to bytes). */
    public synchronized Map<String, byte[]> files() {
        return new LinkedHashMap<>(files);
    }

    public synchronized List<Map<String, Object>> suggestions() {
        return new ArrayList<>(suggestions);
    }

    public synchronized List<Map<String, Object>> openedMessages() {
        return new ArrayList<>(openedMessages);
    }

    public synchronized Map<String, Object> config() {
        return config;
    }

    /**
     * Stores a message and sends it to every live_notify_message subscriber. Missing keys get
     * defaults: an id, type 即时推送, publish time now, target type 0.
     */
    public Map<String, Object> pushMessage(Map<String, Object> message) {
        Map<String, Object> m;
        synchronized (this) {
            m = new LinkedHashMap<>(message);
            m.putIfAbsent("message_id", "m" + nextId());
            m.putIfAbsent("message_type", "即时推送");
            m.putIfAbsent("message_title", "");
            m.putIfAbsent("message_subtitle", "");
            m.putIfAbsent("message_body", "");
            m.putIfAbsent("message_status", "1");
            m.putIfAbsent("publish_time", Json.dateTime(now()));
            m.putIfAbsent("message_target_type", "0");
            m.putIfAbsent("message_target_url", "");
            m.putIfAbsent("app_version", "");
            messages.add(m);
        }
        List<Map<String, Object>> event = new ArrayList<>();
        event.add(new LinkedHashMap<>(m));
        for (Consumer<List<Map<String, Object>>> l : messageListeners) {
            l.accept(event);
        }
        return m;
    }

    public Map<String, Object> pushMessage(String title, String body, String targetType, String targetUrl) {
        return pushMessage(map("message_title", title, "message_body", body, "message_target_type", targetType,
                "message_target_url", targetUrl == null ? "" : targetUrl));
    }

    /** How many websocket subscriptions to live_notify_message are open. */
    public int messageSubscribers() {
        return messageListeners.size();
    }
}
