/*
 * Holds a home diet summary: a sex code, totals for carbohydrate, fat, protein and calories, a
 * recommended intake, a list of NutrimentinDietBean entries and a list of DietBean entries. It is
 * a plain holder with no logic and no defaults, so both lists stay null until they are set.
 */
package cn.garrotro.miao.diet.bean.home;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the list objects and their
 * NutrimentinDietBean and DietBean elements are themselves serializable at run time.
 */
public class HomeFoodBean implements Serializable{
    private int sex;
    private double carbohydrate_total;
    private double fat_total;
    private double protein_total;
    private double calory_total;
    private double recomment_intake;
    private List<NutrimentinDietBean> elements;
    private List<DietBean> diet;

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

    /**
     * Prints every field except recomment_intake.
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
