package cn.garrotro.miao.utils;

import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * A bus key no other call returns: each screen that posts on the event bus under its own key
     * takes one.
     */
    public static String getEventKey() {
        return "event_" + UUID.randomUUID().toString();
    }
}
