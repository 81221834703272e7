// Stand-in for XUpdate (com.xuexiang.xupdate.service.OnFileDownloadListener).
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    void onStart();

    void onProgress(float progress, long total);

    /** Returns true to let XUpdate install the downloaded apk itself. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
