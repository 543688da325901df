/*
 * Declares the view and presenter interfaces for the manual-input screen. The presenter loads
 * sport items or uploads one reading, then answers through the view's three callbacks.
 */
package cn.garrotro.miao.plus.vp.commonInput;

import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.plus.base.BasePresent;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;

import java.util.List;
import java.util.Map;

public class IMaualInputContract {

    /**
     * 手动录入view
     */
     interface IMaualInputView extends BaseMvpView<BasePresent> {

        void onError(int code, String msg);

        void onUploadSuccess(StatusBean statusBean);

        void onSportWayDataBack(List<MPSportItemsBean.ItemsBean> data);

    }

    /**
     * 手动录入present
     */
     interface IMaualInputPresent {

        void attachView(IMaualInputView iView);

        void getSportWayData();

        /**
         * body is the caller's map of upload fields; type selects which upload call is made.
         */
        void uploadInputData(MPDeviceType type, Map<String, Object> body);
    }

}
