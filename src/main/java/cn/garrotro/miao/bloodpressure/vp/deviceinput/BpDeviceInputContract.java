/*
 * Pairs the device-entry view with its presenter: the presenter uploads a reading, polls for the
 * latest value and loads the opened devices, and each request answers through the matching view
 * callback.
 */
package cn.garrotro.miao.bloodpressure.vp.deviceinput;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.bloodpressure.base.IBasePresenter;
import cn.garrotro.miao.bloodpressure.base.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：契约层
 */
public class BpDeviceInputContract {

    interface IBpDeviceInputPresenter extends IBasePresenter {

        void bpUpload(HashMap<String, Object> request);

        //查询是否有最新值
        void getLastValue(int high,int low,long lastMeasureTime);

        //查询用户绑定设备列表
        void getOpenDeviceList(HashMap<String, Object> request);
    }

    interface IBpDeviceInputView extends IBaseView<IBpDeviceInputPresenter> {

        //血压上传记录返回recordId用于跳转至确认页
        void onUploadCallback(long recordId);

        /**
         * hasNew is false only when the latest record matches the given pressures and time.
         * recordId is that latest record's id either way.
         */
        void  hasNewValue(boolean hasNew, long recordId);

        //设备绑定列表回调
        void onOpenDeviceListCallBack(List<BgBindDeviceBean> list);
    }
}
