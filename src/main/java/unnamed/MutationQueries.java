/*
 * Builds the JSON bodies of GraphQL mutations. Each method writes a text that starts with
 * mutation, puts it under the key "query" of a JSONObject and returns the serialized object.
 * Strings that go inside GraphQL string literals pass through escape, while ints are written as
 * digits. The methods share no state. On failure they print the stack trace and return an empty
 * string, except buildUpdateFaceImage, which always returns the serialized object, even if it is
 * empty.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class MutationQueries {
    // Escapes backslashes and double quotes so a value cannot break out of a GraphQL string literal
    private static String escape(String value){
        // Matches the escape in LiveQueries, so both classes quote values the same way. A null
        // argument therefore reaches the server as the quoted text null.
        if(value == null){
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Sends info_check_mobile with the escaped phone number and no selection set, so the result
     * comes back as a single leaf value.
     */
    public static  String buildCheckMobile(String cellPhone){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_check_mobile(mobile:\""+escape(cellPhone)+"\")" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Takes six strings, each quoted and escaped, and selects error, success, token and the full
     * user record. The arguments are separated only by spaces, which GraphQL accepts in place of
     * commas. Passing null for an unused value such as code sends the text "null", not an omitted
     * argument.
     */
    public static String buildLogin(String cellPhone,String password,String userName,String code,String macCode,String option){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_login(mobile:\""+escape(cellPhone)+"\"" +
                    "      password:\""+escape(password)+"\"" +
                    "      name:\""+escape(userName)+"\"" +
                    "      code:\""+escape(code)+"\"" +
                    "      mac_code:\""+escape(macCode)+"\"" +
                    "      option:\""+escape(option)+"\"){" +
                    "      error" +
                    "      success" +
                    "      token" +
                    "      user{" +
                    "\n" +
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
                    "      score\n" +
                    "      role_type\n" +
                    "      user_options\n" +
                    "       bank_card\n" +
                    "       bank_type_name\n" +
                    "       balance\n" +
                    "}\n" +
                    "}\n" + "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * type is an int written as digits after the quoted phone number. The response selects a token
     * alongside error and success.
     */
    public static String buildSendMobileCode(String cellPhone,int type){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_send_mobile_code(mobile:\""+escape(cellPhone)+"\"" +
                    "      type:"+type+"){" +
                    "      error" +
                    "      success" +
                    "      token" +
                    "}\n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends the token, mac code, t and option, all escaped and quoted. The user selection matches
     * buildLogin's except that role_type is not requested.
     */
    public static  String buildAutoLogin(String token,String macCode,String option ,String t){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_auto_login(token:\""+escape(token)+"\"" +
                    "      mac_code:\""+escape(macCode)+"\"" +
                    "      t:\""+escape(t)+"\"" +
                    "      option:\""+escape(option)+"\"){" +
                    "      error" +
                    "      success" +
                    "      token" +
                    "      user{" +
                    "\n" +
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
                    "      score\n" +
                    "       user_options\n" +
                    "       bank_card\n" +
                    "       bank_type_name\n" +
                    "       balance\n" +
                    "}\n" +
                    "}\n" + "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends a single escaped option argument. info_prize has no selection set, so its value comes
     * back as a leaf.
     */
    public static String buildPrize(String option){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_prize(option:\""+escape(option)+"\")" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * coin is a String and is sent quoted, while type_id is an int sent bare. The server therefore
     * receives text such as type_id:3 coin:"10" rather than coin:10.
     */
    public static String buildAddOperation(String type_name,int type_id,String coin,String ip ,String memo){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_add_operation(type_name:\""+escape(type_name)+"\"" +
                    "     type_id:"+type_id+"" +
                    "     coin:\""+escape(coin)+"\"" +
                    "     ip:\""+escape(ip)+"\"" +
                    "     memo:\""+escape(memo)+"\"){" +
                    "      error" +
                    "      success" +
                    "      error_type" +
                    "}\n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Four strings are quoted and escaped and type_id is bare. target_base_data is escaped like
     * the rest, so a JSON text passed there keeps its inner quotes as \" inside the literal.
     */
    public static String buildAddAttention(String type_name,int type_id,String target_code,String target_base_data,String target_type_name){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_add_attention(type_name:\""+escape(type_name)+"\"" +
                    "     type_id:"+type_id+"" +
                    "     target_code:\""+escape(target_code)+"\"" +
                    "     target_base_data:\""+escape(target_base_data)+"\"" +
                    "     target_type_name:\""+escape(target_type_name)+"\"){" +
                    "      error" +
                    "      success" +
                    "      error_type" +
                    "}\n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Updates only nick_name, sent inside the user input object of info_update_user.
     */
    public static String buildUpdateNickName(String nickName){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_update_user(user:{ nick_name:  \""+escape(nickName)+"\"}\n" +
                    "){" +
                    "      error" +
                    "      success" +
                    "      error_type" +
                    "}\n" +
                    "}");
            // Writes the full request, including the new nick name, to DebugLog under a fixed tag
            // before returning. toString runs twice, once for the log and once for the result.
            DebugLog.logError("AllMatchFragment",object.toString());
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Updates bank_card and bank_type_name in one input object, and also asks for a token in the
     * response.
     */
    public static String buildUpdateBankCard(String bankCard,String bankTypeName){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "   info_update_user(user:{" +
                    "       bank_card:\""+escape(bankCard)+"\"" +
                    "       bank_type_name:\""+escape(bankTypeName)+"\"" +
                    "   })\n" +
                    "   {" +
                    "      error" +
                    "      success" +
                    "      token" +
                    "      error_type" +
                    "    }" +
                    "  }");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Updates real_name and id_card_no together, so both values reach the server in the same call.
     */
    public static String buildUpdateRealName(String realName,String idCardNo){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "info_update_user(user:{" +
                    "   real_name:\""+escape(realName)+"\"" +
                    "   id_card_no:\""+escape(idCardNo)+"\"" +
                    "   }){" +
                    "      error" +
                    "      success" +
                    "      token" +
                    "      error_type" +
                    "   }}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the fields of buildUpdateBankCard and buildUpdateRealName together in one
     * info_update_user call, so all four values travel in one request.
     */
    public static String buildUpdateBankInfo(String bankCard,String idCardNo,String realName,String bankTypeName){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "info_update_user(user:{" +
                    "   bank_card:\""+escape(bankCard)+"\"" +
                    "   id_card_no:\""+escape(idCardNo)+"\"" +
                    "   real_name:\""+escape(realName)+"\"" +
                    "   bank_type_name:\""+escape(bankTypeName)+"\"" +
                    "   }){" +
                    "      error" +
                    "      success" +
                    "      token" +
                    "      error_type" +
                    "   }}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Creates an order for the escaped dbno, the same key that
     * LiveQueries.buildUnscrambleListByDbno filters on. The result is a leaf value.
     */
    public static String buildCreateUnscrambleOrder(String dbno){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{" +
                            "  CreateUnscrambleOrder(dbno:\""+escape(dbno)+"\")" +
                            "}");
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * message_id is sent as a quoted string, so a numeric id must be passed as its text.
     */
    public static String buildOpenMessage(String messageId){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_open_message(message_id:  \""+escape(messageId)+"\")" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Unlike the other builders, the JSONObject is created before the try block and always
     * serialized. A failing put therefore yields {} instead of an empty string. escape changes
     * only the backslashes and quotes in imgData, and the whole value goes into one literal.
     */
    public static String buildUpdateFaceImage(int userId,String imgData){
        JSONObject requestDict= new JSONObject();
        try {
            requestDict.put("query","mutation{" +
                    "info_update_face_img(" +
                    "userId:"+userId+" " +
                    "imgData:\""+escape(imgData)+"\"" +
                    "){" +
                    "error " +
                    "success " +
                    "token" +
                    "}}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestDict.toString();
    }

    /**
     * Registers with the escaped phone and password, and reads back a short user record: id,
     * names, phone, score and balance.
     */
    public static String buildRegister(String cellPhone,String password){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_register(mobile:\""+escape(cellPhone)+"\"" +
                    "      password:\""+escape(password)+"\"){" +
                    "      error" +
                    "      success" +
                    "      token" +
                    "      user{ user_id user_name nick_name cell_phone_no score balance }" +
                    "}\n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Uses info_update_user with the escaped password and user_status set to the bare number -1,
     * and asks only for error and success.
     */
    public static String buildDeleteAccount(String password){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_update_user(user:{ password: \""+escape(password)+"\" user_status: -1 }){" +
                    "      error" +
                    "      success" +
                    "}\n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The text is fixed and has no arguments, so every call returns the same body.
     */
    public static String buildLogout(){
        try {
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      info_logout{ error success }" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a GraphQL list from images: each entry is escaped and quoted, and a comma goes before
     * every entry after the first. Example: [a, b] gives images:["a","b"], and an empty list gives
     * images:[]. A null list throws inside the loop, the exception is caught, and the method
     * returns "".
     */
    public static String buildSuggest(String content,java.util.List<String> images){
        try {
            StringBuilder list = new StringBuilder();
            for (String image : images) {
                list.append(list.length() > 0 ? "," : "").append("\"").append(escape(image)).append("\"");
            }
            JSONObject object = new JSONObject();
            object.put("query","mutation{\n" +
                    "      user_suggest_info(content:\""+escape(content)+"\" images:["+list+"]){" +
                    "      error" +
                    "      result" +
                    "}\n" +
                    "}");
            return object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
