// Stand-in for the HH video-consultation SDK's call listener (an outside SDK that no registry serves): the states
// of a video call with a doctor, as the video consultation screen receives them.
package com.galmenix.android.sdk.listener;

public interface HHCallListener {
    void onStart(String callType);

    void onCalling();

    void onLineUp();

    void onLineUpTimeout();

    void onCallSuccess();

    void onInTheCall();

    void onFinish();

    void onCancel();

    void onFail(int code);
}
