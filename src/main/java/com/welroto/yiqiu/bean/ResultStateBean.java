/*
 * Callers read getError first: a value other than null or the text "null" marks a failure to show.
 * Otherwise getSuccess carries the message and getToken the login token, while error_type has no
 * getter.
 */
package com.welroto.yiqiu.bean;

/**
 * The common answer of the server's mutations (info_login, info_auto_login,
 * info_send_mobile_code, info_add_attention ...): error text, success text and, for logins, the
 * token. A field the answer lacks stays null.
 */
public class ResultStateBean {
    private String error;
    private String error_type;
    private String success;
    private String token;

    public String getError() {
        return error;
    }

    public String getSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }
}
