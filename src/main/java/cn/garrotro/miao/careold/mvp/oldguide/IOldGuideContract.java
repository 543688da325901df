/*
 * Pairs the guide screen's view, which receives a list of OldListBean entries or an error code and
 * message, with a presenter that fetches that list.
 */
package cn.garrotro.miao.careold.mvp.oldguide;

import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.List;

public interface IOldGuideContract {

    interface IOldGuideView extends IBaseView<IOldGuidePresenter> {
        void setOldList(List<OldListBean> data);
        void onError(int errorCode, String message);
    }

    interface IOldGuidePresenter extends IBasePresenter {
        void getOldList();
    }
}
