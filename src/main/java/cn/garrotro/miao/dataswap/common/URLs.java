package cn.garrotro.miao.dataswap.common;

import cn.garrotro.miao.appconfig.AppConfig;

import java.io.Serializable;

/**
 * 服务器URL地址集中管理类
 *
 */
public class URLs implements Serializable {

    /**
     * URL地址分割字符串
     */
    public final static String URL_SPLITTER = "/";

    public final static String URL_SPLITTER_DOT = ".";

    public static final String HTTP = "http://";

    public static final String HTTPS = "https://";

    public static final String APP_DOWN_URL = AppConfig.getInstance().getAPP_DOWN_URL();

    private static String getURL_API_HOST(){
        return HTTPS + AppConfig.getInstance().getAPP_HOST() + ".service.example" + "/";
    }

    /**
     *
     * APP 信息推送
     */
    public static final String ACTION_PUSHMSG = getURL_API_HOST() + "action/ajax/apppush.jsp";

    /**
     * 举报话题
     */
    public final static String REPORT_TOPIC = getURL_API_HOST() + "v1/bbs/report";

    /**
     * 点赞和取消点赞
     * 请求方式 POST
     * 参数
     * forumId	String	text	是	帖子ID,传空字符串
     * praiseOwnerId	String	text	是	被点赞人id
     */
    public final static String PRAISE_AND_NONPRAISE = getURL_API_HOST() + "v1/praise/click";

    /**
     * 应用举报
     * 请求方式  POST
     */
    public final static String URL_APPLICATION_REPORT = getURL_API_HOST() + "v2/application/report";

}
