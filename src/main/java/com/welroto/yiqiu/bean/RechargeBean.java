/*
 * Holds a status, coin, money and number, all as Strings, with setters that return this so calls
 * can be chained. Amounts are kept as text, so no arithmetic or format check happens here.
 */
package com.welroto.yiqiu.bean;

public class RechargeBean {
    private String Status;
    private String coin;
    private String money;
    private String number;



    public String getStatus() {
        return Status;
    }

    public RechargeBean setStatus(String status) {
        // Capitalised field; the lowercase parameter lets it be assigned without this.
        Status = status;
        return this;
    }

    public String getCoin() {
        return coin;
    }

    public RechargeBean setCoin(String coin) {
        this.coin = coin;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public RechargeBean setMoney(String money) {
        this.money = money;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public RechargeBean setNumber(String number) {
        this.number = number;
        return this;
    }
}
