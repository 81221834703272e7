/*
 * Sends form-encoded POST requests through one shared OkHttpClient. getInstance lazily builds the
 * single HttpClient, whose constructor sets the timeouts and TLS settings. request turns the
 * parameter map into a form body, enqueues the call and passes the result to the caller's
 * HttpCallback.
 */
package unnamed;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络管理工具
 */
public class HttpClient {
    /**
     * An empty array that serves only as the monitor for creating the singleton.
     */
    private static final byte[] lock = new byte[0];
    private static HttpClient instance;
    private OkHttpClient client;

    private HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Timeouts: 20 s to connect, 6 s between reads of the response, 60 s for writing the
        // request.
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(6, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // TLS uses the platform's default trust store, and host names are checked by the default
        // HttpsURLConnection verifier.
        builder.sslSocketFactory(createSslSocketFactory());
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        client = builder.build();
    }

    /**
     * 获取HttpClient 单例实例对象
     */
    public static HttpClient getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads from both creating it.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 请求接口
     */
    public void request(String url, Map<String, String> params, final HttpCallback callback) {
        // Every request is a POST, even when the map is empty.
        RequestBody requestBody = buildParams(params);
        Request request = new Request.Builder().post(requestBody).url(url).build();
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread, not the
        // main thread, so UI work must be posted back; callback must be non-null.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call task, IOException exception) {
                callback.onFailure(task, exception);
            }

            @Override
            public void onResponse(Call task, Response response) {
                callback.onResponse(task, response);
            }
        });
    }

    /**
     * 构建请求参数
     */
    private RequestBody buildParams(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map gives an empty form body. Each key is added with its value as it stands in
        // the map.
        if (null != params) {
            for (Object key : params.keySet()) {
                String keyStr = key.toString();
                builder.add(keyStr, params.get(keyStr));
            }
        }
        return builder.build();
    }


    /**
     * 创建使用系统默认证书校验的SSLSocketFactory
     */
    public SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            // init with null key and trust managers makes JSSE use its default ones. Any exception
            // while creating the context is swallowed, and the method then returns null.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    public interface HttpCallback {
        void onResponse(Call task, Response response);

        void onFailure(Call task, IOException exception);
    }
}
