/*
 * The MVP contract for the withdraw screen. The presenter exposes four requests: submit a
 * withdrawal, request a verification code, load the withdrawal methods, and check whether an
 * amount can be withdrawn. The view has one result callback for each request, plus an onError
 * callback that all of them share.
 */
package cn.garrotro.miao.business.usercenter.ui.walletPay;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;
import cn.garrotro.miao.business.usercenter.ui.walletDetail.WalletDetailContract;

import java.util.List;
import java.util.Map;

public class WithdrawMoneyContract {

    /**
     * Concrete presenters receive their view through BaseMvpPresenter and answer each request
     * below through the matching IWithdrawMoneyView callback.
     */
    public abstract static class IWithdrawMoneyPresnet extends BaseMvpPresenter<IWithdrawMoneyView> {

        protected abstract void withdrawMoney(Map map);

        protected abstract void requestVerifyCode(String phone);

        protected abstract void loadWithdrawWays();

        protected abstract void checkCanWithdraw(String money);

    }

    /**
     * Package-private, so only types in this package can implement or reference the view directly.
     */
    interface IWithdrawMoneyView extends BaseMvpView<WalletDetailContract.IWalletPresnet> {

        void onError(int code, String msg);

        void onWithdrawWaysDataBack(List<WalletWithdrawBean.WithdrawWaysBean> data);

        void onCanWidthDrawState(StatusBean data);

        void onVerifycodeBack(StatusBean data);

        void onWithdrawMoneySuccess(StatusBean data);

    }

}
