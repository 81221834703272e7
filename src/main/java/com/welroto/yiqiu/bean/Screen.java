/*
 * Holds a String id, an Integer state and an int count, with setters that return this for
 * chaining. state starts at 0 but, being an Integer, can be set to null, in which case getState
 * returns null.
 */
package com.welroto.yiqiu.bean;

public class Screen {
    private String id;
    private Integer state=0;
    private int count;

    public String getId() {
        return id;
    }

    public Screen setId(String id) {
        this.id = id;
        return this;
    }

    public Integer getState() {
        return state;
    }

    public Screen setState(Integer state) {
        this.state = state;
        return this;
    }

    public int getCount() {
        return count;
    }

    public Screen setCount(int count) {
        this.count = count;
        return this;
    }
}
