package com.cynenix.micms.interfaces;

/**
 * Hears the ECG samples one by one as they are read: the sample, a second channel's value (-1 when there is none),
 * whether the leads were off, and the heart rate the analysis gives (0 while none).
 */
public interface IBLEWatcher {

    void update(short ecgData, short otherData, boolean isLeadOff, short heartRate);
}
