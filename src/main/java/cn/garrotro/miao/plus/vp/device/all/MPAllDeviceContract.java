/*
 * Declares the view callbacks and presenter loads for the all-devices screen. The presenter starts
 * two loads and reports each result, or null on failure, through the matching view callback.
 */
package cn.garrotro.miao.plus.vp.device.all;

import cn.garrotro.data.entity.MPDeviceHotBean;
import cn.garrotro.data.entity.MPDeviceTypeBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

/**
 * 所有设备契约类
 */

public class MPAllDeviceContract {

    interface IMPAllDeviceView extends BaseMvpView{

        void onHotDeviceCallback(MPDeviceHotBean data);

        void onTypeDataCallback(ArrayList<MPDeviceTypeBean> data);
    }

    abstract static class DevicePresenterBase extends BaseMvpPresenter<IMPAllDeviceView>{

        protected abstract void loadHotDevices();

        protected abstract void loadDeviceTypes();
    }
}
