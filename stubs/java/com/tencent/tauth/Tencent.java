// Stand-in for the QQ Open SDK (com.tencent.tauth.Tencent). It signs nobody in and shares nothing by
// itself: login and share answer as the SDK does where QQ cannot be used (onError saying QQ is not
// installed, or cannot be started). The result an Activity receives under a QQ request code is
// handed to the listener by onActivityResultData, as the SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final QQToken mToken;
    private final Context mContext;
    private final SparseArray<IUiListener> mListeners = new SparseArray<>();

    private Tencent(String appId, Context context) {
        mToken = new QQToken(appId);
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return mToken.getAppId();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public String getAccessToken() {
        return mToken.getAccessToken();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public void logout(Context context) {
        mToken.setOpenId(null);
        mToken.setAccessToken(null, "0");
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(Constants.PACKAGE_QQ, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return answerWithoutQQ(activity, Constants.REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerWithoutQQ(activity, Constants.REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerWithoutQQ(activity, Constants.REQUEST_QZONE_SHARE, listener);
    }

    private int answerWithoutQQ(Activity activity, int requestCode, IUiListener listener) {
        mListeners.put(requestCode, listener);
        if (listener != null) {
            if (isQQInstalled(activity != null ? activity : mContext)) {
                listener.onError(new UiError(Constants.ERROR_UNKNOWN, "无法启动手机QQ", "this SDK stand-in cannot reach QQ"));
            } else {
                listener.onError(new UiError(Constants.ERROR_UNKNOWN, "没有安装手机QQ", "QQ is not installed"));
            }
        }
        return -1;
    }

    /** The older form: hands the result to the listener of the last call with that request code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return onActivityResultData(requestCode, resultCode, data, mListeners.get(requestCode));
    }

    /**
     * Hands a QQ request's activity result to the listener: no data is a cancel; otherwise the
     * "key_error_code" extra (0 when absent) decides between onComplete with the "key_response" JSON
     * and onError.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_API
                && requestCode != Constants.REQUEST_QQ_SHARE && requestCode != Constants.REQUEST_QZONE_SHARE)) {
            return false;
        }
        if (data == null || resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        int errorCode = data.getIntExtra(Constants.KEY_ERROR_CODE, 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, data.getStringExtra(Constants.KEY_ERROR_MSG),
                    data.getStringExtra(Constants.KEY_ERROR_DETAIL)));
            return true;
        }
        String response = data.getStringExtra(Constants.KEY_RESPONSE);
        if (response == null) {
            listener.onComplete(new JSONObject());
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(Constants.ERROR_JSON, "服务器返回数据格式有误!", response));
        }
        return true;
    }
}
