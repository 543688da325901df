/*
 * Shows a behaviour summary for one followed elder. On start the activity reads the device number
 * and followed-user id from its launch intent and asks EbanMainPresenter for an OldBehaviorInfo.
 * The presenter returns that info through onEbanMainInfoCallback, which fills the text fields and
 * places a marker on an AMap map. The marker icon is a bitmap snapshot of an inflated portrait
 * view. The four summary panels and the two popup menu items open detail screens with the device
 * number and id, while a map tap forwards only the fetched info.
 */
package cn.garrotro.miao.careold.mvp.ebanmain;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.OldBehaviorInfo;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MTitleBarView;
import cn.garrotro.miao.careold.mvp.affectionremind.OldFamilyAffectionRemindActivity;
import cn.garrotro.miao.careold.mvp.ebanyestoday.YestodayDailyActivity;
import cn.garrotro.miao.careold.mvp.healthdaily.HealthDailyActivity;
import cn.garrotro.miao.careold.mvp.oldwarn.OldWarnListActivity;
import cn.garrotro.miao.careold.mvp.positiondetail.OldPositionDetailActivity;
import cn.garrotro.miao.careold.view.OldMainPopupWindow;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.interfaces.ImageListener;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EBanMainActivity extends MiaoActivity implements View.OnClickListener,IEbanMainContract.IEbanMainView{

    private RelativeLayout positionLayout;//数据-位置中心
    private RelativeLayout yestodayLayout;//昨日事件
    private RelativeLayout warnLayout;//报警记录
    private RelativeLayout breakLayout;//打断记录

    private String deviceNo;//设备编号
    private String portrait;//老人头像
    private long beFollowedUserId;//老人id

    private MapView mapView;
    private AMap aMap;//地图对象
    /**
     * Rebuilt on every callback and read later by the image-listener callbacks, which add the
     * marker once the portrait has loaded.
     */
    private MarkerOptions markerOptions;
    private Marker marker;
    /**
     * Inflated without a parent in initView; its drawing cache becomes both the marker icon and
     * the location-dot icon.
     */
    private View poiView;
    private ImageView portraitView;

    private TextView positionText;
    private TextView dateText;
    private TextView stateText;
    private TextView fallOverText;
    private TextView manualText;

    /**
     * Stays null until the first callback, so a panel or map tap before then sends a null "bean"
     * extra.
     */
    private OldBehaviorInfo behaviorInfo;

    private EbanMainPresenter presenter;


    @Override
    public void initData() {
        // The presenter constructor calls setPresenter on this view, which does nothing here, so
        // this assignment is the only reference kept.
        presenter = new EbanMainPresenter(this,this);
        Intent intent = getIntent();
        deviceNo = intent.getStringExtra("device_no");
        // A missing extra yields 0, which is then sent to the presenter as the id.
        beFollowedUserId = intent.getLongExtra("be_followed_user",0);
        // The request starts at once; its result comes back asynchronously through
        // onEbanMainInfoCallback.
        presenter.getEbanMainInfo(beFollowedUserId,deviceNo);
    }


    @Override
    public void initView() {
        Integer colorValue = Color.WHITE;
        setStatusBarBackgroundColor(colorValue);
        portrait = getIntent().getStringExtra("portrait");
        poiView = LayoutInflater.from(this).inflate(R.layout.old_poi_view, null);
        ImageView bgView = (ImageView) poiView.findViewById(R.id.iv_bg);
        bgView.setImageResource(R.drawable.position_point_bg);
        portraitView = (ImageView) poiView.findViewById(R.id.poi_portrait);
        // An empty or null URL falls back to the bundled default photo; otherwise the image is
        // loaded circle-cropped into the marker view.
        if(TextUtils.isEmpty(portrait)){
            portraitView.setImageResource(R.drawable.old_default_photo);
        } else {
            ImageLoader.with(context).asCircle(-1).url(portrait).into(portraitView);
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_eban_main;
    }



    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        int id = v.getId();
        // Each clickable id selects a target screen; the warn and break panels both open
        // OldWarnListActivity.
        if(id == R.id.parent_position){
            intent = new Intent(this,OldPositionDetailActivity.class);
            intent.putExtra("bean",behaviorInfo);
            intent.putExtra("portrait",portrait);

        } else if(id == R.id.parent_yestoday){
            intent = new Intent(this,YestodayDailyActivity.class);

        }else if(id == R.id.parent_warn){
            intent = new Intent(this,OldWarnListActivity.class);

        } else if(id == R.id.parent_break){
            intent = new Intent(this,OldWarnListActivity.class);

        } else if(id == R.id.remind){
            intent = new Intent(this,OldFamilyAffectionRemindActivity.class);
            // The remind and report ids come from the popup menu, so the popup is closed before
            // navigating.
            popupWindow.dismiss();

        } else if(id == R.id.report){
            intent = new Intent(this,HealthDailyActivity.class);
            popupWindow.dismiss();
        }
        // Every branch that builds an intent receives the same device number and followed-user id
        // extras.
        intent.putExtra("device_no",deviceNo);
        intent.putExtra("be_followed_user",beFollowedUserId);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Created in onCreate and shared by showMenu, which shows it, and onClick, which dismisses it.
     */
    private OldMainPopupWindow popupWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleBarView is inherited from MiaoActivity and is used only after super.onCreate has
        // run.
        titleBarView.setTitleText("行为数据");
        titleBarView.addRightAction(new MTitleBarView.ImageAction(R.drawable.old_header_more2) {
            @Override
            public void performAction(View view) {
                showMenu();
            }
        });
        positionLayout = (RelativeLayout) getViewById(R.id.parent_position);
        positionLayout.setOnClickListener(this);
        yestodayLayout = (RelativeLayout) getViewById(R.id.parent_yestoday);
        yestodayLayout.setOnClickListener(this);
        warnLayout = (RelativeLayout) getViewById(R.id.parent_warn);
        warnLayout.setOnClickListener(this);
        breakLayout = (RelativeLayout) getViewById(R.id.parent_break);
        breakLayout.setOnClickListener(this);
        // The popup is given this activity, and onClick handles its remind and report ids.
        popupWindow = new OldMainPopupWindow(this,this);
        popupWindow.setEBanMenu();
        positionText = (TextView) findViewById(R.id.tv_position);
        dateText = (TextView) findViewById(R.id.tv_positon_date);
        stateText = (TextView) findViewById(R.id.tv_state);
        fallOverText = (TextView) findViewById(R.id.tv_state2);
        manualText = (TextView) findViewById(R.id.tv_state3);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive the saved state before getMap is called; onSaveInstanceState
        // fills the same Bundle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Unlike the position panel, the map tap passes only the behaviour info and no portrait,
        // device number or id.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Intent intent = new Intent(EBanMainActivity.this,OldPositionDetailActivity.class);
                intent.putExtra("bean",behaviorInfo);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Disposing the pending request here keeps a late response from reaching views that have
        // been destroyed.
        presenter.unBind();
    }


    @Override
    public void onEbanMainInfoCallback(OldBehaviorInfo behaviorInfo) {
        // Kept so that later panel and map taps can forward it; the method relies on the map and
        // poiView already set up in onCreate and initView.
        this.behaviorInfo = behaviorInfo;
        // An empty position or a zero timestamp leaves the corresponding text as laid out.
        if(!TextUtils.isEmpty(behaviorInfo.getPosition())){
            positionText.setText("最新位置:"+behaviorInfo.getPosition());
        }
        if(behaviorInfo.getPosition_time() != 0){
            dateText.setText(CommonTimeUtil.fomateTime(behaviorInfo.getPosition_time(), "yyyy-MM-dd HH:mm:ss"));
        }
        // The counts are turned into text by string concatenation, so 3 shows as "3".
        fallOverText.setText(behaviorInfo.getFall_over()+"");
        manualText.setText(behaviorInfo.getManual()+"");

        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomPosition(1);//设置地图缩放按钮位置
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        aMap.setMyLocationType(1);//定位类型
        MyLocationStyle style = new MyLocationStyle();// 自定义定位蓝点图标
        // The location dot uses the same portrait view as the marker, snapshotted when the
        // callback runs.
        style.myLocationIcon(BitmapDescriptorFactory.fromView(poiView));
        aMap.setMyLocationStyle(style);// 设置定位蓝点样式
        markerOptions = new MarkerOptions();
        LatLng latLng = new LatLng(behaviorInfo.getLatitude(),behaviorInfo.getLongitude());
        // The camera moves only when both coordinates are non-zero; for latitude 30.2 and
        // longitude 120.1 it zooms in one step, then centres on that point.
        if(latLng.latitude != 0 && latLng.longitude != 0) {
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
            markerOptions.title(behaviorInfo.getPosition()).snippet(CommonTimeUtil.fomateTime(behaviorInfo.getPosition_time(), "yyyy-MM-dd HH:mm:ss"));
            markerOptions.position(latLng);
            //设置点标记是否可以拖动
            markerOptions.draggable(true);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        // With a picture URL, the marker is added only after the load finishes; on failure the
        // default photo is set as background before the snapshot.
        if(!TextUtils.isEmpty(behaviorInfo.getBe_followed_pic())){
            Uri uri = null;
                uri = Uri.parse(behaviorInfo.getBe_followed_pic());
                ImageLoader.with(context).url(uri.toString()).asCircle(-1).setImageListener(new ImageListener() {
                    @Override
                    public void onSuccess(String url, int width, int height, Bitmap bitmap, int glideWidth, int glideHeight) {
                        // Enabling the drawing cache and reading it right away makes the icon
                        // reflect the portrait as it is at this moment.
                        poiView.setDrawingCacheEnabled(true);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(poiView.getDrawingCache()));
                        marker = aMap.addMarker(markerOptions);
                        marker.showInfoWindow();// 设置默认显示一个infowinfow
                    }

                    @Override
                    public void onFail(Throwable exception) {
                        portraitView.setBackgroundResource(R.drawable.old_default_photo);
                        poiView.setDrawingCacheEnabled(true);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(poiView.getDrawingCache()));
                        marker = aMap.addMarker(markerOptions);
                        marker.showInfoWindow();// 设置默认显示一个infowinfow
                    }
                }).into(portraitView);
        } else {
            // No picture URL, so the snapshot uses whatever portrait initView put into the view.
            poiView.setDrawingCacheEnabled(true);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(poiView.getDrawingCache()));
            marker = aMap.addMarker(markerOptions);
            marker.showInfoWindow();// 设置默认显示一个infowinfow
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    private void showMenu(){
        View view = this.titleBarView;
        // For a 400-pixel popup under a 1080-pixel title bar, x = 400 - 1080 + 10 = -670, so the
        // popup is shifted 670 pixels right and its right edge sits 10 pixels inside the bar's
        // right edge.
        int x = popupWindow.getWidth() - view.getWidth();
        x +=10;
        popupWindow.showAsDropDown(view,-x,0);
    }

    /**
     * Intentionally empty: the presenter is held through the field assigned in initData.
     */
    @Override
    public void setPresenter(IEbanMainContract.IEbanMainPresenter presenter) {
    }
}
