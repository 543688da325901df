/*
 * Decides whether a track may start, based on whether the cache proxy already holds it and on the
 * network type, and tells the view the result. play first registers a cache listener for the track
 * URL, so download percentages reach the view through progress(). A fully cached track plays with
 * the ring at 100, an uncached one plays on Wi-Fi, triggers showWifiWarn on any other network, and
 * plays with an error toast when there is no network. continueDown is the path taken after the
 * user accepts mobile data and skips these checks. Completion reports are passed to the shared
 * model, and unBind removes the listener and disposes the stored subscriptions.
 */
package cn.garrotro.miao.pressure.vp.music_spring;

import android.content.Context;

import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.player.utils.CacheProxy;
import cn.garrotro.miao.pressure.base.IBaseView;
import cn.garrotro.miao.pressure.model.IPressModel;
import cn.garrotro.miao.pressure.model.PressureModel;
import cn.garrotro.miao.utils.CommonNetUtil;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpringPlayerPresenter implements ISpringPlayerContact.ISpringPresenter {
    private ISpringPlayerContact.ISpringPlayerView view;
    private Context context;

    public SpringPlayerPresenter(ISpringPlayerContact.ISpringPlayerView view, Context context) {
        this.view = view;
        this.view.setPresenter(this);
        model = PressureModel.getIns();
        disposables = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void continueDown(int currentIndex, ArrayList<Music> playlist) {
        Music music = playlist.get(currentIndex);
        String path = music.getPath();
        HttpProxyCacheServer proxy = CacheProxy.getProxy(context);
        proxy.registerCacheListener(cacheListener, path);
        // Starts playback without any network check, because the user has already accepted mobile
        // data.
        view.play(currentIndex);
    }

    @Override
    public void init() {

    }

    private IPressModel model;

    @Override
    public void play(List<Music> playlist, int index) {
        Music music = playlist.get(index);
        String path = music.getPath();
        HttpProxyCacheServer proxy = CacheProxy.getProxy(context);
        proxy.registerCacheListener(cacheListener, path);
        boolean fullyCached = proxy.isCached(path);

        if (!fullyCached) {
            if (CommonNetUtil.chackNetStatus(context)) {
                if ("wifi".equals(CommonNetUtil.getNetworkStateStr(context))) {
                    view.play(index);
                } else {
                    view.showWifiWarn();
                }
            } else {
                view.play(index);
                view.onError("亲,网络不给力啊~");

            }
        } else {
            // A cached track needs no download, so the cache ring is filled at once.
            view.play(index);
            view.progress(100);
        }
    }
    private final CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File file, String s, int percentsAvailable) {
            // Forwards cache percentages for any URL this listener was registered for.
            view.progress(percentsAvailable);
        }
    };
    private List<Disposable> disposables;

    @Override
    public void bindView(IBaseView iBaseView) {

    }

    @Override
    public void report(String id) {
        model.reportScore("1", id);
    }

    @Override
    public void reportM(String id) {
        model.reportMScore(2, 1, id);
    }

    @Override
    public void unBind() {
        HttpProxyCacheServer proxy = CacheProxy.getProxy(context);
        // Removes the listener from the proxy so cache progress no longer reaches the view once it
        // is gone.
        if (cacheListener != null) {
            proxy.unregisterCacheListener(cacheListener);
        }
        Disposable disposable;
        for (int i = 0; i < disposables.size(); i++) {
            disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

    }
}
