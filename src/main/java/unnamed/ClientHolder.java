package unnamed;

import android.content.Context;

public class ClientHolder {
    private static ApiClient client;
    public static ApiClient getClient(Context context){
        if(client == null){
            synchronized (HttpClientProvider.class){
                if(client == null) {
                    client = HttpClientProvider.getClient(context);
                }
            }
        }
        return client;
    }
}
