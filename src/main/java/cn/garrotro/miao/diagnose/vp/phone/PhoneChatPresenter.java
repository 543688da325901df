/*
 * Drives a phone-consultation chat screen by polling the server through DiagnoseModel and pushing
 * the results to the bound view. getList fetches the commodity list and the service status once,
 * then starts an RxJava interval whose ticks repeat those requests and also fetch the chat message
 * list. Each kind of request keeps its subscriptions in its own list, so a new status or chat
 * request disposes the previous one before it starts. The methods that touch these lists are
 * synchronized on the presenter, and the timer thread locks the same monitor. unBind disposes the
 * timer and every request, then drops the view.
 */
package cn.garrotro.miao.diagnose.vp.phone;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diagnose.model.DiagnoseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PhoneChatPresenter implements IPhoneChatContract.IPhoneChatPresenter {
    private IPhoneChatContract.IPhoneChatView view;
    private DiagnoseModel model;
    /**
     * Holds the interval subscription from getList. onNext checks it so that ticks stop acting
     * once it is disposed, and unBind disposes it.
     */
    private Disposable disposable;
    /**
     * Live request subscriptions, one list per kind of request. The matching clear method disposes
     * and empties a list before a new request is added, so a new status or chat request replaces
     * the earlier one instead of running alongside it.
     */
    private ArrayList<Disposable> chatDisposables;
    private ArrayList<Disposable> commodityDisposables;
    private ArrayList<Disposable> statusDisposables;

    //缓存商品列表
    private ArrayList<CommodityListBean> commodityList;
    /**
     * The toString of the last chat list handed to the view. Each poll's toString is compared with
     * it, so the view is refreshed only when the printed content changes.
     */
    private String lastListSnapshot = "";

    /**
     * Package-private constructor. The view is attached later through bindView.
     */
    PhoneChatPresenter() {
        this.chatDisposables = new ArrayList<>();
        this.statusDisposables = new ArrayList<>();
        this.commodityDisposables = new ArrayList<>();
        this.model = DiagnoseModel.getInstance();
    }

    @Override
    public void init() {

    }

    @Override
    public synchronized void getCommodityList() {
        // Makes the commodity list a one-time fetch: once a non-null result is cached, later
        // calls, including every timer tick, do nothing. Until the first response arrives, each
        // call starts another request.
        if (commodityList == null) {
            Disposable getComidityListSubscriber = model.getCommodityListPhone(new ProgressSuscriber<ArrayList<CommodityListBean>>() {
                @Override
                public void onNext(ArrayList<CommodityListBean> suscriberBean) {
                    super.onNext(suscriberBean);
                    if (suscriberBean != null) {
                        if (view != null) {
                            view.commodity(suscriberBean);
                        }
                        // Caching here, after the view has been fed, is what stops further
                        // fetches.
                        commodityList = suscriberBean;
                    }
                }
            });
            commodityDisposables.add(getComidityListSubscriber);
        }
    }

    @Override
    public void getList() {
        getCommodityList();
        openStatus();

        // The first tick comes after 2 seconds and then one every 10 seconds, e.g. at 2 s, 12 s
        // and 22 s. Ticks run on the computation scheduler, so every request below is issued off
        // the main thread.
        Observable.interval(2, 10, TimeUnit.SECONDS).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the Disposable lets onNext, unBind and the terminal callbacks
                        // stop the timer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Locks the same monitor as the synchronized methods, so a tick cannot
                        // interleave with unBind or a direct openStatus call.
                        synchronized (PhoneChatPresenter.this) {
                            // If unBind disposed the timer while this tick was waiting for the
                            // lock, the tick returns without starting new requests.
                            if (disposable != null && disposable.isDisposed()) {
                                return;
                            }
                            getCommodityList();

                            openStatus();
                            // Disposes the previous chat request first, so a slow earlier response
                            // is not delivered after a newer one.
                            clearChatDisposables();
                            Disposable getListSubscriber = model.getPhoneChatList(new ProgressSuscriber<MsgListBean>() {
                                @Override
                                protected void onErro(int code, String errormsg) {
                                    super.onErro(code, errormsg);
                                    if (view != null) {
                                        // The server's error message is shown as a toast on every
                                        // failing poll.
                                        view.showToast(errormsg);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(MsgListBean messageListBean) {
                                    super.onNext(messageListBean);
                                    // The bean's whole toString serves as a change fingerprint;
                                    // string equality decides whether the view is refreshed.
                                    String listStr = messageListBean.toString();
                                    // The snapshot is updated only while a view is attached, so a
                                    // result that arrives with no view does not suppress the same
                                    // data later.
                                    if (view != null && !listStr.equals(lastListSnapshot)) {
                                        lastListSnapshot = listStr;
                                        view.refreshList(messageListBean.getRecordList());
                                    }

                                }
                            });
                            chatDisposables.add(getListSubscriber);
                        }
                    }
                });

    }

    @Override
    public synchronized void openStatus() {
        // Any earlier status request is disposed first, so only the latest response drives the
        // view.
        clearStatusDisposables();
        Disposable statusSubscriber = model.getServStatPhone(new ProgressSuscriber<ServerStatusBean>() {
            @Override
            protected void onErro(int code, String errormsg) {
                super.onErro(code, errormsg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ServerStatusBean serverStatusBean) {
                super.onNext(serverStatusBean);
                if (serverStatusBean != null) {
                    // An open status of "1" calls statusOpen with the bean, and any other value
                    // calls statusNotOpen. A null bean produces neither call.
                    if (serverStatusBean.getOpenStatus().equals("1")) {
                        //服务开通
                        if (view != null) {
                            view.statusOpen(serverStatusBean);
                        }
                    } else {
                        //服务未开通
                        if (view != null) {
                            view.statusNotOpen();
                        }
                    }
                }
            }
        });
        statusDisposables.add(statusSubscriber);
    }

    @Override
    public synchronized void unBind() {
        // Disposes the status and chat requests and the timer before dropping the view. Callbacks
        // null-check the view, so any that still run afterwards do nothing.
        clearStatusDisposables();
        clearChatDisposables();
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        if (commodityDisposables != null) {
            for (int i = 0; i < commodityDisposables.size(); i++) {
                Disposable disposable = commodityDisposables.get(i);
                if (!disposable.isDisposed())
                    disposable.dispose();
            }
            commodityDisposables.clear();
        }
        view = null;
    }

    /**
     * Disposes each status subscription that is not already disposed, then empties the list.
     * clearChatDisposables follows the same pattern.
     */
    private void clearStatusDisposables() {
        if (statusDisposables != null) {
            for (int i = 0; i < statusDisposables.size(); i++) {
                Disposable disposable = statusDisposables.get(i);
                if (!disposable.isDisposed())
                    disposable.dispose();
            }
            statusDisposables.clear();
        }
    }

    @Override
    public void bindView(IPhoneChatContract.IPhoneChatView view) {
        this.view = view;
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    private void clearChatDisposables() {
        if (chatDisposables != null) {
            for (int i = 0; i < chatDisposables.size(); i++) {
                Disposable disposable = chatDisposables.get(i);
                if (!disposable.isDisposed())
                    disposable.dispose();
            }
            chatDisposables.clear();
        }
    }
}
