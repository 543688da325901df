/*
 * Pairs the view and presenter interfaces for the device list screen: the presenter takes request
 * parameters as maps, and the view receives the device list, toggle results and errors.
 */
package cn.garrotro.miao.bloodglucose.vp.more;

import cn.garrotro.data.entity.BloodGlucoseDeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.Map;

public class MoreContract {
    /**
     * presenter 接口
     */
    interface IMoreContractPresenter extends IBasePresenter {

        void getData(final Map<String, Object> maps);

        /**
         * The map keys are usr_device_id, bind_functional_type, display and device_sn, as built by
         * DeviceListAdapter.
         */
        void changeDataSource(final Map<String, Object> maps);

    }

    /**
     * view 接口
     */
    interface IMoreContractView extends IBaseView<IMoreContractPresenter> {

        void setData(BloodGlucoseDeviceListBean page);

        void onError(int code, String msg);

        void setChangeDataSourceResult(StatusBean status);
    }
}
