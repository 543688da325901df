/*
 * Defines both sides of the unfollow exchange. The presenter takes the relation id to unfollow,
 * and the view receives either an error code with a message or the resulting status.
 */
package cn.garrotro.miao.careold.mvp.accountmanage;

import cn.garrotro.data.entity.OldStatusBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

public interface IunFollowContract {

    interface IunFollowPresenter extends IBasePresenter {

        void unfollow(long relationId);
    }

    interface IunFollowView extends IBaseView<IunFollowPresenter> {

        void onError(int code, String errstring);

        void callBackStatus(OldStatusBean bean);
    }
}
