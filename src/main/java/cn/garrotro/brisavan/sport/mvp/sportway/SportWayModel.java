/*
 * Fetches the sport way list through MiaoSportImpl when asked with Common.ACTION_SPOR_WAY and does
 * nothing for any other type. Success passes the SportWayItem back under the same type string;
 * failure turns the numeric code into a string for onDataError.
 */
package cn.garrotro.brisavan.sport.mvp.sportway;

import android.content.Context;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.brisavan.sport.mvp.base.ModelDataImpl;
import cn.garrotro.brisavan.sport.mvp.base.MvpInteface;
import cn.garrotro.brisavan.sport.net.MiaoSportImpl;
import cn.garrotro.brisavan.sport.net.MiaoSportWayListener;

/**
 * 取运动方式列表（Common.ACTION_SPOR_WAY），结果为 SportWayItem
 */
public class SportWayModel extends ModelDataImpl {

    @Override
    public void getData(Context context, final String type) {
        if (Common.ACTION_SPOR_WAY.equals(type)) {
            MiaoSportImpl.getInstance().getSportWay(context, new MiaoSportWayListener() {
                @Override
                public void onDataResponse(SportWayItem item) {
                    // The listener is read once into a local, so the null check and the call see
                    // the same object even if setListener changes it meanwhile.
                    MvpInteface.common l = listener;
                    if (l != null) {
                        l.onDataBack(type, item);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    MvpInteface.common l = listener;
                    if (l != null) {
                        l.onDataError(String.valueOf(code), msg);
                    }
                }
            });
        }
    }
}
