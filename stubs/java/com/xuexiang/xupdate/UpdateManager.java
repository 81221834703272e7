// Stand-in for XUpdate (com.xuexiang.xupdate.UpdateManager): download(url, listener) fetches the apk
// through the registered IUpdateHttpService into the apk cache folder, then reports to the listener;
// when the listener's onCompleted returns true the apk is handed to the installer.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.ApkInstallUtils;

import java.io.File;

public class UpdateManager {

    private final Context mContext;

    UpdateManager(Context context) {
        mContext = context;
    }

    public void download(final String downloadUrl, final OnFileDownloadListener downloadListener) {
        final XUpdate xUpdate = XUpdate.get();
        File dir = defaultCacheDir(mContext);
        if (!dir.exists() && !dir.mkdirs()) {
            UpdateError error = new UpdateError(UpdateError.ERROR.DOWNLOAD_FAILED, "cannot create " + dir);
            downloadListener.onError(error);
            xUpdate.onUpdateError(error);
            return;
        }
        xUpdate.mIUpdateHttpService.download(downloadUrl, dir.getAbsolutePath(), getApkNameByDownloadUrl(downloadUrl),
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        downloadListener.onStart();
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        downloadListener.onProgress(progress, total);
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (downloadListener.onCompleted(file) && !ApkInstallUtils.install(mContext, file)) {
                            xUpdate.onUpdateError(new UpdateError(UpdateError.ERROR.INSTALL_FAILED, file.getPath()));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        downloadListener.onError(throwable);
                        xUpdate.onUpdateError(new UpdateError(UpdateError.ERROR.DOWNLOAD_FAILED, throwable.getMessage()));
                    }
                });
    }

    /** The last path segment of the url when it names an apk, else a temporary apk name. */
    static String getApkNameByDownloadUrl(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            String name = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            if (name.endsWith(".apk")) {
                return name;
            }
        }
        return "temp_" + System.currentTimeMillis() + ".apk";
    }

    /** "xupdate" in the external cache folder when storage is mounted, else in the internal one. */
    private static File defaultCacheDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, "xupdate");
    }

    /**
     * Takes no settings; XUpdate's builder also takes options such as updateUrl.
     */
    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public UpdateManager build() {
            return new UpdateManager(context);
        }
    }
}
