/*
 * Carries two task lists, weekly and monthly, that share one row type, WeekTasksBean. Each row
 * reports its taskType as the item type of the imported MultiItemEntity interface, so a multi-type
 * list adapter can choose a view per row from that number. Besides the values in the sample block,
 * each row keeps two flags, isShowMonthTask and isNeedAnimate. Both start false and change only
 * through their setters. All setters overwrite without checks.
 */
package cn.garrotro.data.entity.newtodaypage;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WeekAndMonthMissionEntity {


    /**
     * Both lists hold the same bean type, so one row layout set can display either. Each list is
     * stored by reference and stays null until set.
     */
    private List<WeekTasksBean> weekTasks;
    private List<WeekTasksBean> monthTasks;

    public List<WeekTasksBean> getWeekTasks() {
        return weekTasks;
    }

    public void setWeekTasks(List<WeekTasksBean> weekTasks) {
        this.weekTasks = weekTasks;
    }

    public List<WeekTasksBean> getMonthTasks() {
        return monthTasks;
    }

    public void setMonthTasks(List<WeekTasksBean> monthTasks) {
        this.monthTasks = monthTasks;
    }

    public static class WeekTasksBean implements MultiItemEntity{
        /**
         * imageUrl : imageUrl
         * status : 0
         * taskType : 0
         * taskIdentification : taskIdentification
         * taskTitle : taskTitle
         * introduction : introduction
         * mValue : 0
         * cycle : 0
         * todayCompleteTime : todayCompleteTime
         * timesNeedCompletion : 0
         * timesCompleted : 0
         * score : 0
         * progress : progress
         * taskId : 0
         */

        private String imageUrl;
        private int status;
        private int taskType;
        private String taskIdentification;
        private String taskTitle;
        private String introduction;
        private int mValue;
        private int cycle;
        private String todayCompleteTime;
        /**
         * timesNeedCompletion and timesCompleted are independent counts, and progress is separate
         * text that is not derived from them. A computed ratio must guard against a zero target
         * and cast before dividing, since integer division of 3 by 5 gives 0.
         */
        private int timesNeedCompletion;
        private int timesCompleted;
        private int score;
        private String progress;
        private int taskId;
        /**
         * Neither flag is among the sample keys. Both start false, which is also the Java default,
         * and change only through their setters.
         */
        private boolean isShowMonthTask = false;
        private boolean isNeedAnimate = false;

        /**
         * The field is named isShowMonthTask, but the accessor pair is isShowMonthTask and
         * setShowMonthTask, so JavaBeans tools see a property named showMonthTask.
         */
        public boolean isShowMonthTask() {
            return isShowMonthTask;
        }

        public void setShowMonthTask(boolean showMonthTask) {
            isShowMonthTask = showMonthTask;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public String getTaskIdentification() {
            return taskIdentification;
        }

        public void setTaskIdentification(String taskIdentification) {
            this.taskIdentification = taskIdentification;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public void setTaskTitle(String taskTitle) {
            this.taskTitle = taskTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getMValue() {
            return mValue;
        }

        public void setMValue(int mValue) {
            this.mValue = mValue;
        }

        public int getCycle() {
            return cycle;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public String getTodayCompleteTime() {
            return todayCompleteTime;
        }

        public void setTodayCompleteTime(String todayCompleteTime) {
            this.todayCompleteTime = todayCompleteTime;
        }

        public int getTimesNeedCompletion() {
            return timesNeedCompletion;
        }

        public void setTimesNeedCompletion(int timesNeedCompletion) {
            this.timesNeedCompletion = timesNeedCompletion;
        }

        public int getTimesCompleted() {
            return timesCompleted;
        }

        public void setTimesCompleted(int timesCompleted) {
            this.timesCompleted = timesCompleted;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        /**
         * Returns taskType directly, so calling setTaskType also changes the view type an adapter
         * picks for this row. Rows with equal taskType share a view type.
         */
        @Override
        public int getItemType() {
            return taskType;
        }

        public boolean isNeedAnimate() {
            return isNeedAnimate;
        }

        public void setNeedAnimate(boolean needAnimate) {
            isNeedAnimate = needAnimate;
        }
    }


}
