/*
 * Thin wrapper that forwards start and destroy to an ILocation. Its startLocation only calls init,
 * and for the map implementations init registers them with the map, which then calls activate.
 */
package cn.garrotro.brisavan.sport.map;

import cn.garrotro.brisavan.sport.map.eume.ILocation;

/**
 * 包装ILocation，负责启动和销毁定位
 */
public class LocatonTool<T> {
    private ILocation location;

    public LocatonTool(ILocation location) {
        this.location = location;
    }

    /**
     * 销毁定位
     */
    public void onDestroy(){
        this.location.onDestroy();
    }

    /**
     * 开始定位
     */
    public void startLocation(boolean useDrawableFinish){
        // Skipped when location is null. GaodeLocation reads the flag as showTrack, while
        // GaodeLocationOnce ignores it.
        if(location != null) this.location.init(useDrawableFinish);
    }
}
