/*
 * Shows the user's sport summary (steps, active time, calories, distance and a calorie-goal
 * progress bar) on a pull-to-refresh screen, and links it to a step or heart-rate device. A pull
 * refresh runs at start and whenever a "refresh" broadcast arrives. It asks the presenter for
 * sport data and user data, and results come back through onDataBack. onDataBack fills the
 * summary, may prompt once per profile for missing personal details, and connects the device named
 * in the returned device state. Bluetooth readings arrive as JSON strings and are parsed on worker
 * threads; they update the step text on the UI thread and are uploaded as they come, while
 * heart-rate samples fill a 14-slot ring. On finish the last Bluetooth step count, a heart-rate
 * average and the phone's steps are uploaded; onDestroy disposes the ad subscription and releases
 * the Bluetooth helper and the receiver.
 */
package cn.garrotro.miao.sport.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshScrollView;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.marketing.AdsWindow;
import cn.garrotro.data.entity.ModuleAdsBean;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil;
import cn.garrotro.miao.permissions.PermissionItem;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.R;
import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.brisavan.sport.bean.SportUserBean;
import cn.garrotro.miao.sport.mvp.BaseMvpActivity;
import cn.garrotro.miao.sport.mvp.base.MvpInteface;
import cn.garrotro.miao.sport.mvp.main.SportMainModel;
import cn.garrotro.miao.sport.mvp.main.SportMainPresenter;
import cn.garrotro.miao.sport.utils.BleUtils;
import cn.garrotro.miao.sport.utils.DataSourceState;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.sport.weight.SportMainProgressBar;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.jalvovio.ncncd.api.HeartRateApi;
import cn.jalvovio.ncncd.api.SportApi;
import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.api.handle.ApiHandle;
import cn.jalvovio.ncncd.http.entity.HeartRate;
import cn.jalvovio.ncncd.http.entity.Sport;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the MVP view: the presenter answers data requests through onDataBack or onDataError, and
 * the activity itself is the refresh listener and the click listener for its stat views.
 */
public class SportMainAct extends BaseMvpActivity<SportMainPresenter, SportMainModel> implements PullToRefreshBase.OnRefreshListener<ScrollView> ,MvpInteface.View{


    /**
     * Read from prefs when the user data is incomplete; true means the complete-profile prompt was
     * already shown for this profile.
     */
    public boolean personInfoShown = false;//是否提示过的标记
    private SportMainProgressBar progressBar;
    private TextView stepText;
    private TextView timeText;
    private TextView kcalText;
    private TextView targetText;
    private TextView distanceText;
    private TextView powerText;
    private ImageView sportIcon;
    private LinearLayout powerLayout;
    private SportMainBean mainBean;
    private SportUserBean userBean;

    private ViewGroup refreshableContainer;

    /**
     * Holds subscriptions to dispose in onDestroy; it is created in initData, so loadAds must run
     * after that assignment.
     */
    private List<Disposable> disposables;
    /**
     * Device state from the last sport-data result; its connect_type, deviceNo, deviceSn,
     * deviceName and link_type entries drive connectDevice.
     */
    private HashMap deviceInfo;
    private String connectType;//设备类型
    private String deviceNo;
    private String deviceSn;
    private String deviceName;
    private BleUtils bleUtils;
    private MyStepReceiver stepReceiver;
    private View itemView;
    /**
     * Broadcast action that makes MyStepReceiver start a pull refresh.
     */
    public static String refreshAction = "refresh";
    private AppPrefs prefsStore;
    /**
     * Used by the BLE worker threads to post UI updates back through runOnUiThread.
     */
    private Activity activity2 = this;
    private BaseApplication baseApplication;
    /**
     * Next slot to write in heartRates; it wraps from 14 back to 0, so only the latest 14 samples
     * are kept.
     */
    private int heartRateIndex = 0;
    /**
     * Heart-rate samples by slot 0 to 13, shared between BLE worker threads and finish(), and
     * always accessed under its own lock.
     */
    private HashMap<Integer, String> heartRates = new HashMap<Integer, String>();
    private PullToRefreshScrollView pullToRefreshView;
    private double distance;
    private LinearLayout layoutContainer;

    /**
     * finish() uploads lastStep as Bluetooth steps only while this is true and a device serial is
     * known; it is cleared for devices whose link_type is not 1.
     */
    public boolean bleDataReceived = false; //蓝牙数据是否收到
    /**
     * Latest step count from a BLE packet, written on the UI thread.
     */
    public int lastStep = 0; //上次步数

    @Override
    public int getContentViewName() {
        return R.layout.sport_main;
    }

    /**
     * 界面初始化
     */
    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        baseApplication = (BaseApplication) this.getApplication();
        setHeaderTitleName("运动");
        titleBarView.setBackgroundColor(Color.WHITE);
        titleBarView.setDividerHeight(0);
        // The right header icon logs a click event and then opens the presenter's more menu.
        titleBarView.addRightImg(R.drawable.sport_head_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数据统计
                StatisticsUtil.statisticsOnEvent(SportMainAct.this, "33_02_001", "点击更多按钮");
                presenter.openMoreMenu();
            }
        });
        pullToRefreshView = (PullToRefreshScrollView) getViewById(R.id.ll_pull_refresh);
        pullToRefreshView.setOnRefreshListener(this);
        refreshableContainer = pullToRefreshView.getRefreshableView();
        // Inflates the item layout straight into the scroll view's content, so the stat views
        // looked up below exist by then.
        itemView = View.inflate(this, R.layout.sport_main_item, refreshableContainer);
        stepText = getViewById(R.id.tv_step);
        timeText = getViewById(R.id.tv_time);
        kcalText = getViewById(R.id.tv_kcal);
        CommonUtils.settingCommonNumberFonts(this,kcalText);
        targetText = getViewById(R.id.tv_target);
        distanceText = getViewById(R.id.tv_distance);
        progressBar = getViewById(R.id.sport_progress);
        powerText = getViewById(R.id.tv_power);
        sportIcon = getViewById(R.id.iv_sport);
        powerLayout = getViewById(R.id.ll_power);

        // All four views route to onClick, which dispatches on the view id.
        powerText.setOnClickListener(this);
        powerLayout.setOnClickListener(this);
        sportIcon.setOnClickListener(this);
        targetText.setOnClickListener(this);

        // App-wide BLE helper registered for the sport action; it is released in onDestroy.
        bleUtils = BleUtils.getInstance(baseApplication);
        bleUtils.registerReceiver("cn.funtlk.miao.action.ble.SPORT");
        // Prefs used to remember, per profile, whether the complete-profile prompt was shown.
        prefsStore = ConfigStore.getInstance().getPrefs(context, SportConstants.PREFS_NAME);
        // Registered here and unregistered in onDestroy.
        registerStepReceiver();
    }

    @Override
    public void onBackPressed() {
        StatisticsUtil.statisticsOnEvent(this, "33_02_002", "点击返回按钮");
        super.onBackPressed();
    }

    @Override
    public void initData() {
        // Starts the first refresh programmatically, so data loads without a user gesture;
        // MyStepReceiver uses the same call.
        pullToRefreshView.doPullRefreshing(true, 500);
        // Must be created before loadAds, which adds its subscription to this list.
        disposables = new ArrayList<>();
        loadAds();
    }

    /**
     * 广告
     */
    private void loadAds() {
        // Shows an ad window for the "6" position argument, anchored to the item view's top-right
        // corner with offsets of 5 dp and 100 dp; its click and show callbacks do nothing.
        Disposable disposable = AdsWindow.showAtLocation(new AdsWindow.AdsInter() {
            @Override
            public void onClick(int position, int ad_id, ModuleAdsBean bean) {

            }

            @Override
            public void onShow(PopupWindow window) {

            }
        }, "6"
                , itemView
                , Gravity.TOP | Gravity.RIGHT
                , AdsWindow.dp2px(activity, 5.0F)
                , AdsWindow.dp2px(activity, 100.0F));

        // Kept so that onDestroy can dispose it when the activity finishes.
        disposables.add(disposable);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Logged-out users get no data requests, and the indicator is simply closed.
        if (accountManager.isLogin()) {
            // Both requests answer through onDataBack; the sport-data path closes the indicator in
            // connectDevice, and the user-data path closes it directly.
            presenter.getData(this, SportConstants.SPORT_DATA);//获取计步数据
            presenter.getData(this, SportConstants.USER_DATA);//获取用户数据
            // The phone step upload also runs on every refresh, independently of the two data
            // requests.
            UploadeUtil.uploadeStepData(this, "phone");
        } else {
            completeRefresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    /**
     * 此处统一处理数据
     *
     * @param key
     * @param o
     */
    @Override
    public void onDataBack(String key, Object o) {
        // Keys are compared with ==, so the presenter must pass back the same constant objects it
        // was given.
        if (key == SportConstants.SPORT_DATA) {
            HashMap map = (HashMap) o;
            // The sport result is a map that carries both the device state and the summary bean,
            // under separate keys.
            deviceInfo = (HashMap) map.get(SportConstants.DEVICE_STATE); //当前的链接状态
            mainBean = (SportMainBean) map.get(SportConstants.SPORT_DATA); //当前的运动信息
            //设备连接信息获取
            if (deviceInfo != null) {
                // If deviceInfo is null, these fields keep their values from the previous refresh.
                connectType = (String) deviceInfo.get("connect_type");
                deviceNo = (String) deviceInfo.get("deviceNo");
                deviceSn = (String) deviceInfo.get("deviceSn");
                deviceName = (String) deviceInfo.get("deviceName");
            }
            //连接设备
            connectDevice();

        } else if (key == SportConstants.USER_DATA) {
            userBean = (SportUserBean) o;

            //获取是否需要补全用户信息
            if (TextUtils.isEmpty(userBean.getBirth()) || 3 == userBean.getSex() || userBean.getSex() == 0
                    || userBean.getHeight() == 0 || userBean.getWeight() == 0
                    || userBean.getIs_reduce_type() == 0) {
                // The flag is stored per profile: for profile id 42 the key is isShowPersonInfo42,
                // so each profile is prompted at most once.
                personInfoShown = prefsStore.getBoolean("isShowPersonInfo" + userBean.getProfile_id(), false);
                if (!personInfoShown) {
                    //打开补全用户资料窗口
                    presenter.openPersonInfo(userBean, true);
                    // Set right after opening, so the prompt is not repeated whatever the user
                    // does in it.
                    prefsStore.putBoolean("isShowPersonInfo" + userBean.getProfile_id(), true);
                }
            }
            completeRefresh();
        }
    }

    @Override
    public void onDataError(String key, String error) {
        // A failed request only ends the refresh indicator; the views keep their previous values.
        completeRefresh();
    }

    /**
     * 设备的连接
     */
    private void connectDevice() {
        // Ends the refresh and shows the server summary first; live BLE counts may later overwrite
        // the step text.
        completeRefresh();
        showSportData(false, 0, mainBean);
        // With no device name there is no connection work at all.
        if (!TextUtils.isEmpty(deviceName)) {
            // A name containing 本机 means the phone itself counts steps, so the device service
            // connection is dropped.
            if (deviceName.contains("本机")) { //本机计步
                CommonServiceManager.getInstance(this).disConnect();
            } else {
                // link_type is turned into text before parsing, so an Integer or a String value
                // both work; deviceInfo must hold a numeric link_type here, or parseInt throws.
                int k = Integer.parseInt(deviceInfo.get("link_type") + "");
                // Only link_type 1 starts a BLE connection; every other value clears
                // bleDataReceived, so finish() skips the Bluetooth upload.
                if (1 == k) {
                    bleUtils.setStateChangeListener(new BleUtils.OnStateChangeListener() {
                        @Override
                        public void onStateChange(DataSourceState dataSourceState, String action) {

                            // Refresh-complete and connect-failure both just close the indicator;
                            // other actions are ignored.
                            if (BleUtils.REFRESH_COMPLETE_ACTION.equals(action)) {
                                completeRefresh();
                            } else if (BleUtils.CONNECT_FAILED_ACTION.equals(action)) {   //连接失败
                                completeRefresh();
                            }

                        }

                        @Override
                        public void onBLEDataResp(int step, final String data) {
                            bleDataReceived = true;
                            // Parsing runs on a new worker thread for every BLE packet. Only the
                            // view and field updates inside runOnUiThread happen on the main
                            // thread; heartRates and heartRateIndex are written from these worker
                            // threads, under heartRates' lock.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    parseBleData(data);//解析数据
                                }
                            }).start();
                        }
                    });
                    // Stamps the start of the heart-rate session in seconds since the epoch, cast
                    // to int.
                    heartRate.setBeginTime((int) (System.currentTimeMillis() / 1000));
                    // Connects with the type, serial and number from the device state; readings
                    // then arrive through onBLEDataResp.
                    bleUtils.connect(baseApplication, connectType, deviceSn, deviceNo);
                } else {
                    bleDataReceived = false;
                    completeRefresh();
                }
            }
        }
    }

    /**
     * Handles one JSON packet, which may carry step data, a HeartRate value, both or neither;
     * malformed JSON is only printed.
     */
    private void parseBleData(final String dataValue) {
        LogUtil.debug(TAG, "dataValue:" + dataValue);
        try {
            JSONObject object = new JSONObject(dataValue);
            if (object.has("step")) {
                // optDouble gives NaN for a missing dist, and casting NaN to int gives 0, so such
                // a packet uploads a distance of 0.
                final int step = object.optInt("step");
                Double calorie = object.optDouble("calorie");
                final Double dist = object.optDouble("dist");
                int mhr = object.optInt("hr", 0);
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        distance = dist;
                        // showStep rewrites only the step text; the time, calories and distance
                        // views keep the server summary.
                        showStep(true, step);
                        lastStep = step;
                    }
                });
                // The upload runs on this worker thread once per packet, and any error is caught
                // so the heart-rate check below still runs.
                try {
                    uploadSport(step, dist);

                } catch (Throwable e) {
                    LogUtil.info(TAG, "健康数据上传失败");
                }

            }
            if (object.has("HeartRate")) {
                String heartRate = object.optString("HeartRate");
                synchronized (heartRates) {
                    // Example: after 14 samples, slots 0 to 13 are full and heartRateIndex is 14,
                    // so the 15th sample resets it and overwrites slot 0.
                    if (heartRateIndex >= 14) {
                        heartRateIndex = 0;
                    }
                    heartRates.put(heartRateIndex, heartRate);
                    heartRateIndex++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //心率数据
    private List<String> heartRateValues = new ArrayList<String>();
    private HeartRate heartRate = new HeartRate();


    private void uploadHeartRate() {

        if (heartRate != null) {
            heartRate.setEndTime((int) (System.currentTimeMillis() / 1000));
            float t = 0;
            for (int index = 0; index < heartRateValues.size(); index++) {
                float v = Float.parseFloat(heartRateValues.get(index));
                if (index == 0) {
                    heartRate.setMax(v);
                    heartRate.setMin(v);
                }
                if (v > heartRate.getMax()) {
                    heartRate.setMax(v);
                }

                if (v < heartRate.getMin()) {
                    heartRate.setMin(v);
                }
                t += v;
            }

            heartRate.setAverage(t / heartRateValues.size());

            List<HeartRate> heartRates = new ArrayList<>();
            heartRates.add(heartRate);

            HeartRateApi.uploadHeartRate(activity, UserManager.getInstance(activity).getToken(), heartRates, new ApiHandle() {
                @Override
                public void onStart() {
                    LogUtil.debug(TAG, "onStart");
                }

                @Override
                public void onSuccess() {
                    LogUtil.debug(TAG, "数据上传成功");
                }

                @Override
                public void onFailure(int statusCode, String content) {
                    LogUtil.debug(TAG, "onFailure : " + statusCode + content);
                }

                @Override
                public void onNetError() {
                    LogUtil.debug(TAG, "onNetError");
                }

                @Override
                public void onFinish() {
                    LogUtil.debug(TAG, "onFinish");
                    heartRate = new HeartRate();
                    heartRate.setBeginTime((int) (System.currentTimeMillis() / 1000));
                }
            });
        }
    }

    /**
     * 上传健康数据
     *
     * @param mStepSum 上传的step
     */
    private void uploadSport(final int mStepSum, double distance) {
        if (mStepSum == 0) {
            return;
        }


        List<Sport> sports = new ArrayList<>();
        Sport sport = new Sport();
        sport.setStep(mStepSum);
        // Distance is truncated to an int, so 1234.9 becomes 1234.
        sport.setDistance((int) distance);
        // Begin and end time are both the current moment in whole seconds, so each upload is a
        // point reading rather than an interval.
        sport.setBeginTime((int) (System.currentTimeMillis() / 1000));
        sport.setEndTime((int) (System.currentTimeMillis() / 1000));
        sports.add(sport);


        // Results are only logged; a failed upload is not retried.
        SportApi.uploadSport(activity, UserManager.getInstance(activity).getToken(), sports, new ApiCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                LogUtil.verbose(TAG, "数据上传成功");
            }

            @Override
            public void onFailure(int statusCode, String content) {
                LogUtil.verbose(TAG, content);
            }

            @Override
            public void onNetError() {
                LogUtil.verbose(TAG, "请求异常，请检查您的网络并稍后再试");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void registerStepReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(refreshAction);
        //注册广播
        stepReceiver = new MyStepReceiver();
        registerReceiver(stepReceiver, myIntentFilter);
    }


    /**
     * 数据展示方法
     *
     * @param only
     * @param step
     */
    private void showStep(boolean only, int step) {
        // Passes a null bean, so a call with only set to false changes nothing.
        showSportData(only, step, null);
    }

    /**
     * 数据统一展示
     *
     * @param isOnlyStep
     * @param step
     * @param mainBean
     */
    private void showSportData(boolean isOnlyStep, int step, SportMainBean mainBean) {
        LogUtil.info(TAG, " isOnlyStep" + isOnlyStep + " step " + step);
        // Step-only mode writes the raw live count, including 0, while the summary mode below
        // shows -- for zero values.
        if (isOnlyStep) {
            stepText.setText(step + "");
        } else {
            if (mainBean != null) {
                int totalStep = mainBean.getTotal_steps();
                stepText.setText(totalStep == 0 ? "--" : totalStep + "");
                int totalTime = mainBean.getTotal_time();
                // Time is integer-divided by 60, so 150 becomes 2 and 59 becomes 0.
                timeText.setText(totalTime == 0 ? "--" : totalTime / 60 + "");
                double totalEnergy = mainBean.getTotal_calories();
                kcalText.setText(totalEnergy == 0 ? "--" : SportCalcUtil.formatCalories(totalEnergy) + "");
                int totalkm = mainBean.getTotal_distance();
                // Distance is divided by 1000 and printed with one decimal in the default locale,
                // so 2340 becomes 2.3.
                distanceText.setText(totalkm == 0 ? "--" : String.format("%.1f", mainBean.getTotal_distance() / 1000.0));
                double targetEnergy = mainBean.getCalories_target();
                targetText.setTextColor(getResources().getColor(R.color.c9880e6));
                // A zero target shows the 定制目标 prompt; otherwise the text shows the formatted
                // target with the 千卡 unit.
                targetText.setText(targetEnergy == 0 ? "定制目标" : "目标:" + SportCalcUtil.formatCalories(targetEnergy) + "千卡");

                if (mainBean.getCalories_target() != 0.0) {
                    // The ratio is truncated to a whole percent and capped at 100: 150 of a 300
                    // target gives 50, while 450 of 300 gives 150 and is shown as 100.
                    double percent = (int) (mainBean.getTotal_calories() / mainBean.getCalories_target() * 100.0);
                    progressBar.setProgress(percent > 100.0 ? 100.0 : percent);
                } else {
                    progressBar.setProgress(0.0);
                }
            }
        }
    }

    /**
     * Lets any sender of the refresh action re-run the pull refresh while the receiver is
     * registered.
     */
    public class MyStepReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (refreshAction.equals(intent.getAction())) {
                if (null != pullToRefreshView)
                    pullToRefreshView.doPullRefreshing(true, 500);
            }
        }
    }

    /**
     * Called from several paths, sometimes more than once per refresh; it only ends the pull-down
     * indicator.
     */
    public void completeRefresh() {
        if (null != pullToRefreshView)
            pullToRefreshView.onPullDownRefreshComplete();
    }

    @Override
    protected void onResume() {
        statistisTag = "运动首页";
        super.onResume();
        // accountManager is read by the refresh and finish paths; finish() returns early while it
        // is still null.
        accountManager = UserManager.getInstance(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void finish() {
        // The uploads below run after super.finish(), and only once onResume has set
        // accountManager.
        super.finish();
        if (accountManager == null) return;
        //当蓝牙设备连接成功情况
        if (bleDataReceived && !TextUtils.isEmpty(deviceSn)) {
            UploadeUtil.uploadeStepData(this, lastStep + "", "Bluetooth", deviceSn, deviceNo, null);
        }
        //心率：取中间6个采样的平均值
        synchronized (heartRates) {
            // Averages only once all 14 slots are full, summing indices 4 to 9 with integer
            // division by 6; for example, values 74 to 79 there give 459 / 6 = 76.
            if (heartRates.size() == 14) {
                int H = 0;

                for (int index = 4; index < heartRates.size() - 4; index++) {
                    H += Integer.parseInt(heartRates.get(index));
                }

                UploadeUtil.uploadeHeartRateData(this, H / 6 + "", deviceSn, deviceNo);
            }
        }
        //手机步数
        UploadeUtil.uploadeStepData(this, "phone");
        // Disconnects the device service on every exit that gets past the accountManager check,
        // whatever the device type.
        CommonServiceManager.getInstance(this).disConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are disposed only when the activity is really finishing, not when it is
        // destroyed for a configuration change.
        if (isFinishing()) {
            for (int i = 0; i < disposables.size(); i++) {
                Disposable disposable = disposables.get(i);
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        // Release and unregister errors are swallowed, so this teardown block never throws.
        try {
            if (bleUtils != null) {
                bleUtils.release();
            }
            if (stepReceiver != null) {
                context.unregisterReceiver(stepReceiver);
                stepReceiver = null;
            }
        } catch (Throwable t) {

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // The sport button only requests the sport permission here; the sport screen opens from
        // permissionGranted.
        if (viewId == R.id.iv_sport) {  //运动按钮
            ArrayList<PermissionItem> permissionItems = new ArrayList<>();
            permissionItems.add(PermissionItem.sportPermission());
            requesetPermissions(permissionItems, false, false);
            StatisticsUtil.statisticsOnEvent(this, "33_02_005", "点击去运动按钮");
        } else if (viewId == R.id.ll_power || v.getId() == R.id.tv_power) {
            //点击查看能量消耗数值
            StatisticsUtil.statisticsOnEvent(this, "33_02_003", "点击能量消耗数值");
            // mainBean is null before the first sport-data result, and the presenter then receives
            // null.
            if (null != mainBean)
                presenter.openEnergyDetail(mainBean);
            else
                presenter.openEnergyDetail(null);
        } else if (viewId == R.id.tv_target) {
            //点击目标能量值
            StatisticsUtil.statisticsOnEvent(this, "33_02_004", "点击目标能量值");
            // Opened with false, unlike the automatic incomplete-profile prompt, which passes
            // true; userBean stays null until user data arrives.
            presenter.openPersonInfo(userBean, false);
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        // Compares against the request code of a fresh sportPermission item, the same item kind
        // requested in onClick.
        if (requestCode == PermissionItem.sportPermission().getRequestCode()) { //运动按钮
            presenter.startSport();
        }

    }

    private void notifyStatus(String action, String state, String content) {
    }

    private void resetState() {
    }


}
