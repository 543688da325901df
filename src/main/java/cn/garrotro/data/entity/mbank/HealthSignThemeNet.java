/*
 * Wraps a list of per-day records, each pairing day and punch data with reward and coupon values,
 * theme codes and an embedded HealthSignTheme. The outer class only holds the list; every record
 * field is read and written through its own accessor with no checks or derived values. Theme
 * selection appears twice per record, as currentTheme and tomorrowTheme and as isCurrentTheme and
 * isTomorrowTheme, and nothing here keeps the two pairs consistent.
 */
package cn.garrotro.data.entity.mbank;

import java.util.List;

/**签到主题网络
 */
public class HealthSignThemeNet {

    /**
     * Null until setRecordList runs; the getter returns the stored list itself and the setter
     * keeps the caller's list, so both share later changes, and an empty list stays empty rather
     * than becoming null.
     */
    private List<RecordsBean> recordList;

    public List<RecordsBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordsBean> recordList) {
        this.recordList = recordList;
    }

    /**
     * Static nested, with the same simple name as HealthSignBean.RecordsBean in the same package,
     * so code using both must qualify each by its outer class.
     */
    public static class RecordsBean {

        private int     currentTheme;
        private String  dayNo;
        private int     dayNum;
        /**
         * defaultThemeCode and defaultThemeName are set separately, so a code and a name from
         * different themes can sit in one record; nothing checks either against healthSignTheme.
         */
        private int     defaultThemeCode;
        private String  defaultThemeName;
        /**
         * Null until set; the getter returns the same HealthSignTheme object, so a change made
         * through one reference is seen through every other reference to it.
         */
        private HealthSignTheme healthSignTheme;
        private int     punchStatus;
        private int     tomorrowTheme;
        private int     coins;
        private int     couponBatch;
        private int     couponType;
        /**
         * minCoins, maxCoins and coins are never compared, so minCoins 10 with maxCoins 5 and
         * coins 20 is kept as given.
         */
        private int     maxCoins;
        private int     minCoins;
        private int     rewardId;
        private int     rewardType;
        /**
         * updateTime is a String here, while the same-named field in HealthSignBean.RecordsBean is
         * an Object, so values copied between the two need converting.
         */
        private String  updateTime;
        private String  couponName;
        private String  couponAlias;
        private String  couponCode;
        private String  iconUrl;
        /**
         * isTomorrowTheme and isCurrentTheme are ints with no range check; through
         * getIsTomorrowTheme and getIsCurrentTheme, introspection sees properties named
         * isTomorrowTheme and isCurrentTheme.
         */
        private int     isTomorrowTheme;
        private int     isCurrentTheme;


        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        /**
         * jobName is declared after its accessors and, like the other string fields, starts null.
         */
        private String  jobName;


        public int getCurrentTheme() {
            return currentTheme;
        }

        public void setCurrentTheme(int currentTheme) {
            this.currentTheme = currentTheme;
        }

        public String getDayNo() {
            return dayNo;
        }

        public void setDayNo(String dayNo) {
            this.dayNo = dayNo;
        }

        public int getDayNum() {
            return dayNum;
        }

        public void setDayNum(int dayNum) {
            this.dayNum = dayNum;
        }

        public int getDefaultThemeCode() {
            return defaultThemeCode;
        }

        public void setDefaultThemeCode(int defaultThemeCode) {
            this.defaultThemeCode = defaultThemeCode;
        }

        public String getDefaultThemeName() {
            return defaultThemeName;
        }

        public void setDefaultThemeName(String defaultThemeName) {
            this.defaultThemeName = defaultThemeName;
        }

        public HealthSignTheme getHealthSignTheme() {
            return healthSignTheme;
        }

        public void setHealthSignTheme(HealthSignTheme healthSignTheme) {
            this.healthSignTheme = healthSignTheme;
        }

        public int getPunchStatus() {
            return punchStatus;
        }

        public void setPunchStatus(int punchStatus) {
            this.punchStatus = punchStatus;
        }

        public int getTomorrowTheme() {
            return tomorrowTheme;
        }

        public void setTomorrowTheme(int tomorrowTheme) {
            this.tomorrowTheme = tomorrowTheme;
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

        public int getMaxCoins() {
            return maxCoins;
        }

        public int getMinCoins() {
            return minCoins;
        }

        public int getRewardId() {
            return rewardId;
        }

        public int getRewardType() {
            return rewardType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponAlias() {
            return couponAlias;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public int getActivityId() {
            return activityId;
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

        public void setMaxCoins(int maxCoins) {
            this.maxCoins = maxCoins;
        }

        public void setMinCoins(int minCoins) {
            this.minCoins = minCoins;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponAlias(String couponAlias) {
            this.couponAlias = couponAlias;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getIsTomorrowTheme() {
            return isTomorrowTheme;
        }

        public void setIsTomorrowTheme(int isTomorrowTheme) {
            this.isTomorrowTheme = isTomorrowTheme;
        }

        public int getIsCurrentTheme() {
            return isCurrentTheme;
        }

        public void setIsCurrentTheme(int isCurrentTheme) {
            this.isCurrentTheme = isCurrentTheme;
        }

        /**
         * activityId is an int here, as in HealthSignBean.RecordsBean but unlike the long
         * activityId of HealthSignBean, so copying from that outer bean needs a narrowing cast.
         */
        private int activityId;

    }
}
