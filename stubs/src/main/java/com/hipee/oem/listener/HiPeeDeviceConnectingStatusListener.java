// Stand-in for the HiPee device Wi-Fi setup SDK (com.hipee.oem, not served by a registry): the members the app calls.
package com.hipee.oem.listener;

public interface HiPeeDeviceConnectingStatusListener {
    void onReceiveSuccess(String hiPeeDeviceId);

    void onFailure();
}
