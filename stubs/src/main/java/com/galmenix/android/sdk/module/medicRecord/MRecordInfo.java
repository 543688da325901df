// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): a medical record's photos
// being uploaded during a call (how many of how many).
package com.galmenix.android.sdk.module.medicRecord;

public class MRecordInfo {
    public int uploaded;
    public int total;
}
