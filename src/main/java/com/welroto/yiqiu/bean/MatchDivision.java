/*
 * Holds an id, num, name and match id as Strings plus an int state, each with a getter and a
 * setter that returns this for chaining. state defaults to 0 and the String fields to null until
 * set, and the setters accept any value without checks.
 */
package com.welroto.yiqiu.bean;

public class MatchDivision {
    private String id;
    private String num;
    private String name;
    private String matchId;
    private int state;

    public int getState() {
        return state;
    }

    public MatchDivision setState(int state) {
        this.state = state;
        return this;
    }

    public String getId() {
        return id;
    }

    public MatchDivision setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public MatchDivision setName(String name) {
        this.name = name;
        return this;
    }

    public String getNum() {
        return num;
    }

    public MatchDivision setNum(String num) {
        this.num = num;
        return this;
    }

    public String getMatchId() {
        return matchId;
    }

    public MatchDivision setMatchId(String matchId) {
        this.matchId = matchId;
        return this;
    }

}
