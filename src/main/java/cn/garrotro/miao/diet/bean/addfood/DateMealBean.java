/*
 * Holds the choices of a date-and-meal picker together with the food being added. Meal type and
 * meal position are kept in step through the TypeAndPositon table, so setting either one updates
 * the other. setDatePosition derives the picked date from uploadDates, so that list must be filled
 * first. The list getters create an empty list on first access.
 */
package cn.garrotro.miao.diet.bean.addfood;

import cn.garrotro.miao.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传的日期和餐点的实体
 */

public class DateMealBean {

    /**
     * Raw lists with no element type; setDatePosition casts uploadDates entries to String.
     */
    private List dates;
    private List meals;
    private List uploadDates;

    private int datePosition;
    private int mealPosition;
    private int mealType;

    /**
     * Looks up the position for a server type, and a type missing from the table maps to 0; e.g.
     * setMealType(5) gives position 3 and setMealType(9) gives 0.
     */
    public void setMealType(int mealType) {
        this.mealType = mealType;
        this.mealPosition = TypeAndPositon.getPosition(mealType);
    }

    public int getDatePosition() {
        return datePosition;
    }

    public void setDatePosition(int datePosition) {
        // Any exception here falls back to DateUtil.getToday(), such as a position past the end of
        // uploadDates, a non-string entry, or a failure inside DateUtil.formatDate. datePosition
        // is stored either way.
        try {
           mSelectData= DateUtil.formatDate((String) getUploadDates().get(datePosition),"yyyy-MM-dd");

        } catch (Exception e) {
            mSelectData= DateUtil.getToday();
        }
        this.datePosition = datePosition;

    }

    public int getMealPosition() {
        return mealPosition;
    }

    public int getMealType() {
        return mealType;
    }

    /**
     * Reverse of setMealType: the position indexes values(), so only 0 to 5 work and other values
     * throw ArrayIndexOutOfBoundsException; e.g. position 1 sets type 4.
     */
    public void setMealPosition(int mealPosition) {
        this.mealPosition = mealPosition;
        this.mealType=TypeAndPositon.values()[mealPosition].type;
    }

    public List getDates() {
        // The getter never returns null, even after setDates(null), because the next call replaces
        // null with a new empty list.
        if (dates==null){
            dates=new ArrayList();
        }
        return dates;
    }

    public void setDates(List dates) {
        this.dates = dates;
    }

    public List getMeals() {
        if (meals==null){
            meals=new ArrayList();
        }
        return meals;
    }

    public void setMeals(List meals) {
        this.meals = meals;
    }

    public List getUploadDates() {
        if (uploadDates==null){
            uploadDates=new ArrayList();
        }
        return uploadDates;
    }

    public void setUploadDates(List uploadDates) {
        this.uploadDates = uploadDates;
    }


    private String mSelectData;

    public String getmSelectData() {
        return mSelectData;
    }

    public void setmSelectData(String mSelectData) {
        this.mSelectData = mSelectData;
    }

    /**
     * 食物id
     */
    private String food_id;
    /**
     * 单位id
     */
    private long unit_id;
    /**
     * 数量
     */
    private double amount;

    /**
     * 饮食记录编号
     */
    private long record_id;

    private String image_url;

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public long getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(long unit_id) {
        this.unit_id = unit_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public String toString() {
        return "DateMealBean{" +
                "dates=" + dates +
                ", meals=" + meals +
                ", uploadDates=" + uploadDates +
                ", datePosition=" + datePosition +
                ", mealPosition=" + mealPosition +
                ", mSelectData='" + mSelectData + '\'' +
                ", food_id='" + food_id + '\'' +
                ", unit_id=" + unit_id +
                ", amount=" + amount +
                ", record_id=" + record_id +
                '}';
    }

    /**
     * 位置与服务器类型的对应
     */
    public enum TypeAndPositon{
        /**
         * Each constant pairs a picker index with a server meal type; the index equals the
         * ordinal, which setMealPosition relies on when it indexes values().
         */
        POSITON0(0, 1),
        POSITON1(1, 4),
        POSITON2(2, 2),
        POSITON3(3, 5),
        POSITON4(4, 3),
        POSITON5(5, 6);

        private int position;
        private int type;

        TypeAndPositon(int position, int type) {
            this.position = position;
            this.type = type;
        }
        /**
         * Linear search over the six constants that returns 0 when no type matches.
         */
        public static  int getPosition( int type){

            for (TypeAndPositon p : values()) {
                if (p.getType()==type){
                    return p.getPosition();
                }
            }
            return 0;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
