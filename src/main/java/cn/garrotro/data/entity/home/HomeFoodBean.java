/*
 * Gathers a sex code, totals for carbohydrate, fat, protein and calories, a recommended intake, a
 * list of NutrimentinDietBean elements and a list of DietBean groups. The totals are stored as
 * given and are never recomputed from the diet groups. Because the class is Serializable, both
 * lists and everything they hold must be serializable at the moment it is written.
 */
package cn.garrotro.data.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeFoodBean implements Serializable{

    private int sex;
    private double carbohydrate_total;
    private double fat_total;
    private double protein_total;
    private double calory_total;
    private List<NutrimentinDietBean> elements;
    private List<DietBean> diet;
    /**
     * Left out of toString, so debug output of this bean never shows it.
     */
    private double recomment_intake;

    public double getRecomment_intake() {
        return recomment_intake;
    }

    public void setRecomment_intake(double recomment_intake) {
        this.recomment_intake = recomment_intake;
    }

    public int getSex() {
        return sex;
    }

    public double getCarbohydrate_total() {
        return carbohydrate_total;
    }

    public double getFat_total() {
        return fat_total;
    }

    public double getProtein_total() {
        return protein_total;
    }

    public double getCalory_total() {
        return calory_total;
    }

    public List<NutrimentinDietBean> getElements() {
        return elements;
    }

    public List<DietBean> getDiet() {
        return diet;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCarbohydrate_total(double carbohydrate_total) {
        this.carbohydrate_total = carbohydrate_total;
    }

    public void setFat_total(double fat_total) {
        this.fat_total = fat_total;
    }

    public void setProtein_total(double protein_total) {
        this.protein_total = protein_total;
    }

    public void setCalory_total(double calory_total) {
        this.calory_total = calory_total;
    }

    public void setElements(List<NutrimentinDietBean> elements) {
        this.elements = elements;
    }

    public void setDiet(List<DietBean> diet) {
        this.diet = diet;
    }

    /**
     * Concatenating the lists calls toString on each element. DietBean has no override, so each
     * diet entry prints as its class name and hash code rather than its fields.
     */
    @Override
    public String toString() {
        return "HomeFoodBean{" +
                "sex=" + sex +
                ", carbohydrate_total=" + carbohydrate_total +
                ", fat_total=" + fat_total +
                ", protein_total=" + protein_total +
                ", calory_total=" + calory_total +
                ", elements=" + elements +
                ", diet=" + diet +
                '}';
    }
}
