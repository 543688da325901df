/*
 * Requests the sport way list only when asked with the SPORT_WAY field itself, compared by
 * reference. The SportWayItem, or the error message, is returned under that same key through the
 * listener.
 */
package cn.garrotro.miao.sport.mvp.way;

import android.content.Context;

import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.base.MvpModel;
import cn.garrotro.miao.sport.net._model.SportNetModel;

/**
 * 取运动方式列表（SportConstants.SPORT_WAY），结果为 SportWayItem。
 */
public class SportWayModel extends MvpModel {

    @Override
    public void getData(Context context, final String url) {
        if (url != SportConstants.SPORT_WAY) {
            return;
        }
        // Any other key returns before this point, so no request is made and no callback follows.
        SportNetModel.getInstance().getSportItem(new ProgressSuscriber<SportWayItem>() {
            @Override
            public void onNext(SportWayItem item) {
                back(url, item);
            }

            @Override
            protected void onErro(int code, String msg) {
                error(url, msg);
            }
        });
    }
}
