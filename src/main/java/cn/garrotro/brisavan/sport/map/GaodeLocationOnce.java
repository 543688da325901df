/*
 * Gets one location fix and shows it on the map. init styles the map and registers this object as
 * its LocationSource, and the map then calls activate. activate starts a periodic LBSManager
 * client with a 2000 ms interval. The first fix without an error clears the map, centers and marks
 * it, zooms, saves the address to preferences and stops location. addPath draws caller-supplied
 * points as a separate polyline.
 */
package cn.garrotro.brisavan.sport.map;

import android.content.Context;
import android.graphics.Color;

import cn.garrotro.brisavan.sport.Common;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesManager;
import cn.garrotro.brisavan.sport.cache.SharedPreferencesUtil;
import cn.garrotro.brisavan.sport.map.eume.ILocation;
import cn.garrotro.brisavan.sport.utils.DensityUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.miaopuls1.util.R;

import java.util.List;

/**
 * 高德地图单次定位
 */

public class GaodeLocationOnce implements ILocation<MapView>, LocationSource,
        AMapLocationListener {
    private AMap aMap;
    private MyLocationStyle locationStyle;
    private OnLocationChangedListener listener;
    /**
     * Set to true and not changed here. It controls both the zoom and the saving of the address.
     */
    private boolean zoomOnLocate=true;
    private Context context;
    /**
     * Preferences store that the address of each successful fix is written to, under the key
     * "address".
     */
    private final SharedPreferencesUtil prefs;



    public GaodeLocationOnce(Context context, MapView mapView) {
        this.context = context;
        aMap = mapView.getMap();
        prefs = SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, Common.USER_ADRESS_INFO);
    }


    /**
     * 开启定位
     */
    private void setLocationEnabled(boolean b) {
        // Needs locationStyle to exist already, because getLocationStyle writes into it.
        aMap.setLocationSource(this);
        aMap.setMyLocationStyle(getLocationStyle());
        aMap.setMyLocationEnabled(b);
    }

    /**
     * 设置一些amap的属性
     */
    private void initMap() {
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        //初始化定位蓝点样式类
        locationStyle = new MyLocationStyle();
        locationStyle.strokeColor(Color.argb(0,0,0,0));// 设置圆形的边框颜色
        locationStyle.strokeWidth(0.0f);
        locationStyle.radiusFillColor(Color.argb(0,0,0,0));
        // Must follow the creation of locationStyle above, since setLocationEnabled uses it.
        setLocationEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);//不显示缩放按钮,使用手势进行缩放
        aMap.getUiSettings().setScaleControlsEnabled(true);//显示比例尺
        aMap.getUiSettings().setRotateGesturesEnabled(false);//旋转手势
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位一次，且将视角移动到地图中心点。
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        this.listener = listener;
        // Although the client is periodic, onLocationChanged stops it after the first successful
        // fix.
        LBSManager.getInstance(context).startLocation(context,this,2000);
    }

    /**
     * 添加轨迹
     *
     * @param latLngs List<LatLng>
     * @param color   绘制轨迹的颜色
     */
    public void addPath(List<LatLng> latLngs, int color) {
        //绘制
        PolylineOptions options = new PolylineOptions()
                .addAll(latLngs)
                .width(DensityUtil.dip2px(context, 6))
                .geodesic(true)
                .color(color);
        // The line is drawn geodesic, 6 dp wide, in a single color.
        aMap.addPolyline(options);
    }

    @Override
    public void deactivate() {
        listener = null;
        // stopLocation also removes the cached LBSManager for this context, so the next
        // getInstance call creates a new one.
        LBSManager.getInstance(context).stopLocation();
    }


    @Override
    public void init(boolean useDrawableFinish) {
        // The flag is ignored. Only the map setup runs.
        initMap();
    }

    @Override
    public void initPolyline() {

    }

    @Override
    public void onDestroy() {
        listener = null;
        LBSManager.getInstance(context).stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a non-zero error code are skipped, and location keeps running until one
        // succeeds.
        if (listener != null && aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            // clear removes every overlay, including paths drawn by addPath, before the new marker
            // is added.
            aMap.clear();
            aMap.addMarker(new com.amap.api.maps.model.MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.mps_sport_start_place)));
            if (zoomOnLocate) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                prefs.save("address", aMapLocation.getAddress());
            }
            LBSManager.getInstance(context).stopLocation();
        }
    }


    /**
     * 设置我的位置显示的图标
     */
    private MyLocationStyle getLocationStyle() {
        // Sets the icon on the shared style object each time and returns that same object.
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mps_sport_start_place));
        return locationStyle;
    }
}
