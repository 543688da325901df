/*
 * Shared string keys: two preference file names for task data and a broadcast action used to
 * scroll to the top.
 */
package cn.garrotro.miao.task;

/**
 * 常量
 */
public class Constant {

    public static final String SP_TASK_COMMON = "task_common";
    public static final String SP_TASK_GUIDE = "task_guide";
    public static final String BROADCAST_ACTION_SCROLL_TOP = "task_broadcast_aciton_scroll_top";

}
