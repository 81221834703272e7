/*
 * Builds the GraphQL subscription request for live_notify_message and its message fields. Unlike
 * the query and mutation builders, it returns the JSONObject itself rather than a string. On
 * failure it prints the stack trace and returns a new empty JSONObject, never null.
 */
package unnamed;

import org.json.JSONObject;

public class SubscriptionQueries {
public static JSONObject buildLiveNotifySubscription(){
    try {
        JSONObject object = new JSONObject();
        object.put("query","subscription{" +
                "  live_notify_message{" +
                "    message_id" +
                "    message_type" +
                "    message_title" +
                "    message_body" +
                "    message_subtitle" +
                "    message_target_type" +
                "    message_target_url" +
                "    publish_time" +
                "  }" +
                " }");
        return object;
    } catch (Exception e) {
        e.printStackTrace();
    }
    return  new JSONObject();
}

}
