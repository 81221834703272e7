/*
 * Carries an index and a prize amount together with an error message and an integer error type,
 * each set on its own through a void setter. The int fields read 0 until set, so a zero error_type
 * looks the same as an unset one.
 */
package com.welroto.yiqiu.bean;

public class Info_prize {
    private int index;
    private int prize;
    private String error;
    private int error_type;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPrize() {
        return prize;
    }

    public void setPrize(int prize) {
        this.prize = prize;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getError_type() {
        return error_type;
    }

    public void setError_type(int error_type) {
        this.error_type = error_type;
    }
}
