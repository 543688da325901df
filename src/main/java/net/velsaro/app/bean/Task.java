/*
 * Carries one task record as text: identity, name, type, completion and repeat flags, a navigation
 * target, descriptive texts, two completion prompts, reward values and a status. Every field is a
 * String starting as "", including the reward and flag fields, so nothing here parses or validates
 * values and callers must interpret them. toString prints all fourteen fields in declaration
 * order, some under keys that differ from the field names.
 */
package net.velsaro.app.bean;

public class Task {

    private String taskId = "";// 任务Id
    /**
     * Stored as text, not as a boolean, so the bean accepts whatever value its source supplies.
     * Status below is kept separately, and nothing here links the two.
     */
    private String finished = "";// 任务完成情况
    private String taskName = "";// 任务名称
    private String taskType = "";// 任务类别
    private String repeat = "";// 是否重复
    private String goWhere = "";// 跳转位置
    private String taskIntroduction = "";// 任务介绍
    private String taskDescription = "";// 任务说明
    private String finishCondition = "";// 完成条件
    private String reminderFinish1 = "";// 完成时提示1
    /**
     * Points and experience are text as well, so code that adds them must parse them and cope with
     * the empty default.
     */
    private String points = "";// 积分值
    private String experience = "";// 经验值
    private String reminderFinish2 = "";// 完成时提示2
    private String status = "";// 任务状态

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getGoWhere() {
        return goWhere;
    }

    public void setGoWhere(String goWhere) {
        this.goWhere = goWhere;
    }

    public String getTaskIntroduction() {
        return taskIntroduction;
    }

    public void setTaskIntroduction(String taskIntroduction) {
        this.taskIntroduction = taskIntroduction;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getFinishCondition() {
        return finishCondition;
    }

    public void setFinishCondition(String finishCondition) {
        this.finishCondition = finishCondition;
    }

    public String getReminderFinish1() {
        return reminderFinish1;
    }

    public void setReminderFinish1(String reminderFinish1) {
        this.reminderFinish1 = reminderFinish1;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getReminderFinish2() {
        return reminderFinish2;
    }

    public void setReminderFinish2(String reminderFinish2) {
        this.reminderFinish2 = reminderFinish2;
    }

    @Override
    public String toString() {
        // Keys follow a different scheme from the fields: finished prints as is_finish and repeat
        // as is_repeat, for example. A fresh Task prints every value empty, as in "Task [taskid=,
        // is_finish=, ...]".
        return "Task [taskid=" + taskId + ", is_finish=" + finished
                + ", task_name=" + taskName + ", task_type=" + taskType
                + ", is_repeat=" + repeat + ", go_where=" + goWhere
                + ", task_introduction=" + taskIntroduction
                + ", task_description=" + taskDescription
                + ", finish_condition=" + finishCondition
                + ", reminder_finish1=" + reminderFinish1 + ", jifen=" + points
                + ", jingyan=" + experience + ", reminder_finish2="
                + reminderFinish2 + ", status=" + status + "]";
    }

}
