/*
 * Lazily creates one shared OkHttpClient from HttpClientProvider and returns that same client on
 * every later call.
 */
package unnamed;

import android.content.Context;
import okhttp3.OkHttpClient;

public class ClientHolder {
    private static OkHttpClient client;
    public static OkHttpClient getClient(Context context){
        if(client == null){
            synchronized (HttpClientProvider.class){
                if(client == null) {
                    // Only the context of the first call is used to build the client; contexts
                    // passed on later calls are ignored.
                    client = HttpClientProvider.getClient(context);
                }
            }
        }
        return client;
    }
}
