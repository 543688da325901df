/*
 * Pairs the main-screen view and presenter: the presenter's getEbanMainInfo request is answered
 * through the view's onEbanMainInfoCallback.
 */
package cn.garrotro.miao.careold.mvp.ebanmain;

import cn.garrotro.data.entity.OldBehaviorInfo;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

public interface IEbanMainContract {

    /**
     * setPresenter comes from IBaseView and is called by the presenter's constructor.
     */
    interface  IEbanMainView extends IBaseView<IEbanMainPresenter>{

        /**
         * 获取E伴主界面信息
         * @param oldBehaviorInfo
         */
        public void onEbanMainInfoCallback(OldBehaviorInfo oldBehaviorInfo);
    }

    interface IEbanMainPresenter extends IBasePresenter {
        /**
         * 获取E伴主界面信息
         * @param family_id
         * @param device_no
         */
        public void getEbanMainInfo(long family_id,String device_no);

    }
}
