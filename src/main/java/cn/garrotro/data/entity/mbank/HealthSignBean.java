/*
 * Holds the state of one activity: its ids, name and day bounds, progress counters, scores, status
 * and theme codes, and a list of per-day RecordsBean entries. Fields and accessors are
 * interleaved, so some fields are declared next to or after the accessors that use them. Every
 * setter overwrites one field and every getter returns it unchanged; none derives a value from
 * another, so counts such as dayNum, missDays and cycleDays stay consistent only if the code
 * filling them keeps them so.
 */
package cn.garrotro.data.entity.mbank;

import java.util.List;

public class HealthSignBean {
    /**
     * activityStartDay and activityEndDay are longs that are never compared here, so a start after
     * the end is not rejected.
     */
    private long activityEndDay;
    private long activityId;
    private long activityStartDay;
    private String activityName;
    /**
     * chanceNum, cycleDays, dayNum and missDays are independent ints defaulting to 0; a bean with
     * cycleDays 7, dayNum 3 and missDays 5 is accepted as is, since no method checks their sum or
     * range.
     */
    private int chanceNum;
    private int cycleDays;
    private int dayNum;
    private int missDays;
    private String ruleContent;
    /**
     * taskStatus and curDayStatus are raw int codes with no constants or checks here; 0 is both
     * the default and a value a caller may set, so an unset bean cannot be told apart from one
     * holding 0.
     */
    private int taskStatus;
    private int curDayStatus;
    /**
     * userScore and needScore are stored separately and never compared; whether 80 against 100 is
     * enough is left to callers.
     */
    private int userScore;
    private int needScore;
    /**
     * Null until setRecords is called; getRecords returns the stored list itself and setRecords
     * keeps the caller's list, so both sides see later changes.
     */
    private List<RecordsBean> records;
    private String jumpUrl;
    private long id;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * repair, currentTheme, hasTomorrow and tomorrowTheme are declared among the accessors but
     * behave like the other instance fields and all start at 0.
     */
    private int repair;

    public int getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(int currentTheme) {
        this.currentTheme = currentTheme;
    }

    private int currentTheme;

    /**
     * hasTomorrow is an int, not a boolean, so there is no isHasTomorrow accessor and callers
     * compare its value themselves.
     */
    public int getHasTomorrow() {
        return hasTomorrow;
    }

    public void setHasTomorrow(int hasTomorrow) {
        this.hasTomorrow = hasTomorrow;
    }

    private int hasTomorrow;

    public int getRepair() {
        return repair;
    }

    public void setRepair(int repair) {
        this.repair = repair;
    }

    public long getId() {
        return id;
    }

    /**
     * Prints fifteen fields in the order written here and leaves out jumpUrl, repair,
     * currentTheme, hasTomorrow and tomorrowTheme. activityName and ruleContent sit in single
     * quotes, so a null prints as 'null'. records goes through List.toString, and since
     * RecordsBean does not override toString each element shows as its class name, @ and a hex
     * hash code; a null list prints as null.
     */
    @Override
    public String toString() {
        return "HealthSignBean{" +
                "activityEndDay=" + activityEndDay +
                ", activityId=" + activityId +
                ", id=" + id +
                ", activityStartDay=" + activityStartDay +
                ", activityName='" + activityName + '\'' +
                ", chanceNum=" + chanceNum +
                ", cycleDays=" + cycleDays +
                ", dayNum=" + dayNum +
                ", missDays=" + missDays +
                ", ruleContent='" + ruleContent + '\'' +
                ", taskStatus=" + taskStatus +
                ", curDayStatus=" + curDayStatus +
                ", userScore=" + userScore +
                ", needScore=" + needScore +
                ", records=" + records +
                '}';
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getActivityEndDay() {
        return activityEndDay;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getActivityStartDay() {
        return activityStartDay;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getChanceNum() {
        return chanceNum;
    }

    public int getCycleDays() {
        return cycleDays;
    }

    public int getDayNum() {
        return dayNum;
    }

    public int getMissDays() {
        return missDays;
    }

    public String getRuleContent() {
        return ruleContent;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public int getCurDayStatus() {
        return curDayStatus;
    }

    public int getUserScore() {
        return userScore;
    }

    public int getNeedScore() {
        return needScore;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setActivityEndDay(long activityEndDay) {
        this.activityEndDay = activityEndDay;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public void setActivityStartDay(long activityStartDay) {
        this.activityStartDay = activityStartDay;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setChanceNum(int chanceNum) {
        this.chanceNum = chanceNum;
    }

    public void setCycleDays(int cycleDays) {
        this.cycleDays = cycleDays;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public void setMissDays(int missDays) {
        this.missDays = missDays;
    }

    public void setRuleContent(String ruleContent) {
        this.ruleContent = ruleContent;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setCurDayStatus(int curDayStatus) {
        this.curDayStatus = curDayStatus;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public void setNeedScore(int needScore) {
        this.needScore = needScore;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    private int tomorrowTheme;

    public int getTomorrowTheme() {
        return tomorrowTheme;
    }

    public void setTomorrowTheme(int tomorrowTheme) {
        this.tomorrowTheme = tomorrowTheme;
    }

    /**
     * Static nested type for one day entry; it holds no reference to the enclosing bean, so
     * entries can exist without one. Its activityId is an int while the outer one is a long, so
     * copying the outer value in needs an explicit (int) cast that keeps only the low 32 bits.
     */
    public static class RecordsBean {

        private int activityId;
        private int coins;
        private int couponBatch;
        private int couponType;
        /**
         * dayNo is a string and dayNum an int, held independently; nothing parses one into the
         * other or checks that they agree.
         */
        private String dayNo;
        private int dayNum;
        /**
         * minCoins and maxCoins are not ordered or checked against coins, so minCoins 10 with
         * maxCoins 5 passes through unchanged.
         */
        private int maxCoins;
        private int minCoins;
        private int punchStatus;
        private int rewardId;
        private int rewardType;
        /**
         * Declared as Object, so it keeps whatever was assigned, whether a number, a string or
         * null; callers check the runtime type before casting, unlike the String updateTime in
         * HealthSignThemeNet.RecordsBean.
         */
        private Object updateTime;


        /**
         * The commodity and coupon strings default to null and are set independently of couponType
         * and couponBatch, so a record can carry a coupon name with a zero type or the reverse.
         */
        private String commoditySn;
        private String couponName;
        private String couponAlias;
        private String couponCode;


        public int getActivityId() {
            return activityId;
        }

        public int getCoins() {
            return coins;
        }

        public int getCouponBatch() {
            return couponBatch;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getDayNo() {
            return dayNo;
        }

        public int getDayNum() {
            return dayNum;
        }


        public int getMaxCoins() {
            return maxCoins;
        }

        public int getMinCoins() {
            return minCoins;
        }

        public int getPunchStatus() {
            return punchStatus;
        }

        public int getRewardId() {
            return rewardId;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setCouponBatch(int couponBatch) {
            this.couponBatch = couponBatch;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setDayNo(String dayNo) {
            this.dayNo = dayNo;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public void setMaxCoins(int maxCoins) {
            this.maxCoins = maxCoins;
        }

        public void setMinCoins(int minCoins) {
            this.minCoins = minCoins;
        }

        public void setPunchStatus(int punchStatus) {
            this.punchStatus = punchStatus;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }


        public String getCommoditySn() {
            return commoditySn;
        }

        public void setCommoditySn(String commoditySn) {
            this.commoditySn = commoditySn;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponAlias() {
            return couponAlias;
        }

        public void setCouponAlias(String couponAlias) {
            this.couponAlias = couponAlias;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }


        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * iconUrl is declared after its accessors, which Java allows; it starts null like the
         * other string fields.
         */
        private String iconUrl;



        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }
    }
}
