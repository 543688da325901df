/*
 * Collects one food entry to be uploaded: meal type, record and unit IDs, amount, per-unit and
 * total calories, date, names, image locations and how the food was chosen. It only stores what
 * callers set. No calorie is computed here, so totals must be supplied already worked out.
 * toString prints every field on one line.
 */
package cn.garrotro.data.entity.addfood;

public class AddFoodUploadBean {
    private int diet_type;
    private long record_id;
    private double calory;
    private long unit_id;
    private double amount;// 数量
    private double calorieUnit;//每份 食物营养
    private String date;
    private String foodName;//食物名称
    private String unitName;//单位
    /**
     * These four strings start empty rather than null, so an unset image or search method reads
     * back as an empty string, while date, foodName and unitName stay null until set.
     */
    private String osUrl="";// 上传到OSS上的图片URL
    private String image_url="";// 本地图片
    private String select_type="";// 添加食物时的搜索方法  手动1    语音2    拍照3
    private String foodUnit="";
    /**
     * Total calories for the entry, stored as given; nothing here checks it against amount times
     * calorieUnit.
     */
    private double foodTotalCalory;

    public double getAmount() {
        return amount;
    }

    public double getCalorieUnit() {
        return calorieUnit;
    }

    public double getCalory() {
        return calory;
    }

    public String getDate() {
        return date;
    }

    public int getDiet_type() {
        return diet_type;
    }

    public String getFoodName() {
        return foodName;
    }

    public double getFoodTotalCalory() {
        return foodTotalCalory;
    }

    public String getFoodUnit() {
        return foodUnit;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getOsUrl() {
        return osUrl;
    }

    public long getRecord_id() {
        return record_id;
    }

    public String getSelect_type() {
        return select_type;
    }

    public String getUnitName() {
        return unitName;
    }

    public long getUnit_id() {
        return unit_id;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCalorieUnit(double calorieUnit) {
        this.calorieUnit = calorieUnit;
    }

    public void setCalory(double calory) {
        this.calory = calory;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiet_type(int diet_type) {
        this.diet_type = diet_type;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodTotalCalory(double foodTotalCalory) {
        this.foodTotalCalory = foodTotalCalory;
    }

    public void setFoodUnit(String foodUnit) {
        this.foodUnit = foodUnit;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setOsUrl(String osUrl) {
        this.osUrl = osUrl;
    }

    public void setRecord_id(long record_id) {
        this.record_id = record_id;
    }

    public void setSelect_type(String select_type) {
        this.select_type = select_type;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Quotes string fields and prints numbers bare. A fresh instance yields diet_type=0,
     * record_id=0, calory=0.0 and date='null', but osUrl='' because of its empty default.
     */
    @Override
    public String toString() {
        return "AddFoodUploadBean{" +
                "diet_type=" + diet_type +
                ", record_id=" + record_id +
                ", calory=" + calory +
                ", unit_id=" + unit_id +
                ", amount=" + amount +
                ", calorieUnit=" + calorieUnit +
                ", date='" + date + '\'' +
                ", foodName='" + foodName + '\'' +
                ", unitName='" + unitName + '\'' +
                ", osUrl='" + osUrl + '\'' +
                ", image_url='" + image_url + '\'' +
                ", select_type='" + select_type + '\'' +
                ", foodUnit='" + foodUnit + '\'' +
                ", foodTotalCalory=" + foodTotalCalory +
                '}';
    }

    /**
     * The unit_id setter sits after toString but works like the other setters, storing the value
     * with no check.
     */
    public void setUnit_id(long unit_id) {
        this.unit_id = unit_id;
    }

}
