package cn.garrotro.data.entity.fooddetail;

import java.io.Serializable;

/**
 * 食物的一项营养素
 */
public class AllNutrimentBean implements Serializable {

}
