/*
 * Pairs the view and presenter interfaces for the device list screen: the presenter fetches with a
 * parameter map and calls the view back with the result.
 */
package cn.garrotro.miao.bloodglucose.vp.deviceinput;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.HashMap;
import java.util.List;

public class BgMultiDeviceInputContract {

    interface IBgMultiDeviceInputView extends IBaseView<IBgMultiDeviceInputPresenter> {

        void onDeviceListCallback(List<BgBindDeviceBean> list);
    }

    interface IBgMultiDeviceInputPresenter extends IBasePresenter {

        void getOpenDeviceList(HashMap<String,Object> map);
    }

}
