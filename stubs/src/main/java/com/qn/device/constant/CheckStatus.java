// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the result
// codes its calls report. Phone-side checks only; the names are those the API class reports.
package com.qn.device.constant;

public enum CheckStatus {
    OK(0, "成功"),
    ERROR_NOT_INIT_SDK(1, "SDK未初始化"),
    ERROR_INVALIDATE_APP_ID(2, "appId不合法"),
    ERROR_PACKAGE_NAME(3, "包名与配置文件不符"),
    ERROR_INIT_FILE(4, "配置文件不合法"),
    ERROR_FIRST_DATA_FILE_URI(5, "配置文件地址错误"),
    ERROR_ILLEGAL_ARGUMENT(6, "参数不合法"),
    ERROR_BLUETOOTH_UNSUPPORTED(7, "手机不支持蓝牙BLE"),
    ERROR_BLUETOOTH_CLOSED(8, "蓝牙未开启"),
    ERROR_LOCATION_PERMISSION(9, "没有定位权限"),
    ERROR_MISS_DISCOVERY_LISTENER(10, "没有设置扫描监听"),
    ERROR_MISS_DATA_LISTENER(11, "没有设置数据监听"),
    ERROR_DEVICE_TYPE(12, "设备类型不符"),
    ERROR_USER_GENDER(13, "用户性别不合法"),
    ERROR_USER_ID_EMPTY(14, "用户id为空"),
    ERROR_USER_BIRTHDAY(15, "用户生日不合法"),
    ERROR_USER_ATHLETE_TYPE(16, "运动员模式不合法"),
    ERROR_USER_SHAPE_GOAL_TYPE(17, "体型与目标不匹配"),
    ERROR_WIFI_PARAMS(18, "WiFi参数不合法"),
    ERROR_REGISTER_DEVICE(19, "注册设备失败"),
    ERROR_WSP_USER_SECRET(20, "用户secret不合法"),
    ERROR_WSP_USER_INDEX(21, "用户index不合法");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
