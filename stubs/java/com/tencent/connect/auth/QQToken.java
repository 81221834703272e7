// Stand-in for the QQ Open SDK (com.tencent.connect.auth.QQToken): the access token and when it expires.
package com.tencent.connect.auth;

public class QQToken {

    private String mAccessToken;
    private long mExpireTime = -1;

    /** expiresIn is the token's lifetime in seconds, as QQ returns it. */
    public void setAccessToken(String accessToken, String expiresIn) throws NumberFormatException {
        mAccessToken = accessToken;
        mExpireTime = 0;
        if (expiresIn != null) {
            mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpireTime;
    }
}
