// Stand-in for XUpdate (com.xuexiang.xupdate.proxy.IUpdateHttpService): the app's network layer, which
// XUpdate uses to download the apk.
package com.xuexiang.xupdate.proxy;

import java.io.File;

/**
 * Lacks XUpdate's asyncGet and asyncPost, which fetch the update information.
 */
public interface IUpdateHttpService {

    /** Downloads url into the folder path as fileName, reporting to callback. */
    void download(String url, String path, String fileName, DownloadCallback callback);

    void cancelDownload(String url);

    interface DownloadCallback {

        void onStart();

        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
