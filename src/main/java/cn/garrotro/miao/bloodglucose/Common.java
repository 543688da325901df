/*
 * Holds shared constants for this blood glucose module: its module key, a functional id and an
 * action string.
 */
package cn.garrotro.miao.bloodglucose;

/**
 * 血糖常量类
 */
public class Common {

    public static String MODULE = "bg";
    public static int FUNCTIONAL_ID = 4;
    public static String CHANGE_MED_NAME_ACTION = "change_med_name";

}
