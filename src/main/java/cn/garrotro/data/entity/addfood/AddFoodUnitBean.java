/*
 * Describes one food that can be added: its ID, name, two image URLs, an integer calorie figure
 * and the list of UnitBean portion units offered for it. It is a plain bean with no logic.
 */
package cn.garrotro.data.entity.addfood;

import cn.garrotro.miao.diet.bean.addfood.UnitBean;

import java.util.List;

public class AddFoodUnitBean {

    private String food_id;
    private String food_name;
    private String thumb_image_url;
    private String large_image_url;
    private int calory;

    private List<UnitBean> units;

    public int getCalory() {
        return calory;
    }

    public String getFood_id() {
        return food_id;
    }

    public String getFood_name() {
        return food_name;
    }

    public String getLarge_image_url() {
        return large_image_url;
    }

    public String getThumb_image_url() {
        return thumb_image_url;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean; it stays null
     * until setUnits is called.
     */
    public List<UnitBean> getUnits() {
        return units;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public void setFood_id(String food_id) {
        this.food_id = food_id;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public void setLarge_image_url(String large_image_url) {
        this.large_image_url = large_image_url;
    }

    public void setThumb_image_url(String thumb_image_url) {
        this.thumb_image_url = thumb_image_url;
    }

    public void setUnits(List<UnitBean> units) {
        this.units = units;
    }


}
