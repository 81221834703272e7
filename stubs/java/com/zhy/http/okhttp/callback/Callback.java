// Stand-in for OkHttpUtils (com.zhy.http.okhttp.callback.Callback): the result callbacks, run on the
// main thread; parseNetworkResponse runs in the background.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lacks the library's onAfter and validateReponse hooks.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
