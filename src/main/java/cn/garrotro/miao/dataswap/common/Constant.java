/*
 * Central store of string keys, page tags, request and message codes, plus a few plain static
 * fields that act as process-wide mutable state. Final constants are fixed at compile time. The
 * non-final fields are read and written directly by callers: mConnected, temperature_connect_type,
 * MISSION_USER_RELATION_ID, H5_NEED_REFRESH and some event names.
 */
package cn.garrotro.miao.dataswap.common;

public class Constant {

    public static final String ACTION_TYPE_SLEEP = "sleep";

    public static final String ACTION_TYPE_SLIMMING = "slimming";

    public static final String ACTION_TYPE_BP = "bp";

    public static final String ACTION_TYPE_SPORT = "sport";

    public static final String ACTION_TYPE_BLOODGLUCOSE = "bloodglucose";

    public static final String ACTION_TYPE_TEMPERATURE = "temperature";

    public static final String ACTION_TYPE_EBAN = "eban";

    public static final String PREFERENCE_COMMON = "common";

    public static final String GUIDE_COMMON = "guide_common";
    /**
     * 温度连接方式  1新连接方式  2旧连接方式
     */
    public static int temperature_connect_type;

    /**
     * Mutable flag shared by every caller that starts false; temperature_connect_type above
     * likewise starts at 0, which is neither of its two documented values.
     */
    public static boolean mConnected;

    /**
     * 首页tab，对应的TAG
     */
    public static final String HOME_TAG_HEALTHY = "healthy";
    public static final String HOME_TAG_MALL = "mall";
    public static final String HOME_TAG_TODAY = "today";
    public static final String HOME_TAG_BRISAVAN = "brisavan";
    public static final String HOME_TAG_MY = "my";

    /**
     * These two tags are not in HOME_TAGS, which holds only the five tags above, in their declared
     * order.
     */
    public static final String HOME_TAG_HOME = "home";
    public static final String HOME_TAG_RECORD_HEALTH_DATA = "recordHealthData";


    public static final String SP_SLIMMING = "sp_slimming";
    public static final String FORMDOCTOR = "formDoctor";

    /**
     * 关闭华为健康数据发送*
     */
    public static String HI_HEALTH_CLOSE_DIALOG = "HI_HEALTH_CLOSE_DIALOG";

    /**
     * Unlike the final keys, this field, HI_HEALTH_CLOSE_DIALOG and MIAO_PLUS_INIT_SUCCESS can be
     * reassigned at run time. Readers see whatever value was last written, and switch cases cannot
     * use them.
     */
    public static String MESSAGE_READ_ALL = "MESSAGE_READ_ALL";

    public static final String REFRESH_CURRENT_PAGE = "refresh_current_page";
    public static final String REFRESH_H5_PAGE = "refresh_h5_page";

    public static String MIAO_PLUS_INIT_SUCCESS = "MIAO_PLUS_INIT_SUCCESS";

    public static final String CURRENT_ACTIVITY = "CURRENT_ACTIVITY";

    public static final String LOVE_PUSH_DIALOG_ACTION = "love_push_action";

    /**
     * app是否在前台
     */
    public static final String IS_APP_ON_FOREGROUND = "cn_garrotro_miao_app_on_foreground";

    /**
     * app是否在后台
     */
    public static final String IS_APP_ON_BACKGROUND = "cn_garrotro_miao_app_on_background";
    /**
     * 签到类型
     */
    public static final String H = "H";//高谱读取类型为高谱健康数据读取

    public static final String M = "M";//个人谱读取类型为个人谱定制读取

    /**
     * mission_user_relation_id,可能的key有：高谱id（H）,个人谱id（M）
     */
    public static String MISSION_USER_RELATION_ID = "";

    /**
     * 医生 状态
     */
    public static final String DOCTOR_PAY_STATUS = "doctor_pay_status";
    /**
     * 成功*
     */
    public final static int SUCCESS1 = 0x21009;
    /**
     * SUCCESS1 and SUCCESS2 are two different success codes, so a test for success has to compare
     * against both.
     */
    public final static int SUCCESS2 = 0x21007;
    /**
     * 未知错误*
     */
    public final static int UNKNOW_ERROR = -1;
    /**
     * Http错误*
     */
    public final static int HTTP_ERROR = 0x0000;
    public static final String H5_STATISTICS = "h5_need_statistics";
    /**
     * H5 页面是否需要刷新
     */
    public static int H5_NEED_REFRESH = 0;
    /**
     * 首页tab集合
     */
    public final static String[] HOME_TAGS = {HOME_TAG_HEALTHY, HOME_TAG_MALL, HOME_TAG_TODAY,
            HOME_TAG_BRISAVAN, HOME_TAG_MY};

    public final static String PREFERENCE_HOTFIX = "MIAO_HOTFIX";

    /**
     * Request codes run from 0 upward; as final int constants they can be used as switch cases.
     */
    public final static int REQ_IMAGE = 0;
    public final static int REQ_CAMERA = 1;
    public final static int REQ_CROP = 2;
    public final static int REQ_SETTING = 3;
    public final static int REQ_ADD = 4;
    public final static int REQ_GET = 5;
    public final static int REQ_LOGIN = 6;// 是否成功登录
    public final static int SELECT_PIC_KITKAT = 6;

    /**
     * All MSG_ codes in this class differ from one another; most lie between 0x20001 and 0x20028,
     * while MSG_OPEN_BLE and MSG_BLE are small decimal values.
     */
    public final static int MSG_LEAVE = 0x20002;//退出
    public final static int MSG_REFRESH = 0x20001;//刷新
    public final static int MSG_CHANGE_CONTENT = 0x20007;//更改组件名
    public final static int MSG_CHANGE_ICON = 0x20008;//更改组件图标
    public final static int MSG_DELETE = 0x2000A;//删除
    public final static int MSG_REFRESH_PAGE = 0x20009;//刷新本界面
    public final static int MSG_FOLLOW = 0x2000D;// 关注

    public final static int MSG_OPEN_BLE = 18;  //泡泡评测重连

    public final static int MSG_BLE = 17;  //泡泡评测重连

    public final static int MSG_USER_DEFINED3 = 0X20011;

    public final static int MSG_USER_DEFINED1 = 0X2000F;

    public final static int MSG_ADD_DATA = 0x20027;

    public final static int MSG_GET_TASK = 0x20028;

    /**
     * 获取关注列表
     */
    public final static int MSG_GET_FRIENDS = 0x2001E;
    /**
     * 获取粉列表
     */
    public final static int MSG_GET_FANS = 0x2001F;
    /**
     * 搜索用户
     */
    public final static int MSG_SEARCH_USER = 0x2001D;
    /**
     * 加载更多
     */
    public final static int MSG_LOAD_MORE = 0x20023;

    /**
     * 扫码返回结果
     */
    public final static String SCAN_CODE_RESULT = "scan_code_result";

    /**
     * Declared long, so products such as a number of hours times this value are computed in 64-bit
     * arithmetic.
     */
    public static final long SECONDS_ONE_HOUR = 3600;//每小时有3600秒
}
