/*
 * Holds a status snapshot as nine independent int and string fields, with a toString that prints
 * every field in declaration order for logging.
 */
package cn.garrotro.data.entity.mbank;

public class HealthSignStatusBean {
    private int activityId;
    /**
     * days and dayNum are separate counters that no method relates; a bean with days 2 and dayNum
     * 5 is kept as is.
     */
    private int days;
    private int missDays;
    private int curDayStatus;
    private int taskId;
    private int dayNum;
    /**
     * isLastDay is an int with nothing restricting it to 0 or 1; through getIsLastDay,
     * introspection sees an int property named isLastDay.
     */
    private int isLastDay;
    private String jumpUrl;
    /**
     * themeCode is a plain int; no field here refers to a HealthSignTheme, so any matching of code
     * to theme happens elsewhere.
     */
    private int themeCode;

    /**
     * jumpUrl is the only value in single quotes, so a null prints as 'null'; the int fields print
     * as numbers, including their default 0.
     */
    @Override
    public String toString() {
        return "HealthSignStatusBean{" +
                "activityId=" + activityId +
                ", days=" + days +
                ", missDays=" + missDays +
                ", curDayStatus=" + curDayStatus +
                ", taskId=" + taskId +
                ", dayNum=" + dayNum +
                ", isLastDay=" + isLastDay +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", themeCode=" + themeCode +
                '}';
    }

    public int getThemeCode() {
        return themeCode;
    }

    public void setThemeCode(int themeCode) {
        this.themeCode = themeCode;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getDays() {
        return days;
    }

    public int getMissDays() {
        return missDays;
    }

    public int getCurDayStatus() {
        return curDayStatus;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getIsLastDay() {
        return isLastDay;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMissDays(int missDays) {
        this.missDays = missDays;
    }

    public void setCurDayStatus(int curDayStatus) {
        this.curDayStatus = curDayStatus;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setIsLastDay(int isLastDay) {
        this.isLastDay = isLastDay;
    }
}
