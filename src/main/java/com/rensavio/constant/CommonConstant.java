/*
 * Holds mutable static defaults for one exercise action (name, body part, model mode, count,
 * seconds, source tag, video address, money value) plus the SDK version string that CookieManager
 * sends as sdkSver; none are final.
 */
package com.rensavio.constant;

public class CommonConstant {

    //公共sdk版本号
    public static String common_sdk_sver = "2.7.4";

    public static String action_name = "深蹲";

    public static String action_bodyPart = "腿部";//部位

    public static String action_mode = "simple";//模型版本

    public static int action_count = 10;//动作次数

    public static int action_time = 30;//动作秒数

    public static String action_from = "from_h5";

    public static String action_uri = "https://file.media-host.example/sport/action/深蹲/深蹲.mp4";

    public static int action_miaoMoney = 0;

    public static int common_screen = 1;//默认竖屏,0 为横屏

    public static int common_action_status = 0;

}
