// Stand-in for XUpdate (com.github.xuexiangjys:XUpdate): the global settings facade. Downloads go through
// the IUpdateHttpService the app registers; failures go to the OnUpdateFailureListener.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {

    private static volatile XUpdate sInstance;

    boolean mIsDebug;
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

    /** Nothing here needs the application: the settings below are all there is. */
    public void init(Application application) {
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /** Taken and ignored: nothing checks for updates by itself. */
    public XUpdate isAutoMode(boolean isAutoMode) {
        return this;
    }

    /** Taken and ignored: the apk always goes to the system installer. */
    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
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
