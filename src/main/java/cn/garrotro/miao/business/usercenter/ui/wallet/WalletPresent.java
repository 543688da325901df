/*
 * Loads wallet data through UsercenterModel for an attached IWalletView. Each load sends an empty
 * parameter map with a ProgressSuscriber. Successes go to the matching view callback and failures
 * go to view.onError. Every returned Disposable is collected in one CompositeDisposable, which
 * detachView disposes.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.content.Context;

import cn.garrotro.data.entity.wallet.WalletInfo;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class WalletPresent extends WalletContract.IWalletPresnet {
    private Context context;
    private CompositeDisposable disposables;

    public WalletPresent(Context context) {
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing cancels requests still in flight; under RxJava any Disposable added after this
        // point is disposed immediately, so a late load does nothing.
        if (disposables != null) disposables.dispose();
    }

    @Override
    void loadWalletInfo() {
        Disposable disposable = UsercenterModel.getIns().getUserWalletInfo(new HashMap<>(),new ProgressSuscriber<WalletInfo>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                // The view is checked on each callback because a response can arrive after
                // detachView has run.
                if(view != null){
                    view.onError(erroCode,erroMsg);
                }
            }

            @Override
            public void onNext(WalletInfo walletInfo) {
                super.onNext(walletInfo);
                if(view != null){
                    view.onWalletInfoDataBack(walletInfo);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    void loadWithdrawWays() {
        // The map has an initial capacity of 16 but no entries, so the request carries no
        // parameters.
        Disposable disposable = UsercenterModel.getIns().getCanWithdrawWay(new HashMap<>(16), new ProgressSuscriber<WalletWithdrawBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                if(view != null){
                    view.onError(erroCode,erroMsg);
                }
            }

            @Override
            public void onNext(WalletWithdrawBean withdrawBean) {
                super.onNext(withdrawBean);
                // A null bean is dropped here, but a bean whose list is null is still forwarded;
                // MyWalletActivity then leaves its flags unchanged.
                if (view != null && withdrawBean != null) {
                    view.onWithdrawWaysDataBack(withdrawBean.getWithdrawWays());
                }
            }
        });
        disposables.add(disposable);
    }
}
