/*
 * Builds the JSON bodies of GraphQL read queries. Each static method joins a query text, puts it
 * under the single key "query" of a new JSONObject and returns that object's serialized form,
 * which also escapes the embedded quotes and newlines for JSON. Values that go inside GraphQL
 * string literals pass through escape first, while ints and some String arguments are spliced in
 * raw. The methods share no state and can be called in any order. When building fails they print
 * the stack trace and return an empty string, so callers must treat "" as no request.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveQueries {
    // Escapes backslashes and double quotes so a value cannot break out of a GraphQL string literal
    private static String escape(String value){
        // A null value stays null, and string concatenation then writes the four letters null
        // between the quotes, so the server receives the text "null" rather than an omitted
        // argument.
        if(value == null){
            return null;
        }
        // Backslashes must be doubled before quotes are escaped, otherwise the backslash added in
        // front of a quote would be doubled too. Example: a"b\c becomes a\"b\\c. In the reverse
        // order, the input x" would turn into x\\", whose quote closes the literal early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Asks info_get_session for error, success and token. It takes no input, so it returns the
     * same fixed text on every call.
     */
    public static String buildGetSession(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    " info_get_session{\n" +
                    "    error\n" +
                    "    success\n" +
                    "    token\n" +
                    "  } \n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only when building the object throws. The empty string is the
        // failure signal that every builder in this class shares.
        return "";
    }
    /**
     * Asks for info_config with no selection set, so the field is read as a leaf value. The whole
     * text is an opening brace, a newline, info_config and a closing brace.
     */
    public static String buildGetConfig(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n"+
                    "  info_config"
                    + "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Lists operation records filtered by type_name, which is taken from operationsType, escaped
     * and quoted. It asks for status fields, count, and the id, user, coin, time, type and memo of
     * each record. Example: "a" yields info_operations(type_name:"a").
     */
    public static String buildOperations(String operationsType){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "      info_operations(type_name:\""+escape(operationsType)+"\"){" +
                    "    success\n" +
                    "    error\n" +
                    "    count\n" +
                    "      operation_list{\n" +
                    "      uuid\n" +
                    "      app_id\n" +
                    "      user_id\n" +
                    "      coin\n" +
                    "      created_at\n" +
                    "      type_name\n" +
                    "      type_id\n" +
                    "      memo\n" +
                    "  } \n" +
                    "  } \n"
                    + "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Sends two root fields in one request: getschedulebydate with the escaped date, and
     * getlivedata. Neither has a selection set, and only spaces separate them in the text.
     */
    public static String buildScheduleByDate(String date){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "      getschedulebydate(date:\""+escape(date)+"\")  getlivedata"
                    + "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Combines getcompetitionlist and getlivegame on separate lines in one query. Unlike most
     * builders here it catches only JSONException and returns "" from inside the catch block,
     * which gives callers the same result.
     */
    public static String buildCompetitionList(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n"+
                    "getcompetitionlist\n"+
                    "getlivegame\n"
                    + "}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Requests getlivegame and getlivedata together. The run of spaces between them is the only
     * separator the text needs.
     */
    public static String buildLiveGame(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "      getlivegame      getlivedata"
                    + "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Fetches live scores for a lottery id, a result limit and a quoted match state, and selects
     * only the Sportsdt ids of each match. Example: (90, 20, "1") produces
     * liveScore(lotId:90,limit:20,matchState:"1"). The ints go in as digits with no range check,
     * so a negative id or limit is sent as a negative literal.
     */
    public static String buildLiveScore(int lotteryId,int limit,String matchState){
        try {
            JSONObject object = new JSONObject();
            // Each fragment relies on its own leading or trailing spaces or newlines to keep names
            // apart. Joining two fragments without them would fuse two field names into one
            // unknown field.
            object.put("query","{" +
                    "\nliveScore(lotId:"+lotteryId+",limit:"+limit+",matchState:"+"\""+escape(matchState)+"\""+")\n" +
                    "   {\n" +
                    "   matchs       " +
                    "{\n" +
                    "           Sportsdt           " +
                    "{\n" +
                    "               SportsdtMatchId" +
                    "\n" +
                    "               SportsdtCompetitionId" +
                    "\n" +
                    "           }       }   }}"
                    );
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Reads only the score field of info_get_me. No argument is sent, so the server decides which
     * user it describes.
     */
    public static String buildGetMe(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    " info_get_me{\n" +
                    "    score\n" +
                    "  } \n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Queries info_daily_task_operations with no arguments. It asks for the status fields, count,
     * error_type, and the uuid, created_at and type_name of each record.
     */
    public static  String buildDailyTaskOperations(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "  info_daily_task_operations{\n" +
                    "    error\n" +
                    "    success\n" +
                    "    count\n" +
                    "    error_type\n" +
                    "    operation_list{\n" +
                    "    uuid\n" +
                    "    created_at" +
                    "\n" +
                    "    type_name" +
                    "\n" +
                    "  } \n" +
                    "  } \n"
                    + "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Packs three root fields into one request: info_get_attentions filtered by the escaped
     * typeName with type_id fixed at 1, then getlivedata, then liveScore. order is spliced in
     * unquoted and unescaped, so it must already be a valid GraphQL value such as a number. The
     * parameters come in the order typeName, lotId, matchState, limit, order, which differs from
     * buildLiveScore's lotteryId, limit, matchState, so check each call site when changing either.
     */
    public static String buildAttentionsAndLiveScore(String typeName,int lotId,String matchState , int limit,String order){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    " info_get_attentions(type_name:"+"\""+escape(typeName)+"\""+" type_id:1 order:"+order+"){\n" +
                    "    error\n" +
                    "    success\n" +
                    "    error_type\n" +
                    "    rows\n" +
                    "  } \n" +
                    "   getlivedata " +
                    "liveScore(lotId:"+lotId+",matchState:\""+escape(matchState)+"\""+",limit:"+limit+"){\n" +
                    "    matchs{\n" +
                    "        Sportsdt{\n" +
                    "             SportsdtMatchId         " +
                    " } " +
                    "      QcBf" +
                    "       MatchState" +
                    "       }  }}"
                    );
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * The smallest query in the class: getlivedata alone as a leaf field.
     */
    public static String buildLiveData(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    " getlivedata}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * All three arguments are Strings inserted raw, with no quotes or escaping, so callers must
     * pass text that already reads as a GraphQL value; a null becomes the bare word null. Example:
     * ("0","20","1") gives info_my_sportsinfo_list(offset:0 limit:20 order:1), with extra spaces
     * between the arguments.
     */
    public static String buildMySportsInfoList(String offset,String limit,String order){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    " info_my_sportsinfo_list(offset:"+offset+"" +
                    "     limit:"+limit+"" +
                    "     order:"+order+")}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Uses the same info_operations field as buildOperations, but the type_name filter is fixed in
     * the text instead of taken from a parameter. It asks only for the type_name, money and
     * created_at of each record, and it needs no escape step because nothing varies.
     */
    public static String buildNormalRechargeOperations(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{" +
                    "   info_operations(" +
                    "       type_name:\"正常充值\"" +
                    "   ){" +
                    "   operation_list{" +
                    "   type_name" +
                    "   money" +
                    "   created_at" +
                    "}" +
                    "}" +
                    "}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Fetches the full profile through info_get_user, including identity, phone, bank card and
     * balance fields. The list matches the user selection of MutationQueries.buildLogin except for
     * user_options, which is not requested here.
     */
    public static String buildGetUser(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "      info_get_user{" +
                    "      user_id\n" +
                    "      safe_code\n" +
                    "      user_name\n" +
                    "      nick_name\n" +
                    "      real_name\n" +
                    "      face_image\n" +
                    "      user_type\n" +
                    "      user_status\n" +
                    "      user_level\n" +
                    "      id_card_no\n" +
                    "      cell_phone_no\n" +
                    "      cell_phone_valid\n" +
                    "      address\n" +
                    "      reg_time\n" +
                    "      reg_platform\n" +
                    "      is_vip\n" +
                    "      vip_level\n" +
                    "      role_type\n" +
                    "      score\n" +
                    "       bank_card\n" +
                    "       bank_type_name\n" +
                    "       balance\n" +
                    "}\n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Also requests getlivedata, and for each match selects SportsdtMatchId, QcBf and MatchState,
     * with no limit argument. lotteryId is a String placed unquoted, so it must hold digits or
     * another valid literal, while matchState is quoted and escaped.
     */
    public static String buildLiveScoreWithData(String lotteryId,String matchState){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    " getlivedata liveScore(" +
                    "    lotId:"+lotteryId+"" +
                    "    matchState:\""+escape(matchState)+"\"" +
                    " ){\n" +
                    "matchs{" +
                    "      Sportsdt{" +
                    "      SportsdtMatchId" +
                    "\n" +
                    "}" +
                    "      QcBf" +
                    "\n" +
                    "      MatchState" +
                    "\n" +
                    "\n" +
                    "}\n" +
                    "}}"
                    );
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * The text starts with a brace rather than mutation, so this is sent as a plain query. It
     * passes the escaped version code and reads the package fields from App_Code through
     * Package_Weight.
     */
    public static String buildUpdateAppVersion(String Version_Code){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "      update_app_version(" +
                    "    Version_Code:\""+escape(Version_Code)+"\"" +
                    " ){\n" +
                    "      App_Code" +
                    "\n" +
                    "      App_Name" +
                    "\n" +
                    "      Version_Type" +
                    "\n" +
                    "      Version_Content" +
                    "\n" +
                    "      Package_Url" +
                    "\n" +
                    "      Version_Num" +
                    "\n" +
                    "      Update_Way" +
                    "\n" +
                    "      Download_Way" +
                    "\n" +
                    "        Package_Weight" +
                    "\n"+
                    "}\n" +
                    "}"
            );
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Lists messages with status fields. For each row it asks for id, type, body, status, publish
     * time, target type and URL, subtitle, app version and title.
     */
    public static String buildMessageList(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "info_message_list{" +
                    "    error\n" +
                    "    error_type\n" +
                    "    success\n" +
                    "  rows{\n" +
                    "      message_id\n" +
                    "      message_type\n" +
                    "      message_body\n" +
                    "      message_status\n" +
                    "      publish_time\n" +
                    "      message_body\n" +
                    "      message_target_type\n" +
                    "      message_target_url\n" +
                    "      message_subtitle\n" +
                    "      app_version\n" +
                    "      message_title\n" +
                    "      \n" +
                    "    }" +
                    "    }}"
            );
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Lists HotExpert entries with their profile and record fields. No paging arguments are sent,
     * so the server decides how many entries come back.
     */
    public static String buildHotExperts(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "HotExpert   {\n" +
                    "       expertid" +
                    "\n" +
                    "       typeid" +
                    "\n" +
                    "       author_name" +
                    "\n" +
                    "       author_record" +
                    "\n" +
                    "       author_headimgurl" +
                    "\n" +
                    "       author_tag" +
                    "\n" +
                    "       author_description" +
                    "\n" +
                    "       author_advantage" +
                    "\n" +
                    "       winratio" +
                    "\n" +
                    "       lzcount" +
                    "\n" +
                    "       sumcount" +
                    "\n" +
                    "       last7danreturn" +
                    "       }\n" + "}"
            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * authorName is spliced in between the parentheses with no quotes or escaping, so the caller
     * must supply it already in GraphQL literal form. A plain value containing spaces would split
     * into several tokens.
     */
    public static String buildExpert(String authorName){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "Experts(   authorName:"+authorName+"   ){\n" +
                    "       expertid" +
                    "\n" +
                    "       author_name" +
                    "\n" +
                    "       author_record" +
                    "\n" +
                    "       author_headimgurl" +
                    "\n" +
                    "       author_tag" +
                    "\n" +
                    "       author_description" +
                    "\n" +
                    "       author_advantage" +
                    "\n" +
                    "       winratio" +
                    "\n" +
                    "       lzcount" +
                    "\n" +
                    "       sumcount" +
                    "       }\n" + "}"
            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Selects the unscramble plans of one expert by numeric expertId and status. These fragments
     * carry no newlines, so only the spaces at the start of the next fragment keep the field names
     * apart.
     */
    public static String buildUnscrambleListByExpert(int expertId,int status){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "UnscrambleList(   expertId:"+expertId+"   status:"+status+"){" +
                    "       author_name" +
                    "       author_headimgurl" +
                    "       author_tag" +
                    "       author_record" +
                    "       plan_saleprice" +
                    "       winstatus" +
                    "       plan_forecastitems" +
                    "       maxlzcount" +
                    "       author_description" +
                    "       author_advantage" +
                    "       plan_lotterytype" +
                    "       plan_begintime" +
                    "       plan_description" +
                    "       plan_summary" +
                    "       last7danreturn" +
                    "       lzcount" +
                    "       dbno" +
                    "   }" +
                    "       }"
            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Requests the same fields as buildUnscrambleListByExpert, plus expertid. The filter is an
     * order number and status rather than an expert, and both ints are written as bare digits.
     */
    public static String buildUnscrambleListByOrder(int order, int status){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "UnscrambleList(   order:"+order+"   status:"+status+"){" +
                    "       author_name" +
                    "       expertid" +
                    "       author_headimgurl" +
                    "       author_tag" +
                    "       author_record" +
                    "       plan_saleprice" +
                    "       winstatus" +
                    "       maxlzcount" +
                    "       plan_forecastitems" +
                    "       author_description" +
                    "       author_advantage" +
                    "       plan_lotterytype" +
                    "       plan_begintime" +
                    "       plan_description" +
                    "       plan_summary" +
                    "       last7danreturn" +
                    "       lzcount" +
                    "       dbno" +
                    "   }" +
                    "       }"
            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks up plans by a single dbno. Unlike the numeric filters of the other two UnscrambleList
     * builders, this value is quoted and escaped.
     */
    public static String buildUnscrambleListByDbno(String dbno){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{" +
                    "   UnscrambleList(   dbno:\""+escape(dbno)+"\"   ){" +
                    "       expertid" +
                    "       author_name" +
                    "       author_headimgurl" +
                    "       author_tag" +
                    "       author_record" +
                    "       plan_saleprice" +
                    "       winstatus" +
                    "       plan_forecastitems" +
                    "       maxlzcount" +
                    "       author_description" +
                    "       author_advantage" +
                    "       plan_lotterytype" +
                    "       plan_begintime" +
                    "       plan_description" +
                    "       plan_summary" +
                    "       last7danreturn" +
                    "       lzcount" +
                    "       dbno" +
                    "       }" +
                    "}"
            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Pages through ms_soccer_game with has_info fixed at 1 and a match_state literal fixed in the
     * text. offset and limit are Strings inserted raw, and lotId is an int. Example: ("0","10",90)
     * yields has_info:1, lotId:90, limit:10, offset:0, each separated by commas and spaces.
     */
    public static String buildSoccerGames(String offset,String limit,int lotId){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "ms_soccer_game(has_info:1,  lotId:"+lotId+",   limit:"+limit+",  offset:"+offset+",  match_state:\"未\") {\n" +
                    "    error\n" +
                    "    success\n" +
                    "    count\n" +
                    "    error_type\n" +
                    "    rows {\n" +
                    "      id\n" +
                    "      total_info\n" +
                    "      competition_short_name\n" +
                    "      match_time\n" +
                    "      host_photo\n" +
                    "      away_photo\n" +
                    "      away_name\n" +
                    "      host_name\n" +
                    "      info_point\n" +
                    "      \n" +
                    "    }\n" +
                    "  }\n" +
                    "  \n" +
                    "  }");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Fetches the list of payment channels, each with id, type_name, channel id, name, description
     * and image URL.
     */
    public static String buildChargeChannelList(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "charge_channel_list{" +
                    "\n" +
                    "   id" +
                    "\n" +
                    "   type_name" +
                    "\n" +
                    "   channel_id" +
                    "\n" +
                    "   channel_name" +
                    "\n" +
                    "   channel_desc" +
                    "\n" +
                    "   image_url" +
                    "\n" +
                    "   }" +
                    "}"
            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Calls charge_buildrequestforh5 with channelId, money and platform quoted and escaped, and
     * userId as a bare number. Because money travels as a string, its format is exactly what the
     * caller passes. The field has no selection set, so its value is read as a leaf.
     */
    public static String buildChargeRequest(String channelId,String money,int userId,String platform){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "charge_buildrequestforh5(" +
                    "   channelId:\""+escape(channelId)+"\"" +
                    "   ,money:\""+escape(money)+"\"" +
                    "   ,userId:"+userId+"" +
                    "   ,platform:\""+escape(platform)+"\"" +
                    ")}"
            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads only the dbno of each order. limit 50 and offset 0 are fixed in the text, so orders
     * past the fiftieth never come back from this request.
     */
    public static String buildUnscrambleOrderList(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "GetUnscrambleOrder(   limit:50,   offset:0    ){" +
                    "\n" +
                     "   dbno" +
                    "}"
            +"}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Requests GetUnscrambleOrder with no paging arguments. It selects the purchase data and a
     * nested unscramble object holding the forecast items and win status.
     */
    public  static String buildUnscrambleOrderDetails(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "GetUnscrambleOrder{" +
                    "\n" +
                    "   dbno" +
                    "\n" +
                    "   buytime" +
                    "\n" +
                    "   plan_begintime" +
                    "\n" +
                    "   buymoney" +
                    "\n" +
                    "   plan_lotterytype" +
                    "\n" +
                    "   unscramble{" +
                    "\n" +
                    "       plan_forecastitems" +
                    "\n" +
                    "       winstatus" +
                    "\n" +
                    "}" +
                    "}" +
                    "}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * With limit 1 the result holds at most one order, and only its id is selected.
     */
    public static String buildUnscrambleOrderIds(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{\n" +
                    "GetUnscrambleOrder(   limit:1){" +
                    "\n" +
                    "   id" +
                    "}"
                    +"}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * charge_getBankName is a leaf field with no arguments, so the whole query is fixed text.
     */
    public static String buildBankNames(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{" +
                    "   charge_getBankName}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Requests liveScore matches for a lottery and a quoted match state. It selects team names,
     * id, time, number, Sportsdt ids and an Odds object, and sends no limit argument.
     */
    public static String buildLiveScoreMatches(int lotteryId,String matchState){
        try {
            JSONObject object = new JSONObject();
            object.put("query","{" +
                    "   liveScore(" +
                    "       lotId:"+lotteryId+"" +
                    ",      matchState:\""+escape(matchState)+"\"" +
                    "   ){" +
                    "       matchs{" +
                    "           HostName" +
                    "\n" +
                    "           GuestName" +
                    "\n" +
                    "           Id" +
                    "\n" +
                    "           MatchTime" +
                    "\n" +
                    "           MatchNumber" +
                    "\n" +
                    "           Sportsdt{" +
                    "               SportsdtMatchId" +
                    "\n" +
                    "               SportsdtCompetitionId" +
                    "\n" +
                    "           }" +
                    "           Odds{" +
                    "               OddsInfo" +
                    "               BetSps" +
                    "           }" +
                    "       }" +
                    "}" +
                    "}"

            );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }




}
