/*
 * Builds server endpoint addresses by appending fixed paths to base addresses read from AppConfig
 * and from cn.garrotro.data.Constant, which is a different class from the Constant in this
 * package. Static final fields are computed once, when the class is first initialized, so they
 * keep the base values in effect at that moment. The getter methods concatenate again on each call
 * and follow later changes. Both configuration singletons must be ready before any code touches
 * this class, since an exception during static initialization makes the class unusable.
 */
package cn.garrotro.miao.dataswap.common;

import cn.garrotro.data.Constant;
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

    /**
     * Read once from AppConfig at class initialization; later changes to the configured download
     * address are not seen here.
     */
    public static final String APP_DOWN_URL = AppConfig.getInstance().getAPP_DOWN_URL();

    /**
     * Builds the API base from the HTTPS scheme, the configured app host, a fixed domain suffix
     * and a trailing slash, so paths such as "v1/bbs/report" can be appended without their own
     * separator.
     */
    private static String getURL_API_HOST(){
        return HTTPS + AppConfig.getInstance().getAPP_HOST() + ".service.example" + "/";
    }

    /**
     * Same value as getURL_API_HOST at class load; the fields below call the method again rather
     * than reusing HOST, but all of them run during the same initialization.
     */
    public static final String HOST = getURL_API_HOST();

    /**
     *
     * APP 信息推送
     */
    public static final String ACTION_PUSHMSG = getURL_API_HOST() + "action/ajax/apppush.jsp";

    /**
     * 消息：我的消息、系统消息（分页 page_no、page_size），操作（id、type）、标为已读（mark_num、id）、删除（id）；
     * 与 MiaoApi 的 getMyMsg、getSystemMsg、operateMessage、readMessage、deleteMessage 同址，在设置（servers.properties
     * 的 MIAO_URL）所指的服务上
     */
    public static final String MESSAGE_LIST_MY = Constant.getinstance().getMIAO_URL() + "v1/message/my/list";
    /**
     * Each message address is the MIAO_URL base plus a "v1/message/..." path with no leading
     * slash, so that base must end in "/" to give a well-formed path.
     */
    public static final String MESSAGE_LIST_SYSTEM = Constant.getinstance().getMIAO_URL() + "v1/message/system/list";
    public static final String MESSAGE_OPERATE = Constant.getinstance().getMIAO_URL() + "v1/message/operate";
    public static final String MESSAGE_SING = Constant.getinstance().getMIAO_URL() + "v1/message/read";
    public static final String MESSAGE_DELETE = Constant.getinstance().getMIAO_URL() + "v1/message/delete";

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
    public final static String URL_APPLICATION_REPORT = AppConfig.getInstance().getREPORT_API_URL() + "v2/application/report";


    /** 爱情之旅：接口地址在设置（servers.properties 的 MIAO_URL）所指的服务上 */
    /** 挂号（ui/registeringservice）的接口 */
    private static String getRegistrationHost() {
        // Shared prefix for every registration endpoint; with a base ending in "/", "area/list"
        // becomes base + "v1/registration/area/list".
        return Constant.getinstance().getMIAO_URL() + "v1/registration/";
    }

    /**
     * These registration addresses are fixed at class load, unlike the love-journey getters
     * further down.
     */
    public static final String ACTION_AREA_LIST = getRegistrationHost() + "area/list";
    public static final String ACTION_HOSPITAL_COMMENDS = getRegistrationHost() + "hospital/commends";
    public static final String ACTION_HOSPITAL_INFO = getRegistrationHost() + "hospital/info";
    public static final String ACTION_HOSPITAL_BROWES_COUNT = getRegistrationHost() + "hospital/browse";
    public static final String ACTION_HOSPITAL_SEARCH = getRegistrationHost() + "search";
    public static final String ACTION_DEPARTMENT_CATEGORY_LIST = getRegistrationHost() + "department/category";
    public static final String ACTION_DEPARTMENT_LIST = getRegistrationHost() + "department/list";
    public static final String ACTION_DOCTOR_LIST = getRegistrationHost() + "doctor/list";
    public static final String ACTION_DOCTOR_INFO = getRegistrationHost() + "doctor/info";
    public static final String ACTION_DOCTOR_SCHEDULES = getRegistrationHost() + "doctor/schedules";
    public static final String ACTION_DOCTOR_DETLS = getRegistrationHost() + "doctor/detls";
    public static final String ACTION_PATIENT_LIST = getRegistrationHost() + "patient/list";
    public static final String ACTION_PATIENT_ADD = getRegistrationHost() + "patient/add";
    public static final String ACTION_PATIENT_UPDATE = getRegistrationHost() + "patient/update";
    public static final String ACTION_ORDER_ADD = getRegistrationHost() + "order/add";

    /**
     * Returns MIAO_URL plus "v1/"; the love-journey getters and constants append paths such as
     * "love/map/base" to it.
     */
    private static String getLoveHost() {
        return Constant.getinstance().getMIAO_URL() + "v1/";
    }

    /**
     * Each getter re-reads MIAO_URL through getLoveHost on every call, so a base changed after
     * class load shows up here. The love constants in this class keep the value seen at
     * initialization.
     */
    public static String getLJ_DISPLAY_GRAPH() {
        return getLoveHost() + "love/graph/display";
    }

    public static String getLJ_INFORM() {
        return getLoveHost() + "love/graph/inform";
    }

    public static String getLJ_GET_DATA() {
        return getLoveHost() + "love/map/base";
    }

    public static String getLJ_INIT() {
        return getLoveHost() + "love/map/init";
    }

    public static String getLJ_FORWARD() {
        return getLoveHost() + "love/map/forward";
    }

    public static String getLJ_GET_TOTAL() {
        return getLoveHost() + "love/map/total";
    }

    public static String getLJ_OPEN_BOX() {
        return getLoveHost() + "love/map/open_box";
    }

    public static String getLJ_ROLL_DATA() {
        return getLoveHost() + "love/map/roll";
    }

    /** 爱情之旅：我的任务列表 */
    public static final String GET_LOVEJOURNEY_MISSION_LIST_DATA = getLoveHost() + "love/mission/list";

    /** 爱情之旅：TA 的任务列表 */
    public static final String GET_PARTNER_MISSION_LIST_DATA = getLoveHost() + "love/partner/mission/list";

    /** 爱情之旅：城市图片，%s 为城市编码 */
    public static final String PICCITIES = getLoveHost() + "love/pic/city/%s";

    /** 爱情之旅：纪念品图片，%s 为纪念品编码 */
    public static final String PICCITIESKEEPSNAK = getLoveHost() + "love/pic/keepsake/%s";

    /**
     * Same pattern as the getters above: a fresh concatenation on every call, with nothing cached.
     */
    public static String getLJ_PIECES_LIST() {
        return getLoveHost() + "love/map/pieces";
    }

    public static String getLJ_COMPONSE_GOODS() {
        return getLoveHost() + "love/map/compose";
    }

    public static String getLJ_ADVANCE() {
        return getLoveHost() + "love/map/advance";
    }

    public static String getLJ_FINISH_GUIDE() {
        return getLoveHost() + "love/map/finish_guide";
    }

    public static String getLJ_INVITE_RECORD() {
        return getLoveHost() + "love/invite/record";
    }

    public static String getCityInfo() {
        return getLoveHost() + "love/city/info";
    }

    public static String getFightingData() {
        return getLoveHost() + "love/fighting";
    }

    public static String getHandleInvite() {
        return getLoveHost() + "love/invite/handle";
    }

    public static String getHerErrInfo() {
        return getLoveHost() + "love/partner/err";
    }

    public static String getInquireInfo() {
        return getLoveHost() + "love/invite/inquire";
    }

    public static String getInvite() {
        return getLoveHost() + "love/invite";
    }

    public static String getKeepsakeList() {
        return getLoveHost() + "love/keepsake/list";
    }

    public static String getMyOrHerInfo() {
        return getLoveHost() + "love/center/info";
    }

    public static String getOurInfo() {
        return getLoveHost() + "love/center/our";
    }

    public static String getRemindLover() {
        return getLoveHost() + "love/partner/remind";
    }

    public static String getSendInvite() {
        return getLoveHost() + "love/invite/send";
    }

    public static String getUbindLover() {
        return getLoveHost() + "love/partner/unbind";
    }

    public static String goFighting() {
        return getLoveHost() + "love/fighting/go";
    }

}
