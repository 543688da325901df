/*
 * Contract for the blood-pressure home screen: the presenter requests home data and the device
 * list, and the view receives each result or an error code and message.
 */
package cn.garrotro.miao.bloodpressure.vp.main;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.miao.bloodpressure.base.IBasePresenter;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

import java.util.HashMap;
import java.util.List;

public class BpMainContract {
    interface IBpMainPresenter extends IBasePresenter {
        void getData();
        void getOpenDeviceList(HashMap<String, Object> map);
    }

    interface IBpHomeView extends IBaseView<IBpMainPresenter> {
        void onDataBack(BpHomeBean entity);

        void onDeviceListCallback(List<BgBindDeviceBean> deviceList);

        void onError(int code, String msg);
    }
}
