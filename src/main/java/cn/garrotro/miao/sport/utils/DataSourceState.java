/*
 * Lists a data source's device and Bluetooth states, each carrying a display message that toString
 * returns instead of the constant name.
 */
package cn.garrotro.miao.sport.utils;

public enum DataSourceState {
    
    DEVICE_BlUE_TOOTH_ERROR("数据源蓝牙,蓝牙链接异常"),
    DEVICE_BlUE_TOOTH_NOT_OPEN("数据源蓝牙,蓝牙未开启"),
    DEVICE_HAVE("有绑定设备"),
    DEVICE_NULL("无绑定设备");
    
    private String msg;
    
    private DataSourceState(String msg) {
        this.msg = msg;
    }
    
    @Override
    public String toString() {
        return this.msg;
    }
    
}
