/*
 * Defines the view callbacks and the presenter requests that connect the wallet detail screen to
 * its presenter. The presenter reports the first page through onWalletDetailDataBack, later pages
 * through onLoadMoreData, and failures through onError.
 */
package cn.garrotro.miao.business.usercenter.ui.walletDetail;

import cn.garrotro.data.entity.wallet.WalletBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

/**
 * 余额明细页面契约类
 */

public class WalletDetailContract {

    interface IWalletView extends BaseMvpView<IWalletPresnet> {
        void onWalletDetailDataBack(List<WalletBean> result);

        void onError(int code, String desc);

        void onLoadMoreData(List<WalletBean> result, boolean hasMore);
    }

    /**
     * Both load methods take a page number starting at 1.
     */
    public static abstract class IWalletPresnet extends BaseMvpPresenter<IWalletView> {
        protected abstract void loadWalletDetails(int page);

        protected abstract void loadMoreWalletDetails(int page);
    }

}
