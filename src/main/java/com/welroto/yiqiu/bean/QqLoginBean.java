/*
 * Stores a nickname and the figureurl_qq_1 string; both setters return this, so the two can be set
 * in one chained call.
 */
package com.welroto.yiqiu.bean;

public class QqLoginBean {
    private String nickname;
    private String figureurl_qq_1;

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public QqLoginBean setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
        return this;
    }

    public QqLoginBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }
}
