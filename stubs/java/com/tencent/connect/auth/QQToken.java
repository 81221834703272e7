// Stand-in for the QQ Open SDK (com.tencent.connect.auth.QQToken): app id, open id and access token.
package com.tencent.connect.auth;

public class QQToken {

    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTime = -1;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** expiresIn is the token's lifetime in seconds, as QQ returns it. */
    public void setAccessToken(String accessToken, String expiresIn) throws NumberFormatException {
        mAccessToken = accessToken;
        mExpireTime = 0;
        if (expiresIn != null) {
            mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public long getExpireTimeInSecond() {
        return mExpireTime / 1000;
    }

    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpireTime;
    }
}
