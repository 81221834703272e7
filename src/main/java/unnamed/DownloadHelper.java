/*
 * Adapts the update library's download service to OkHttpUtils. download issues a GET for the URL
 * and passes each event of the file callback one to one onto the library's DownloadCallback. The
 * start, progress, error and finished File therefore all reach the caller through the callback it
 * passed in.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.io.File;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import okhttp3.Call;
import okhttp3.Request;

public class DownloadHelper implements IUpdateHttpService {

    @Override
    public void download(@NonNull String url, @NonNull String fileName, @NonNull String path, @NonNull final IUpdateHttpService.DownloadCallback callback) {
        // fileName and path are handed to FileCallBack in that order, and the request is sent
        // without a tag.
        OkHttpUtils.get().url(url).build().execute(
                new FileCallBack(fileName, path) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call task, Exception e, int id) {
                        callback.onError(e);
                    }


                    @Override
                    public void onResponse(File file, int id) {
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // The parent onBefore runs first and onStart is reported after it, so the
                        // caller sees the start before any progress event.
                        super.onBefore(request, id);
                        callback.onStart();
                    }
                }
        );
    }

    @Override
    public void cancelDownload(@NonNull String tag) {

    }
}
