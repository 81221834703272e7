/*
 * Holds four strings: an access token, a nickname, a head image URL and an open id. Each setter
 * stores its value and returns this, so calls can be chained, as in new
 * WeixinBean().setOpenid(a).setNickname(b), and each getter returns null until its field is set.
 */
package com.welroto.yiqiu.bean;

public class WeixinBean {
    private String access_token;
    private String nickname;
    private String headimgurl;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public WeixinBean setAccess_token(String access_token) {
        this.access_token = access_token;
        return this;
    }

    public String getOpenid() {
        return openid;
    }

    public WeixinBean setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public WeixinBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public WeixinBean setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
        return this;
    }
}
