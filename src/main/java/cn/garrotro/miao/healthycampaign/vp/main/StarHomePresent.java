/*
 * Drives the star home screen: each presenter method builds a parameter map, calls the StarModel
 * singleton with a ProgressSuscriber, and forwards the result or the failure to the view. Most
 * calls register the returned Disposable in one shared CompositeDisposable, so unBind cancels them
 * together. getHomeData is the heaviest path: it may first push an eight-level placeholder, then
 * regroup the server's flat piece list by star level on a computation thread, deliver it on the
 * main thread and, on a first load, chain getLoginPieces. getTaskList separately asks
 * TaskClientManager for the task list and caches in hasPlan whether a plan came back.
 */
package cn.garrotro.miao.healthycampaign.vp.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.StarMainBean;
import cn.garrotro.data.entity.StarStatusBean;
import cn.garrotro.data.entity.main.CountDownBean;
import cn.garrotro.data.entity.main.ExchangeRecord;
import cn.garrotro.data.entity.main.LoginPieces;
import cn.garrotro.data.entity.main.NewStarHomeBean;
import cn.garrotro.data.entity.main.PieceEarnBean;
import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.data.entity.main.TaskPlan;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.healthycampaign.model.StarModel;

import com.google.gson.Gson;
import com.privaro.interfaces.DataCallback;
import com.privaro.manager.TaskClientManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StarHomePresent implements IStarHomeContract.IStarHomePresenter {

    /**
     * Screen to report to; every callback checks it for null before use.
     */
    private IStarHomeContract.IStarHomeView view;
    /**
     * Holds each pending request, including the inner grouping work in getHomeData, so one dispose
     * in unBind stops them all.
     */
    private CompositeDisposable disposables;
    /**
     * Set by getTaskList's callback, or directly through setHasPlan; stays false until one of them
     * runs.
     */
    private boolean hasPlan;
    /**
     * Used only by getTaskList to read the current user's token, head picture and profile id.
     */
    private Context context;

    public StarHomePresent(Activity context, IStarHomeContract.IStarHomeView view) {
        this.view = view;
        disposables = new CompositeDisposable();
        this.context = context;
    }

    @Override
    public void bugPieces(long couponId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("debris_coupon_id", couponId);
        // The coupon id goes to the server under debris_coupon_id, and the server's own error
        // message reaches the view unchanged.
        Disposable disposable = StarModel.getInstance().buyPieces(map, new ProgressSuscriber<PieceListBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onNext(PieceListBean pieceListBean) {
                super.onNext(pieceListBean);
                if (view != null) {
                    view.onBuyPiecesBack(pieceListBean);
                }

            }
        });
        disposables.add(disposable);
    }

    @Override
    public void couponExchange(long couponId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("debris_coupon_id", couponId);
        Disposable d = StarModel.getInstance().couponExchange(map, new ProgressSuscriber<PieceListBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    // Only while a view exists, a failed exchange reloads the home data with
                    // doRefresh and fromLocal both true. That skips the placeholder and the
                    // login-pieces call, so the screen resyncs its piece counts. The server
                    // message is then replaced with a fixed text.
                    getHomeData(true, true);
                    view.onError(code, "兑换失败，请稍后再试");
                }
            }

            @Override
            public void onNext(PieceListBean pieceListBean) {
                super.onNext(pieceListBean);
                // A null body is dropped silently here rather than reported as an error.
                if (view != null && pieceListBean != null) {
                    view.onCouponExchangeBack(pieceListBean);
                }
            }
        });
        disposables.add(d);
    }


    @Override
    public void earnPieces() {
        HashMap<String, Object> map = new HashMap<>();
        Disposable disposable = StarModel.getInstance().earnPieces(map, new ProgressSuscriber<PieceEarnBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onNext(PieceEarnBean pieceEarnBean) {
                super.onNext(pieceEarnBean);
                if (view != null && pieceEarnBean != null) {
                    view.onEarnPiecesBack(pieceEarnBean);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void getCountDownData() {
        HashMap<String, Object> map = new HashMap<>();
        Disposable disposable = StarModel.getInstance().countDown(map, new ProgressSuscriber<CountDownBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onNext(CountDownBean countDownBean) {
                super.onNext(countDownBean);
                if (view != null && countDownBean != null) {
                    view.onCountDownDataBack(countDownBean);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void getExchangeRecord() {
        // Failures are not forwarded to the view. A null body still is, so onExchangeRecordBack
        // must accept null.
        Disposable d = StarModel.getInstance().getExchangeRecord(new ProgressSuscriber<ExchangeRecord>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(ExchangeRecord exchangeRecord) {
                super.onNext(exchangeRecord);
                if (view != null) {
                    view.onExchangeRecordBack(exchangeRecord);
                }
            }
        });
        disposables.add(d);
    }

    @Override
    public void getHomeData(final boolean doRefresh, boolean fromLocal) {
        // With fromLocal false, the view first gets a placeholder of 8 levels with 3 empty pieces
        // each, flagged false, so the layout can draw before the network answers. The real request
        // below is sent in both cases.
        if (!fromLocal) {
            // placeholder: 8 star levels with 3 empty pieces each
            StarMainBean tempBean = new StarMainBean();
            List<StarMainBean.StarListBean> list = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                StarMainBean.StarListBean bean = new StarMainBean.StarListBean();
                List<PieceListBean> pieceListBeans = new ArrayList<>();
                for (int j = 0; j < 3; j++) {
                    PieceListBean temp = new PieceListBean();
                    pieceListBeans.add(temp);
                }
                bean.setPieceListBeans(pieceListBeans);
                list.add(bean);
            }
            tempBean.setStarListBeans(list);
            if (view != null) {
                view.onHomeDataBack(tempBean, fromLocal);
            }
        }
        Disposable disposable = StarModel.getInstance().getHomeData(new HashMap<>(), new ProgressSuscriber<NewStarHomeBean>() {
            @Override
            protected void onErro(int code, String msg) {
                // Only the parent subscriber sees the failure, with a fixed message in place of
                // the server's. The view gets no onError from this request.
                super.onErro(code, "网络不给力，请稍后再试");
            }

            @Override
            public void onNext(NewStarHomeBean newStarHomeBean) {
                super.onNext(newStarHomeBean);
                if (newStarHomeBean == null) return;
                final StarMainBean starMainBean = new StarMainBean();
                starMainBean.setShare_info(newStarHomeBean.getShare_info());
                // The grouping runs on a computation thread, and its result comes back on the main
                // thread. Its Disposable joins the shared set, so unBind also cancels this inner
                // work.
                disposables.add(Observable.create((ObservableEmitter<StarMainBean> subscriber) -> {
                    starMainBean.setCurrent_time(newStarHomeBean.getCurrent_time());
                    starMainBean.setPiece_initiative(newStarHomeBean.getPiece_initiative());
                    starMainBean.setStar_level(newStarHomeBean.getStar());
                    starMainBean.setExpired_show(newStarHomeBean.getExpired_show());
                    // group consecutive pieces by star level
                    List<StarMainBean.StarListBean> starListBeans = new ArrayList<>();
                    List<PieceListBean> pieceLists = newStarHomeBean.getPiece_list();
                    if(pieceLists!=null) {
                        StarMainBean.StarListBean starListBean;
                        List<PieceListBean> list = null;
                        // preStar starts at -1, so the first piece normally opens a group. If the
                        // first piece itself has usr_stars -1, it gets position -1 and joins no
                        // group, because list is still null.
                        int preStar = -1;
                        int pos = -1;
                        PieceListBean itemBean;
                        for (int i = 0; i < pieceLists.size(); i++) {
                            itemBean = pieceLists.get(i);
                            final int curStar = itemBean.getUsr_stars();
                            // A new group starts whenever the star value differs from the previous
                            // piece's. Groups therefore depend on server order: stars 1,1,2,1 give
                            // groups level 1 (positions 0,1), level 2 (position 0) and level 1
                            // again (position 0). Same-level pieces that are not adjacent are not
                            // merged.
                            if (preStar != curStar) {
                                preStar = curStar;
                                list = new ArrayList<>();
                                starListBean = new StarMainBean.StarListBean();
                                starListBean.setPieceListBeans(list);
                                starListBean.setLevel(curStar);
                                starListBeans.add(starListBean);
                                pos = 0;
                            }
                            // The position is the index within the piece's group. piecesExchange
                            // later copies it onto the exchange response so the view can find the
                            // slot.
                            itemBean.setPosition(pos++);
                            if(list!=null) {
                                list.add(itemBean);
                            }
                        }
                    }
                    starMainBean.setStarListBeans(starListBeans);
                    subscriber.onNext(starMainBean);
                }).subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(starMainBean12 -> {
                            // Only a first load (doRefresh false) chains the login-pieces request.
                            // Reloads, such as the one after a failed coupon exchange, skip it.
                            if (!doRefresh) {
                                getLoginPieces();
                            }
                            if (view != null) {
                                // Server data is always flagged true, whatever fromLocal was on
                                // the call.
                                view.onHomeDataBack(starMainBean12, true);
                            }
                        }));

            }
        });
        if (disposables != null)
            disposables.add(disposable);

    }

    @Override
    public void getLoginPieces() {
        HashMap<String, Object> map = new HashMap<>();
        Disposable disposable = StarModel.getInstance().getLoginPieces(map, new ProgressSuscriber<LoginPieces>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onNext(LoginPieces loginPieces) {
                super.onNext(loginPieces);
                // A missing view or a null body is turned into a local error with code 0. That
                // error still reaches onError only when a view exists.
                if (view != null && loginPieces != null) {
                    view.onLoginPiecesBack(loginPieces);
                } else {
                    onErro(0, "数据返回错误");
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * Pushes the user's profile id, token and head picture into TaskClientManager before asking it
     * for the task list. The callback then sets hasPlan from the data.plan field, parsed with
     * Gson.
     */
    public void getTaskList() {
        String token = UserManager.getInstance(context).getToken();
        String headpic = UserManager.getInstance(context).getHeadpic();
        long profile_id = UserManager.getInstance(context).getProfile_id();
        TaskClientManager.getInstance().setProfileId(String.valueOf(profile_id), token, headpic);
        TaskClientManager.getInstance().getTaskList(new DataCallback() {
            @Override
            public void setData(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        if (dataObj != null) {
                            String plan = dataObj.optString("plan");
                            TaskPlan taskPlan = new Gson().fromJson(plan, TaskPlan.class);
                            // hasPlan becomes true only when data.plan parses to a non-null
                            // TaskPlan. A missing data object or an empty response sets it false.
                            hasPlan=(taskPlan != null);
                        }else {
                            hasPlan=false;
                        }
                    } catch (JSONException e) {

                    }

                }else{
                    hasPlan=false;
                }
            }
        });
    }

    /**
     * Reports only what the last completed getTaskList callback found; the task list is not
     * fetched here.
     */
    public boolean isHasPlan() {
        return hasPlan;
    }

    @Override
    public void oldUserExchangeM() {
        // A failure, a null body or a missing view all end in onErro, which sends the view a fixed
        // failure message in place of the server's.
        Disposable disposable = StarModel.getInstance().oldUserExchangeM(new HashMap<String, Object>(), new ProgressSuscriber<StarStatusBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, "领取失败，请稍后再试");
                }
            }

            @Override
            public void onNext(StarStatusBean starStatusBean) {
                super.onNext(starStatusBean);
                if (view != null && starStatusBean != null) {
                    view.onOldUserExchangeBack(starStatusBean);
                } else {
                    onErro(0, "领取失败，请稍后再试");
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void piecesExchange(PieceListBean item, int num) {
        HashMap<String, Object> map = new HashMap<>();
        // The request carries the piece's coupon id and the number of pieces to exchange.
        map.put("debris_coupon_id", item.getDebris_coupon_id());
        map.put("piece_num", num);
        Disposable disposable = StarModel.getInstance().piecesExchange(map, new ProgressSuscriber<PieceListBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    // Failures reach the view only as onPiecesExchangeFail, without the code or
                    // message.
                    view.onPiecesExchangeFail();
                }
            }

            @Override
            public void onNext(PieceListBean pieceListBean) {
                super.onNext(pieceListBean);
                if (view != null) {
                    // The response carries no level or position of its own, so both are copied
                    // from the requesting piece. The view can then replace that exact slot. For
                    // example, a piece at level 3, position 2 gets a result tagged level 3,
                    // position 2.
                    pieceListBean.setLevel(item.getLevel());
                    pieceListBean.setPosition(item.getPosition());
                    view.exchangeResult(item, pieceListBean);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void piecesTimes() {
        HashMap<String, Object> map = new HashMap<>();
        // The result arrives through onPiecesTimesBack, and a null body is ignored.
        Disposable disposable = StarModel.getInstance().piecesTimes(map, new ProgressSuscriber<PieceEarnBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onNext(PieceEarnBean doubleEarn) {
                super.onNext(doubleEarn);
                if (view != null && doubleEarn != null) {
                    view.onPiecesTimesBack(doubleEarn);
                }
            }
        });
        disposables.add(disposable);
    }


    @Override
    public void saveCountDown() {
        // Fire-and-forget: the returned value is not added to disposables, so unBind does not
        // cancel this request, and nothing reaches the view.
        StarModel.getInstance().saveDown(new HashMap<>(), new ProgressSuscriber<>());
    }

    /**
     * Overrides what getTaskList last found; a later getTaskList callback can overwrite this
     * value.
     */
    public void setHasPlan(boolean hasPlan) {
        this.hasPlan = hasPlan;
    }

    @Override
    public void starsShare() {
        // Posts a share with no parameters and forwards the returned piece to the view.
        Disposable disposable = StarModel.getInstance().starsShare(new HashMap<>(), new ProgressSuscriber<PieceListBean>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (view != null) {
                    view.onError(code, msg);
                }
            }

            @Override
            public void onNext(PieceListBean piecesShare) {
                super.onNext(piecesShare);
                if (view != null && piecesShare != null) {
                    view.onShareSuccess(piecesShare);
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * Disposing the CompositeDisposable cancels every registered request. In RxJava, any
     * Disposable added to it afterwards is disposed at once, so calls made on this presenter after
     * unBind are cancelled immediately.
     */
    public void unBind() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void updateOverdueState() {
        // Like saveCountDown, the result is neither tracked in disposables nor reported to the
        // view.
        StarModel.getInstance().updateOverdue(new ProgressSuscriber<>());
    }
}
