/*
 * Sends a GraphQL request body by blocking HTTP POST and returns the response body as a string.
 * postGraphql picks one of two header sets, logs the URL and body, and runs the call on the client
 * from ClientHolder. It then reads the "Encrypt" response header to choose how the body is read.
 * Any exception, from encoding, the network or reading the body, is printed and becomes the empty
 * string, so a caller cannot tell a failure from an empty reply.
 */
package unnamed;

import android.content.Context;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GraphqlClient {

    /**
     * A null gql throws no later than the length check below, so it ends in the empty result.
     * execute blocks the calling thread, and on Android's main thread it throws, which also gives
     * the empty result.
     */
    public static String postGraphql(String gql, Context context) {
        try {
            RsaEncryptor.encrypt(gql);
            MediaType jsonMediaType = MediaType.parse("application/json;charset=utf-8");

            Request request;
            // The Host header is added only when hostHeader, cachedSessionKey and gql are all
            // non-empty.
            if (AppConstants.hostHeader.length() > 0 && AppConstants.cachedSessionKey.length() > 0 && gql.length() > 0) {
                request = new Request.Builder()
                        .url(ApiUrls.getGraphqlUrl())
                        .addHeader("Connection", "Keep-Alive")
                        .addHeader("appversion", UserAgents.getAppVersion())
                        .addHeader("Content-length", "" + gql.getBytes("utf-8").length)
                        .addHeader("Content-Type", "application/json;charset=utf-8")
                        .addHeader("Host", AppConstants.hostHeader)
                        .post(RequestBody.create(jsonMediaType, gql))
                        .build();
            } else {
                request = new Request.Builder()
                        .url(ApiUrls.getGraphqlUrl())
                        .addHeader("Connection", "Keep-Alive")
                        .addHeader("appversion", UserAgents.getAppVersion())
                        .addHeader("Content-length", "" + gql.getBytes("utf-8").length)
                        .addHeader("Content-Type", "application/json;charset=utf-8")
                        .post(RequestBody.create(jsonMediaType, gql))
                        .build();
            }
            DebugLog.logError("okHttps_Gql", ApiUrls.getGraphqlUrl() + " " + gql);
            Response response = ClientHolder.getClient(context).newCall(request).execute();
            Boolean isEncrypt = false;
            Boolean encryptResponse = false;
            // With no Encrypt header both flags stay false. With one, parseBoolean gives true only
            // for "true" in any letter case, so "1" or "yes" read as false.
            if (response.header("Encrypt") != null) {
                isEncrypt = true;
                encryptResponse = Boolean.parseBoolean(response.header("Encrypt"));
            }
            if (encryptResponse) {
                if (response.body() != null) {
                    return response.body().string();
                }
            } else {
                if (response.body() != null) {
                    // string() reads the whole body into memory and closes it, so the body is read
                    // only once, into responseStr.
                    String responseStr = response.body().string();
                    DebugLog.logError("okHttps_Gql_result", responseStr);
                    if (isEncrypt) {
                        return responseStr;
                    } else {
                        return responseStr;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any caught exception or when the body is null.
        return "";
    }
}
