package unnamed;

import android.support.annotation.NonNull;

import java.io.File;

public class DownloadHelper implements Downloader {

    @Override
    public void download(@NonNull String url, @NonNull String fileName, @NonNull String path, @NonNull final Downloader.DownloadCallback callback) {
        DownloadManager.get().url(url).build().execute(
                new DownloadListener2(fileName, path) {
                    @Override
                    public void onProgress(float progress, long total, int id) {
                        callback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(DownloadTask task, Exception e, int id) {
                        callback.onError(e);
                    }


                    @Override
                    public void onResponse(File file, int id) {
                        callback.onSuccess(file);
                    }

                    @Override
                    public void onBefore(DownloadInfo downloadInfo, int state) {
                        super.onBefore(downloadInfo, state);
                        callback.onComplete();
                    }
                }
        );
    }

    @Override
    public void cancel(@NonNull String tag) {

    }
}
