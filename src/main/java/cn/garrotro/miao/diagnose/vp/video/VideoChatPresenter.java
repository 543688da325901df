/*
 * Polls the server to keep a video consultation screen current. getList fetches the commodity list
 * and service status at once, then starts an RxJava interval on the computation scheduler. Each
 * tick repeats those two requests and also fetches the chat list. Each kind of request keeps its
 * Disposables in its own list, and a new status or chat-list request first disposes the earlier
 * ones. Results reach the view only while one is bound. unBind stops the timer, cancels pending
 * requests and drops the view. Methods that touch the disposable lists synchronize on the
 * presenter.
 */
package cn.garrotro.miao.diagnose.vp.video;

import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diagnose.model.DiagnoseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoChatPresenter implements IVideoChatContract.IVideoChatPresenter {

    /**
     * Shared instance from DiagnoseModel.getInstance; every request in this class goes through it.
     */
    private DiagnoseModel diagnoseModel;
    private IVideoChatContract.IVideoChatView view;
    /**
     * Null until a response brings a non-null list; while it is null, getCommodityList keeps
     * sending requests.
     */
    private List<YouZanVideoDoctorBean> commodityList;
    /**
     * String form of the last chat list handed to the view, used to skip refreshes when a poll
     * returns the same content.
     */
    private String lastListJson = "";
    /**
     * Updated from each status response: true when the last response reported "1", false for any
     * other value.
     */
    private boolean serviceOpen = false;
    /**
     * Handle of the polling timer, assigned in onSubscribe; null before getList has run.
     */
    private Disposable intervalDisposable;
    /**
     * Pending requests grouped by kind, so each group can be cancelled on its own before a new
     * request or on unBind.
     */
    private ArrayList<Disposable> chatListDisposables = new ArrayList<>();
    private ArrayList<Disposable> statusDisposables = new ArrayList<>();
    private ArrayList<Disposable> commodityDisposables = new ArrayList<>();

    public VideoChatPresenter() {
        diagnoseModel = DiagnoseModel.getInstance();
    }

    @Override
    public void init() {

    }

    @Override
    public synchronized void getCommodityList() {
        // Sends no request once a list is cached. Calls made before the first response arrives
        // still find null, so each of them sends its own request.
        if (commodityList == null) {
            Disposable disposable = diagnoseModel.getCommodityListVideo(new ProgressSuscriber<List<YouZanVideoDoctorBean>>(){
                @Override
                public void onNext(List<YouZanVideoDoctorBean> data) {
                    super.onNext(data);
                    // A null payload leaves the cache empty, so the next tick asks again.
                    if (data != null) {
                        if (view != null) {
                            view.commodity(data);
                        }
                        commodityList = data;
                    }
                }
            });
            // Kept so unBind can cancel a request that is still in flight.
            commodityDisposables.add(disposable);
        }
    }

    @Override
    public void getList() {
        // Fetches immediately instead of waiting for the first timer tick.
        getCommodityList();
        openStatus();
        // Starts after 2 s and repeats every 10 s, so ticks fire at about 2 s, 12 s, 22 s and so
        // on.
        Observable.interval(2, 10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that unBind and the tick handler can see whether the timer has
                        // been stopped.
                        intervalDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Holds the presenter lock so a tick does not interleave with unBind or
                        // other synchronized methods that modify the disposable lists.
                        synchronized (VideoChatPresenter.this) {
                            // Drops a tick that was already queued when unBind disposed the timer.
                            if (intervalDisposable == null || intervalDisposable.isDisposed()) {
                                return;
                            }
                            getCommodityList();
                            openStatus();
                            // Cancels the previous chat-list request so a slow older response
                            // cannot overwrite a newer one.
                            clearChatListDisposables();
                            Disposable disposable = diagnoseModel.getVideoChatList(new ProgressSuscriber<MsgListBean>() {
                                @Override
                                protected void onErro(int code, String msg) {
                                    // Server-reported failures are shown as a toast. Throwable
                                    // errors in onError are only passed to the base class.
                                    super.onErro(code, msg);
                                    if (view != null) {
                                        view.showToast(msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(MsgListBean o) {
                                    super.onNext(o);
                                    // Compares whole responses by their string form. If two ticks
                                    // return identical content, the second one does not refresh
                                    // the list.
                                    String newJson = o.toString();
                                    if (view != null && !newJson.equals(lastListJson)) {
                                        // Updated only when a view is bound, so the first response
                                        // after a rebind is compared with what the previous view
                                        // last showed.
                                        lastListJson = newJson;
                                        view.refreshList(o.getRecordList());
                                    }
                                }
                            });
                            chatListDisposables.add(disposable);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Disposes the handle when the timer errors, so a later unBind or tick
                        // sees it as stopped.
                        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                            intervalDisposable.dispose();
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Same cleanup on completion.
                        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                            intervalDisposable.dispose();
                        }
                    }
                });


    }

    @Override
    public synchronized void openStatus() {
        // Cancels any status request still pending, so only the newest response sets serviceOpen
        // and updates the view.
        clearStatusDisposables();
        Disposable disposable = diagnoseModel.getServStatVideo(new ProgressSuscriber<ServerStatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ServerStatusBean o) {
                super.onNext(o);
                if (o != null) {
                    // Only the exact string "1" counts as open; every other value takes the
                    // not-open branch.
                    if (o.getOpenStatus().equals("1")) {
                        serviceOpen = true;
                        if (view != null) {
                            view.statusOpen(o);
                        }
                    } else {
                        serviceOpen = false;
                        if (view != null) {
                            view.statusNotOpen();
                        }
                    }
                }
            }
        });
        statusDisposables.add(disposable);
    }

    @Override
    public synchronized void unBind() {
        // Cancels everything before clearing the view; the lock keeps a tick from starting new
        // requests partway through.
        clearStatusDisposables();
        clearChatListDisposables();
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        if (commodityDisposables != null) {
            for (int i = 0; i < commodityDisposables.size(); i++) {
                Disposable disposable = commodityDisposables.get(i);
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            commodityDisposables.clear();
        }
        // Callbacks check view for null, so responses that arrive after this are ignored.
        view = null;
    }

    private void clearStatusDisposables() {
        // Disposes each request not yet disposed, then empties the list so it does not grow with
        // every poll. It is called only from synchronized code.
        if (statusDisposables != null) {
            for (int i = 0; i < statusDisposables.size(); i++) {
                Disposable disposable = statusDisposables.get(i);
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            statusDisposables.clear();
        }
    }

    @Override
    public void bindView(IVideoChatContract.IVideoChatView view) {
        // A null view is accepted: it only clears the field, and setPresenter is skipped.
        this.view = view;
        if (view != null) {
            view.setPresenter(this);
        }
    }

    /**
     * 清除聊天列表返回数据
     */
    private void clearChatListDisposables() {
        // Same cancel-then-clear pattern as clearStatusDisposables, also called only while holding
        // the presenter lock.
        if (chatListDisposables != null) {
            for (int i = 0; i < chatListDisposables.size(); i++) {
                Disposable disposable = chatListDisposables.get(i);
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            chatListDisposables.clear();
        }
    }

}
