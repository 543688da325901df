/*
 * Drives the breathing list screen against the shared PressureModel. refresh first replays the
 * cached list and page count, then fetches page 1 from the network; load fetches later pages, and
 * saveListCache stores what the view holds. Downloads go through saveCahe, which checks the
 * network, and continuSaveCahe, which records each download's Disposable with its item. The
 * Disposables are kept so that unBind can dispose them, delete partial downloads and drop the
 * view, model and context.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BreathListPresenter implements IBreathContact.IBreathListPresenter {
    private IBreathContact.IBreathListView view;

    private IPressModel model;
    private List<Disposable> disposables;

    /**
     * Maps each download's Disposable to its bean, so unBind knows which partial cache to delete.
     */
    private Map<Disposable,BreathBean> downloadTasks;
    private Context context;

    public BreathListPresenter( Context context,IBreathContact.IBreathListView view) {
        this.view = view;
        this.view.setPresenter(this);
        model = PressureModel.getIns();
        this.context = context;
        this.downloadTasks = new HashMap<>();
        this.disposables = new ArrayList<>();
    }

    @Override
    public void saveCahe(final BreathBean item, boolean iscontirmed) {

        // A confirmed request skips the checks. Otherwise only WiFi starts the download at once;
        // another network type makes the view show a warning, and no network shows a tip.
        if(iscontirmed){
            continuSaveCahe(item);
        }else{
            if (CommonNetUtil.chackNetStatus(context)){
                String netstatus = CommonNetUtil.getNetworkStateStr(context);
                if("wifi".equals(netstatus)){
                    continuSaveCahe(item);
                }else{
                    view.showWifiWarn(item);
                }
            }else{
                view.showtips("亲,网络不给力啊~");
            }
        }
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void continuSaveCahe(final BreathBean item) {

        Disposable disposable = model.saveBreathCache(context, item, new ProgressSuscriber(){
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // Each emission refreshes that item's row, letting the adapter show progress
                // without reloading its image.
                view.notifyItem(item);
            }

            @Override
            protected void onStart() {
                super.onStart();
                // While downing is set, the list screen ignores taps on the item, until the
                // download ends or fails.
                item.setDowning(true);
                view.notifyItem(item);
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                // A failed download removes whatever was cached for this id and background music,
                // clears downing and refreshes the whole list.
                model.deleteBreathCache(context,item.getId()+"",item.getBack_music());
                view.showtips("下载失败，请您在稳定的网络情况下进行下载");
                item.setDowning(false);
                view.notifyData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                model.deleteBreathCache(context,item.getId()+"",item.getBack_music());
                view.showtips("下载失败，请您在稳定的网络情况下进行下载");
                item.setDowning(false);
                view.notifyData();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Disposing itself on completion also keeps unBind from deleting this finished
                // cache, since unBind deletes only entries whose Disposable is not yet disposed.
                view.notifyItem(item);
                if(!isDisposed())
                    dispose();
            }
        });
        downloadTasks.put(disposable,item);
    }

    @Override
    public boolean hasCache(String music, String id, Context cxt) {
        // Uses the presenter's stored context; the cxt argument is not used.
        return model.hasBreathCache(context, id, music);
    }

    @Override
    public void load(int page) {
        Disposable disposable = model.breathList(page, new ProgressSuscriber<List<BreathBean>>() {
            @Override
            public void onNext(List<BreathBean> breathBeen) {
                super.onNext(breathBeen);
                // Lists longer than four items swap their third and fourth entries: A,B,C,D,E
                // reaches the view as A,B,D,C,E. A list of exactly four is left as it is.
                if(breathBeen.size()>4){
                    Collections.swap(breathBeen,2,3);
                }
                if (view != null){
                    view.loaded(breathBeen);
                }
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                if(view != null){
                    view.loadError(message);
                }

            }
        });
        disposables.add(disposable);
    }

    @Override
    public void init() {
    }

    @Override
    public void refresh() {
        ProgressSuscriber cacheSubscriber = new ProgressSuscriber<List<BreathBean>>() {

            @Override
            public void onNext(List<BreathBean> breathBeen) {
                super.onNext(breathBeen);
                // The cached list is passed with isCache true, so the view shows it without
                // writing it back.
                if (breathBeen != null && breathBeen.size() > 0 && view != null){
                    view.refreshed(breathBeen,true);
                }
            }
        };
        // getBreathListCache returns how many pages were cached; a non-zero count restores the
        // view's page so that pull-up continues after them.
        int localPages = model.getBreathListCache(context, cacheSubscriber);
        if(localPages != 0){
            view.setPage(localPages);
        }

        disposables.add(cacheSubscriber);

        // Page 1 from the network replaces the cached list when it arrives.
        Disposable disposable = model.breathList(1, new ProgressSuscriber<List<BreathBean>>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                if(view != null){
                    view.refreshedErro(message);
                }

            }

            @Override
            public void onNext(List<BreathBean> breaths) {
                super.onNext(breaths);
                if(view != null) {
                    if(breaths.size()>4){
                        Collections.swap(breaths,2,3);
                    }
                    // A bean whose cover is local is appended as the last entry. The adapter draws
                    // it with a bundled image and the list screen ignores taps on it.
                    BreathBean bean = new BreathBean();
                    bean.setCover_img("local");
                    breaths.add(bean);

                    view.refreshed(breaths,false);

                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void saveListCache(List<BreathBean> breathList, int page) {
        model.saveBreathListCache(context, breathList, page);
    }

    @Override
    public void unBind() {

        // Unfinished downloads are cancelled and their partial cache deleted; finished ones have
        // already disposed themselves and are skipped.
        for (Disposable disposable1: downloadTasks.keySet()){
            if(!disposable1.isDisposed()){
                disposable1.dispose();
                model.deleteBreathCache(context,downloadTasks.get(disposable1).getId()+"",downloadTasks.get(disposable1).getBack_music());
            }
        }

        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if(!disposable.isDisposed()){
                disposable.dispose();
            }
        }

        // Once these are cleared, the presenter cannot be used again.
        this.view = null;
        this.model = null;
        this.context = null;
    }

}
