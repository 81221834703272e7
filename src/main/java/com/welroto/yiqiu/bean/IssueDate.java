/*
 * Pairs a name with an int type; the capitalised Name field is reached through getName and
 * setName.
 */
package com.welroto.yiqiu.bean;

public class IssueDate {
    private String Name;
    private int type;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
