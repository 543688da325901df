/*
 * Asks EnterpriseModel for enterprise activity data and hands the result to the attached view
 * through onEnterpriseUserActivityCallback. A failure is passed on as null, so the view must
 * handle a null bean as the error case.
 */
package cn.garrotro.miao.enterprise.vp.main;

import cn.garrotro.data.entity.EnterpriseManeuverBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.enterprise.model.EnterpriseModel;

/**
 * 企业主页面
 */

public class EnterpriseMainPresenter extends EnterpriseMainContract.EnterpriseMainBasePresenter {
    /**
     * 获取企业活动数据
     */
    @Override
    protected void fetchManeuverData(int id,int abbreviation_type){
        // Passes the fixed values 1 and 100 ahead of the caller's type and id. The anonymous
        // subscriber calls the view back once for either outcome.
        EnterpriseModel.getInstance().getEnterpriseEnterpriseManeuverData(1, 100, abbreviation_type, id, new ProgressSuscriber<EnterpriseManeuverBean>() {
            @Override
            protected void onErro(int errorCode, String throwable) {
                super.onErro(errorCode, throwable);
                // The view may already be gone when the request ends, so each callback checks
                // mvpView first.
                if(mvpView!=null){
                    mvpView.onEnterpriseUserActivityCallback(null);
                }
            }

            @Override
            public void onNext(EnterpriseManeuverBean enterpriseUserActivityBeen) {
                super.onNext(enterpriseUserActivityBeen);
                if(mvpView!=null){
                    mvpView.onEnterpriseUserActivityCallback(enterpriseUserActivityBeen);
                }
            }
        });
    }
}
