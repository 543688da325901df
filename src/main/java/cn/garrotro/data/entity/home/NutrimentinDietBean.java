package cn.garrotro.data.entity.home;

import java.io.Serializable;

/**
 * 一项营养素的摄入
 */
public class NutrimentinDietBean implements Serializable {

}
