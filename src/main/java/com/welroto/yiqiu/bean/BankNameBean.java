/*
 * Holds a single bank name, with a setter that returns this so it can be chained right after
 * construction.
 */
package com.welroto.yiqiu.bean;

public class BankNameBean {
    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }

    public BankNameBean setBank_name(String bank_name) {
        this.bank_name = bank_name;
        return this;
    }
}
