/*
 * Builds and parses the 20-byte 0xB8 frames that read or change a band's personal settings. These
 * cover the unit system, the 12/24-hour clock, automatic heart-rate and blood-pressure
 * measurement, and a row of on/off feature switches. readCustomSetting and changeCustomSetting
 * send requests through the base class's send. Replies passed to handler are decoded by
 * getCustomSettingData, handed to the stored listener and saved. getCmd and getEFunctionStatus
 * translate between EFunctionStatus and the wire codes 0 (unsupported), 1 (on) and 2 (off).
 */
package com.evmero.protocol.operate;

import android.support.annotation.Nullable;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.VPOperateAbstarct;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.model.settings.CustomSettingData;
import com.evmero.protocol.profile.VPProfile;
import com.evmero.protocol.shareprence.VpSpSaveUtil;
import com.evmero.protocol.util.VPLogger;
import com.evmero.protocol.util.VpBleByteUtil;

/**
 * 个性化设置  协议:0xb8
 */

public class CustomOprate extends VPOperateAbstarct {

    /**
     * Outcome put on parsed data: UNKONW marks a reply shorter than 20 bytes, and the two success
     * values come from the reply's mode byte.
     */
    public enum DCStatus {
        FAIL,
        SETTING_SUCCESS,
        READ_SUCCESS,
        UNKONW;
    }

    /**
     * Mode byte at index 1: 1 for a change request and its reply, 2 for a read reply.
     */
    byte setting = (byte) 1;
    byte read = (byte) 2;

    /**
     * Wire codes shared by all setting bytes, with several meanings reusing one value: 1 means
     * metric, 24-hour or on, and 2 means imperial, 12-hour or off, depending on the byte position.
     */
    byte noThisFunction = (byte) 0;
    byte amerticSystem = (byte) 1;
    byte englishSystem = (byte) 2;
    byte is24Hour = (byte) 1;
    byte is12Hour = (byte) 2;
    byte open = (byte) 1;
    byte close = (byte) 2;

    /**
     * @Description 手环自定义设置：公英制/时制(12/24)/5分钟测量开关（心率/血压）
     */
    @Override
    public void readCustomSetting(BluetoothClient mClient, String mac, BleWriteResponse writeRsp) {
        VPLogger.i("个性化设置-公英制/时制(12/24)/5分钟测量开关(心率/血压)-读取");
        // The read request is a fixed command taken from VPProfile; its reply is decoded by
        // handler once it is passed there.
        super.send(VPProfile.CUSTOM_SETTING_READ, mClient, mac, writeRsp);
    }

    /**
     * @Description 手环自定义设置：公英制/时制(12/24)/5分钟测量开关（心率/血压）
     */
    @Override
    public void changeCustomSetting(BluetoothClient mClient, String mac, BleWriteResponse writeRsp, CustomSetting customSetting) {
        VPLogger.i("个性化设置-公英制/时制(12/24)/5分钟测量开关(心率/血压)-设置");
        // The whole frame is rebuilt from customSetting, so every switch is sent on each change,
        // not only the one being edited.
        super.send(getCustomCmd(customSetting), mClient, mac, writeRsp);
    }

    @Override
    public void handler(byte[] data, IListener listener) {
        // A null listener keeps the previously stored one, so it stays in effect for later calls
        // to handler(data); a listener of another type fails the cast.
        if (listener != null)
            customSettingDataListener = (ICustomSettingDataListener) listener;
        handler(data);
    }

    ICustomSettingDataListener customSettingDataListener;

    @Override
    public void handler(byte[] data) {
        // Base processing runs first; the decoded result then goes to the listener if one is set
        // and is saved in every case, including the UNKONW result of a short frame.
        super.handler(data);
        CustomSettingData cusDadata = getCustomSettingData(data);
        if (customSettingDataListener != null) {
            customSettingDataListener.OnSettingDataChange(cusDadata);
        }
        VpSpSaveUtil.getVpSpVariInstance(mContext).saveDeviceFuctionB8(cusDadata);
    }

    @Nullable
    private CustomSettingData getCustomSettingData(byte[] data) {
        CustomSettingData customSettingData = new CustomSettingData();
        // Short frames carry only the UNKONW status; every other field keeps the default of
        // CustomSettingData.
        if (data.length < 20) {
            customSettingData.setStatus(DCStatus.UNKONW);
            return customSettingData;
        }
        // The int copy is used only for the skin level at index 11, the same byte that also sets
        // the skin switch state.
        int[] datas = VpBleByteUtil.byte2HexToIntArr(data);
        byte state = data[1];
        byte metricData = data[2];
        byte is24Data = data[3];
        byte start = data[4];
        byte end = data[5];

        byte sportRemainData = data[6];
        byte voiceBpData = data[7];
        byte findPhoneUiData = data[8];
        byte stopWatchData = data[9];
        byte spo2hlowData = data[10];


        byte skinData = data[11];
        byte hrvData = data[12];
        byte autoInCallData = data[13];
        byte disconnectRemindData = data[14];


        // A mode byte other than 1 or 2 leaves the status unset here.
        if (state == read) {//读取
            customSettingData.setStatus(DCStatus.READ_SUCCESS);
        } else if (state == setting) {
            customSettingData.setStatus(DCStatus.SETTING_SUCCESS);
        }
        // Values not listed leave these fields at their defaults; for example, a metric byte of 3
        // sets none of the three metric fields.
        if (metricData == noThisFunction) {
            customSettingData.setHaveMetricSystem(false);
            customSettingData.setMetricSystemValue(false);
            customSettingData.setMetricSystem(EFunctionStatus.UNSUPPORT);
        } else if (metricData == amerticSystem) {//公制  米制
            customSettingData.setHaveMetricSystem(true);
            customSettingData.setMetricSystemValue(true);
            customSettingData.setMetricSystem(EFunctionStatus.SUPPORT_OPEN);

        } else if (metricData == englishSystem) {//英制
            customSettingData.setHaveMetricSystem(true);
            customSettingData.setMetricSystemValue(false);
            customSettingData.setMetricSystem(EFunctionStatus.SUPPORT_CLOSE);
        }

        if (is24Data == is12Hour) {// 12小时制
            customSettingData.setIs24Hour(false);
        } else if (is24Data == is24Hour) {
            customSettingData.setIs24Hour(true);
        }

        // Index 4 holds the automatic heart-rate switch and index 5 the blood-pressure switch; the
        // value 0 is not handled for either, so no unsupported state is recorded.
        if (start == open) {
            customSettingData.setOpenAutoHeartDetect(true);
            customSettingData.setAutoHeartDetect(EFunctionStatus.SUPPORT_OPEN);
        } else if (start == close) {
            customSettingData.setOpenAutoHeartDetect(false);
            customSettingData.setAutoHeartDetect(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (end == open) {
            customSettingData.setOpenAutoBpDetect(true);
            customSettingData.setAutoBpDetect(EFunctionStatus.SUPPORT_OPEN);
        } else if (end == close) {
            customSettingData.setOpenAutoBpDetect(false);
            customSettingData.setAutoBpDetect(EFunctionStatus.SUPPORT_CLOSE);
        }

        // Indices 6 to 14 are plain switches decoded by getEFunctionStatus; for example, a byte of
        // 2 at index 9 gives the stopwatch SUPPORT_CLOSE.
        customSettingData.setSportOverRemain(getEFunctionStatus(sportRemainData));
        customSettingData.setVoiceBpHeart(getEFunctionStatus(voiceBpData));
        customSettingData.setFindPhoneUi(getEFunctionStatus(findPhoneUiData));
        customSettingData.setSecondsWatch(getEFunctionStatus(stopWatchData));
        customSettingData.setLowSpo2hRemain(getEFunctionStatus(spo2hlowData));
        customSettingData.setSkinLevel(datas[11]);
        customSettingData.setSkin(getEFunctionStatus(skinData));

        customSettingData.setAutoHrv(getEFunctionStatus(hrvData));

        customSettingData.setAutoIncall(getEFunctionStatus(autoInCallData));
        customSettingData.setDisconnectRemind(getEFunctionStatus(disconnectRemindData));

        return customSettingData;
    }

    private byte[] getCustomCmd(CustomSetting setting) {
        // Indices 15 to 19 stay zero; index 0 carries the 0xB8 command and index 1 the change
        // mode.
        byte[] datas = new byte[20];
        datas[0] = (byte) 0xB8;
        datas[1] = this.setting;
        // Bytes 2 to 5 start as metric, 24-hour, on, on and are switched below only when the
        // matching flag is false; imperial, 24-hour, heart off and pressure on gives 2, 1, 2, 1.
        datas[2] = amerticSystem;
        datas[3] = is24Hour;
        datas[4] = open;
        datas[5] = open;

        datas[6] = getCmd(setting.getIsOpenSportRemain());
        datas[7] = getCmd(setting.getIsOpenVoiceBpHeart());
        datas[8] = getCmd(setting.getIsOpenFindPhoneUI());
        datas[9] = getCmd(setting.getIsOpenStopWatch());
        datas[10] = getCmd(setting.getIsOpenSpo2hLowRemind());

        datas[11] = getCmd(setting.getIsOpenWearDetectSkin());
        datas[12] = getCmd(setting.getIsOpenAutoHRV());
        datas[13] = getCmd(setting.getIsOpenAutoInCall());
        datas[14] = getCmd(setting.getIsOpenDisconnectRemind());


        if (!setting.isMetricSystem()) {
            datas[2] = englishSystem;
        }
        if (!setting.is24Hour()) {
            datas[3] = is12Hour;
        }
        if (!setting.isOpenAutoHeartDetect()) {
            datas[4] = close;
        }
        if (!setting.isOpenAutoBpDetect()) {
            datas[5] = close;
        }

        return datas;
    }

    /**
     * SUPPORT counts as on. UNKONW, null and any other value fall through to on as well, so an
     * unknown state read from the band is written back as 1.
     */
    private byte getCmd(EFunctionStatus status) {
        if (status == EFunctionStatus.SUPPORT_OPEN || status == EFunctionStatus.SUPPORT)
            return open;
        else if (status == EFunctionStatus.SUPPORT_CLOSE) {
            return close;
        } else if (status == EFunctionStatus.UNSUPPORT) {
            return noThisFunction;
        }
        return open;
    }

    private EFunctionStatus getEFunctionStatus(byte data) {
        // Starts as UNKONW so that any byte other than 0, 1 or 2, such as 3 or -1, reports an
        // unknown state.
        EFunctionStatus funState = EFunctionStatus.UNKONW;
        if (data == noThisFunction) {
            funState = EFunctionStatus.UNSUPPORT;
        } else if (data == open) {
            funState = EFunctionStatus.SUPPORT_OPEN;
        } else if (data == close) {
            funState = EFunctionStatus.SUPPORT_CLOSE;
        }
        return funState;
    }

}
