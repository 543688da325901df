/*
 * Receives the whole type list at once as an ArrayList, or an error code and message.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.core.lib.model.DeviceTypeBeanImpl;
import java.util.ArrayList;

/**
 * 设备类型列表
 */
public interface MiaoDeviceTypeListener {
    void onDeviceTyapeResponse(ArrayList<DeviceTypeBeanImpl> list);

    void onError(int code, String msg);
}
