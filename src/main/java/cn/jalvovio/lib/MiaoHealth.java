/*
 * Declares the operations available on the object that MiaoApplication.getMiaoHealthManager
 * returns. Most methods are void and answer later through the listener passed in. Most of those
 * listeners pair a success callback with onError(code, msg), but MiaoConnectPortListener has
 * onPortDataErr instead. checkDeviceConnect, getSign and getWifiList return their value directly.
 * Some calls, such as stopScanBLEDevice, disConnectAll, sendSleepProData and initStepManager, take
 * no listener at all.
 */
package cn.jalvovio.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.jalvovio.core.lib.model.SleepBeanProImpl;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoBindListener;
import cn.jalvovio.lib.listeners.MiaoCheckBindListener;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoConnectPortListener;
import cn.jalvovio.lib.listeners.MiaoDeviceDetailListener;
import cn.jalvovio.lib.listeners.MiaoDeviceListListener;
import cn.jalvovio.lib.listeners.MiaoDeviceTypeListener;
import cn.jalvovio.lib.listeners.MiaoLocalDataListener;
import cn.jalvovio.lib.listeners.MiaoQueryApiDataListener;
import cn.jalvovio.lib.listeners.MiaoQueryApiHeartDataListener;
import cn.jalvovio.lib.listeners.MiaoRegisterListener;
import cn.jalvovio.lib.listeners.MiaoScanBleListener;
import cn.jalvovio.lib.listeners.MiaoSetDataSourceListener;
import cn.jalvovio.lib.listeners.MiaoUnBindAllListener;
import cn.jalvovio.lib.listeners.MiaoUnBindListener;
import cn.jalvovio.lib.listeners.MiaoUserDeviceListListener;
import cn.jalvovio.lib.listeners.ScanDeviceNoListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * 苗健康 SDK 的功能：用户、设备（列表、绑定、连接、测量）、数据（服务端、本机步数）
 */
public interface MiaoHealth {
    /**
     * The outcome arrives through MiaoRegisterListener, whose success callback carries no data.
     */
    void registerUserIdentity(String userIdentity, MiaoRegisterListener registerListener);

    void fetchDeviceTypeList(MiaoDeviceTypeListener listener);

    /**
     * page selects one page of devices for typeId. fetchSearchDevice and fetchDeviceListByFunction
     * report through this same MiaoDeviceListListener type.
     */
    void fetchDeviceList(long typeId, int page, MiaoDeviceListListener listener);

    void fetchSearchDevice(long typeId, String keyword, MiaoDeviceListListener listener);

    /**
     * Filters by a DataTypeEnum rather than by a device type id.
     */
    void fetchDeviceListByFunction(DataTypeEnum dataTypeEnum, int page, MiaoDeviceListListener listener);

    void fetchDeviceDetail(String deviceId, MiaoDeviceDetailListener listener);

    /**
     * bindDevice, checkDevice, setDeviceDataSource and fetchApiDeviceData all identify a device by
     * the deviceSn and deviceNo pair.
     */
    void bindDevice(String deviceSn, String deviceNo, MiaoBindListener listener);

    void checkDevice(String deviceSn, String deviceNo, MiaoCheckBindListener listener);

    /**
     * Unlike binding, unbinding takes deviceType together with deviceNo, not deviceSn.
     */
    void unbindDevice(String deviceType, String deviceNo, MiaoUnBindListener listener);

    void unbindAllDevice(MiaoUnBindAllListener listener);

    /**
     * dataSource is a DataTypeEnum and type is a separate int. The listener receives an int
     * status.
     */
    void setDeviceDataSource(String deviceSn, String deviceNo, DataTypeEnum dataSource, int type, MiaoSetDataSourceListener listener);

    void fetchUserDeviceList(DataTypeEnum dataTypeEnum, int page, MiaoUserDeviceListListener listener);

    /**
     * timeout is a long. Found devices come back as one list of string maps per response.
     */
    void scanBLEDevice(String sourceCode, String bleSourceName, long timeout, MiaoScanBleListener listener);

    void stopScanBLEDevice();

    void scanDevice_no(String deviceType, String deviceBrandName, String deviceName, ScanDeviceNoListener listener);

    /**
     * params is a raw HashMap. Readings arrive in onBleDataResponse as DataBean subtypes tagged
     * with their DataTypeEnum.
     */
    void fetchBLEConnect(String sourceCode, String bleSourceName, String bleMacAddress, HashMap params, int wifiSleepTime,
                         Activity activity, View rootView, MiaoConnectBleListener listener);

    /**
     * Uses the same listener type as fetchBLEConnect, but takes no wifiSleepTime, Activity or root
     * View.
     */
    void fetchHeartRate(String sourceCode, String bleSourceName, String bleMacAddress, HashMap params, MiaoConnectBleListener listener);

    /**
     * Returns an int for the type string synchronously; no listener is involved.
     */
    int checkDeviceConnect(String type);

    void disConnectAll();

    /**
     * Here type is a String, while stopPortMeasure takes type as an int, so callers need both
     * forms.
     */
    void startPortMeasure(Context context, String type, String bleMacAddress, String bleSourceName, HashMap params,
                          MiaoConnectPortListener listener);

    void stopPortMeasure(int type);

    void initRuiKangEcgDevice(String sourceCode, Activity activity, View rootView);

    /**
     * startTime and endTime are longs. The result is an ArrayList of DataBean subtypes for
     * dataTypeEnum.
     */
    void fetchApiDeviceData(String deviceSn, String deviceNo, long startTime, long endTime, DataTypeEnum dataTypeEnum,
                            MiaoQueryApiDataListener listener);

    /**
     * Paged by pageNo and pageSize, and each response is one HeartListBeanImpl.
     */
    void fetchApiDeviceHeartData(String deviceSn, String deviceNo, long startTime, long endTime, int pageNo, int pageSize,
                                 MiaoQueryApiHeartDataListener listener);

    /**
     * No listener is passed, so no result comes back through this interface.
     */
    void sendSleepProData(String deviceSn, String deviceNo, SleepBeanProImpl sleepBean);

    void initStepManager(Context context);

    /**
     * Answers with a single DataBean subtype through MiaoLocalDataListener.
     */
    void getCurrentSteps(MiaoLocalDataListener listener);

    /**
     * Computes the signature for data synchronously and returns it as a String.
     */
    String getSign(JSONObject data);

    List<HashMap<String, String>> getWifiList();
}
