/*
 * Carries the fields of one add-food submission: food and unit ids, amount, date, meal type and
 * record id, plus three further strings. It is a plain holder with one getter and one setter per
 * field and no checks, so any value passes through unchanged.
 */
package cn.garrotro.miao.diet.bean.addfood;

/**
 * 添加食物提交数据类
 */

public class AddFoodUploadBean {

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
     * 摄入日期
     */
    private String date;
    /**
     * 摄入时间类型
     */
    private int diet_type;
    /**
     * 饮食记录编号
     */
    private long record_id;

    /**
     * These three strings start empty rather than null, so their getters return "" until a setter
     * runs, while the other fields start at null or 0.
     */
    private String osUrl="";
    private String image_url="";

    private String  select_type="";

    public String getFood_id() {
        return food_id;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public long getUnit_id() {
        return unit_id;
    }

    /**
     * unit_id is a long here while UnitBean stores an int, so an int id widens without loss.
     */
    public void setUnit_id(long unit_id) {
        this.unit_id = unit_id;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDiet_type() {
        return diet_type;
    }

    public void setDiet_type(int diet_type) {
        this.diet_type = diet_type;
    }

    public long getRecord_id() {
        return record_id;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }


    public String getOsUrl() {
        return osUrl;
    }

    public void setOsUrl(String osUrl) {
        this.osUrl = osUrl;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getSelect_type() {
        return select_type;
    }

    public void setSelect_type(String select_type) {
        this.select_type = select_type;
    }
}
