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
    private final String mApkCacheDir;
    private final IUpdateHttpService mIUpdateHttpService;

    UpdateManager(Builder builder) {
        mContext = builder.context;
        mApkCacheDir = builder.apkCacheDir;
        mIUpdateHttpService = builder.updateHttpService;
    }

    public void download(final String downloadUrl, final OnFileDownloadListener downloadListener) {
        final XUpdate xUpdate = XUpdate.get();
        if (mIUpdateHttpService == null) {
            UpdateError error = new UpdateError(UpdateError.ERROR.DOWNLOAD_FAILED, "IUpdateHttpService is not set");
            if (downloadListener != null) {
                downloadListener.onError(error);
            }
            xUpdate.onUpdateError(error);
            return;
        }
        File dir = new File(mApkCacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            UpdateError error = new UpdateError(UpdateError.ERROR.DOWNLOAD_FAILED, "cannot create " + dir);
            if (downloadListener != null) {
                downloadListener.onError(error);
            }
            xUpdate.onUpdateError(error);
            return;
        }
        mIUpdateHttpService.download(downloadUrl, dir.getAbsolutePath(), getApkNameByDownloadUrl(downloadUrl),
                new IUpdateHttpService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        if (downloadListener != null) {
                            downloadListener.onStart();
                        }
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        if (downloadListener != null) {
                            downloadListener.onProgress(progress, total);
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (downloadListener == null || downloadListener.onCompleted(file)) {
                            if (!ApkInstallUtils.install(mContext, file)) {
                                xUpdate.onUpdateError(new UpdateError(UpdateError.ERROR.INSTALL_FAILED, file.getPath()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (downloadListener != null) {
                            downloadListener.onError(throwable);
                        }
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

    public static class Builder {
        final Context context;
        String apkCacheDir;
        IUpdateHttpService updateHttpService;

        Builder(Context context) {
            this.context = context;
            XUpdate xUpdate = XUpdate.get();
            apkCacheDir = xUpdate.mApkCacheDir;
            updateHttpService = xUpdate.mIUpdateHttpService;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public Builder updateHttpService(IUpdateHttpService updateHttpService) {
            this.updateHttpService = updateHttpService;
            return this;
        }

        public UpdateManager build() {
            if (TextUtils.isEmpty(apkCacheDir)) {
                apkCacheDir = defaultCacheDir(context);
            }
            return new UpdateManager(this);
        }

        private static String defaultCacheDir(Context context) {
            File base = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                base = context.getExternalCacheDir();
            }
            if (base == null) {
                base = context.getCacheDir();
            }
            return new File(base, "xupdate").getAbsolutePath();
        }
    }
}
