/*
 * Declares the view and presenter interfaces through which BgDeviceInputActivity and
 * BgDeviceInputPresenter exchange device lists, polling results and upload record ids.
 */
package cn.garrotro.miao.bloodglucose.vp.deviceinput;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.HashMap;
import java.util.List;

public class BgDeviceInputContract {
    interface IBgDeviceInputView extends IBaseView<IBgDeviceInputPresenter> {
        void onOpenDeviceListCallBack(List<BgBindDeviceBean> list);

        /**
         * hasValue is true when polling finds a server record that differs from the baseline.
         */
        void hasNewValue(boolean hasValue, long recordId);

        void onUploadCallback(long recordId);
    }

    interface IBgDeviceInputPresenter extends IBasePresenter {
        void getOpenDeviceList(HashMap<String,Object> params);

        void getLastValue(float glucose, long measureTime);

        void bgUpload(HashMap<String, Object> params);
    }
}
