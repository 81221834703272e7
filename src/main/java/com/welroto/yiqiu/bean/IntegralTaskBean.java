/*
 * Mutable row model for a points-task list whose fields start at Java defaults, so a task never
 * given a state reads as 0, the to-do state. Each setter returns the same instance, so a row can
 * be built in one expression, for example new
 * IntegralTaskBean().setContent(text).setIntegral(10).setTaskState(1) for a claimable ten-point
 * task.
 */
package com.welroto.yiqiu.bean;

/**
 * One points task: its text, icon, reward and state (0 to do, 1 to claim, 2 done). Setters return
 * this so calls can chain.
 */
public class IntegralTaskBean {
    private String content;
    private int resId;
    private int integral;
    private int taskState;

    public String getContent() {
        return content;
    }

    public IntegralTaskBean setContent(String content) {
        this.content = content;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public IntegralTaskBean setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public int getIntegral() {
        return integral;
    }

    public IntegralTaskBean setIntegral(int integral) {
        this.integral = integral;
        return this;
    }

    public int getTaskState() {
        return taskState;
    }

    public IntegralTaskBean setTaskState(int taskState) {
        this.taskState = taskState;
        return this;
    }
}
