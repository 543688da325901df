/*
 * Declares the three calls a location backend provides; none returns a value.
 */
package cn.garrotro.brisavan.sport.map.eume;

/**
 * 定位方式：启动定位、绘制轨迹线和销毁，T 为承载地图的视图
 */
public interface ILocation<T> {
    void init(boolean showTrack);

    void initPolyline();

    void onDestroy();
}
