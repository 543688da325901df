/*
 * Declares the view and presenter pair for opening a box: the presenter's getBoxDetail is given a
 * box, and the view receives either the prize content together with that box through onBoxOK, or
 * an error message through onBoxErr.
 */
package cn.garrotro.miao.task.vp.homepage.contract;

import cn.garrotro.data.entity.homepage.HomeBoxStarInfoBean;
import cn.garrotro.miao.task.base.IBasePresenter;
import cn.garrotro.miao.task.base.IBaseView;

public interface ICompleteOneDayContract {

    interface ICompleteOneDayView extends IBaseView<ICompleteOneDayPresenter> {
        /**
         * 获取宝箱
         */
        void onBoxOK(HomeBoxStarInfoBean.BoxListBean.GiftPrizeContentBean giftPrize, HomeBoxStarInfoBean.BoxListBean box);

        /**
         * 获取宝箱失败
         */
        void onBoxErr(String errMsg);
    }

    interface ICompleteOneDayPresenter extends IBasePresenter<ICompleteOneDayView> {

        void getBoxDetail(HomeBoxStarInfoBean.BoxListBean box);

    }

}
