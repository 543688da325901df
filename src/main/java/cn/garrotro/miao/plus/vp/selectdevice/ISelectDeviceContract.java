/*
 * Pairs the presenter and view that load and show the devices usable for one device type.
 */
package cn.garrotro.miao.plus.vp.selectdevice;

import cn.garrotro.data.entity.connectdevice.DeviceData;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.plus.base.BasePresent;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

import java.util.List;

/**
 * 选择设备
 */

public interface ISelectDeviceContract {
    /**
     * get device data
     */
    interface IDeviceSelectPresent {

        void attachView(IDeviceSelectView view);

        /**
         * Starts loading devices for the given type; results come back through the attached view's
         * methods.
         */
        void getDeviceData(MPDeviceType deviceType);

    }


    /**
     * 设备数据
     */

    interface IDeviceSelectView extends BaseMvpView<BasePresent> {

        /**
         * Receives the filtered device list to display.
         */
        void onDataSourceOpenData(List<DeviceData> deviceDataList);

        /**
         * Receives a failure code and message from the device request.
         */
        void onError(int code, String message);

    }
}
