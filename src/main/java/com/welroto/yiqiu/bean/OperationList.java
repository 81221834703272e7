/*
 * Read-only model of one operation row whose private fields mirror the JSON keys, with getters
 * only for coin, created_at, type_name and memo. coin is held as text, so callers parse it
 * themselves before any arithmetic.
 */
package com.welroto.yiqiu.bean;

/**
 * One row of an operation_list (points and coin operations): the fields info_operations answers.
 * created_at is "yyyy-MM-dd HH:mm:ss"; memo carries the operation's reference (a game id for
 * intelligence purchases).
 */
public class OperationList {
    private String uuid;
    private String app_id;
    private String user_id;
    private String coin;
    private String created_at;
    private String type_name;
    private String type_id;
    private String memo;

    public String getCoin() {
        return coin;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getType_name() {
        return type_name;
    }

    public String getMemo() {
        return memo;
    }
}
