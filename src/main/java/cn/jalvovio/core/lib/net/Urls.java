/*
 * Holds the core API's endpoint URLs as static final strings, each formed by appending a relative
 * path to BASE_URL. BASE_URL is read once, when the class is initialised, using a key chosen by
 * MiaoCoreApplication.isReal, so changing isReal later leaves every constant as it was. Because
 * BASE_URL comes from a method call, none of these fields is a compile-time constant, and each
 * read goes through this class's initialisation. The paths start without a slash, so the
 * configured base has to end with one.
 */
package cn.jalvovio.core.lib.net;

import cn.jalvovio.core.lib.MiaoCoreApplication;

/**
 * URL构造类
 */

public class Urls {
    private static final String TAG = Urls.class.getSimpleName();
    private static final String SEPARATOR = "/";
    /** The core's API, from the app's settings: CORE_API_URL, or CORE_API_URL_TEST in the test environment */
    private static final String BASE_URL = MiaoCoreApplication.server(MiaoCoreApplication.isReal ? "CORE_API_URL" : "CORE_API_URL_TEST");
    /**
     * 应用配置 获取应用配置
     */
    public static final String APPLICATION_CONFIG = BASE_URL + "v1/application/config";
    /**
     * 创建用户 或 获取临时凭证
     */
    public static final String CREATE_USER = BASE_URL + "v1/user/token";
    /**
     * 设备分类 获取设备品牌、设备box列表
     */
    public static final String GET_DEVICE_TYPE_LIST = BASE_URL + "v1/device/type/list";
    /**
     * 设备分类 按设备box分类获取设备列表
     */
    public static final String GET_CLASSIFY_DEVICE_LSIT = BASE_URL + "v1/device/list";
    /**
     * 设备分类 按设备功能分类获取设备列表
     */
    public static final String GET_CLASSIFY_FUNCTION_DEVICE_LSIT = BASE_URL + "v1/function/device/list";
    /**
     * 设备搜索 搜索设备列表
     */
    public static final String SEARCH_DEVICE_LSIT = BASE_URL + "v1/device/search";
    /**
     * 设备详情 获取设备详情
     */
    public static final String SEARCH_DEVICE_DETAILS = BASE_URL + "v1/device/details";
    /**
     * 设备验证 检测设备是否被绑定
     */
    public static final String CHECK_IF_BIND_DEVICE = BASE_URL + "v1/device/check/bind";
    /**
     * 设备绑定 绑定设备
     */
    public static final String BINDING_DEVICE = BASE_URL + "v1/device/bind";
    /**
     * 设备绑定 解绑设备
     */
    public static final String UNBIND_DEVICE = BASE_URL + "v1/device/unbind";
    /**
     * 设备绑定 全部解绑设备
     */
    public static final String UNBIND_ALL_DEVICE = BASE_URL + "v1/device/unbind/all";
    /**
     * 设备列表 获取我的设备列表
     */
    public static final String MY_DEICE_LIST = BASE_URL + "v1/device/my/list";
    /**
     * 设备绑定 设备数据来源设置
     */
    public static final String SET_DATA_SOURCE = BASE_URL + "v1/device/data_source";
    /**
     * 设备绑定 授权绑定设备
     */
    public static final String AUTH_BIND_DEVICE = BASE_URL + "v1/device/auth2/bind";
    /**
     * 血糖数据
     */
    public static final String GET_BG_DATE = BASE_URL + "v1/data/bloodglucose";//获取
    /**
     * Same resource as GET_BG_DATE; the pair differs only in the upload versus data segment, a
     * shape most measurement pairs below repeat.
     */
    public static final String ACTION_GETBGLUCOSE_UPLOAD = BASE_URL + "v1/upload/bloodglucose";//上传
    /**
     * 体温数据
     */
    public static final String GET_TP_DATE = BASE_URL + "v1/data/temperature";//获取
    /**
     * Temperature follows the same v1/upload/<type> shape as the glucose pair.
     */
    public static final String ACTION_UPLOAD_TP = BASE_URL + "v1/upload/temperature";//上传
    /**
     * 血压数据
     */
    public static final String GET_BP_DATE = BASE_URL + "v1/data/bloodpress";//获取
    /**
     * The path segment is bloodpress on both the data and upload sides.
     */
    public static final String ACTION_UPLOAD_BP = BASE_URL + "v1/upload/bloodpress";//上传
    /**
     * 理身数据
     */
    public static final String GET_SM_DATE = BASE_URL + "v1/data/weight";//获取
    /**
     * The path segment for this pair is weight.
     */
    public static final String ACTION_UPLOAD_SM = BASE_URL + "v1/upload/weight";//上传
    /**
     * 运动数据
     */
    public static final String GET_SP_DATE = BASE_URL + "v1/data/sport";//获取
    public static final String ACTION_UPLOAD_SP = BASE_URL + "v1/upload/sport";//上传
    /**
     * 血氧数据 bloodoxygen
     */
    public static final String ACTION_UPLOAD_SP02 = BASE_URL + "v1/upload/bloodoxygen";//上传
    /**
     * Here the getter is declared after the uploader, the reverse of the pairs above; both use the
     * bloodoxygen segment.
     */
    public static final String GET_SP02_DATA = BASE_URL + "v1/data/bloodoxygen";// 获取
    /**
     * 总数据
     */
    public static final String GET_DATE_ALL = BASE_URL + "v1/data/all";//获取
    /**
     * 睡眠数据
     */
    public static final String GET_SL_DATE = BASE_URL + "v1/data/sleep";//获取
    /**
     * Plain sleep upload; the sleep depth paths below add a pro segment after sleep.
     */
    public static final String ACTION_UPLOAD_SL = BASE_URL + "v1/upload/sleep";//上传
    /**
     * 心率数据
     */
    public static final String GET_H_DATE = BASE_URL + "v1/data/heart";//获取
    /**
     * Heart uploads go to v1/upload/heart, apart from the fetal_heart_rate paths further down.
     */
    public static final String ACTION_UPLOAD_H = BASE_URL + "v1/upload/heart";//上传
    /**
     * 睡眠深浅度
     */
    public static final String ACTION_UPLOAD_SLEEP_PRO = BASE_URL + "v1/upload/sleep/pro";//上传
    public static final String ACTION_GET_SLEEP_PRO = BASE_URL + "v1/data/sleep/pro";//获取
    /**
     * 胎心率 fetal_heart_rate
     */
    public static final String ACTION_UPLOAD_FETAL_HR = BASE_URL + "v1/fetal_heart_rate/upload";     //上传
    /**
     * Unlike the other measurement pairs, the fetal paths put the type first: the getter is the
     * bare v1/fetal_heart_rate, and the uploader appends /upload to it.
     */
    public static final String ACTION_GET_FETAL_HR = BASE_URL + "v1/fetal_heart_rate";     //获取
    /**
     * 尿液数据 urinalysis
     */
    public static final String ACTION_GET_URINALYSIS = BASE_URL + "v1/data/urinalysis";     //获取
    /**
     * Urinalysis goes back to the v1/data and v1/upload shape.
     */
    public static final String ACTION_UPLOAD_URINALYSIS = BASE_URL + "v1/upload/urinalysis";     //上传
    /**
     * 心电数据
     */
    public static final String ACTION_GET_ECGDATA = BASE_URL + "v1/data/ecg";     //获取
    /**
     * The ECG upload path has an extra base64 segment after ecg, while the getter is the plain
     * v1/data/ecg.
     */
    public static final String ACTION_UPLOAD_ECGDATA = BASE_URL + "v1/upload/ecg/base64";     //上传
    /**
     * 血脂数据 bloodfat
     */
    public static final String ACTION_UPLOAD_BT = BASE_URL + "v1/upload/bloodfat";     //上传
    public static final String ACTION_GET_BT = BASE_URL + "v1/data/bloodfat";     //获取
    /**
     * 设备 webview 认证
     */
    public static final String ACTION_WEBVIEW_BIND_URL = BASE_URL + "v1/device/auth2/bind";
    /**
     * 健康提醒 add_elder
     */
    public static final String ADD_FAMILY_REMIND = BASE_URL + "v1/remind/add/elder";     //添加
    /**
     * The remind endpoints share v1/remind/<action>/elder and differ only in the action segment.
     */
    public static final String GET_FAMILY_REMIND_LIST = BASE_URL + "v1/remind/list/elder";     //获取列表
    public static final String UPDATE_FAMILY_REMIND = BASE_URL + "v1/remind/edit/elder";     //修改
    public static final String DELETE_FAMILY_REMIND = BASE_URL + "v1/remind/delete/elder";     //删除
    /**
     * 添加设备 bind_elder
     */
    public static final String GET_DAILY_PAPER = BASE_URL + "v1/report/day/elder";     //获取日报告
    /**
     * Wear info puts elder last, as the day report path above does.
     */
    public static final String GET_WEAR_INFO = BASE_URL + "v1/wear/info/elder";     //获取佩戴信息
    /**
     * Binding and unbinding here use v1/bind/elder and v1/unbind/elder, apart from the
     * v1/device/bind and v1/device/unbind paths near the top.
     */
    public static final String BIND_ELDER_DEVICE = BASE_URL + "v1/bind/elder";     //绑定
    public static final String UNBIND_ELDER_DEVICE = BASE_URL + "v1/unbind/elder";     //解绑
    /**
     * 紧急联系人 admin
     */
    public static final String ADD_ELDER_CONTACT = BASE_URL + "v1/elder/sos_number";     //修改长辈紧急联系人列表
    /**
     * Contact reads and edits live under v1/relation, while the constant above writes to
     * v1/elder/sos_number.
     */
    public static final String GET_ELDER_CONTACTS = BASE_URL + "v1/relation/list/elder";     //获取联系人
    public static final String UPDATA_ELDER_CONTACT = BASE_URL + "v1/relation/edit/elder";     //更新联系人
    public static final String DELETE_ELDER_CONTACT = BASE_URL + "v1/relation/delete/elder";     //删除联系人
    /**
     * 位置和报警 app-elder
     */
    public static final String GET_ELDER_POSITION = BASE_URL + "v1/elder/location";     //获取长辈当前位置
    /**
     * History is the current-location path with /history appended.
     */
    public static final String GET_ELDER_POSITION_LIST = BASE_URL + "v1/elder/location/history";     //获取长辈位置列表
    /**
     * Alerts sit under v1/elder/sos, sharing the v1/elder prefix with the location paths.
     */
    public static final String GET_ELDER_ALERT = BASE_URL + "v1/elder/sos/list";     //获取长辈SOS报警
    /**
     * 远程消息 /v1/health/encourage/elder
     */
    public static final String ENCOURAGE_ELDER = BASE_URL + "v1/health/encourage/elder";     //发送消息给长辈
}
