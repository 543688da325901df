/*
 * Drives the screen where the user picks a sport type and starts a workout. The sport list comes
 * back through onDataBack from the presenter. The chosen SportWayDetail is stored in the sport
 * cache prefs so that onResume and onActivityResult can show it again. Tapping Go requests
 * location permission; on a grant with network available, permissionGranted checks GPS when the
 * sport needs it, and showLoadingDialog then runs a three-step countdown with sound clips before
 * presenter.startSport. The map view follows the activity lifecycle, and the map presenter is
 * built only when permission code 1 is granted.
 */
package cn.garrotro.miao.sport.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.baseview.ToastUtil;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.permissions.PermissionItem;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.bean.SportWayItem;
import cn.garrotro.miao.sport.map.MapModel;
import cn.garrotro.miao.sport.map.MapPresenter;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.model.SportWayModel;
import cn.garrotro.miao.sport.mvp.presenter.SportWayPresenter;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.statistis.StatisticsAgent;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.utils.NetworkUtil;
import cn.garrotro.miao.utils.timer.TickCountDownTimer;

import com.amap.api.maps.MapView;

import java.io.IOException;
import java.util.ArrayList;

public class SportChangeWayAct extends BaseMvpActivity<SportWayModel, SportWayPresenter> implements
        View.OnClickListener, MvpInteface.View {

    private MapView mapView;
    private ImageView goButton;
    private LinearLayout changeWayLayout;
    private TextView wayNameView;
    private ImageView wayIconView;

    /**
     * Passed to presenter.startChangeWay when the sport-type row is tapped; nothing in this class
     * changes it from 1.
     */
    public int sportWayType = 1;
    private MapPresenter mapPresenter;
    /**
     * Set by showWayDetail from the detail's is_gps flag; when true, permissionGranted requires
     * GPS to be enabled before the countdown can start.
     */
    private boolean isGps = true;

    /**
     * Current countdown value; it runs 3, 2, 1, 0, -1 and is reset to 3 once the sport has been
     * started.
     */
    private int count_down = 3;
    private TickCountDownTimer countDownTimer;
    private AppPrefs sportDataCache;
    private String itemId;
    private SportWayItem sportWayItem;

    /**
     * One player is reused for every clip; playMusic resets it before loading each new asset.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Indexed by the countdown value: index 0 is played when the count reaches zero, and indices 1
     * to 3 play for the matching numbers.
     */
    private String[] musicArr = new String[]{"sportmusic/go.mp3", "sportmusic/1.mp3", "sportmusic/2.mp3", "sportmusic/3.mp3"};

    /**
     * 播放音乐
     *
     * @param index
     */
    private void playMusic(final int index) {
        // Playback is posted to the handler; when there is no handler, nothing is played.
        if (null == handler) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    // The final countdown tick passes -1, which plays nothing.
                    if (index < 0) {
                        return;
                    }

                    // reset returns the player to its idle state, which MediaPlayer requires
                    // before setDataSource can be called again.
                    mPlayer.reset();
                    AssetFileDescriptor fileDescriptor = getAssets().openFd(musicArr[index]);
                    // Assets are read through a descriptor with an offset and a length, because an
                    // asset lives inside the APK rather than as a standalone file.
                    mPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    // prepare is synchronous, so start is reached only once the clip is ready.
                    mPlayer.prepare();
                    mPlayer.start();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        });

    }

    private boolean isDialogShow = false;

    /**
     * Attached to the countdown dialog: the initial back-key press is consumed, so back cannot
     * close the dialog while the countdown runs; repeat events fall through.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    @Override
    public int getContentViewName() {
        return R.layout.sport_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must receive the activity's lifecycle calls, starting here with the saved
        // state.
        mapView.onCreate(savedInstanceState);
        loadArgsAndRequestPermissions();
    }

    @Override
    public void initView() {


        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("");

        titleBarView.setRightButton(R.drawable.sport_input, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsAgent.onEvent(SportChangeWayAct.this, "",  "");
                // Passes the sport detail currently shown on screen to the presenter.
                presenter.startInputRecord(sportWayDetail);
            }
        });

        mapView = (MapView) getViewById(R.id.map);

        goButton = (ImageView) getViewById(R.id.iv_go);
        goButton.setOnClickListener(this);

        changeWayLayout = (LinearLayout) getViewById(R.id.ll_change_sport_way);
        changeWayLayout.setOnClickListener(this);

        wayIconView = (ImageView) getViewById(R.id.iv_sprt_icon);
        wayNameView = (TextView) getViewById(R.id.tv_sport_way);

        sportDataCache = ConfigStore.getInstance().getPrefs(context, SportConstants.SPORT_CACHE);

    }

    @Override
    public void initData() {
    }

    private void loadArgsAndRequestPermissions() {
        itemId = getIntent().getStringExtra("item_id");
        presenter.getData(this, SportConstants.SPORT_WAY_LIST); // 获取运动类型列表
        ArrayList<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(PermissionItem.location());
        // When this grant reaches showLoadingDialog, the call only sets its flag, so opening the
        // screen alone does not start a countdown.
        requesetPermissions(permissionItems, false, false);
    }

    /**
     * 地图
     */
    private void initMap() {

        // Built only after permission code 1 is granted, so mapPresenter can still be null in
        // onDestroy, which checks for that.
        MapModel mapModel = new MapModel(SportChangeWayAct.this, mapView);
        mapPresenter = new MapPresenter<>(mapModel);
        mapPresenter.init(false);

    }

    @Override
    public void onBackPressed() {
        StatisticsAgent.onEvent(this, "", "");
        super.onBackPressed();
    }

    @Override
    public void onDataBack(String tag, Object t) {
        if (tag == SportConstants.SPORT_WAY_LIST) {
            sportWayItem = (SportWayItem) t;
            if (sportWayItem != null) {
                // With an item_id extra, the matching entry is chosen by comparing its id as a
                // string, then saved to the cache and shown; the list itself is not kept.
                ArrayList<SportWayDetail> sportWayItems = (ArrayList<SportWayDetail>) sportWayItem.getItems();
                if (!TextUtils.isEmpty(itemId)) {
                    for (int i = 0; i < sportWayItems.size(); i++) {
                        SportWayDetail tempWayDetail = sportWayItems.get(i);
                        if (("" + tempWayDetail.getItem_id()).equals(itemId) || "".equals(itemId)) {
                            sportWayDetail = tempWayDetail;
                            SportCalcUtil.saveWayDetail(sportDataCache, sportWayDetail);
                            break;
                        }
                    }
                } else {
                    // Without an item_id, the list is kept and the detail comes from the cache if
                    // one was saved, otherwise from the first entry, so the list is expected to be
                    // non-empty; in both cases data_source is copied from the response.
                    this.sportWayItems = (ArrayList) sportWayItems; // 初始化运动类型列表
                    if (SportCalcUtil.getWayDetail(sportDataCache) != null) {
                        sportWayDetail = SportCalcUtil.getWayDetail(sportDataCache);
                        if (sportWayItem != null)
                            sportWayDetail.setData_source(sportWayItem.getData_source());
                    } else {
                        sportWayDetail = sportWayItems.get(0);
                        if (sportWayItem != null)
                            sportWayDetail.setData_source(sportWayItem.getData_source());
                    }
                }


                showWayDetail(sportWayDetail);
            }
        }
    }

    @Override
    public void onDataError(String tag, String msg) {
    }

    /**
     * RESULT 运动回调
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a SportWayDetail under SportWayData. Saving it to the cache
        // matters because onResume, which runs after this callback, reloads the detail from the
        // cache.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            SportWayDetail sportWayDetail = (SportWayDetail) data.getParcelableExtra("SportWayData");
            if (sportWayDetail != null) {
                this.sportWayDetail = sportWayDetail;
                SportCalcUtil.saveWayDetail(sportDataCache, sportWayDetail);
                showWayDetail(sportWayDetail);
            }
        }
    }

    @Override
    protected void onResume() {
        statistisTag = "运动记录页面";
        super.onResume();
        mapView.onResume();
        // Clears overlays from the map each time the screen returns.
        mapView.getMap().clear();
        // The cached detail takes precedence over whatever was shown; data_source is taken from
        // the list response once that has arrived.
        if (SportCalcUtil.getWayDetail(sportDataCache) != null) {
            sportWayDetail = SportCalcUtil.getWayDetail(sportDataCache);
            if (sportWayItem != null) {
                sportWayDetail.setData_source(sportWayItem.getData_source());
            }
            showWayDetail(sportWayDetail);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        if (null != mapPresenter) {
            mapPresenter.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    private void showWayDetail(SportWayDetail wayDetail) {
        wayNameView.setText(wayDetail.getName());
        ImageLoader.with(context).load(wayDetail.getIcon()).into(wayIconView);
        // Only an is_gps value of exactly 1 marks the sport as GPS-based; any other value skips
        // the GPS check before starting.
        isGps = (wayDetail.getIs_gps() == 1);
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.iv_go) {
            StatisticsAgent.onEvent(this, "", "");
            ArrayList<PermissionItem> permissionItems = new ArrayList<>();
            permissionItems.add(PermissionItem.location());
            // Location permission is requested again on each Go tap; the countdown starts from the
            // grant callback, not from here.
            requesetPermissions(permissionItems, false, false);
        } else if (id == R.id.ll_change_sport_way) {
            StatisticsAgent.onEvent(this, "",  "");
            presenter.startChangeWay(sportWayType);
        }
    }

    /**
     * 显示倒计时对话框，结束后开始运动（首次调用只做标记，不显示）
     */

    public void showLoadingDialog() {
        if (!isDialogShow) {
            isDialogShow = true;
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.sport_dialog_c);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnKeyListener(keyListener);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        SportChangeWayAct.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        View view = SportChangeWayAct.this.getWindow().getDecorView(); // 此处的Activity必须是Activity子类，如果是Dialog，要用Dialog的getWindow()
        view.getWindowVisibleDisplayFrame(rect);

        // Stretches the dialog to the full display size read into dm.
        layoutParams.height = dm.heightPixels;
        layoutParams.width = dm.widthPixels;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setContentView(R.layout.loading_sport_dialog_anim);

        final TextView loadingMsg = (TextView) dialog.findViewById(R.id.loading_msg);

        // Each tick lowers the count and plays its clip. Tracing from 3: ticks show 2, then 1,
        // then 0 with the text cleared and clip 0 played, then -1, which cancels the timer, starts
        // the sport through the presenter, closes the dialog and resets the count to 3 for the
        // next run.
        countDownTimer = new TickCountDownTimer(1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                count_down--;
                playMusic(count_down);
                loadingMsg.setText("" + count_down);
                if (count_down < 1) {
                    loadingMsg.setText("");
                    if (count_down < 0) {
                        if (null != countDownTimer) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = null;
                        presenter.startSport(isGps, sportWayDetail);
                        SportChangeWayAct.this.overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                        dialog.cancel();
                        count_down = 3;
                    }
                }
            }
        };


        // Plays clip 3 at once, so the first number is heard before the first tick.
        playMusic(count_down);

        countDownTimer.start();

    }

    protected void showGpsDialog() {
        // The positive button opens the system GPS settings; the negative button only dismisses
        // the dialog and shows a toast.
        CommonMsgDialog alertDialog = new CommonMsgDialog.Builder(SportChangeWayAct.this, "",
                "请开启GPS定位功能", null)
                .setPositiveButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SportCalcUtil.openGpsSettings(context);
                    }

                }).setNegativeButton("", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ToastUtil.show("");
                    }
                }).create();

        alertDialog.show();

    }

    @Override
    public void permissionGranted(int permissionCode) {
        super.permissionGranted(permissionCode);

        // Without a network connection nothing proceeds for any permission code; only a toast is
        // shown.
        if (NetworkUtil.isNetworkAvailable(context)) {

            if (permissionCode == PermissionItem.location().getRequestCode()) {
                // GPS-based sports need GPS switched on, otherwise the prompt dialog replaces the
                // countdown; other sports go straight to the countdown.
                if (isGps) {
                    if (!SportCalcUtil.isGpsEnabled(context)) {
                        showGpsDialog(); // 设备未开启，如未开启定位功能，提示用户开启。
                    } else {
                        showLoadingDialog();
                    }
                } else {
                    showLoadingDialog();
                }
            } else if (permissionCode == 1) {
                initMap();
            }
        } else {
            ToastUtil.show("");
        }
    }

    @Override
    public void permissionDenied(int permissionCode) {
        super.permissionDenied(permissionCode);
    }

}
