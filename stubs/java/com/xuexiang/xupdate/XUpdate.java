// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate): the global settings facade. Downloads go through
// the IUpdateHttpService the app registers; failures go to the OnUpdateFailureListener.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;
import java.util.TreeMap;

public class XUpdate {

    private static volatile XUpdate sInstance;

    private Application mContext;
    boolean mIsDebug;
    boolean mIsWifiOnly = true;
    boolean mIsGet = true;
    boolean mIsAutoMode;
    boolean mSupportSilentInstall;
    String mApkCacheDir;
    final Map<String, Object> mParams = new TreeMap<>();
    IUpdateHttpService mIUpdateHttpService;
    OnUpdateFailureListener mOnUpdateFailureListener;

    public static XUpdate get() {
        if (sInstance == null) {
            synchronized (XUpdate.class) {
                if (sInstance == null) {
                    sInstance = new XUpdate();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        mContext = application;
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        mSupportSilentInstall = supportSilentInstall;
        return this;
    }

    public XUpdate param(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public XUpdate setApkCacheDir(String apkCacheDir) {
        mApkCacheDir = apkCacheDir;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService updateHttpService) {
        mIUpdateHttpService = updateHttpService;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener onUpdateFailureListener) {
        mOnUpdateFailureListener = onUpdateFailureListener;
        return this;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    void onUpdateError(UpdateError error) {
        if (mIsDebug) {
            Log.e("XUpdate", error.getDetailMsg());
        }
        if (mOnUpdateFailureListener != null) {
            mOnUpdateFailureListener.onFailure(error);
        }
    }
}
