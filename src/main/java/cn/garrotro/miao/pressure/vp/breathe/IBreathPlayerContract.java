/*
 * Contract between a breath player screen and its presenter. The presenter caches a single breath
 * item (with a reset flag or a continue call), reports scores by a type string and checks for a
 * cache by tag and page. The view takes download progress as an int, tips and a wifi warning for
 * an item.
 */
package cn.garrotro.miao.pressure.vp.breathe;

import android.content.Context;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

public interface IBreathPlayerContract {

    interface IBreathPlayerView extends IBaseView<IBreathPlayerPresenter> {

        /**
         * wifi no connect
         *
         * @param breathBean
         */
        void showWifiWarn(BreathBean breathBean);

        void currentDownProgress(int pro);


        void showTips(String s);

    }

    interface IBreathPlayerPresenter extends IBasePresenter {

        /**
         * @param breathBean
         */
        void saveCache(BreathBean breathBean, boolean reset);

        void continueSaveCache(BreathBean breathBean);

        /**
         * 上报成就分数
         *
         * @param scoreType
         */
        void reportScore(String scoreType);

        void reportMScore(String scoreType);

        /**
         * 判断有无缓存
         *
         * @param tag
         * @return
         */
        boolean hasCache(String tag, String page, Context context);
    }

}
