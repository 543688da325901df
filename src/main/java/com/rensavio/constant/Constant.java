/*
 * Holds shared cache keys, store names and integer codes used across the SDK; most are final, but
 * several String fields (for example GETTHREEMEALSDETAIL, TASKCOMPLETE and the device data keys)
 * are plain static and can be reassigned at runtime.
 */
package com.rensavio.constant;

public class Constant {
    public static final String LOGIN = "login";//登录

    /**
     * Also a cache key: CookieManager.synCookies reads it with an empty-string default and sends
     * the result as the slideTaskId cookie.
     */
    public static final String SLIDETASKID = "slidetaskid";//是否是滑动进入的标记

    /**
     * Cache key behind the pn cookie in synCookies; the pn field in createCookie comes from
     * manifest meta-data instead, so the two values can differ.
     */
    public static final String CACHE_PN = "pn";//渠道号


    public static final String GETFOODINFOBYNAME = "getfoodinfobyname"; //根据名称获取食物信息

    public static String GETTHREEMEALSDETAIL = "getthreemealsdetail";//获取三餐详细

    public static String GETCALORICINTAKESTATE = "getcaloricintakestate";//获取热量摄入状态

    public static final String FOOD_NUM = "food_num";//食物数量

    public static final String EAT_TIME = "eat_time"; //餐次

    public static final String FOOD_UNIT = "food_unit"; //食物单位

    public static final String STEP = "step"; //步数

    public static final String ADDFOOD = "addfood"; //添加

    public static final String CURRENTTIME = "currenttime"; //时间

    /**
     * Sent by synCookies as the miaoHealthPlat cookie value.
     */
    public static final int APPID = 1;

    public static final String SAVESTEPS = "saveSteps";

    /**
     * Sent by createCookie as the plat field.
     */
    public static final int PLAT = 1;
    /**
     * Also a cache key, read with a boolean default of false for the isNeedUserGuide cookie.
     */
    public static final String ISNEEDUSERGUIDE = "isNeedUserGuide";

    public static final String MISSION_ID = "mission_id";

    public static final String CACHE_SMIAOHEALTH_SVER="miaohealthsver";

    public static final int GETPIC = 16777216;

    public static final String CACHE_PHOTO_URL = "cache_photo_url";

    public static String TASKCOMPLETE = "taskcomplete";

    public static String DELETEFOOD = "deleteFood";

    public static String GETFOODINFOBYNAMELIST = "getFoodInfoByNameList";

    public static String DIET_DATA = "diet_data";

    public static String SPORT_TIME = "sport_time";

    public static String SPORT_STEP = "sport_step";

    public static final int READSDCARD = 301;

    public static final int MICROPHONE = 300;

    public static final int CAMERA = 302;

    public static final String CACHE_APPID = "cache_appid";

    public static final String CACHE_LISTDATA = "cache_listdata";

    public static final String CACHE_CALENDAR = "cache_calendar";

    /**
     * Name of the CacheManager store behind every cache read and write in CookieManager; changing
     * it points all of them at a different store.
     */
    public static final String CACHENAME ="TASK_SDK2.0";

    public static final String CACHE_PROFILE_ID = "cache_profile_id";

    /**
     * Read by CookieManager with a default of "0", so the token field is "0" rather than empty
     * when nothing is stored.
     */
    public static final String CACHE_token = "cache_token";

    /**
     * Read with a null default, unlike the other string keys.
     */
    public static final String CACHE_MIAOCLOUDAPPID="miaoCloudAppId";

    public static final String  CACHE_MIAOHEALTHAPPID="cache_miaohealthappid";

    public static final String CACHE_MIAOHEALTHGID ="miaohealthgid";

    /**
     * Read with default "0" for the openSubmit cookie.
     */
    public static final String CACHE_OPENSUBMIT ="cache_openSubmit";

    public static final int REQ_IMAGE = 0;

    /**
     * 请求产生的结果码,2:保存为草稿
     */
    public static final int RESOUT_OK = 2;
    /**
     * 获取录音数据
     */
    public static final int RESOUT_RECORD_OK = 3;
    /**
     * 请求当前的Activity
     */
    public static final int IntentResultCode = 1001;
    /**
     * 上传图片前判断上传路径
     */
    public static final String IntentKeyFilePath = "IntentKeyFilePath";
    /**
     * 上传 音频
     */
    public static final String UPLOAD_AUDIO = "audio";
    /**
     * 上传图片
     */
    public static final String UPLOAD_PIC = "pic";


    //血压仪
    public static String BLOODPRESSURE_DATA = "bloodpressure_data";

    //CACHE
    public static final String CACHE_HEIGHT="height";

    public static final String CACHE_WEIGHT="weight";

    //体重数据
    public static String WEIGHT_DATA = "weight_data";

    //血糖仪
    public static String BLOODGLUCOSE_DATA = "bloodglucose_data";

    //智能设备
    public static String EQUIPMENT_LIST = "equipment_list";

    //个人档案
    public static String PERSONAL_RECORD = "personal_record";
}
