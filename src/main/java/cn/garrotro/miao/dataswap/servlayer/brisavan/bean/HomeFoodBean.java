/*
 * Serializable bean for the diet summary that getFoodEatAtDate returns for one date. It holds
 * carbohydrate, fat, protein and calorie totals as doubles, plus sex, recomment_intake and two
 * lists of element and diet beans. Every getter returns its field unchanged, so unset totals read
 * 0.0 and unset lists read null.
 */
package cn.garrotro.miao.dataswap.servlayer.brisavan.bean;

import java.io.Serializable;
import java.util.List;

public class HomeFoodBean implements Serializable {

    private int sex;
    private double carbohydrate_total;
    private double fat_total;
    private double protein_total;
    private double calory_total;
    /**
     * Both lists are stored and returned by reference, so editing the list returned by getElements
     * or getDiet changes this bean's contents.
     */
    private List<NutrimentinDietBean> elements;
    private List<DietBean> diet;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getCarbohydrate_total() {
        return carbohydrate_total;
    }

    public void setCarbohydrate_total(double carbohydrate_total) {
        this.carbohydrate_total = carbohydrate_total;
    }

    public double getFat_total() {
        return fat_total;
    }

    public void setFat_total(double fat_total) {
        this.fat_total = fat_total;
    }

    public double getProtein_total() {
        return protein_total;
    }

    public void setProtein_total(double protein_total) {
        this.protein_total = protein_total;
    }

    public double getCalory_total() {
        return calory_total;
    }

    public void setCalory_total(double calory_total) {
        this.calory_total = calory_total;
    }

    public List<NutrimentinDietBean> getElements() {
        return elements;
    }

    public void setElements(List<NutrimentinDietBean> elements) {
        this.elements = elements;
    }

    public List<DietBean> getDiet() {
        return diet;
    }

    public void setDiet(List<DietBean> diet) {
        this.diet = diet;
    }

    @Override
    public String toString() {
        // Prints the seven other fields but leaves out recomment_intake, so logged output will not
        // show it. The lists print through their elements' own toString.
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
