/*
 * Declares the view callbacks and the abstract presenter for the my-device screen. The presenter
 * loads the user's device list, looks up one device by serial, changes a device's source and
 * unbinds a device. It reports each result back through the matching view callback.
 */
package cn.garrotro.miao.plus.vp.mydevice;

import android.content.Context;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

public class MPMyDeviceContract {

    interface IMPMyDeviceView extends BaseMvpView {

        /**
         * code is 0 on success, with the response. On failure it carries the error code and
         * response is null.
         */
        void onChangeDeviceSourceCallback(int code, StatusBean response);

        /**
         * 获取设备列表回调
         * @param mpDeviceBean
         */
        void onDeviceListBack(MPDeviceBean mpDeviceBean);

        /**
         * 获取我的设备列表回调
         * @param mpMyDeviceBean
         */
        void onMyDeviceDataCallback(ArrayList<MPMyDeviceListBean> mpMyDeviceBean);

        void onUnbundlingCallback(int code, int res);

    }

    abstract static class MPMyDeviceBasePresenter extends BaseMvpPresenter<IMPMyDeviceView> {

        protected abstract void changeDeviceSource2(long observe, long device_id, int level, String source);

        /**
         * MP 获取我的设备列表数据
         *
         */
        protected abstract void loadMyDevices();
        protected abstract void unbindDevice3(Context context,long deviceid,MPMyDeviceListBean.DeviceListBean item);

        protected abstract void loadDeviceBySn(String sn, String deviceSn);
    }
}
