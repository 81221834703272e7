// Stand-in for XUpdate (com.xuexiang.xupdate.utils.ApkInstallUtils): hands the apk to the system
// package installer.
package com.xuexiang.xupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

public final class ApkInstallUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private ApkInstallUtils() {
    }

    /** Starts the package installer for the apk; returns false if it could not be started. */
    public static boolean install(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getApkUri(context, apkFile), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e("ApkInstallUtils", "install failed", e);
            return false;
        }
    }

    /**
     * From Android 7 a content uri from the app's FileProvider (authority
     * "&lt;package&gt;.updateFileProvider"), when the manifest declares one; otherwise a file uri.
     */
    private static Uri getApkUri(Context context, File apkFile) {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", apkFile);
            } catch (RuntimeException noProvider) {
                // no provider with that authority: fall back to the file uri
            }
        }
        return Uri.fromFile(apkFile);
    }
}
