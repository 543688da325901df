/*
 * Declares the pairing between the exchange screen and its presenter. The presenter loads a detail
 * and exchanges coins. The view receives the detail, the exchanged amount or an error message.
 */
package cn.garrotro.miao.business.usercenter.ui.health_encurage;

import cn.garrotro.data.entity.HealthUpExchangeDetailBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public interface IHealthEncurageExchargeContract {
    abstract class IHealthEncurageeExchargePresenter extends BaseMvpPresenter<IHealthEncurageExchargeContract.IHealthEncurageeExchargeView> {
        abstract void loadDetail(String detailsId);
        /**
         * The coin amount travels as a decimal string, not a number.
         */
        abstract void exchangeMoney(String detailsId, String miaoBalance);
    }

    interface IHealthEncurageeExchargeView extends BaseMvpView{
        void onError(String msg);
        void info(HealthUpExchangeDetailBean healthUpExchangeDetailBean);
        void onSuccess(int money);
    }
}
