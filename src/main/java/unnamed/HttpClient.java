package unnamed;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 网络管理工具
 */
public class HttpClient {
    /**
     * This zero-length array serves only as the lock object for creating the instance.
     */
    private static final byte[] lock = new byte[0];
    private static HttpClient instance;
    private ApiClient client;

    private HttpClient() {
        ApiClient.Builder builder = new ApiClient.Builder();
        // The connect timeout is 20 s, the read timeout 6 s and the write timeout 60 s.
        builder.setConnectTimeout(20, TimeUnit.SECONDS);
        builder.setReadTimeout(6, TimeUnit.SECONDS);
        builder.setWriteTimeout(60, TimeUnit.SECONDS);
        // This is null if the TLS context could not be set up.
        builder.setSslSocketFactory(createSslSocketFactory());
        builder.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        client = builder.build();
    }

    /**
     * 获取HttpClient 单例实例对象
     */
    public static HttpClient getInstance() {
        // The null check is repeated inside the lock, so two threads that both saw null create
        // only one instance.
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
        RequestBody requestBody = buildParams(params);
        DownloadInfo downloadTask = new DownloadInfo.Builder().setBody(requestBody).setUrl(url).build();
        // The request runs asynchronously, and both outcomes are passed on to the caller's
        // callback unchanged.
        client.newCall(downloadTask).enqueue(new Callback() {
            @Override
            public void onFailure(DownloadTask task, IOException exception) {
                callback.onFailure(task, exception);
            }

            @Override
            public void onResponse(DownloadTask task, DownloadResponse response) {
                callback.onResponse(task, response);
            }
        });
    }

    /**
     * 构建请求参数
     */
    private RequestBody buildParams(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map gives an empty form body.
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
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the platform defaults be used.
            sc.init(null, null, new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }

    public interface HttpCallback {
        void onResponse(DownloadTask task, DownloadResponse response);

        void onFailure(DownloadTask task, IOException exception);
    }
}
