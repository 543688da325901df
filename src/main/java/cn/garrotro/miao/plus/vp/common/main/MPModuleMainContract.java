/*
 * Declares the two sides of the module home screen's MVP pair: the view callbacks that results
 * arrive through, and the presenter's loading and add-type operations. Both are package-private,
 * so only classes in this package can implement them.
 */
package cn.garrotro.miao.plus.vp.common.main;

import cn.garrotro.data.entity.MPAddDataTypeBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.entity.MPHomeDataBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;

/**
 * mpmodule主页的contract类
 */

public class MPModuleMainContract {

    /**
     * Either callback may receive null, which the presenter passes when a request fails.
     */
    interface IMPModuleMainView extends BaseMvpView {
        /**
         * 获取设备列表回调
         *
         * @param deviceListBean
         */
        void onModuleMainDeviceCallback(MPDeviceListBean deviceListBean);

        /**
         * 主页数据回调
         *
         * @param homeDataBean
         */
        void onHomeDataCallback(MPHomeDataBean homeDataBean);
    }


    static abstract class MPModuleMainPresenterBase extends BaseMvpPresenter<IMPModuleMainView> {
        /**
         * 获取设备列表
         *
         */
        protected abstract void loadDeviceList(String typeCode, int pageNo, int pageSize);

        /**
         * 获取所需主页数据
         */
        protected abstract void loadHomeData(String typeCode);

        /**
         * 获取添加数据的接口
         *
         * @param typeCode
         */
        protected abstract ArrayList<MPAddDataTypeBean> getAddDataTypes(String typeCode);


    }
}
