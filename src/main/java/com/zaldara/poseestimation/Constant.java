/*
 * App-wide fixed values, plus two mutable statics, camera and action_name, that any code can read
 * and overwrite.
 */
package com.zaldara.poseestimation;

public class Constant {
    public static final String ACTION_IP = "203.0.113.10";
    public static final int ACTION_PORT = 5566;
    public static final int MESSAGE_WHAT = 0;
    public static final int MESSAGE_WHAT_PROGRESS = 1;
    public static final String ACTION_TOTLE_NUM = "TOTLE_NUM";
    public static final String ACTION_TOTLE_TIME = "TOTLE_TIME";
    /**
     * Not final, so these two fields are shared mutable state and the last writer wins.
     */
    public static int camera = 0;
    public static String action_name = "深蹲";
}
