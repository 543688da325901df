/*
 * Pairs the home presenter's two requests, summary and device list, with the view callbacks that
 * receive each result, plus one error callback that both requests share.
 */
package cn.garrotro.miao.bloodglucose.vp.home;

import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.base.IBasePresenter;
import cn.garrotro.miao.base.IBaseView;

import java.util.HashMap;
import java.util.List;

public class BloodGlicoseHomeContract {
    interface IBloodGlicoseHomePresenter extends IBasePresenter {
        void getData();

        void getOpenDeviceList(HashMap<String, Object> paramsMap);

    }

    interface IBloodGlicoseHomeView extends IBaseView<IBloodGlicoseHomePresenter> {

        void onError(int type, String msg);

        void setData(BGHomeBean pressureBean);

        void onDeviceListCallback(List<BgBindDeviceBean> dataBeen);

    }


}
