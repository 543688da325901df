/*
 * Callback for the data source lookup: five device fields on success, code and message otherwise.
 */
package cn.garrotro.brisavan.sport.net;

/**
 * 运动数据来源：设备 sn、设备 no、设备名、连接方式、链接方式
 */
public interface MiaoDataSourceListener {
    void onDataResponse(String deviceSn, String deviceNo, String deviceName, String connectType, int linkType);

    void onError(int code, String msg);
}
