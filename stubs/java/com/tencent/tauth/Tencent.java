// Stand-in for the QQ Open SDK (com.tencent.tauth.Tencent). It signs nobody in and shares nothing by
// itself: login and share answer as the SDK does where QQ is not installed (onError). The result an
// Activity receives under a QQ request code is handed to the listener by onActivityResultData, as the
// SDK does.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final QQToken mToken = new QQToken();

    /**
     * Builds a new Tencent on every call and ignores appId and context; the SDK keeps a single
     * instance for its app id.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** Nothing reads the open id, so it is not kept. */
    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        answerWithoutQQ(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerWithoutQQ(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerWithoutQQ(listener);
    }

    private static void answerWithoutQQ(IUiListener listener) {
        listener.onError(new UiError(Constants.ERROR_UNKNOWN, "没有安装手机QQ", "QQ is not installed"));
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
