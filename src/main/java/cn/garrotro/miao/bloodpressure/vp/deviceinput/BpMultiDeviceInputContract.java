/*
 * Pairs the view and presenter interfaces of the device-list screen. The presenter takes request
 * parameters in getOpenDeviceList and answers through the view's onDeviceListCallback.
 */
package cn.garrotro.miao.bloodpressure.vp.deviceinput;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.HashMap;
import java.util.List;

public class BpMultiDeviceInputContract {

    interface IBpMultiDeviceInputView extends IBaseView<IBpMultiDeviceInputPresenter> {

        void onDeviceListCallback(List<BgBindDeviceBean> list);
    }

    interface IBpMultiDeviceInputPresenter extends IBasePresenter {

        void getOpenDeviceList(HashMap<String, Object> params);
    }
}
