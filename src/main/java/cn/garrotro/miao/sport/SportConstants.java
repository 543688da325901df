package cn.garrotro.miao.sport;

/**
 * 运动模块的常量：页面按这些 key 向 presenter 取数据，结果也按同一个 key 交回。
 * 页面用 == 比较 key，所以 presenter 和模型交回的必须是这里的字段本身。
 */
public class SportConstants {

    /** 运动方式列表 */
    public static final String SPORT_WAY = "sport_way";
    /** 运动历史（按天汇总的列表） */
    public static final String SPORT_HISTORY = "sport_history";
    /** 图表上选中一天的详情 */
    public static final String SPORT_HISTORY_DETAIL = "sport_history_detail";
    /** 一天的运动汇总；取别的日子时 key 以它开头，后接日期 */
    public static final String SPORT_MAIN = "sport_main";
    /** 一天的运动条目（能量消耗页） */
    public static final String TYPE_SPORT_ITEMS = "sport_items";
    /** 运动首页的计步数据与设备连接状态 */
    public static final String SPORT_DATA = "sport_data";
    public static final String DEVICE_STATE = "device_state";
    /** 用户的运动资料 */
    public static final String USER_DATA = "user_data";
    /** 设备绑定与数据源状态 */
    public static final String FLAG_DEVICE_STATE = "flag_device_state";

    /** 运动首页的偏好文件 */
    public static final String PREFS_NAME = "sport_main";
    /** 选中的运动方式等缓存的偏好文件 */
    public static final String SPORT_PREFS = "sport_prefs";
}
