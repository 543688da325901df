/*
 * Sits between the nature-sound view and the PressureModel singleton: list, group and history
 * requests go to the model, and their subscribers hand results to the view. For a download
 * request, down or downGroup checks the network state. On wifi each bean goes to continueDown; on
 * other networks the view gets a wifi warning, and with no connection a message. continueDown
 * skips cached beans, caps concurrent downloads at five through downloadQueue, and records each
 * Disposable in downloadTasks. The bean's flags change as the download progresses. unBind must run
 * when the view goes away: it nulls the view and cancels running downloads.
 */
package cn.garrotro.miao.pressure.vp.naturemusic;

import android.content.Context;
import android.net.Uri;

import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.pressure.base.IBaseView;
import cn.garrotro.miao.pressure.model.IPressModel;
import cn.garrotro.miao.pressure.model.PressureModel;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaturePresenter implements INatureContract.INaturePresenter {

    private INatureContract.INatureView view;
    Context context;
    private IPressModel model;
    /**
     * Links each started download to its bean, so that unBind can dispose running ones and delete
     * their cache entry.
     */
    private Map<Disposable, NatureBean> downloadTasks;
    /**
     * Beans now downloading: its size enforces the cap in continueDown, and isDownloading scans it
     * by parent position.
     */
    private ArrayList<NatureBean> downloadQueue;
    /**
     * Handed out by list index in getNatureGroup: group 0 gets the first entry, group 4 the fifth.
     */
    int[] groupBackgrounds = new int[]{
            R.mipmap.press_nature_group_relax,
            R.mipmap.press_nature_group_ning,
            R.mipmap.press_nature_group_recover,
            R.mipmap.press_nature_group_sleep,
            R.mipmap.press_nature_group_focus
    };

    public NaturePresenter(INatureContract.INatureView view, Context context) {
        this.view = view;
        // The view holds this presenter as soon as construction ends, before any other call.
        this.view.setPresenter(this);
        this.model = PressureModel.getIns();
        downloadTasks = new HashMap<>();
        this.context = context;
        downloadQueue = new ArrayList<>();
    }

    @Override
    public void init() {
    }

    @Override
    public void continueDown(final Context context, final NatureBean bean) {
        // Cached sounds are skipped without any message, so asking again for a finished download
        // starts nothing.
        if (hasCache(context, bean.getId() + "", bean.getFile_url()) == null) {
            // at most 5 downloads run at the same time
            if (downloadQueue.size() >= 5) {
                view.showMsg("最多同时下载5个音效");
                return;
            }
            // The bean joins the queue before the request starts, so the cap counts it at once;
            // onComplete and onError take it out again.
            downloadQueue.add(bean);
            Disposable disposable = model.saveNatureCache(context, bean, new ProgressSuscriber() {
                @Override
                public void onComplete() {
                    super.onComplete();
                    CommonLog.e("NatureMusic", "下载完成：位置 ID:" + bean.getParentPositon() + "," + bean.getTitle());
                    downloadQueue.remove(bean);
                    // Clearing the flag lets down accept this bean again and lets the adapter show
                    // the cached state.
                    bean.setDowning(false);
                    // The callback set by the adapter's last bind of this bean shows the brief
                    // confirmation image.
                    if (bean.getOnDownComplete() != null)
                        bean.getOnDownComplete().onComplete();
                    if (view != null)
                        view.notifydata(bean);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if (!isDisposed())
                        dispose();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    CommonLog.e("NatureMusic", "下载出错：位置 ID:" + bean.getParentPositon() + "," + bean.getTitle());
                    bean.setDowning(false);
                    bean.setGifSet(false);
                    bean.setDownProgrees(0);
                    // On failure the cache entry is deleted and the flags and progress reset, so
                    // the adapter shows the download button again on the next refresh.
                    model.deleteNatureCache(context, bean.getId() + "", bean.getFile_url());
                    dispose();
                    if (view != null)
                        view.notifydata(bean);
                    downloadQueue.remove(bean);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    // Each progress emission refreshes this bean's row.
                    if (view != null)
                        view.notifydata(bean);
                }

                @Override
                protected void onStart() {
                    super.onStart();
                    // From here on down ignores repeat taps on this bean and the adapter shows the
                    // running animation.
                    bean.setDowning(true);
                    bean.setGifSet(true);
                    CommonLog.e("NatureMusic", "开始下载：位置 ID:" + bean.getParentPositon() + "," + bean.getTitle());
                }
            });
            // Keyed by the Disposable, so unBind can test and cancel each download on its own.
            downloadTasks.put(disposable, bean);
        }
    }

    @Override
    public void down(Context context, NatureBean bean) {
        // A bean already downloading is ignored, so repeated taps start one download only.
        if (bean.isDowning())
            return;
        if (CommonNetUtil.chackNetStatus(context)) {
            // Only wifi starts the download directly; on other networks the view gets a
            // one-element list to warn about.
            if ("wifi".equals(CommonNetUtil.getNetworkStateStr
                    (context))) {
                continueDown(context, bean);
            } else {
                List<NatureBean> beans = new ArrayList<>();
                beans.add(bean);
                view.showWifiWarn(beans);
            }

        } else {
            view.showMsg("亲,网络不给力啊~");
        }
    }

    @Override
    public void list(Context context) {

        model.natureList(context, new ProgressSuscriber<List<NatureBean>>() {
            @Override
            public void onNext(List<NatureBean> natureBeans) {
                super.onNext(natureBeans);
                if (view != null)
                    view.listData(natureBeans);
            }
        });
    }

    @Override
    public void downGroup(Context context, NatureGroup bean) {
        // The group-level flag is checked, not the flags of its sounds.
        if (bean.isDowning()) {
            CommonLog.e("NatureMusic", "isDowning");
            return;
        }
        CommonLog.e("NatureMusic", "down");
        List<NatureBean> list = bean.getMusicList();
        // Uses the context stored at construction rather than the argument.
        if (CommonNetUtil.chackNetStatus(this.context)) {
            if ("wifi".equals(CommonNetUtil.getNetworkStateStr
                    (this.context))) {
                // Every sound goes through continueDown, so cached ones are skipped and the cap
                // still applies. With an empty queue, a group of 7 uncached sounds starts 5
                // downloads and shows the limit message twice.
                for (int i = 0; i < list.size(); i++) {
                    continueDown(this.context, list.get(i));
                }
            } else {
                view.showWifiWarn(list);
            }

        } else {
            view.showMsg("亲,网络不给力啊~");
        }
    }

    @Override
    public void getNatureGroup() {
        model.natureGroupList(context, new ProgressSuscriber<List<NatureGroup>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
            }

            @Override
            public void onNext(List<NatureGroup> natureGroups) {
                super.onNext(natureGroups);
                // Pairs by index: the i-th group gets groupBackgrounds[i].
                for (int i = 0; i < natureGroups.size(); i++) {
                    natureGroups.get(i).setBackground(groupBackgrounds[i]);
                }
                if (view != null)
                    view.onNatureGroup(natureGroups);
            }
        });
    }

    @Override
    public Uri hasCache(Context context, String id, String url) {
        return model.hasNatureCache(context, id, url);
    }


    @Override
    public boolean isDownloading(int parentPosition) {
        // True if any queued bean has this parent position. With two sounds of position 2 queued,
        // isDownloading(2) stays true until the last of them leaves the queue.
        if (downloadQueue != null && !downloadQueue.isEmpty()) {
            for (int i = 0; i < downloadQueue.size(); i++) {
                if (downloadQueue.get(i).getParentPositon() == parentPosition)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void saveHistory(List<NatureBean> lists) {
        model.saveNatureHistory(context, lists);
    }

    @Override
    public void getHis() {
        model.natureHistroy(context, new ProgressSuscriber<List<NatureBean>>() {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }

            @Override
            public void onNext(List<NatureBean> natureBeans) {
                super.onNext(natureBeans);
                if (view != null)
                    view.onHistory(natureBeans);
            }
        });
    }


    @Override
    public void reportScore(String time) {
        model.reportScore("3", time);
    }

    @Override
    public void reportMScore(String time) {
        model.reportMScore(2, 3, time);
    }


    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void unBind() {
        // The view is nulled first, so later subscriber callbacks that check view for null skip
        // their updates.
        view = null;
        for (Disposable disposable : downloadTasks.keySet()) {
            // Only subscriptions still active are disposed, and deleteNatureCache is called for
            // their bean.
            if (!disposable.isDisposed()) {
                disposable.dispose();
                model.deleteNatureCache(context, downloadTasks.get(disposable).getId() + "", downloadTasks.get(disposable).getFile_url());
            }
        }
    }
}
