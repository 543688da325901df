/*
 * Handles downloads and score reporting for the breath player screen, using the shared
 * PressureModel. saveCache runs the same network check as the list presenter, and
 * continueSaveCache starts the download and reports the item's progress to the view on each
 * emission. Each download's Disposable is mapped to its item, so that unBind can cancel unfinished
 * ones and delete their partial cache.
 */
package cn.garrotro.miao.pressure.vp.breathe;

import android.content.Context;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.pressure.base.IBaseView;
import cn.garrotro.miao.pressure.model.IPressModel;
import cn.garrotro.miao.pressure.model.PressureModel;
import cn.garrotro.miao.utils.CommonNetUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BreathPlayerPresenter implements IBreathPlayerContract.IBreathPlayerPresenter {

    private IBreathPlayerContract.IBreathPlayerView view;

    private IPressModel model;

    /**
     * Only downloads are tracked here; a finished download disposes itself, so unBind skips it.
     */
    private Map<Disposable,BreathBean> downloadTasks;
    private Context context;

    public BreathPlayerPresenter(Context context,IBreathPlayerContract.IBreathPlayerView view) {
        this.view = view;
        this.view.setPresenter(this);
        model = PressureModel.getIns();
        this.context = context;
        this.downloadTasks = new HashMap<>();
    }

    @Override
    public void init() {
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void continueSaveCache(final BreathBean item) {

        Disposable disposable = model.saveBreathCache(context, item, new ProgressSuscriber(){
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Passes the progress value stored on the bean itself on each emission.
                if(view != null)
                    view.currentDownProgress(item.getProgress());
            }

            @Override
            protected void onStart() {
                super.onStart();
                // Marks the item as downloading; both error paths clear the flag again.
                item.setDowning(true);
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                // On failure the partial cache for this id and background music is removed, and
                // the user sees a tip.
                model.deleteBreathCache(context,item.getId()+"",item.getBack_music());
                view.showTips("下载失败，请您在稳定的网络情况下进行下载");
                item.setDowning(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                model.deleteBreathCache(context,item.getId()+"",item.getBack_music());
                view.showTips("下载失败，请您在稳定的网络情况下进行下载");
                item.setDowning(false);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if(!isDisposed()){
                    dispose();
                }
            }

        });
        downloadTasks.put(disposable,item);
    }

    @Override
    public boolean hasCache(String music, String id, Context cxt) {
        // Unlike the other methods, this uses the cxt argument and the PressureModel singleton
        // rather than the stored fields.
        return PressureModel.getIns().hasBreathCache(cxt,id,music);
    }

    @Override
    public void reportMScore(String mindValue) {
        model.reportMScore(2,2,mindValue);
    }

    @Override
    public void reportScore(String duration) {
        model.reportScore("2",duration);
    }

    @Override
    public void saveCache(BreathBean item, boolean iscontirmed) {

        // Confirmed requests start at once. Otherwise WiFi starts the download, other networks
        // show the warning and no network shows a tip.
        if(iscontirmed){
            continueSaveCache(item);
        }else{
            if (CommonNetUtil.chackNetStatus(context)){
                String netstatus = CommonNetUtil.getNetworkStateStr(context);
                if("wifi".equals(netstatus)){
                    continueSaveCache(item);
                }else{
                    view.showWifiWarn(item);
                }
            }else{
                view.showTips("亲,网络不给力啊~");
            }
        }
    }

    @Override
    public void unBind() {

        // Cancels downloads still running and deletes what they had cached; the view, model and
        // context references are kept.
        for (Disposable disposable1: downloadTasks.keySet()){
            if(!disposable1.isDisposed()){
                disposable1.dispose();
                model.deleteBreathCache(context,downloadTasks.get(disposable1).getId()+"",downloadTasks.get(disposable1).getBack_music());
            }
        }
    }

}
