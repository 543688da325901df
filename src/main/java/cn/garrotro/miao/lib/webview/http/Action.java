/*
 * Holds string constants only; MOMENT_TOPIC_PRAISE_ACTION here is text, while H5Utils defines the
 * same name as an int.
 */
package cn.garrotro.miao.lib.webview.http;

/**
 * 常量类
 */

public class Action {
    public final static String  MOMENT_TOPIC_PRAISE_ACTION = "moment_topic_praise"; //朋友圈话题点赞
    public final static String  REPORT_TOPIC_ACTION = "report_topic_action"; //举报朋友圈话题

    public static String GET_INFO_DETAIL="get_info_detail";
    public static String GET_TOPIC_DETAIL="get_topic_detail";

}
