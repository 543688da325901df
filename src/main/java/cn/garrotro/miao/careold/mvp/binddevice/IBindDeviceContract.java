/*
 * Pairs the view and presenter interfaces for device binding. The presenter issues the bind,
 * bind-check and device-list requests, and the view receives each result through its own callback,
 * with every failure going to onError as a code and message.
 */
package cn.garrotro.miao.careold.mvp.binddevice;

import cn.garrotro.data.entity.OldDeviceInfo;
import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.List;

public interface IBindDeviceContract {
    interface IBindDeviceView extends IBaseView<IBindDevicePresenter> {

        void setDeviceList(List<OldDeviceInfo.DataBean> deviceList);

        /**
         * Receives the bare status from the bind check; the activity acts on 1, 2 and 3.
         */
        void callBackCheckStatus(int status);

        void callBackDeviceBindStatus(OldStatusBean bean);

        void onError(int erroCode, String msg);
    }
    interface IBindDevicePresenter extends IBasePresenter {
        void bindDevice(long id, String deiceSN, String QRcode);

        void checkDeviceBind(long id, String deviceId, String QRcode);

        void getDeviceList(long id, int size);
    }
}
