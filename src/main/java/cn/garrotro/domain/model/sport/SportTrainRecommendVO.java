/*
 * Holds one recommended training scheme as private fields behind getters and setters: name, image,
 * sport and level, duration, fat-burning and video-size figures, state, timestamps and a nested
 * TempMapBean. Several fields that the sample block shows as numbers are declared as String,
 * including schemeRecordId, schemeType, sportLevel and state, so they must be compared as strings.
 * The outer class and TempMapBean both implement Serializable. Because tempMap is an instance
 * field, serializing a recommendation also serializes its TempMapBean. Primitive fields default to
 * 0, 0.0 or false when absent, so a missing value cannot be told apart from a real zero.
 */
package cn.garrotro.domain.model.sport;

import cn.garrotro.domain.model.VO;

import java.io.Serializable;

/**
 * 推荐的运动课程
 */
public class SportTrainRecommendVO extends VO implements Serializable {


    /**
     * current :0
     * description :
     * duration :900
     * fatBurning :8653.0
     * fatBurningX :65.4
     * schemeDate :2018-01-23
     * schemeImage :2018-01-15/45ea76f93c044faf868b6c360f7e8389/60265_1516005086102.png
     * schemeName :拉伸塑形训练
     * schemeRecordId :107
     * schemeType :1
     * sportLevel :2
     * sportLevelName :
     * sportName :芭比舞
     * state 1是未打卡
     * type :
     * videoSize :100.0
     * videoSizeX :-1.0
     * tempMap : {"beginDate":"","cycle":14,"current":0,"needReplace":false,"prescription":"","prescriptionId":0,"profileId":1920,"weight":0}
     * appId : 1
     * createTime : 1531180492000
     * profileId : 1920
     * updateTime : 1536721271000
     */

    private int current;
    private String description;
    private int duration;
    private double fatBurning;
    private double fatBurningX;
    private String schemeDate;
    private String schemeImage;
    private String schemeName;
    /**
     * Declared as a String although the sample shows 107, so look-ups by this id must pass the
     * text form, such as "107".
     */
    private String schemeRecordId;
    private String schemeType;
    private String sportLevel;
    private String sportLevelName;
    private String sportName;
    /**
     * Text that may be null, so compare it with "1".equals(getState()) rather than calling a
     * method on it.
     */
    private String state;
    private String type;
    private double videoSize;
    private double videoSizeX;
    /**
     * Null until setTempMap is called, so getTempMap().getCycle() throws NullPointerException on
     * an instance without a temp map.
     */
    private TempMapBean tempMap;
    private int appId;
    /**
     * A primitive long, unlike the boxed Long in HighBloodCourseEntity, so an unset time reads as
     * 0 and never as null.
     */
    private long createTime;
    private int profileId;
    private long updateTime;

    /**
     * Returns the outer current, which is a separate field from TempMapBean's current; setting one
     * leaves the other unchanged.
     */
    public int getCurrent() {
        return current;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public double getFatBurning() {
        return fatBurning;
    }

    public double getFatBurningX() {
        return fatBurningX;
    }

    public String getSchemeDate() {
        return schemeDate;
    }

    public String getSchemeImage() {
        return schemeImage;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getSchemeRecordId() {
        return schemeRecordId;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public String getSportLevel() {
        return sportLevel;
    }

    public String getSportLevelName() {
        return sportLevelName;
    }

    public String getSportName() {
        return sportName;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public double getVideoSize() {
        return videoSize;
    }

    public double getVideoSizeX() {
        return videoSizeX;
    }

    public TempMapBean getTempMap() {
        return tempMap;
    }

    public int getAppId() {
        return appId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getProfileId() {
        return profileId;
    }

    public long getUpdateTime() {
        return updateTime;
    }



    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFatBurning(double fatBurning) {
        this.fatBurning = fatBurning;
    }

    public void setFatBurningX(double fatBurningX) {
        this.fatBurningX = fatBurningX;
    }

    public void setSchemeDate(String schemeDate) {
        this.schemeDate = schemeDate;
    }

    public void setSchemeImage(String schemeImage) {
        this.schemeImage = schemeImage;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public void setSchemeRecordId(String schemeRecordId) {
        this.schemeRecordId = schemeRecordId;
    }

    public void setSchemeType(String schemeType) {
        this.schemeType = schemeType;
    }

    public void setSportLevel(String sportLevel) {
        this.sportLevel = sportLevel;
    }

    public void setSportLevelName(String sportLevelName) {
        this.sportLevelName = sportLevelName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideoSize(double videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoSizeX(double videoSizeX) {
        this.videoSizeX = videoSizeX;
    }

    public void setTempMap(TempMapBean tempMap) {
        this.tempMap = tempMap;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Nested settings for the scheme. It must implement Serializable itself, or serializing a
     * recommendation with a non-null tempMap throws NotSerializableException.
     */
    public static class TempMapBean implements Serializable {
        /**
         * beginDate :
         * cycle : 14
         * current : 0
         * needReplace : false
         * prescription :
         * prescriptionId : 0
         * profileId : 1920
         * weight : 0
         */

        private String beginDate;
        /**
         * An int defaulting to 0, so 0 here may mean either unset or an actual cycle of 0;
         * prescriptionId has the same default.
         */
        private int cycle;
        private int current;
        private boolean needReplace;
        private String prescription;
        private int prescriptionId;
        private int profileId;
        /**
         * A double, so fractional weights are kept; the sample value 0 is stored as 0.0.
         */
        private double weight;

        public String getBeginDate() {
            return beginDate;
        }

        public int getCycle() {
            return cycle;
        }

        public int getCurrent() {
            return current;
        }

        /**
         * Follows the isX naming used for boolean getters, and returns false when needReplace was
         * never set.
         */
        public boolean isNeedReplace() {
            return needReplace;
        }

        public String getPrescription() {
            return prescription;
        }

        public int getPrescriptionId() {
            return prescriptionId;
        }

        public int getProfileId() {
            return profileId;
        }

        public double getWeight() {
            return weight;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public void setCycle(int cycle) {
            this.cycle = cycle;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setNeedReplace(boolean needReplace) {
            this.needReplace = needReplace;
        }

        public void setPrescription(String prescription) {
            this.prescription = prescription;
        }

        public void setPrescriptionId(int prescriptionId) {
            this.prescriptionId = prescriptionId;
        }

        public void setProfileId(int profileId) {
            this.profileId = profileId;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
