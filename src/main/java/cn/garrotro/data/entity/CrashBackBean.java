/*
 * Serializable holder of five int fields with plain getters and setters; no field is checked or
 * derived from another, and each reads 0 until set.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the set of fields changes the computed serial id.
 */
public class CrashBackBean implements Serializable{

private int switch_status;
private int today_status;
private int today_reward;
private int tomorrow_reward;
private int task_num;

public int getSwitch_status() {
    return switch_status;
}

public int getTask_num() {
    return task_num;
}

public int getToday_reward() {
    return today_reward;
}

public int getToday_status() {
    return today_status;
}

public int getTomorrow_reward() {
    return tomorrow_reward;
}

public void setSwitch_status(int switch_status) {
    this.switch_status = switch_status;
}

public void setTask_num(int task_num) {
    this.task_num = task_num;
}

public void setToday_reward(int today_reward) {
    this.today_reward = today_reward;
}

public void setToday_status(int today_status) {
    this.today_status = today_status;
}

public void setTomorrow_reward(int tomorrow_reward) {
    this.tomorrow_reward = tomorrow_reward;
}
}
