package cn.garrotro.miao.push;

import cn.garrotro.miao.getuipush.PushUtils;

import java.util.Map;

/**
 * Turns the extras of a Xiaomi push message into the JSON that PushDispatcher takes.
 */
public class MessageExtrasParser {

    public static String parse(Map<String, String> extras) {
        return extras == null ? null : PushUtils.getJsonForMap(extras);
    }
}
