/*
 * Describes one recorded meal or diet entry: its date and times, type code, calorie total and
 * recommended range, and a list of ListBean food lines. Both the outer class and ListBean are
 * Serializable, so an instance and all its lines can be written with Java serialization as a
 * whole. Neither class declares a serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping a field changes that value, and data serialized before the
 * change can then fail to read back. All members are plain fields with getters and setters, and
 * the class checks no field against another.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;
import java.util.List;

public class FoodIntakeBean implements Serializable {



    private String dietDate;
    private int profileId;
    private int dietType;
    /**
     * A double here, while AIRecFoodBean keeps calory as text.
     */
    private double calory;
    /**
     * recommendBegin and recommendEnd are separate doubles; nothing here checks that the first is
     * at most the second or compares calory against them.
     */
    private double recommendBegin;
    private double recommendEnd;
    /**
     * intake and high are kept as strings, not as numbers.
     */
    private String intake;
    private String high;
    /**
     * updateTime, dietTime and createTime are longs, separate from the string dietDate; no code
     * here keeps them in agreement.
     */
    private long updateTime;
    private int appid;
    private String records;
    private long dietTime;
    private int id;
    private long createTime;
    /**
     * The outer calory field is stored independently; it is not summed from these lines.
     */
    private List<ListBean> list;

    public int getAppid() {
        return appid;
    }

    public double getCalory() {
        return calory;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDietDate() {
        return dietDate;
    }

    public long getDietTime() {
        return dietTime;
    }

    public int getDietType() {
        return dietType;
    }

    public String getHigh() {
        return high;
    }

    public int getId() {
        return id;
    }

    public String getIntake() {
        return intake;
    }

    /**
     * Returns the stored list reference; changes made through it change this entry.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getProfileId() {
        return profileId;
    }

    public double getRecommendBegin() {
        return recommendBegin;
    }

    public double getRecommendEnd() {
        return recommendEnd;
    }

    public String getRecords() {
        return records;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setCalory(double calory) {
        this.calory = calory;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDietDate(String dietDate) {
        this.dietDate = dietDate;
    }

    public void setDietTime(long dietTime) {
        this.dietTime = dietTime;
    }

    public void setDietType(int dietType) {
        this.dietType = dietType;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntake(String intake) {
        this.intake = intake;
    }

    /**
     * Keeps the caller's list reference, so the caller's later changes show up here.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public void setRecommendBegin(double recommendBegin) {
        this.recommendBegin = recommendBegin;
    }

    public void setRecommendEnd(double recommendEnd) {
        this.recommendEnd = recommendEnd;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Must stay Serializable because Java serialization of a FoodIntakeBean also writes every
     * element of list.
     */
    public static class ListBean implements Serializable {

        /**
         * An integer code, stored as given, with no range check.
         */
        private int selectType;
        private String imgUrl;
        /**
         * A string id, while the outer entry's id is an int.
         */
        private String recordId;
        private String foodName;
        /**
         * amount and calory are doubles, and unitName is free text; the class does not relate them
         * to each other.
         */
        private double amount;
        private double calory;
        private String unitName;

        public double getAmount() {
            return amount;
        }

        public double getCalory() {
            return calory;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getRecordId() {
            return recordId;
        }

        public int getSelectType() {
            return selectType;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setCalory(double calory) {
            this.calory = calory;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }


    }
}
