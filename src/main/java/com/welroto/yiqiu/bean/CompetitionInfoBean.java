/*
 * Holds one match for display: a left and a right side, each with an icon, score and name, plus
 * title, time, state and follow information. Only setId does more than store a value, since it
 * also copies the id into followId.
 */
package com.welroto.yiqiu.bean;

public class CompetitionInfoBean {
    private String id;
    /**
     * Starts as an empty string instead of null, so a title read before any set is safe to show.
     */
    private String title = "";
    private long time;
    private String leftIcon;
    /**
     * Scores are kept as strings, so nothing here converts or compares them as numbers.
     */
    private String leftScore;
    private String leftName;
    private String rightIcon;
    private String rightScore;
    private String rightName;
    private boolean isFollow;
    private String state;
    private String followId;

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public String getLeftScore() {
        return leftScore;
    }

    public void setLeftScore(String leftScore) {
        this.leftScore = leftScore;
    }

    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(String rightIcon) {
        this.rightIcon = rightIcon;
    }

    public String getRightScore() {
        return rightScore;
    }

    public void setRightScore(String rightScore) {
        this.rightScore = rightScore;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getId() {
        return id;
    }

    /**
     * Also overwrites followId, so setId("7") makes getFollowId() return "7"; call setFollowId
     * after setId when the two must differ.
     */
    public void setId(String id) {
        this.id = id;
        setFollowId(id);
    }
}
