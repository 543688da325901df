/*
 * Holds two public static values shared by the blood pressure module.
 */
package cn.garrotro.miao.bloodpressure;

/**
 * function:血压模块公共的一些参数
 *
 */

public class BpCommon {

    public static String MODULE = "bp";
    public static int FUNCTIONAL_ID = 3;
}
