/*
 * Builds JSON request bodies for two liveScore GraphQL queries, ready to pass to postGraphql. Each
 * method splices the caller's criteria text into the argument list ahead of a fixed isTest:0. It
 * then puts the query text under a "query" key with org.json and returns the serialized JSON. The
 * detail query asks for a count plus full match records with teams, odds and live play data. The
 * short query asks only for ids, scores, state and card counts. A JSON error is printed and gives
 * the empty string.
 */
package unnamed;

import org.json.JSONObject;

public class GraphqlQueries {

    /**
     * liveScoreCriteria is inserted verbatim with no escaping, so it must already be valid GraphQL
     * arguments without parentheses. For example, "page:1" gives "liveScore(page:1,isTest:0)".
     */
    public static String buildLiveScoreDetailQuery(String liveScoreCriteria) {
        try {
            // GraphQL field names are case-sensitive, so each name here has to match the server
            // schema exactly. Nested types such as HostTeam and Odds need their own sub-selection.
            String gql = "{\n" +
                    "      liveScore(" + liveScoreCriteria + ",isTest:0) {\n" +
                    "        count\n" +
                    "        matchs {\n" +
                    "            Id\n" +
                    "            InfoId\n" +
                    "            LotteryId\n" +
                    "            IssueName\n" +
                    "            GameName\n" +
                    "            HostName\n" +
                    "             HostRank\n" +
                    "             GuestRank\n" +
                    "            GuestName\n" +
                    "            MatchTime\n" +
                    "            BcBf\n" +
                    "            QcBf\n" +
                    "            MatchNumber\n" +
                    "            MatchState\n" +
                    "            MatchRound\n" +
                    "            PreTotalScore\n" +
                    "            Temperature\n" +
                    "            livePlay{\n" +
                    "             type\n" +
                    "             name\n" +
                    "             address\n" +
                    "            }\n" +
                    "            HostTeam {\n" +
                    "                LogoFullPath\n" +
                    "            }\n" +
                    "            GuestTeam {\n" +
                    "                LogoFullPath\n" +
                    "            }\n" +
                    "            Sportsdt {\n" +
                    "                SportsdtMatchId\n" +
                    "            }\n" +
                    "            HostRed\n" +
                    "            HostYellow\n" +
                    "            GuestRed\n" +
                    "            GuestYellow\n" +
                    "            Weather\n" +
                    "            AvgOdds\n" +
                    "            Results\n" +
                    "            LotteryId\n" +
                    "            BetSps\n" +
                    "            Odds {\n" +
                    "                OddsInfo\n" +
                    "            }\n" +
                    "        }\n" +
                    "    }\n" +
                    "}";
            JSONObject json = new JSONObject();
            // JSONObject escapes the newlines and any quotes in gql, so the body is valid JSON of
            // the form {"query":"{\n ..."}.
            json.put("query", gql);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Takes the same criteria format as the detail query, but selects only the fields that change
     * while a match is played.
     */
    public static String buildLiveScoreQuery(String liveScoreCriteria) {
        try {
            String gql = "{\n" +
                    "      liveScore(" + liveScoreCriteria + ",isTest:0) {\n" +
                    "        matchs {\n" +
                    "            Id\n" +
                    "            BcBf\n" +
                    "            QcBf\n" +
                    "            MatchState\n" +
                    "            HostRed\n" +
                    "            HostYellow\n" +
                    "            GuestRed\n" +
                    "            GuestYellow\n" +
                    "        }\n" +
                    "    }\n" +
                    "}";
            JSONObject json = new JSONObject();
            // Wrapped the same way as the detail query, under a single "query" key.
            json.put("query", gql);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
