/*
 * Declares the main screen's contract: the presenter loads OldMainInfo for a user id, loads the
 * shared OldListBean list, and saves a mobile number for a user, and the view gets each result
 * through its own callback.
 */
package cn.garrotro.miao.careold.mvp.oldmain;

import cn.garrotro.data.entity.OldListBean;
import cn.garrotro.data.entity.OldMainInfo;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

import java.util.List;

public interface IOldMainContract {

    interface IOldMainView extends IBaseView<IOldMainPresenter> {
        void onMainInfoCallback(OldMainInfo data);
        void onMainListInfoCallback(List<OldListBean> data);
        void onAddMobileCallback(int status);
    }

    interface IOldMainPresenter extends IBasePresenter {
        void getOldMainInfo(long uid);
        void getOldMainListInfo();
        void addMobile(long uid,String mobile);
    }
}
