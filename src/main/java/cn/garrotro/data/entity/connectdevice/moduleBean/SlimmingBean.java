/*
 * Holds one body-measurement record plus an operation type and an int sex code. Every measurement
 * is a string, and the defaults differ. inFat starts as "0"; bone, water, muscle and bmr start as
 * empty strings; operationType, weight and bodyFat start as null. A reader may therefore meet all
 * three forms for a value that was never set.
 */
package cn.garrotro.data.entity.connectdevice.moduleBean;

public class SlimmingBean {

    private String operationType;
    private String weight;//体重
    private String bodyFat;//体脂
    private String inFat="0";//皮下脂肪

    public String getBmr() {
        return bmr;
    }

    public String getBone() {
        return bone;
    }

    public String getInFat() {
        return inFat;
    }

    public String getMuscle() {
        return muscle;
    }

    public String getBodyFat() {
        return bodyFat;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getWater() {
        return water;
    }

    public String getWeight() {
        return weight;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public void setBodyFat(String bodyFat) {
        this.bodyFat = bodyFat;
    }

    public void setBone(String bone) {
        this.bone = bone;
    }

    public void setInFat(String inFat) {
        this.inFat = inFat;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * These fields are declared after the accessors but are ordinary instance fields. Their
     * initializers run in declaration order before the constructor body, just like the fields at
     * the top.
     */
    private String bone="";
    private String water="";
    private String muscle="";
    private String bmr="";
    /**
     * Defaults to 0 when never set. No mapping of its codes exists in this class.
     */
    private int sex;//性别

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }
}
