/*
 * Fetches wallet records from UsercenterModel in pages of PAGE_SIZE and sends each result to the
 * attached view, choosing the callback by page number. Each request's Disposable is kept in a
 * CompositeDisposable, and detachView disposes it. Every callback checks view for null, since the
 * view may have been detached while a request was running.
 */
package cn.garrotro.miao.business.usercenter.ui.walletDetail;

import android.content.Context;

import cn.garrotro.data.entity.wallet.WalletBean;
import cn.garrotro.data.entity.wallet.WalletDetailBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细页面的 Presenter
 */

public class WalletDetailPresent extends WalletDetailContract.IWalletPresnet {

    /**
     * The activity also compares against this to decide whether pull-up loading is enabled.
     */
    public static final int PAGE_SIZE = 20;

    private CompositeDisposable disposables;
    private Context context;


    public WalletDetailPresent(Context context) {
        this.context = context;
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();

        if (disposables != null) {
            // Cancels requests still in flight; an RxJava CompositeDisposable also disposes
            // anything added after this call.
            disposables.dispose();
        }
    }

    @Override
    protected void loadWalletDetails(final int page) {

        Disposable disposable = UsercenterModel.getIns().getWalletDetails(page, PAGE_SIZE,
                new ProgressSuscriber<WalletDetailBean>() {
                    @Override
                    protected void onErro(int code, String desc) {
                        super.onErro(code, desc);

                        if (WalletDetailPresent.this.view != null) {
                            WalletDetailPresent.this.view.onError(code, desc);
                        }
                    }

                    @Override
                    public void onNext(WalletDetailBean bean) {
                        super.onNext(bean);

                        // Starts with an empty list so the size check below works when bean is
                        // null.
                        List<WalletBean> detailList = new ArrayList<>();

                        if (bean != null) {
                            detailList = bean.getWalletDetails();
                        }

                        if (page > 1) {
                            // A full page marks more as available: page 2 with 20 records gives
                            // true, and with 13 records gives false.
                            if (detailList.size() == PAGE_SIZE) {

                                if (WalletDetailPresent.this.view != null) {
                                    WalletDetailPresent.this.view.onLoadMoreData(detailList, true);
                                }

                            } else {

                                if (WalletDetailPresent.this.view != null) {
                                    WalletDetailPresent.this.view.onLoadMoreData(detailList, false);
                                }
                            }

                        } else {

                            // The first page passes the bean's list straight through. A null bean
                            // is reported as an error with code 200 through onErro, which also
                            // runs the superclass handling.
                            if ((WalletDetailPresent.this.view != null) && (bean != null)) {
                                WalletDetailPresent.this.view.onWalletDetailDataBack(bean.getWalletDetails());
                            } else {
                                onErro(200, "无数据");
                            }
                        }

                    }
                });
        // Kept so detachView can cancel it.
        disposables.add(disposable);

    }

    @Override
    protected void loadMoreWalletDetails(int page) {

        // Same request; the page number alone decides whether the result is delivered as a first
        // page or as more data.
        loadWalletDetails(page);
    }
}
