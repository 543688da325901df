/*
 * Defines the view and presenter pair for the position detail screen: the presenter fetches
 * position records from a map of request parameters, and the view receives the resulting list.
 */
package cn.garrotro.miao.careold.mvp.positiondetail;

import cn.garrotro.data.entity.OldPositionInfoBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.ArrayList;
import java.util.Map;

public interface IOldPositionDetailContract {

    interface IOldPositionDetailView extends IBaseView<IOldPositionDetailPresenter>{

        void onPositionListCallback(ArrayList<OldPositionInfoBean> positionInfoList);
    }

    interface IOldPositionDetailPresenter extends IBasePresenter{

        void getPositionList(Map<String,Object> map);
    }
}
