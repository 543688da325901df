/*
 * Defines the view and presenter pair for the nature-sound screen. The presenter loads sound
 * lists, groups and history, and runs downloads. It pushes results back through the view's
 * callbacks. The view receives its presenter through setPresenter.
 */
package cn.garrotro.miao.pressure.vp.naturemusic;

import android.content.Context;
import android.net.Uri;

import cn.garrotro.data.entity.NatureBean;
import cn.garrotro.data.entity.NatureGroup;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

import java.util.List;

public interface INatureContract {

    interface INatureView extends IBaseView<INaturePresenter> {
        void listData(List<NatureBean> natureBeans);

        void showWifiWarn(List<NatureBean> bean);

        void showMsg(String msg);

        void notifydata(NatureBean bean);

        void onHistory(List<NatureBean> lists);

        void onNatureGroup(List<NatureGroup> list);
    }

    interface INaturePresenter extends IBasePresenter {
        void down(Context context, NatureBean bean);

        void continueDown(Context context, NatureBean bean);

        void list(Context context);

        void downGroup(Context context, NatureGroup group);

        void getNatureGroup();

        /**
         * A null result means no cached file exists for the id and url; the presenter and the
         * adapter both treat null as not yet downloaded.
         */
        Uri hasCache(Context context, String id, String url);

        boolean isDownloading(int position);

        void saveHistory(List<NatureBean> lists);

        void getHis();

        void reportScore(String time);

        void reportMScore(String time);
    }
}
