/*
 * Ties the strategy screen's presenter base to IStrategyView, and gives that view an onError(code,
 * message) callback.
 */
package cn.garrotro.miao.business.usercenter.ui.strategy;

import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public abstract class StrategyContract {

    public static abstract class IStrategyPresnet extends BaseMvpPresenter<IStrategyView> {

    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface IStrategyView extends BaseMvpView<IStrategyPresnet> {
        void onError(int code, String errMsg);
    }
}
