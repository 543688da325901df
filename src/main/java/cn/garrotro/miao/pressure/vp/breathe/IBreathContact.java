/*
 * Contract between a breath-item list screen and its presenter. The presenter side offers refresh,
 * paged load by number, caching of one item (with a continue variant) or of a whole page list, and
 * a cache check. The view side receives refreshed or appended lists, single-item and full redraws,
 * page changes, wifi warnings, tips and error strings.
 */
package cn.garrotro.miao.pressure.vp.breathe;

import android.content.Context;

import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

import java.util.List;

public interface IBreathContact {

    interface IBreathListView extends IBaseView<IBreathListPresenter> {

        /**
         * 没有wifi
         */
        void showWifiWarn(BreathBean bean);

        /**
         * 提示
         */
        void showtips(String tip);

        /**
         * 刷新
         */
        void notifyItem(BreathBean bean );

        /**
         * 刷新
         */
        void notifyData();

        /**
         * 更改页码
         */
        void setPage(int page);

        /**
         * 加载失败
         */
        void loadError(String erro);


        /**
         * Receives the list produced by a refresh; needTips tells the view whether to also show a
         * tip for it.
         */
        void refreshed(List<BreathBean> datas, boolean needTips);

        void refreshedErro(String erro);

        /**
         * 上拉加载
         *
         * @param datas
         */
        void loaded(List<BreathBean> datas);

        /**
         * 每一项下载失败回调
         */
        void onDownError(String erro);
    }

    interface IBreathListPresenter extends IBasePresenter {

        void refresh();

        void load(int i);

        /**
         * @param breathBean
         */
        void saveCahe(BreathBean breathBean, boolean dispensable);

        void continuSaveCahe(BreathBean breathBean);


        /**
         * 存储整个列表基础数据
         *
         * @param datas
         */
        void saveListCache(List<BreathBean> datas, int page);

        /**
         * The cache lookup is keyed by a string tag and a page given as a string, with a Context
         * supplied by the caller.
         */
        boolean hasCache(String tag, String page, Context context);


    }

}
