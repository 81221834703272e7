/*
 * Holds one entry's display text, an int resource id and a content id string, with plain void
 * getters and setters and no validation; resId is 0 until set.
 */
package com.welroto.yiqiu.bean;

public class HomeContent {
    private String textName;
    private int resId;
    private String contentId;

    public String getTextName() {
        return textName;
    }

    public void setTextName(String textName) {
        this.textName = textName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
