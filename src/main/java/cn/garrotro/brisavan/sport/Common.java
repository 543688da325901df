package cn.garrotro.brisavan.sport;

/**
 * 运动模块的广播动作、数据键和缓存名
 */
public class Common {
    /** 运动记录数据（SportData）的广播动作和键 */
    public static final String DATA_RECORD = "cn.garrotro.brisavan.sport.DATA_RECORD";
    /** 开始、暂停、继续、结束（LocationEnum）的广播动作和键 */
    public static final String ACTION_BTN_STATE = "cn.garrotro.brisavan.sport.ACTION_BTN_STATE";
    /** GPS 信号好坏的广播动作和键 */
    public static final String ACTION_GPS_STATUS = "cn.garrotro.brisavan.sport.ACTION_GPS_STATUS";
    /** 运动方式列表的请求键 */
    public static final String ACTION_SPOR_WAY = "cn.garrotro.brisavan.sport.ACTION_SPOR_WAY";
    /** 运动方式缓存 */
    public static final String SP_SPORT_WAY = "sport_way";
    /** 定位地址缓存 */
    public static final String USER_ADRESS_INFO = "user_adress_info";
}
