/*
 * Loads the user profile through EnterpriseModel and returns it to the attached view. Success
 * sends the bean, and failure sends null, which the Activity treats as "nothing to show" once it
 * has closed its progress dialog.
 */
package cn.garrotro.miao.enterprise.vp.my;

import cn.garrotro.data.entity.EnterpriseUserBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.enterprise.model.EnterpriseModel;

/**
 * 个人中心我的资料
 */

public class EnterpriseMyInformationPresenter extends EnterpriseMyInformationContract.MyInformationPresenterBase {
    @Override
    protected void loadUserData(int enterprise_id, int abbreviation_type) {
        // Both ids are passed through unchanged. Exactly one callback to the view follows, either
        // from onErro or from onNext.
        EnterpriseModel.getInstance().getEnterpriseUserData(enterprise_id, abbreviation_type, new ProgressSuscriber<EnterpriseUserBean>() {
            @Override
            protected void onErro(int errorCode, String throwable) {
                super.onErro(errorCode, throwable);
                // Skips the callback when no view is attached.
                if(mvpView!=null){
                    mvpView.onMyInformationDataCallback(null);
                }
            }

            @Override
            public void onNext(EnterpriseUserBean enterpriseUserBean) {
                super.onNext(enterpriseUserBean);
                if(mvpView!=null){
                    mvpView.onMyInformationDataCallback(enterpriseUserBean);
                }
            }
        });
    }
}
