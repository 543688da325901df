/*
 * Holds one diet group: a whole-number calorie value, a recommended intake range given as separate
 * begin and end values, a type code and the food records in it. Each RecordsBean is one food entry
 * with name, id, amount, unit, calories and image. Both classes implement Serializable, so a whole
 * DietBean, records included, can be written with Java serialization; records is typed ArrayList,
 * which is itself serializable.
 */
package cn.garrotro.data.entity.home;

import java.io.Serializable;
import java.util.ArrayList;

public class DietBean implements Serializable{

    /**
     * An int here, while each RecordsBean stores calory as a double. Nothing in this class sums
     * the records into this value, so the two can disagree.
     */
    private int calory;
    /**
     * Begin and end are independent ints; no code checks that begin is not greater than end.
     */
    private int recommend_intake_begin;
    private int recommend_intake_end;
    private int type;
    /**
     * Declared as ArrayList rather than List, so setRecords accepts only an ArrayList. getRecords
     * returns the stored list itself, not a copy.
     */
    private ArrayList<RecordsBean> records;

    public int getCalory() {
        return calory;
    }

    public int getRecommend_intake_begin() {
        return recommend_intake_begin;
    }

    public int getRecommend_intake_end() {
        return recommend_intake_end;
    }

    public ArrayList<RecordsBean> getRecords() {
        return records;
    }

    public int getType() {
        return type;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public void setRecommend_intake_begin(int recommend_intake_begin) {
        this.recommend_intake_begin = recommend_intake_begin;
    }

    public void setRecommend_intake_end(int recommend_intake_end) {
        this.recommend_intake_end = recommend_intake_end;
    }

    public void setRecords(ArrayList<RecordsBean> records) {
        this.records = records;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be Serializable on its own, because serializing a DietBean writes every element of
     * records.
     */
    public static class RecordsBean implements Serializable{

        private int type;
        /**
         * Sits beside type with no code linking the two. Both read 0 when unset.
         */
        private int titleType;
        private String food_name;
        private String food_id;
        private double amount;
        private String unit;
        private double calory;
        /**
         * A boxed Long, unlike the other numbers, so it is null when unset. Unboxing a null
         * getRecord_id() into a long throws NullPointerException.
         */
        private Long record_id;
        private String image_url;

        public int getSelect_type() {
            return select_type;
        }

        public void setSelect_type(int select_type) {
            this.select_type = select_type;
        }

        /**
         * Its position after the accessors has no effect on behaviour; toString prints it last.
         */
        private int select_type;

        public Long getRecord_id() {
            return record_id;
        }

        public void setRecord_id(Long record_id) {
            this.record_id = record_id;
        }

        public String getFood_id() {
            return food_id;
        }

        public void setFood_id(String food_id) {
            this.food_id = food_id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public int getType() {
            return type;
        }

        public int getTitleType() {
            return titleType;
        }

        public String getFood_name() {
            return food_name;
        }

        public double getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public double getCalory() {
            return calory;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTitleType(int titleType) {
            this.titleType = titleType;
        }

        public void setFood_name(String food_name) {
            this.food_name = food_name;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setCalory(double calory) {
            this.calory = calory;
        }

        /**
         * Prints every field; a null record_id appears as record_id=null.
         */
        @Override
        public String toString() {
            return "RecordsBean{" +
                    "type=" + type +
                    ", titleType=" + titleType +
                    ", food_name='" + food_name + '\'' +
                    ", food_id='" + food_id + '\'' +
                    ", amount=" + amount +
                    ", unit='" + unit + '\'' +
                    ", calory=" + calory +
                    ", record_id=" + record_id +
                    ", image_url='" + image_url + '\'' +
                    ", select_type=" + select_type +
                    '}';
        }
    }
}
