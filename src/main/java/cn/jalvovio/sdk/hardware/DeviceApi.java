/*
 * Declares the Bluetooth scale operations the app uses: scanning, building a scale user,
 * connecting with a Wi-Fi-capable config, disconnecting and listening for results.
 * MiaoHardwareManager implements it by forwarding each call to the matching QNBleApi method, so
 * its initSDK must have run before any of these are used.
 */
package cn.jalvovio.sdk.hardware;

import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNWspScaleDataListener;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNWspConfig;

import java.util.Date;

/**
 * Results arrive through the QNResultCallback and listener objects passed in; only buildUser
 * returns a value, the rest return nothing.
 */
public interface DeviceApi {
    /**
     * 设置BLE设备扫描监听
     */
    void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener l);

    /**
     * 构造配置设备数据
     */
    QNUser buildUser(String macAddress, int id, String name,
                            Date birthday, QNResultCallback callback);

    /**
     * 开始设备扫描 同SDK{@link com.qn.device.out.QNBleApi#startBleDeviceDiscovery(QNResultCallback)}
     */
    void startBleDeviceDiscovery(QNResultCallback callback);

    /**
     * 停止设备扫描 同SDK{@link com.qn.device.out.QNBleApi#stopBleDeviceDiscovery(QNResultCallback)}
     */
    void stopBleDeviceDiscovery(QNResultCallback callback);

    /**
     * 断开设备 同SDK{@link com.qn.device.out.QNBleApi#disconnectDevice(QNBleDevice, QNResultCallback)}
     */
    void disconnectDevice(QNBleDevice device, QNResultCallback callback);

    /**
     * 连接支持无线wifi连接功能的体脂设备
     * 同SDK{@link com.qn.device.out.QNBleApi#connectWspDevice(QNBleDevice, QNWspConfig,
     * QNResultCallback)}
     */
    void connectWspDevice(QNBleDevice device, QNWspConfig config,
                                 QNResultCallback callback);

    /**
     * 数据监听：wifi配置、设置用户等结果回调 同SDK{@link com.qn.device.out.QNBleApi#setDataListener(QNWspScaleDataListener)}
     */
    void setDataListener(QNWspScaleDataListener l);
}
