// Stand-in for the QQ Open SDK (com.tencent.connect.UserInfo). QQ's user-info service is not rebuilt:
// the request is answered with an error (no session, or the service cannot be reached).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        final UiError error = mToken == null || !mToken.isSessionValid()
                ? new UiError(Constants.ERROR_PARAM, "token无效", "no valid QQ session")
                : new UiError(Constants.ERROR_UNKNOWN, "网络连接异常", "the QQ user-info service is not available");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }
}
