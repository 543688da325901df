/*
 * Shows blood-pressure readings on a line chart in this activity itself instead of through a
 * hosted fragment. onCreate runs initAppState, initViews, initHandlers and initChart in that
 * order. initHandlers creates chartHandler and dataHandler and starts the first "dayxueyalist"
 * load, and initChart configures the chart and sets an empty data object. The list fields and the
 * one-element value arrays are package-visible, so other classes in this package can fill them.
 * Like Bloodpressure it has the per-version wizard, the user broadcast receiver and the
 * month-ordered insertSorted, but back and return only finish the activity.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.github.mikephil.charting.charts.LineChart;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.common.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

@SuppressLint("WrongViewCast")
public class Bloodpressure1 extends BaseFragmentActivity implements HeaderView.OnHeaderViewListener {
    private static final int REQUEST_SIZE = 150;
    private static final String LOGO_TAG = "faceImagelogo";
    private HeaderView headerView;
    private BroadcastReceiver userReceiver;
    UserInfoBean userBean;
    Bitmap cachedBitmap;
    LinearLayout loginLayout;
    RelativeLayout wizardLayout;
    MenuPopupWindow2 menuPopup;

    /**
     * 是选择手动还是连接设备
     */
    private RadioButton deviceRadio;
    public Handler chartHandler;

    TextView highPressureView, lowPressureView, heartRateView, todayTimeView;
    IWXAPI wxApi;
    LineChart lineChart;
    private Handler dataHandler;

    AppContext appContext;
    private String pageParam;
    /**
     * Index into fragments for forwarded results; the list must hold at least two entries for
     * those requests.
     */
    int selectedTab = 1;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    com.github.mikephil.charting.a.m chartData = null;
    ArrayList<String> xLabels = new ArrayList<String>();
    ArrayList<com.github.mikephil.charting.a.l> highEntries = new ArrayList<com.github.mikephil.charting.a.l>();
    ArrayList<com.github.mikephil.charting.a.l> lowEntries = new ArrayList<com.github.mikephil.charting.a.l>();
    ArrayList<com.github.mikephil.charting.a.l> heartEntries = new ArrayList<com.github.mikephil.charting.a.l>();
    ArrayList<com.github.mikephil.charting.a.n> dataSets = new ArrayList<com.github.mikephil.charting.a.n>();
    /**
     * Formatted once when the activity is constructed, so it keeps the same day if the activity
     * stays open past midnight.
     */
    public String today = DateUtil.formatDate("now", "YY04-MM-DD");

    /**
     * One-element arrays holding 20, matched to the single entries in dateLabels and timeLabels.
     */
    int[] highValues = new int[]{20};
    int[] lowValues = new int[]{20};
    int[] heartValues = new int[]{20};
    String[] dateLabels = new String[]{"2014-06-01"};

    String[] timeLabels = new String[]{"00:00"};

    private View.OnClickListener menuClickListener = new Bloodpressure1MenuClickListener(this);

    int[] lineColors = new int[]{com.github.mikephil.charting.g.b.e[1], com.github.mikephil.charting.g.b.e[0],
            com.github.mikephil.charting.g.b.e[2]};
    /**
     * Legend names in order: diastolic pressure, systolic pressure, heart rate.
     */
    String[] legendNames = new String[]{"舒张压", "收缩压", "心率"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bloodpressure1);
        // initAppState must come first because initViews reads appContext; initHandlers starts the
        // first load before initChart sets up the chart.
        initAppState();
        initViews();

        initHandlers();

        initChart();
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);

        SharedPreferences sharedPreferences = this.getSharedPreferences("share", Context.MODE_PRIVATE);
        String wizardKey = getVersionName() + "_wizarddata";
        // Same "share" preferences and version-name key as Bloodpressure, so whichever of the two
        // screens opens first in a version shows the wizard and the other skips it.
        if (sharedPreferences.getBoolean(wizardKey, true)) {
            SharedPreferences.Editor shaedit = sharedPreferences.edit();
            shaedit.putBoolean(wizardKey, false);
            shaedit.commit();
            //向导界面的展示

            wizardLayout = (RelativeLayout) findViewById(R.id.layoutWizard);
            wizardLayout.setBackgroundResource(R.drawable.wizard_data);
            wizardLayout.setOnTouchListener(new Bloodpressure1WizardTouchListener(this));
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.garrotro.miao.USER");
        userReceiver = new Bloodpressure1UserReceiver(this);
        registerReceiver(userReceiver, filter);
    }

    /**
     * 初始几个控件
     */
    private void initViews() {
        headerView.setTitleText("血压");
        headerView.init();
        headerView.setHeaderViewListener(this);
        deviceRadio = (RadioButton) findViewById(R.id.lianjie_shebei);
        // Device mode is preselected each time the views are set up.
        deviceRadio.setChecked(true);
        loginLayout = (LinearLayout) findViewById(R.id.ll_slimming_login);

        // The login bar is shown only when logged out; its click listener is attached in both
        // cases.
        if (appContext.isLoggedIn()) {
            loginLayout.setVisibility(View.GONE);

        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
        loginLayout.setOnClickListener(new Bloodpressure1LoginClickListener(this));

        highPressureView = (TextView) findViewById(R.id.gao_ya);
        lowPressureView = (TextView) findViewById(R.id.di_ya);
        heartRateView = (TextView) findViewById(R.id.xin_lv);
        todayTimeView = (TextView) findViewById(R.id.tody_time);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:

                    break;
                case 1:
                    // The cached time is read before TaskBeanData is cleared, since clearing first
                    // would lose it; it feeds both the chart fetch (flag 2, days 0) and the record
                    // reload.
                    String queryDate = TaskBeanData.getInstance().getCachedTime(0);
                    fetchChartData(queryDate, 0, dataHandler, 2, 0);
                    TaskBeanData.getInstance().clear();

                    loadRecordsByDate(queryDate);
                    break;
                case 3:
                    // Request 3 hides the login bar and forwards the result to the fragment at
                    // selectedTab.
                    loginLayout.setVisibility(View.GONE);
                    fragments.get(selectedTab).onActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    break;
            }
        } else {
            // On any non-OK result, request 4 is forwarded to the fragment and every other request
            // code clears TaskBeanData.
            switch (requestCode) {
                case 4:
                    fragments.get(selectedTab).onActivityResult(requestCode, resultCode, data);
                    break;
                default:
                    TaskBeanData.getInstance().clear();
                    break;
            }
        }
    }


    public void showMenu(Activity activity) {
        menuPopup = new MenuPopupWindow2(this, menuClickListener);
        View menuView = headerView.getMenuView();
        // Example: popup width 300 and anchor width 60 give xOffset 190; shown 190 px left of the
        // anchor's left edge, the popup's right edge sits 50 px past the anchor's right edge.
        int xOffset = menuPopup.getWidth() - menuView.getWidth() - 50;
        menuPopup.showAsDropDown(menuView, -xOffset, 0);
    }

    /**
     * 获取版本名称
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        String version = "1.0.0";
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // If the package lookup fails the default "1.0.0" is returned, so the wizard key still
            // has a value.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void initAppState() {

        appContext = (AppContext) getApplication();
        pageParam = getIntent().getStringExtra("bloodpressure");
        userBean = UserInfoBean.getInstance();
        // showMenu replaces this popup with a new one on every call.
        menuPopup = new MenuPopupWindow2(this, menuClickListener);
    }

    /**
     * 根据daytype获取当天的数据
     */
    final void loadDayData(final int daytype, final Handler handler) {
        // Each call starts a new thread, handing it daytype and the handler passed in.
        new Bloodpressure1DayDataThread(this, daytype, handler).start();
    }

    /**
     * 初始化Handler，获取记录数据
     */
    private void initHandlers() {
        // Both handlers are made before the first load, which gets dataHandler with action
        // "dayxueyalist", yibaoID 0, flag 2 and days 0.
        chartHandler = new Bloodpressure1ChartHandler(this);
        dataHandler = new Bloodpressure1DataHandler(this);
        fetchChartData("dayxueyalist", 0, dataHandler, 2, 0);
    }

    final void initChart() {
        // No description text, no grid background or vertical grid, X labels on and Y values off.
        lineChart.setDescription("");
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawVerticalGrid(false);
        lineChart.setDrawXLabels(true);
        lineChart.setDrawYValues(false);

        //设置X轴
        com.github.mikephil.charting.g.o xLabels = lineChart.getXLabels();
        xLabels.a(com.github.mikephil.charting.g.o.a_2.BOTTOM);
        xLabels.a(1);
        xLabels.c(true);

        //设置Y轴
        lineChart.getYLabels().c(8);

        // 设置数值限定范围
        lineChart.a(40, 180, false);
        lineChart.b(3000);

        // enable touch gestures
        lineChart.setTouchEnabled(true);
        // enable scaling and dragging
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);

        // no legend
        lineChart.setDrawLegend(false);

        // 设置初始数据
        lineChart.setData(createChartData());

        CustomMarkerView mv = new CustomMarkerView(this, R.layout.custom_marker_view);
        // define an offset to change the original position of the marker
        mv.a(-mv.getMeasuredWidth() / 2, -mv.getMeasuredHeight());
        // set the marker to the chart
        lineChart.setMarkerView(mv);
        lineChart.invalidate();
    }

    /**
     * Builds a new object on each call and does not store it in chartData.
     */
    private com.github.mikephil.charting.a.m createChartData() {
        //x轴坐标值
        ArrayList<String> xValues = new ArrayList<String>();

        //曲线的数据集
        ArrayList<com.github.mikephil.charting.a.n> yValues = new ArrayList<com.github.mikephil.charting.a.n>();

        return new com.github.mikephil.charting.a.m(xValues, yValues);
    }


    private void fetchChartData(final String startTime, final int yibaoID, final Handler handler, final int flag, final int days) {
        // The thread's constructor takes flag and days before startTime, so its argument order
        // differs from this method's parameters; keep them matched when changing either.
        new Bloodpressure1ChartDataThread(this, flag, days, startTime, yibaoID, handler).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only finishes; unlike Bloodpressure, no isClose flag is written.
            Bloodpressure1.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Pairs with registerReceiver at the end of onCreate.
        unregisterReceiver(userReceiver);
        // Recycles only a live bitmap and clears the field, so a second pass does not touch a
        // recycled one.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These analytics pause calls pair with the resume calls in onResume.
        StatService.onPause(this); // 百度统计api
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this); // 百度统计api
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TestinAgent.onStop(this);
    }


    /**
     * 通过日期获取记录
     */
    public void loadRecordsByDate(final String queryDate) {
        // Each call starts a new thread for the given date.
        new Bloodpressure1DateRecordsThread(this, queryDate).start();
    }

    /**
     * 插排序：按月份降序插入，月份已存在时不插入
     */
    public void insertSorted(List<CommentItem> list, CommentItem item,
                             String recordTime, String cachedTime, boolean isup) {
        // Months are compared as numbers with dashes removed, so the list stays in descending
        // order. Example: list 201407 and item "2014-07" give equal values, so the method returns
        // without adding; item "2014-09" goes in at index 0, and an empty list just gets the item
        // appended.
        int startDay = DateUtil.parseIntOrDefault(item.getString("month")
                .replaceAll("\\-", ""), 0);

        for (int i = 0; i < list.size(); i++) {
            int temp = DateUtil.parseIntOrDefault(list.get(i)
                    .getString("month").replaceAll("\\-", ""), 0);

            if (startDay > temp) {
                list.add(i, item);
                return;
            } else if (startDay == temp) {
                return;
            }
        }
        list.add(item);
    }

    @Override
    public void onMenuClick() {
        showMenu(this);
    }

    @Override
    public void onReturnClick() {
        // Return finishes the activity directly, the same as the back key here.
        finish();
    }


}
