/*
 * Defines the contract between the wallet screen and its presenter. The view receives errors,
 * wallet info and the payout-method list. The presenter exposes the two loads that produce them.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import cn.garrotro.data.entity.wallet.WalletInfo;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public class WalletContract {
    interface IWalletView extends BaseMvpView<IWalletPresnet> {
        void onError(int code, String msg);

        /*
         * 钱包详情回调
         */
        void onWalletInfoDataBack(WalletInfo data);

        /*
         * 可提现方式回调
         */
        void onWithdrawWaysDataBack(List<WalletWithdrawBean.WithdrawWaysBean> walletWithdrawWays);
    }

    /**
     * The load methods are package-private, so only classes in this package, such as
     * MyWalletActivity, can trigger them.
     */
    public static abstract class IWalletPresnet extends BaseMvpPresenter<IWalletView> {
        abstract void loadWalletInfo();

        abstract void loadWithdrawWays();
    }
}
