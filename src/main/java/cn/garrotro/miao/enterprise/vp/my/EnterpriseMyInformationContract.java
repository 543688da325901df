/*
 * Declares the view callback and the abstract presenter for the profile screen. The Activity
 * implements the view, and EnterpriseMyInformationPresenter extends the base.
 */
package cn.garrotro.miao.enterprise.vp.my;

import cn.garrotro.data.entity.EnterpriseUserBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

/**
 * 个人中心我的资料
 */

public class EnterpriseMyInformationContract {
    interface IEnterpriseMyInformationView extends BaseMvpView{

        /**
         * 我的资料回调
         * @param userBean
         */
        void onMyInformationDataCallback(EnterpriseUserBean userBean);
    }

    /**
     * Subclasses must implement loadUserData and report back through the view's
     * onMyInformationDataCallback.
     */
    static abstract class MyInformationPresenterBase extends BaseMvpPresenter<IEnterpriseMyInformationView>{

        /**
         * 获取数据
         */
        protected abstract void loadUserData(int enterprise_id,int abbreviation_type);
    }
}
