// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): the custom settings to send to the watch.
// The members CustomOprate reads.
package com.evmero.protocol.model.settings;

import com.evmero.protocol.model.enums.EFunctionStatus;

public class CustomSetting {
    private boolean metricSystem = true;
    private boolean is24Hour = true;
    private boolean openAutoHeartDetect = true;
    private boolean openAutoBpDetect = true;
    private EFunctionStatus isOpenSportRemain = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenVoiceBpHeart = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenFindPhoneUI = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenStopWatch = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenSpo2hLowRemind = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenWearDetectSkin = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenAutoHRV = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenAutoInCall = EFunctionStatus.UNKONW;
    private EFunctionStatus isOpenDisconnectRemind = EFunctionStatus.UNKONW;

    public boolean isMetricSystem() {
        return metricSystem;
    }

    public boolean is24Hour() {
        return is24Hour;
    }

    public boolean isOpenAutoHeartDetect() {
        return openAutoHeartDetect;
    }

    public boolean isOpenAutoBpDetect() {
        return openAutoBpDetect;
    }

    public EFunctionStatus getIsOpenSportRemain() {
        return isOpenSportRemain;
    }

    public EFunctionStatus getIsOpenVoiceBpHeart() {
        return isOpenVoiceBpHeart;
    }

    public EFunctionStatus getIsOpenFindPhoneUI() {
        return isOpenFindPhoneUI;
    }

    public EFunctionStatus getIsOpenStopWatch() {
        return isOpenStopWatch;
    }

    public EFunctionStatus getIsOpenSpo2hLowRemind() {
        return isOpenSpo2hLowRemind;
    }

    public EFunctionStatus getIsOpenWearDetectSkin() {
        return isOpenWearDetectSkin;
    }

    public EFunctionStatus getIsOpenAutoHRV() {
        return isOpenAutoHRV;
    }

    public EFunctionStatus getIsOpenAutoInCall() {
        return isOpenAutoInCall;
    }

    public EFunctionStatus getIsOpenDisconnectRemind() {
        return isOpenDisconnectRemind;
    }
}
