/*
 * Presenter for the music list. It asks PressureModel for pages of MusicListBean and passes each
 * result or error to the view it was built with. refresh first reads the cached list and page
 * through the model, then fetches page 1 from the network. The view may therefore get two
 * refreshed calls: hasCache true for the cache and false for the network result. Each network
 * subscription is kept in disposables until unBind disposes it.
 */
package cn.garrotro.miao.pressure.vp.music_spring;

import android.content.Context;

import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.pressure.base.IBaseView;
import cn.garrotro.miao.pressure.model.PressureModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MusicListPresenter implements IMusicListContract.IMusicListPresenter {

    private IMusicListContract.IMusicListView view;

    private int page;
    private PressureModel model;
    private List<Disposable> disposables;

    /**
     * The presenter registers itself on the view at once, so the view's presenter field points
     * here. The page argument is sent as the first musicList argument on every request.
     */
    public MusicListPresenter(IMusicListContract.IMusicListView view, int page) {
        this.view = view;
        this.view.setPresenter(this);
        this.page = page;
        model = PressureModel.getIns();

        disposables = new ArrayList<>();
    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void init() {

    }

    @Override
    public void load(int p) {


        // Requests page p with "10" as the third argument. Only the view advances its page
        // counter, and only when the reply is not empty.
        Disposable disposable = model.musicList(page + "", p + "", "10", new ProgressSuscriber<List<MusicListBean>>() {
            @Override
            protected void onErro(int state, String hint) {
                super.onErro(state, hint);
                view.loadError(hint);
            }

            @Override
            public void onNext(List<MusicListBean> musicListBeans) {
                super.onNext(musicListBeans);
                view.loaded(musicListBeans);
            }
        });
        disposables.add(disposable);


    }

    @Override
    public void refresh(Context context) {

        // The cache read returns the saved page number directly. Its list arrives through the
        // subscriber and reaches the view only when non-empty.
        int cachePage = model.getSpringListCahce(context, new ProgressSuscriber<List<MusicListBean>>() {
            @Override
            public void onNext(List<MusicListBean> musicListBeans) {
                super.onNext(musicListBeans);
                if (musicListBeans != null && musicListBeans.size() > 0) {
                    view.refreshed(musicListBeans, true);
                }
            }
        });

        // Zero means no cached page, so the view keeps its current page.
        if (cachePage != 0) {
            view.setPage(cachePage);
        }

        // Always fetches page "1". In the view this result replaces the list and resets paging to
        // 1.
        Disposable disposable = model.musicList(page + "", "1", "10", new ProgressSuscriber<List<MusicListBean>>() {

            @Override
            protected void onErro(int state, String hint) {
                super.onErro(state, hint);
                view.refreshedErro(hint);
            }

            @Override
            public void onNext(List<MusicListBean> musicListBeans) {
                super.onNext(musicListBeans);
                view.refreshed(musicListBeans, false);
            }
        });
        disposables.add(disposable);

    }

    @Override
    public void saveSpringListCache(Context context, List<MusicListBean> list, int page) {
        model.saveSpringListCache(context, list, page);
    }

    @Override
    public void unBind() {
        // Disposes each request that is still running. The list is not cleared, so on a later call
        // entries already disposed are skipped.
        for (int i = 0; i < disposables.size(); i++) {
            Disposable disposable = disposables.get(i);
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
