// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the kinds of device the
// SDK runs on; this is a phone.
package com.galmenix.android.sdk.config;

public enum DeviceType {
    PHONE,
    SOUND
}
