/*
 * Common contract for map components: initialise with a mode flag, set up the polyline, and
 * release resources on destroy.
 */
package cn.garrotro.miao.sport.map.eume;

/**
 * 地图公共接口
 */
public interface ILocation<T> {

    void init(boolean mode);

    void initPolyline();

    void onDestroy();

}
