/*
 * Shows the user's position on an AMap map as it keeps updating, and draws the track as polyline
 * segments. init stores showTrack, gets the map and registers this object as its LocationSource,
 * so the map then calls activate. activate starts an MLocationManager that reports each fix back
 * to onLocationChanged. For each fix, onLocationChanged moves the camera and extends the current
 * segment according to the manager's state. A change into CONTINUE or PAUST starts a new segment
 * in a different color, seeded with the previous point. deactivate and onDestroy destroy the
 * manager only while the enabled flag is set.
 */
package cn.garrotro.brisavan.sport.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;

import cn.garrotro.brisavan.sport.map.eume.ILocation;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;
import cn.garrotro.brisavan.sport.service.MLocationManager;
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

import java.util.ArrayList;

/**
 * 高德地图连续定位，使用LocationSource自定义我的位置图标并绘制轨迹
 */

public class GaodeLocation implements ILocation<MapView> ,LocationSource,
        AMapLocationListener{
    private MapView mapView;
    private Context context;
    private AMap aMap;
    private OnLocationChangedListener locationListener;
    private Intent serviceIntent;
    private final String tag = GaodeLocation.class.getSimpleName();
    private MLocationManager locationManager;
    /**
     * Current track segment. It is null after END, and after a pause or resume transition when
     * showTrack is false.
     */
    private PolylineOptions polyline;
    private LatLng startPoint;
    /**
     * Reused color list, cleared for each new segment, so it holds one color at a time.
     */
    private ArrayList<Integer> colors = new ArrayList<>();
    private boolean useService = false;
    /**
     * Makes the zoom and the start marker in onLocationChanged happen only on the first accepted
     * fix.
     */
    private boolean firstFix = false;
    private MyLocationReceiver receiver;
    /**
     * The state and point of the previous fix. A difference from the current state marks a
     * transition, and the stored point joins the new segment to the old one.
     */
    private LocationEnum lastState;
    private LatLng lastLatLng;
    private boolean showTrack;
    /**
     * Set by the non-service branch of startLocation and cleared by deactivate and onDestroy, so
     * locationManager.onDestroy runs at most once per start.
     */
    private boolean enabled = false;
    private LatLng currentLatLng;


    public GaodeLocation(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }


    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
            // Registering the LocationSource is what makes the map call activate and deactivate on
            // this object.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.getUiSettings().setZoomControlsEnabled(false);
            // Replaces the default my-location marker with a centered icon and a hidden accuracy
            // circle.
            setLocationIcon(R.drawable.mps_sport_location_begin);
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        // Resetting to null means a second call skips unregistering.
        receiver = null;
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener must be stored before starting, because onLocationChanged drops every fix
        // while it is null.
        locationListener = listener;
        startLocation();
    }

    /**
     * 创建新的轨迹，不显示轨迹时返回null
     */
    public PolylineOptions  createPolytion(boolean isPaust){
        // The field is replaced on every call, but null is returned when showTrack is false.
        // Callers that assign the result therefore leave polyline null, while initPolyline ignores
        // the result.
        polyline = new PolylineOptions();
        if (showTrack) {
            colors.clear();
            polyline.width(DensityUtil.dip2px(context, 6));
            polyline.useGradient(true);
            polyline.zIndex(DensityUtil.dip2px(context, 5));
            // true is passed for the first and resumed segments and false for paused ones, so
            // paused stretches are drawn in light grey.
            if (isPaust) {
                colors.add(Color.argb(255, 151, 127, 227));// 线条开始颜色
            } else {
                colors.add(Color.argb(255, 238, 238, 238));
            }
            polyline.colorValues(colors);
            return polyline;
        } else {
            return null;
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (enabled) {
            locationManager.onDestroy();
            enabled = false;
        }
    }

    @Override
    public void init(boolean showTrack) {
        // showTrack must be set first, because createPolytion and the MLocationManager created
        // later in startLocation both read it.
        this.showTrack = showTrack;
        aMap = mapView.getMap();
        setupMap();
        initPolyline();
    }

    @Override
    public void initPolyline() {
        createPolytion(true);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        // The manager is destroyed only while location updates are active.
        if (enabled) {
            locationManager.onDestroy();
            enabled = false;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes that arrive before activate or after deactivate are ignored.
        if (locationListener != null && aMapLocation != null) {
            currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            locationListener.onLocationChanged(aMapLocation);
            if (!firstFix) {
                //首次定位先切换到移动了动画 ,打标记作起点
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                if (showTrack) {
                    aMap.addMarker(new com.amap.api.maps.model.MarkerOptions().position(currentLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.mps_sport_start_place)));
                }
                firstFix = true;
            }
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLatLng));//移动到我的位置
            // In START the segment created by initPolyline keeps growing.
            if (locationManager.getCurrentState() == LocationEnum.START) {
                updatePolyline();
            } else if (locationManager.getCurrentState() == LocationEnum.CONTINUE) {
                // A new segment is started only on the first fix after a state change. Example: A
                // (START), B (PAUST) gives a grey segment [A,B]; C (PAUST) makes it [A,B,C]; D
                // (CONTINUE) starts [C,D].
                if (lastState != locationManager.getCurrentState()) {//从暂停到开始
                    polyline = null;
                    polyline = createPolytion(true);
                    if (polyline != null) {
                        polyline.add(lastLatLng);
                    }
                }
                updatePolyline();
            } else if (locationManager.getCurrentState() == LocationEnum.PAUST) {
                if (lastState != locationManager.getCurrentState()) {//首次暂停时
                    polyline = null;
                    polyline = createPolytion(false);
                    if (polyline != null) {
                        polyline.add(lastLatLng);
                    }
                }
                updatePolyline();
            } else if (locationManager.getCurrentState() == LocationEnum.END) {
                polyline = null;
                currentLatLng = null;
            }
            // Stored after the branch, so the next fix compares against this one.
            lastState = locationManager.getCurrentState();
            lastLatLng = currentLatLng;
        }
    }

    /**
     * Appends the point and then submits the whole accumulated options again. Each fix therefore
     * adds a new overlay that holds every point of the segment so far.
     */
    private void updatePolyline() {
        if (polyline != null) {
            polyline.add(currentLatLng);
            addPolyline(polyline);
        }
    }

    /**
     * The manager is created once and reused across activate calls, and the listener is set again
     * each time before onCreate starts updates.
     */
    void startLocation() {
        if (useService) {
            if (receiver == null) {
                receiver = new MyLocationReceiver();
                registerReceiver(receiver);
            }
            serviceIntent = new Intent(context, MLocationManager.class);
            context.startService(serviceIntent);
        } else {
            if (locationManager == null) {
                locationManager = new MLocationManager(context, showTrack);
            }
            locationManager.setListener(this);
            locationManager.onCreate();
            enabled = true;
        }
    }

    /**
     * 注册广播接收器函数
     *
     * @param receiver
     */
    private void registerReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        context.registerReceiver(receiver, filter);
    }

    /**
     * 设置我的位置显示的图标
     *
     * @param resource
     */
    private void setLocationIcon(int resource) {
        // The anchor at 0.5,0.5 centers the icon on the fix. The fully transparent stroke and fill
        // hide the accuracy circle.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(resource));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 添加轨迹
     *
     * @param polyline
     */
    private void addPolyline(PolylineOptions polyline) {
        // Empty segments are not submitted to the map.
        if (polyline.getPoints().size() > 0) {
            aMap.addPolyline(polyline);
        }
    }

    /**
     * 使用广播获取数据,获取起始点
     */
    class MyLocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Puts the start marker on the second point, at index 1, of the current segment.
            aMap.addMarker(new MarkerOptions().position(polyline.getPoints().get(1)).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.mps_sport_start_place)));
        }
    }


}
