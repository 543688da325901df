/*
 * Contract between the music list screen and its presenter. The presenter loads pages, refreshes
 * from cache and then the network, and saves the cache; the view gets results, errors and the page
 * number read back from the cache.
 */
package cn.garrotro.miao.pressure.vp.music_spring;

import android.content.Context;

import cn.garrotro.data.entity.MusicListBean;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

import java.util.List;

public interface IMusicListContract {

    interface IMusicListView extends IBaseView<IMusicListPresenter> {
        void loadError(String s);

        void loaded(List<MusicListBean> list);

        void refreshed(List<MusicListBean> list, boolean hasCache);

        void refreshedErro(String s);

        void setPage(int page);

    }

    interface IMusicListPresenter extends IBasePresenter {
        void load(int page);

        void refresh(Context context);

        void saveSpringListCache(Context context , List<MusicListBean> list,int page);

    }
}
