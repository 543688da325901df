// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the WiFi scale's measurement listener.
package com.qn.device.listener;

import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;

public interface QNWspScaleDataListener extends QNScaleDataListener {
    void wspRegisterUserComplete(QNBleDevice device, QNUser user);

    void wspLocationSyncStatus(QNBleDevice device, boolean isSuccess);

    void wspReadSnComplete(QNBleDevice device, String sn);
}
