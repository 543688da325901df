/*
 * Declares the player view and presenter pair. The presenter gets a Music list and an index to
 * play, URLs to report, and a number plus list for continueDown. The view is told progress, an
 * index to play, download and play errors, and when to show a Wi-Fi warning.
 */
package cn.garrotro.miao.pressure.vp.music_spring;

import cn.garrotro.miao.player.player.Music;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface ISpringPlayerContact {

    interface ISpringPlayerView extends IBaseView<ISpringPresenter> {
        void progress(int p);

        void onDownError(String e);

        void play(int index);

        void onError(String e);

        void showWifiWarn();
    }

    interface ISpringPresenter extends IBasePresenter {
        void play(List<Music> list, int index);

        void report(String url);
        void reportM(String url);

        void continueDown(int p,ArrayList<Music> list);
    }
}
