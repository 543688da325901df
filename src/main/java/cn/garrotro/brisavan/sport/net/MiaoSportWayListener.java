/*
 * Callback for MiaoSport.getSportWay; SportWayModel forwards both outcomes.
 */
package cn.garrotro.brisavan.sport.net;

import cn.garrotro.brisavan.sport.bean.SportWayItem;

/**
 * 运动方式列表
 */
public interface MiaoSportWayListener {
    void onDataResponse(SportWayItem item);

    void onError(int code, String msg);
}
