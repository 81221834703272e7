/*
 * Holds one user's profile as received, with private fields that mirror the JSON keys. Most fields
 * are read-only; only nick_name and score have setters, and these return this so edits can chain.
 * score is a primitive int, so an answer without it reads as 0 rather than null.
 */
package com.welroto.yiqiu.bean;

/**
 * The signed-in user as the server answers it (info_login.user, info_auto_login.user,
 * info_get_user). Everything is text except score, the points, which the app counts with.
 * user_options holds whatever JSON the server stored (an object such as {"gameList": ...}).
 * A new UserBean, with user_name and user_id null, stands for "nobody signed in".
 */
public class UserBean {
    private String user_id;
    private String safe_code;
    private String user_name;
    private String nick_name;
    private String real_name;
    private String face_image;
    private String user_type;
    private String user_status;
    private String user_level;
    private String id_card_no;
    private String cell_phone_no;
    private String cell_phone_valid;
    private String address;
    private String reg_time;
    private String reg_platform;
    private String is_vip;
    private String vip_level;
    private String role_type;
    private int score;
    /**
     * Typed as Object so any JSON shape fits, which means callers must check its runtime type
     * before casting it.
     */
    private Object user_options;
    private String bank_card;
    private String bank_type_name;
    private String balance;

    public String getUser_id() {
        return user_id;
    }

    public String getSafe_code() {
        return safe_code;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public UserBean setNick_name(String nick_name) {
        this.nick_name = nick_name;
        return this;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getRole_type() {
        return role_type;
    }

    public int getScore() {
        return score;
    }

    /**
     * Changes only this instance; nothing here sends the new score anywhere.
     */
    public UserBean setScore(int score) {
        this.score = score;
        return this;
    }

    public Object getUser_options() {
        return user_options;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getBank_type_name() {
        return bank_type_name;
    }

    /**
     * Kept as text, so callers parse it before comparing or summing.
     */
    public String getBalance() {
        return balance;
    }
}
