/*
 * Shows a watched person's location on an AMap map in two modes: a single portrait marker at the
 * last-known position passed in the intent, or one marker per record of a day's track fetched
 * through the presenter. onCreate reads the extras, builds the map and an off-screen marker layout
 * holding the portrait, then draws the current-position marker. The two bottom buttons switch
 * between the modes, and the title-bar calendar picks another day to load. Results come back
 * through onPositionListCallback. The map's lifecycle calls are forwarded to the MapView, and
 * onDestroy unbinds the presenter so pending requests are dropped.
 */
package cn.garrotro.miao.careold.mvp.positiondetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.data.entity.OldBehaviorInfo;
import cn.garrotro.data.entity.OldPositionInfoBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.careold.view.CalendarDialog;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.interfaces.ImageListener;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class OldPositionDetailActivity extends MiaoActivity implements View.OnClickListener, IOldPositionDetailContract.IOldPositionDetailView{
    private MapView mapView;
    private AMap aMap;
    private LinearLayout bottomLayout;
    private Button currentDayButton, todayButton;
    private Marker positionMarker;
    /**
     * Last-known position from the "bean" extra; its latitude, longitude, place text and time
     * drive the current-position marker.
     */
    private OldBehaviorInfo behaviorInfo;
    private OldPositionDetailPresenter presenter;
    /**
     * Marker layout inflated without a parent; its drawing cache becomes the marker icon, so the
     * portrait must already be in portraitView when the cache is read.
     */
    private View poiView;
    private ImageView portraitView;
    private String deviceno, currentDate,portrait;
    private long be_followed_user;
    /**
     * Shared with the image-load callbacks in showCurrentLocation, which set the icon on these
     * same options before replacePositionMarker adds them again.
     */
    private MarkerOptions markerOptions;
    /**
     * Day loaded by the track button; updated on each calendar pick.
     */
    private String date;

    @Override
    public void initData() {
        // The presenter constructor calls setPresenter on this view and keeps this activity as its
        // callback target.
        presenter = new OldPositionDetailPresenter(this,this);
        Intent intent = getIntent();
        deviceno = intent.getStringExtra("device_no");
        be_followed_user = intent.getLongExtra("be_followed_user", 0);
        // The "date" extra is read but then replaced: both date and currentDate end as today's
        // date in yyyy-MM-dd form. The track button therefore starts on today, and currentDate
        // stays the reference showDatePicker compares picks against.
        date = intent.getStringExtra("date");
        currentDate = date;
        currentDate = CommonTimeUtil.getCurrentTime("yyyy-MM-dd");
        date = currentDate;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("位置信息");
        // The right-hand title icon opens the calendar.
        titleBarView.addRightAction(new MTitleBarView.ImageAction(R.drawable.old_location_date_icon) {
            @Override
            public void performAction(View view) {
                showDatePicker();
            }
        });
        currentDayButton = (Button) findViewById(R.id.currnet_btn);
        currentDayButton.setOnClickListener(this);
        todayButton = (Button) findViewById(R.id.today_btn);
        todayButton.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The two buttons swap colours, with old_guide marking the selected mode and old_guide2
        // the other.
        switch (v.getId()) {
            case R.id.currnet_btn://当前位置
                currentDayButton.setBackgroundColor(getResources().getColor(R.color.old_guide));
                todayButton.setBackgroundColor(getResources().getColor(R.color.old_guide2));
                showCurrentLocation();
                break;
            case R.id.today_btn://当天位置
                currentDayButton.setBackgroundColor(getResources().getColor(R.color.old_guide2));
                todayButton.setBackgroundColor(getResources().getColor(R.color.old_guide));
                // Loads the date field, which is today or the last day picked in the calendar.
                loadPositions(date);
                break;
        }
        // Placed after the switch so every click is reported, whichever button it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These extras must be read before initMyLocation, because showCurrentLocation
        // dereferences behaviorInfo and portrait.
        behaviorInfo = getIntent().getParcelableExtra("bean");
        portrait = getIntent().getStringExtra("portrait");

        bottomLayout = (LinearLayout) findViewById(R.id.parent_bottom);
        mapView = (MapView) findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();// 地图对象
        poiView = LayoutInflater.from(this).inflate(R.layout.old_poi_view, null);
        // Needed so getDrawingCache returns a bitmap of this layout for marker icons.
        poiView.setDrawingCacheEnabled(true);
        ((ImageView)poiView.findViewById(R.id.iv_bg)).setImageResource(R.drawable.position_point_bg);

        // 加载头像
        portraitView = (ImageView) poiView.findViewById(R.id.poi_portrait);
        if (TextUtils.isEmpty(portrait)) {
            portraitView.setImageResource(R.drawable.old_default_photo);
        } else {
            // Loads the portrait as a circle with a purple border.
            ImageLoader.with(context).asCircle(0xff987de6).url(portrait).into(portraitView);
        }

        initMyLocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Disposes pending position requests so no late result reaches this destroyed view.
        presenter.unBind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }


    @Override
    public void onPositionListCallback(ArrayList<OldPositionInfoBean> positionInfoList) {

        // Clearing removes every marker, including the current-position marker, before the track
        // is drawn.
        aMap.clear();
        if (positionInfoList != null && positionInfoList.size() > 0) {

            // One marker per record: the title is the place text and the snippet is the record
            // time formatted as yyyy-MM-dd HH:mm:ss.
            for (int i = 0; i < positionInfoList.size(); i++) {

                OldPositionInfoBean bean = positionInfoList.get(i);

                LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .title(bean.getPosition())
                        .snippet(CommonTimeUtil.fomateTime(bean.getPosition_time(), "yyyy-MM-dd HH:mm:ss")));
            }
        } else {
            // A null or empty list leaves the map cleared and shows a "no data for that day"
            // toast.
            MToast.showToast("没有当天的数据");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 请求服务器数据
     */
    private void loadPositions(final String date) {

        // An anonymous HashMap subclass filled in its initializer; it captures the final parameter
        // date, which shadows the field. When date is null or empty the "date" key is left out, so
        // the request carries only the user id and device number.
        HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                put("be_followed_user", be_followed_user);
                put("device_no", deviceno);
                if (!TextUtils.isEmpty(date)) {
                    put("date", date);
                }
            }
        };
        presenter.getPositionList(map);
    }

    private void showCurrentLocation() {
        aMap.clear();
        markerOptions = new MarkerOptions();
        LatLng latlng = new LatLng(behaviorInfo.getLatitude(), behaviorInfo.getLongitude());
        // A coordinate of exactly 0.0 on either axis counts as no position: the camera stays put
        // and the options get no position, title or snippet.
        if (latlng.latitude != 0.0 && latlng.longitude != 0.0) {
            // Zooms in one level, then centres the camera on the position.
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
            markerOptions.title(behaviorInfo.getPosition()).snippet(CommonTimeUtil.fomateTime(behaviorInfo.getPosition_time(), "yyyy-MM-dd HH:mm:ss"));
            markerOptions.position(latlng);
            markerOptions.draggable(true);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));

        }

        // A marker is added at once. The callbacks below replace it with one that has the portrait
        // icon, after the image has been drawn into portraitView.
        positionMarker = aMap.addMarker(markerOptions);
        // With a portrait URL, the image is loaded into portraitView and both callbacks rebuild
        // the icon from the refreshed drawing cache. On failure, the default photo is used.
        if (!TextUtils.isEmpty(portrait)) {
            Uri portraitUrl = Uri.parse(portrait);
            ImageLoader.with(context).url(portraitUrl.toString()).asCircle(0xffffffff).setImageListener(new ImageListener() {
                @Override
                public void onFail(Throwable e) {
                    portraitView.setImageResource(R.drawable.old_default_photo);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(poiView.getDrawingCache()));
                    replacePositionMarker();
                }

                @Override
                public void onSuccess(String path, int lastL1Level, int lastL2Level, Bitmap bitmap, int memLevel, int memCount) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(poiView.getDrawingCache()));
                    replacePositionMarker();
                }
            }).into(portraitView);
        } else {
            // Without a portrait URL, the default photo is set and the marker is replaced at once.
            portraitView.setImageResource(R.drawable.old_default_photo);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(poiView.getDrawingCache()));
            replacePositionMarker();
        }
        // Opens the info window on the first marker; replacePositionMarker does the same for each
        // marker that replaces it.
        if (positionMarker != null) {
            positionMarker.showInfoWindow();
        }

    }

    /**
     * Removes the shown marker and adds a new one from the current markerOptions, because the icon
     * change only appears on a newly added marker.
     */
    private void replacePositionMarker() {
        if (positionMarker != null) {
            positionMarker.remove();
        }
        positionMarker = aMap.addMarker(markerOptions);
        if (positionMarker != null) {
            positionMarker.showInfoWindow();
        }
    }

    /**
     * 初始化高德地图上的具体设置
     **/
    private void initMyLocation() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型
        aMap.setMyLocationType(1);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The icon is a snapshot of poiView taken when this line runs, so it shows whatever
        // portraitView holds at that moment.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(poiView);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        aMap.setMyLocationStyle(myLocationStyle);
        // Draws the passed-in position once the location layer is configured.
        showCurrentLocation();
    }

    // 日历：选择日期后，加载该日数据，显示轨迹
    private void showDatePicker() {

        // The calendar opens only when the network check passes; otherwise a network toast is
        // shown.
        if (CommonNetUtil.chackNetStatus(context)) {
            CalendarDialog.Builder builder = new CalendarDialog.Builder(context);
            builder.setmCurrentDay(date);
            builder.create().show();
            builder.setOnItemClickListener(new CalendarDialog.onItemClickListener() {
                @Override
                public void onItemClick(String date) {
                    // Loads the picked day's track at once.
                    loadPositions(date);
                    MToast.showToast(date);
                    // Stored so that the next dialog opens on this day and the track button
                    // reloads it.
                    OldPositionDetailActivity.this.date = date;
                    // Picking today shows the bottom bar with the "today's track" label and resets
                    // the title. Any other day hides the bar, so the current-position button is
                    // unreachable, and puts the date in the title.
                    if (currentDate.equals(date)) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        todayButton.setText("今日轨迹");
                        setHeaderTitleName("位置信息");
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        todayButton.setText("当日轨迹");
                        // 设置标题上显示的时间
                        setHeaderTitleName(date);
                    }
                }
            });
        } else {
            MToast.showNetToast();
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_old_position_detail;
    }

    /**
     * Left empty; the presenter is kept in the field assigned in initData.
     */
    @Override
    public void setPresenter(IOldPositionDetailContract.IOldPositionDetailPresenter presenter) {

    }
}
