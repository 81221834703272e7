/*
 * Keeps one process-wide OkHttpClient, built lazily with cookies persisted in SharedPreferences.
 * If TextHolder.text starts with "https" when the client is first built, the client gets an
 * interceptor that rewrites each request's host to AppConstants.hostName just before sending.
 * Otherwise URLs go out unchanged. The choice is fixed at that first build, so later changes to
 * TextHolder.text do not affect the client.
 */
package unnamed;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientProvider {

    private static OkHttpClient client;

    private HttpClientProvider() {

    }

    /**
     * Only the context from the call that builds the client reaches the cookie persistor. Later
     * calls return the same client and ignore their context.
     */
    public static OkHttpClient getClient(Context context) {
        Interceptor requestInterceptor = chain -> proceedWithHost(chain);
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
                if (client == null) {
                    client = (TextHolder.text.startsWith("https")) ?
                            new OkHttpClient().newBuilder().cookieJar(cookieJar).addInterceptor(requestInterceptor).build() :
                            new OkHttpClient().newBuilder().cookieJar(cookieJar).build();
                }
            }
        }
        return client;
    }

    /**
     * hostName is read at request time, so a new host applies without rebuilding the
     * client.
     */
    private static Response proceedWithHost(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl newUrl = originalRequest.url()
                .newBuilder()
                .host(AppConstants.hostName)
                .build();
        Request.Builder builder = originalRequest.newBuilder().url(newUrl);
        Request newRequest = builder.build().newBuilder().build();
        // proceed hands the rewritten request to the rest of the chain and returns that chain's
        // response.
        return chain.proceed(newRequest);
    }
}
