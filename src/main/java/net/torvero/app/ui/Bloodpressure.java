/*
 * Hosts a blood-pressure fragment in R.id.container and starts background loads for its records.
 * On a fresh start onCreate adds a BloodpressureState with an "uploadtime" and "isrefresh" bundle,
 * then runs initData, initViews and initHandlers, the last of which starts the first record-list
 * load with todayHandler. It also shows a wizard overlay once per app version name and registers a
 * receiver for the "cn.garrotro.miao.USER" broadcast, which onDestroy unregisters. Child-screen
 * results either replace the fragment and reload today's records, hide the login bar or forward to
 * an entry of fragments. Both the back key and the header's return button write isClose=true to
 * the "close" preferences.
 */
package net.torvero.app.ui;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class Bloodpressure extends BaseFragmentActivity implements HeaderView.OnHeaderViewListener {
    private static final int REQUEST_SIZE = 150;
    private static final String LOGO_TAG = "faceImagelogo";
    /**
     * Set to true only here in onCreate when the wizard is shown and not reset anywhere in this
     * class; being static, it lasts for the process.
     */
    public static boolean wizardShown = false;
    String[] dateArray = {"2014-06-01", "2014-06-02"};
    /**
     * onActivityResult forwards to fragments.get(firstTabIndex), so the list needs at least two
     * entries for those request codes.
     */
    int firstTabIndex = 1;
    int secondTabIndex = 2;
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private HeaderView headerView;
    private BroadcastReceiver userReceiver;
    AppContext appContext;
    UserInfoBean userBean;
    private String pageParam;
    Bitmap cachedBitmap;
    public Boolean status;
    public Button backButton;
    LinearLayout loginLayout;
    RelativeLayout wizardLayout;
    MenuPopupWindow2 menuPopup;

    /**
     * 微信分享应用api
     */
    IWXAPI wxApi;

    /**
     * Built once with the activity and passed to every MenuPopupWindow2 made in initData and
     * showMenu.
     */
    private View.OnClickListener menuClickListener = new BloodpressureMenuClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so it does not reach default handling; other keys go to super. Back
        // also finishes the activity and stores isClose=true in the "close" preferences.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bloodpressure.this.finish();

            SharedPreferences sharedPreferences = this.getSharedPreferences("close", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor shaedit = sharedPreferences.edit();
                shaedit.putBoolean("isClose", true);
                shaedit.commit();
            }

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
    public void onCreate(Bundle savedInstanceState) {
        MobclickAgent.openActivityDurationTrack(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bloodpressure);

        // Either the literal "bloodpressure" or a date value; initHandlers calls equals on it, so
        // the extra must be present.
        pageParam = getIntent().getStringExtra("bloodpressure");

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already in the container, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            BloodpressureState slimmingMonthFragment = new BloodpressureState();
            Bundle bundle = new Bundle();
            String temp;
            // Example: pageParam "bloodpressure" becomes "now" and no fromGeRen entry is set; any
            // other value is passed on as the date and the bundle also gets fromGeRen.
            if ("bloodpressure".equals(pageParam)) {
                temp = "now";
            } else {
                temp = pageParam;
                bundle.putString("fromGeRen", "个人中心");    //传递是否是从个人中心过来的值
            }
            temp = DateUtil.formatDate(temp, "YY04-MM-DD");
            bundle.putString("uploadtime", temp);
            bundle.putString("isrefresh", "" + 1);
            slimmingMonthFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().add(R.id.container, slimmingMonthFragment)
                    .commit();

        }

        // initData must run before initViews, which reads appContext.isLoggedIn; initHandlers then
        // starts the first load using pageParam.
        initData();
        initViews();
        initHandlers();

        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);

        SharedPreferences sharedPreferences = this.getSharedPreferences("share", Context.MODE_PRIVATE);
        // Keyed by version name with default true, so the wizard shows once per app version; the
        // flag is written false right away, before the overlay is set up.
        String wizardKey = getVersionName() + "_wizarddata";
        if (sharedPreferences.getBoolean(wizardKey, true)) {
            wizardShown = true;
            SharedPreferences.Editor shaedit = sharedPreferences.edit();
            shaedit.putBoolean(wizardKey, false);
            shaedit.commit();
            wizardLayout = (RelativeLayout) findViewById(R.id.layoutWizard);
            wizardLayout.setBackgroundResource(R.drawable.wizard_data);
            wizardLayout.setOnTouchListener(new BloodpressureWizardTouchListener(this));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.garrotro.miao.USER");
        userReceiver = new BloodpressureUserReceiver(this);
        registerReceiver(userReceiver, filter);
    }

    private String getVersionName() {
        // 获取packagemanager的实例
        String version = "1.0.0";
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // If the package lookup fails the method returns the default "1.0.0", so the wizard
            // key still has a value.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void initData() {
        appContext = (AppContext) getApplication();
        userBean = UserInfoBean.getInstance();
        // showMenu builds a fresh popup on each call, replacing this one.
        menuPopup = new MenuPopupWindow2(this, menuClickListener);
    }

    public void initViews() {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("血压");

        headerView.setHeaderViewListener(this);
        headerView.showMenu();

        loginLayout = (LinearLayout) findViewById(R.id.ll_slimming_login);

        // The login bar is shown only when logged out, but its click listener is attached in both
        // cases.
        if (appContext.isLoggedIn()) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
        loginLayout.setOnClickListener(new BloodpressureLoginClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 2 with RESULT_OK is accepted but does nothing.
                case 2:

                    break;
                case 1:
                    // Request 1: clear TaskBeanData, replace the hosted fragment with one for
                    // today (same uploadtime format as onCreate, isrefresh "1"), then reload
                    // records for that date.
                    TaskBeanData.getInstance().clear();
                    String queryDate = DateUtil.formatDate("now", "YY04-MM-DD");
                    BloodpressureState slimmingMonthFragment = new BloodpressureState();
                    Bundle bundle = new Bundle();
                    bundle.putString("uploadtime", DateUtil.formatDate("now", "YY04-MM-DD"));
                    bundle.putString("isrefresh", "" + 1);
                    slimmingMonthFragment.setArguments(bundle);

                    getSupportFragmentManager().beginTransaction().replace(R.id.container, slimmingMonthFragment).commit();
                    loadRecordsByDate(queryDate);
                    break;
                case 3:
                    // Request 3 hides the login bar and forwards the result to the fragment at
                    // firstTabIndex.
                    loginLayout.setVisibility(View.GONE);
                    fragments.get(firstTabIndex).onActivityResult(requestCode,
                            resultCode, data);
                    break;
                default:
                    break;
            }
        } else {

            // On any non-OK result, request 4 is forwarded to the fragment and every other request
            // code clears TaskBeanData.
            switch (requestCode) {
                case 4:
                    fragments.get(firstTabIndex).onActivityResult(requestCode,
                            resultCode, data);
                    break;
                default:
                    TaskBeanData.getInstance().clear();
                    break;
            }
        }
    }

    public void showMenu(Activity activity) {
        menuPopup = new MenuPopupWindow2(this, menuClickListener);
        View menuView = findViewById(R.id.header_more);
        // Example: popup width 300 and anchor width 60 give xOffset 250; shown 250 px left of the
        // anchor's left edge, the popup's right edge ends 10 px short of the anchor's right edge.
        int xOffset = menuPopup.getWidth() - menuView.getWidth() + 10;
        menuPopup.showAsDropDown(menuView, -xOffset, 0);
    }

    /**
     * 根据daytype获取当天的记录
     */
    final void loadDayRecords(final int daytype, final Handler handler) {
        // Each call starts a new thread, handing it daytype and the handler passed in.
        new BloodpressureDayRecordsThread(this, daytype, handler).start();
    }

    /**
     * 初始化Handler，获取记录数据
     */
    private void initHandlers() {
        // Both handlers exist before the first load starts; that load is given todayHandler, not
        // fetchHandler.
        fetchHandler = new BloodpressureFetchHandler(this);
        todayHandler = new BloodpressureTodayHandler(this);
        String queryDate = pageParam;
        // The same "bloodpressure" to "now" mapping as onCreate; the load uses yibaoID 0 and flag
        // 1.
        if (queryDate.equals("bloodpressure")) {
            queryDate = "now";
        }
        this.fetchRecordList(queryDate, 0, todayHandler, 1);
    }

    public Handler todayHandler;
    public Handler fetchHandler;

    private void fetchRecordList(final String startTime, final int yibaoID, final Handler handler, final int flag) {
        new BloodpressureRecordListThread(this, startTime, flag, handler).start();
    }

    public void loadRecordsByDate(final String queryDate) {
        new BloodpressureDateRecordsThread(this, queryDate).start();
    }

    /**
     * 按月份降序插入，月份已存在时不插入
     */
    public void insertSorted(List<CommentItem> list, CommentItem item,
                             String recordTime, String cachedTime, boolean isup) {
        // Months are compared as numbers with dashes removed, e.g. "2014-06" becomes 201406,
        // keeping the list in descending order. With list 201408, 201405 and item 201406, the loop
        // passes index 0 and inserts at index 1; an equal month returns without adding, and a
        // month older than all, or any item on an empty list, is appended. An unparsable month
        // counts as 0 and so sorts last.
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

    @Override
    public void onMenuClick() {
        showMenu(this);
    }

    @Override
    public void onReturnClick() {
        this.onBackPressed();
        // onBackPressed does not pass through onKeyDown, so isClose is written here as well.
        SharedPreferences sharedPreferences = this.getSharedPreferences("close", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor shaedit = sharedPreferences.edit();
            shaedit.putBoolean("isClose", true);
            shaedit.commit();
        }
    }
}
