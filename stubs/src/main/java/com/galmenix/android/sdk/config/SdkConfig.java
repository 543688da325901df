// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): its switches. The call
// screen's photo upload is off, and the device is a phone.
package com.galmenix.android.sdk.config;

public class SdkConfig {
    public static boolean enablePhotos = false;

    public static DeviceType getDeviceType() {
        return DeviceType.PHONE;
    }
}
