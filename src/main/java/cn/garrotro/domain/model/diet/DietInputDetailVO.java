/*
 * Carries the details of one food entry the user picks by hand: name, amount with its unit,
 * calories, diet type, select type, image and creation time. Every field is read and written
 * through a plain getter and setter. The class implements Serializable, so Java serialization can
 * write the whole object.
 */
package cn.garrotro.domain.model.diet;

import cn.garrotro.domain.model.VO;

import java.io.Serializable;

/**
 * 用户手动录入饮食时，选择食物后弹出的详细饮食信息
 */

public class DietInputDetailVO extends VO implements Serializable {
    private String foodName;
    private double amount;//饮食量
    private String unitName;
    private double calory;
    private int dietType;//饮食类型
    private int selectType;//确认还是修改
    private String imgUrl;//图片
    /**
     * Kept as a String, so no date format is parsed or checked here.
     */
    private String createTime;//创建的时间

    /**
     * Leaves amount and calory at 0.0, both int types at 0 and every String at null until the
     * setters run. No setter checks ranges, so a negative amount is stored as given.
     */
    public DietInputDetailVO() {
    }

    public double getAmount() {
        return this.amount;
    }

    public double getCalory() {
        return this.calory;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getDietType() {
        return this.dietType;
    }

    public String getFoodName() {
        return this.foodName;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getSelectType() {
        return this.selectType;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCalory(double calory) {
        this.calory = calory;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDietType(int dietType) {
        this.dietType = dietType;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
