/*
 * Defines the contract between the connect-device presenter, its view, a Bluetooth callback and
 * the model. The view is attached first, and the presenter asks the model for PageData for a
 * device type. The presenter then connects through the model, passing an OnBleDataBack that
 * reports connection state and parsed measurements. A measurement is handed back to
 * uploadDeviceData with the same type. The history getters report through the IDeviceView callback
 * named for each type, and failures go to onError.
 */
package cn.garrotro.miao.plus.vp.connectdevice;

import android.content.Context;

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.data.entity.MPFatDateHistoryBean;
import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.data.entity.MPTemperatureDateHistoryBean;
import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.connectdevice.DataSourceOpenData;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.plus.base.BasePresent;

import java.util.ArrayList;
import java.util.List;

/**
 * 连接设备契约类
 */

public interface IDeviceContract {

    interface IDevicePresent {
        /**
         * 获取连接设备页面数据
         */
        void getPageData(MPDeviceType type);

        /**
         * 从api中获取设备信息
         */
        @Deprecated
        void getDeviceData(MPDeviceType type);

        /**
         * 连接蓝牙设备
         * @param context
         * @param data
         */
        void connectDevice(Context context, DataSourceOpenData data, OnBleDataBack bleDataBack);

        /**
         * Call this before the getters, since every result and error is delivered to the attached
         * view.
         */
        void attachView(IDeviceView view);

        void getHeartRate(Long timestamp);

        void getTemature(Long timestampl);

        void getWeightData(Long timestamp);

        void getFatData(Long timestamp);

        void getBGDayData(Long timestamp);

        /**
         * The type is handed back unchanged in onBPDayDataBack, so the view can tell which device
         * type asked for the data.
         */
        void getBPDayData(MPDeviceType bloodPressure, Long timestamp);

        /**
         * 设备数据上传
         * @param type
         * @param obj
         */
        void uploadDeviceData(MPDeviceType type, Object obj);

        /**
         * Cancels the repeating history request that the getters start; only one runs at a time.
         */
        void stopInterval();
    }

    /**
     * onError gets request failures; the list callbacks get the history for the timestamp given to
     * the matching getter.
     */
    interface IDeviceView extends BaseMvpView<BasePresent>{
        void onHeartRateDataBack(ArrayList<MPHeartDateHistoryBean> data);

        void onFatDataBack(List<MPFatDateHistoryBean> fatDateHistoryBeen);

        void onWeightDataBack(ArrayList<MPWeightDateHistoryBean> weightDateHistoryBeen);

        void onTematureDataBack(List<MPTemperatureDateHistoryBean> temperatureDateHistoryBeen);

        void onBGDayDataBack(List<MPBGDateHistoryBean> bgDateHistoryBeen);

        void onBPDayDataBack(MPDeviceType bloodPressure ,List<MPBPDateHistoryBean> bpDateHistoryBeen);
        /**
         * PageData数据回调
         *
         * @param pageData
         */
        void onPageDataBack(PageData pageData);

        /**
         * Api获取设备数据回调
         *
         * @param dataSourceOpenData
         */
        void onDeviceDataBack(DataSourceOpenData dataSourceOpenData);

        /**
         * api请求错误回调
         *
         * @param code
         * @param message
         */
        void onError(int code, String message);

        /**
         * 设备数据上传成功回调
         *
         * @param statusBean
         */
        void onUploadSuccess(StatusBean statusBean);
    }

    /**
     * onBleDataBack receives the measurement as Object; its concrete class depends on the device
     * type last set through getPageData.
     */
    interface OnBleDataBack {
        void onConnectSuccess();

        void onConnectFail();

        void onBleDataBack(Object data);
    }

    /**
     * getPageData also records the device type used to parse measurements, so it is called before
     * connectDevice.
     */
    interface IDeviceModel {
        /**
         * 连接蓝牙设备
         * @param context
         * @param data
         * @param bleDataBack
         */
        void connectDevice(Context context, DataSourceOpenData data,OnBleDataBack bleDataBack);

        /**
         * 获取连接设备页面数据
         * @param type
         * @return
         */
        PageData getPageData(MPDeviceType type);

        /**
         * Undoes connectDevice: drops the callback, unregisters the receiver and disconnects the
         * Bluetooth service.
         */
        void unRegistBleReceiver(Context context);

    }
}
