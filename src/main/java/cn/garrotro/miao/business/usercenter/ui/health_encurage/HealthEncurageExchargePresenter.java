/*
 * Carries the detail load and the exchange request between the charge screen and the shared
 * UsercenterModel. Each method returns at once if no view is attached. Each callback checks the
 * view again, because it may have been detached while the request ran. Results go to info or
 * onSuccess, and failures go to onError with the server message.
 */
package cn.garrotro.miao.business.usercenter.ui.health_encurage;

import cn.garrotro.data.entity.ExchangeBackBean;
import cn.garrotro.data.entity.HealthUpExchangeDetailBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

public class HealthEncurageExchargePresenter extends IHealthEncurageExchargeContract.IHealthEncurageeExchargePresenter{
    /**
     * Singleton model fetched when the presenter is constructed; both requests go through it.
     */
    UsercenterModel userModel= UsercenterModel.getIns();


    @Override
    void loadDetail(String detailsId) {
        if (mvpView==null)return;
        userModel.exchangeDetailInfo(detailsId, new ProgressSuscriber<HealthUpExchangeDetailBean>() {
            @Override
            public void onNext(HealthUpExchangeDetailBean healthUpExchangeDetailBean) {
                super.onNext(healthUpExchangeDetailBean);
                if (mvpView!=null){
                    mvpView.info(healthUpExchangeDetailBean);
                }
            }

            @Override
            protected void onErro(int errCode, String errMsg) {
                super.onErro(errCode, errMsg);
                if (mvpView!=null){
                    mvpView.onError(errMsg);
                }
            }
        });
    }

    @Override
    void exchangeMoney(String detailsId, String miaoBalance) {
        if (mvpView==null)return;
        userModel.exchange(detailsId, miaoBalance, new ProgressSuscriber<ExchangeBackBean>() {
            @Override
            public void onNext(ExchangeBackBean exchangeBackBean) {
                super.onNext(exchangeBackBean);
                // A null response is dropped without calling either onSuccess or onError.
                if (mvpView!=null&&exchangeBackBean!=null){
                    mvpView.onSuccess(exchangeBackBean.getMoney());
                }
            }

            @Override
            protected void onErro(int errCode, String errMsg) {
                super.onErro(errCode, errMsg);
                if (mvpView!=null){
                    mvpView.onError(errMsg);
                }
            }
        });
    }
}
