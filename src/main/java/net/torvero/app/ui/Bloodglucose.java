/*
 * Shows blood-glucose data in a two-page ViewPager with arrow buttons, a date title, a settings
 * popup and a login entry. onCreate runs initData, initViews and loadDefaultData in that order,
 * since loading needs healthDate, the views and the handlers. Worker threads fetch month data and
 * post results to handlers; cacheMonthData stores months in TaskBeanData under
 * "miaomiao:month_quantified_data:" plus the dash-free month, the key loadHealthData looks up. A
 * receiver registered in onCreate and removed in onDestroy hides or shows the login entry on each
 * "cn.garrotro.miao.USER" broadcast.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.adapter.FragmentViewPagerAdapter;
import net.velsaro.app.bean.HealthInfo;
import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.torvero.app.ApiException;
import net.torvero.app.AppContext;

/**
 * @ClassName: Bloodglucose
 * @Description: 血糖
 */
public class Bloodglucose extends BaseFragmentActivity {
    private static final int maxImageSize = 150;

    private static final String faceImageLogoKey = "faceImagelogo";

    IWXAPI wxApi;

    private ImageButton settingButton;
    private ImageButton backButton;
    private TextView mainTitleView;
    private String healthDate;

    TextView backTodayView;

    private ImageButton leftArrow;
    ImageButton rightArrow;

    TextView titleView;

    RelativeLayout wizardLayout;

    AppContext appContext;
    HealthInfo healthInfo;
    private String pendingDate = "";
    private BroadcastReceiver dataReceiver;

    /**
     * One main title per page, indexed by the selected page, so its length must match pageCount.
     */
    String[] sampleDates = {"2014-06-01", "2014-06-02"};
    public Boolean wizardShown;
    /**
     * Assigned in loadDefaultData; loadHealthData sends to it from its worker thread after a
     * successful load of the current month.
     */
    public Handler refreshHandler;
    /**
     * Assigned in loadDefaultData before the first load starts; receives every message
     * loadHealthData sends for the default load and for reloads after results.
     */
    public Handler loadHandler;
    Bitmap logoBitmap;


    ViewPager viewPager;
    /**
     * Starts on the last page (pageCount - 1), which is why initViews greys out the right arrow.
     */
    int currentPage = 1;
    int pageCount = 2;

    public Button helpButton;
    /**
     * Shared with the pager adapter; both handlers and onActivityResult index it with currentPage.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    FragmentViewPagerAdapter pagerAdapter;

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        public void onClick(View v) {

        }
    };

    MenuPopupWindow popup;
    LinearLayout loginLayout;
    LinearLayout goNowLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bloodglucose);

        // Turns off Umeng's automatic per-activity duration tracking for this screen.
        MobclickAgent.openActivityDurationTrack(false);
        // initData must run first: initViews reads appContext and loadDefaultData reads
        // healthDate.
        initData();
        initViews();
        loadDefaultData();

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
                true);

        //----首次显示引导页
        SharedPreferences preferences = getSharedPreferences("share",
                Context.MODE_PRIVATE);
        // The key includes the version name, so the guide shows once per installed app version.
        String prferenceKey = getVersionName()+"_wizarddata";

        // A missing key reads as true, meaning the guide has not been shown yet for this version.
        boolean isFirstRun = preferences.getBoolean(prferenceKey, true);

        if (isFirstRun) {
            // The flag is committed before the guide is shown, so leaving the screen early still
            // counts as shown.
            Editor editor = preferences.edit();
            editor.putBoolean(prferenceKey, false);
            editor.commit();

            wizardLayout = (RelativeLayout) findViewById(R.id.layoutWizard);
            wizardLayout
                    .setBackgroundResource(R.drawable.wizard_data);
            wizardLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    wizardLayout.setVisibility(View.GONE);
                    // Returning false leaves the touch unconsumed after the guide is hidden.
                    return false;
                }
            });
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.garrotro.miao.USER");

        dataReceiver = new MyReceiver();
        registerReceiver(dataReceiver, filter);

    };

    private String getVersionName(){
        // Falls back to "1.0.0" when the package lookup fails, so the guide key is never built
        // from null.
        String versionName = "1.0.0";
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    public void initData() {
        appContext = (AppContext) getApplication();

        // loadDefaultData calls equals on this value, so the "healthdate1" extra must be present;
        // the value "healthdate" means load today.
        healthDate = getIntent().getStringExtra("healthdate1");

        healthInfo = HealthInfo.getInstance();

        // Replaced by a fresh instance each time showPopup runs.
        popup = new MenuPopupWindow(
                Bloodglucose.this, menuClickListener);
    }

    /**
     * @Title: initViews
     * @Description: 初始化Views
     */
    public void initViews() {

        settingButton = (ImageButton) findViewById(R.id.set);
        settingButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopup(Bloodglucose.this);
            }
        });
        backButton = (ImageButton) findViewById(R.id.bt_fanhui);
        backButton.setOnClickListener(createBackListener(backButton, 1));

        leftArrow = (ImageButton) findViewById(R.id.left1);
        rightArrow = (ImageButton) findViewById(R.id.right1);
        // The right arrow starts grey and unclickable because the first page shown is the last
        // one.
        rightArrow.setImageResource(R.drawable.btn_control_right_gray);
        rightArrow.setClickable(false);
        leftArrow.setOnClickListener(new PageArrowListener());
        rightArrow.setOnClickListener(new PageArrowListener());

        titleView = (TextView) findViewById(R.id.tt_title);
        mainTitleView = (TextView) findViewById(R.id.tt_main_title);

        // startLoadingMonth later parses this text as the reference date.
        titleView.setText(DateUtil.formatDate("now", "YY04-MM-DD"));

        loginLayout = (LinearLayout) findViewById(R.id.ll_slimming_login);
        // The login entry is visible only while no user is logged in.
        if (appContext.isLoggedIn()) {
            loginLayout.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
        }
        loginLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Bloodglucose.this,
                        UserLogin.class);
                // Request code 3 makes onActivityResult hide this entry and forward the result to
                // the current fragment.
                startActivityForResult(intent, 3);
            }
        });
        goNowLayout = (LinearLayout) findViewById(R.id.ll_go_now);
        backTodayView = (TextView) findViewById(R.id.tv_backtoday);
        goNowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only while the label reads "回到今天", which onPageSelected sets on every page
                // except the last; it jumps to the last page.
                if (backTodayView.getText().equals("回到今天")) {

                    viewPager.setCurrentItem(pageCount - 1);
                }

            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageSelected(int position) {
                // currentPage follows the pager here, so arrow clicks and handlers always use the
                // selected page.
                currentPage = position;
                mainTitleView.setText(sampleDates[currentPage]);
                leftArrow.setClickable(true);
                rightArrow.setClickable(true);

                // The first page greys out and locks the left arrow; any other page re-enables it.
                if (currentPage == 0) {
                    leftArrow
                            .setImageResource(R.drawable.btn_control_left_gray);
                    leftArrow.setClickable(false);
                } else {
                    leftArrow
                            .setImageResource(R.drawable.btn_control_left);
                    leftArrow.setClickable(true);
                }

                // On the last page the right arrow locks, the label becomes "立即添加" and the date
                // title hides; elsewhere they are restored.
                if (currentPage == pageCount - 1) {
                    rightArrow
                            .setImageResource(R.drawable.btn_control_right_gray);
                    rightArrow.setClickable(false);
                    backTodayView.setText("立即添加");
                    titleView.setVisibility(View.INVISIBLE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    backTodayView.setText("回到今天");
                    rightArrow
                            .setImageResource(R.drawable.btn_control_right);
                    rightArrow.setClickable(true);
                }

            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int arg0) {

            }
        });

        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK request 1 reloads data, request 3 marks login done, and request 2 does
        // nothing; on any other result request 4 goes to the fragment and the rest clear
        // TaskBeanData.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 2) {
                if (requestCode == 1) {
                    // The date is read before clear, since clearing TaskBeanData discards it.
                    String date = TaskBeanData.getInstance().getDate(1);
                    // Type 2 arrives in loadHandler as arg1, which is non-zero, so the pager is
                    // refreshed afterwards.
                    loadHealthData(date, 0, loadHandler, 2);
                    TaskBeanData.getInstance().clear();
                    // Starts a separate background caching of the same month alongside the load.
                    cacheMonthData(date);
                } else if (requestCode == 3) {
                    loginLayout.setVisibility(View.GONE);
                    Fragment f = fragments.get(currentPage);
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else {
            if (requestCode == 4) {
                Fragment f = fragments.get(currentPage);
                f.onActivityResult(requestCode, resultCode, data);
            } else {
                TaskBeanData.getInstance().clear();
            }

        }
    }


    // 点击更多
    public void showPopup(Activity context) {
        popup = new MenuPopupWindow(
                Bloodglucose.this, menuClickListener);
        View parent = findViewById(R.id.set);
        // Example: a 300 px popup under a 60 px anchor gives xoffset 250, so the popup's right
        // edge ends 10 px left of the anchor's right edge.
        int xoffset = popup.getWidth() - parent.getWidth() + 10;

        popup.showAsDropDown(parent, -xoffset, 0);
    }



    /**
     * @Title: startLoadingMonth
     * @Description: 增加一个异步加载月数据的线程
     * @param comparedMonthNumber 需要取前后一个月的偏移数0表示取当前日对应的月数据
     * @param loadingHandler
     */
    private void startLoadingMonth(final int comparedMonthNumber,
                                   final Handler loadingHandler) {
        // What arrives: what -1 by default, or -2 with the list under "monthtask" when it has
        // items; "isfrombackground" is set only when no exception occurred.
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = -1;

                Bundle extras = new Bundle();

                try {
                    String date = DateUtil.shiftDate(titleView.getText()
                            .toString().replace("-", ""), "YYYY-MM-DD",
                            "YYYYMMDD", comparedMonthNumber, 0);
                    // The first six characters of the shifted date serve as the year-and-month key
                    // for the cached list.
                    String lastMonth = date.substring(0, 6);
                    CommentList commentList = TaskBeanData.getInstance()
                            .getMonthList(lastMonth);
                    // For the current month the cached list is replaced by a fresh fetch and
                    // stored under "本月", with an empty list stored when nothing came back.
                    if (TaskBeanData.getInstance().isSameMonth(
                            date,
                            DateUtil.formatDate(DateUtil.fromToday(0, true),
                                    "YYYYMMDD"))) {
                        commentList = FetchTaskManager.getInstance().fetchMonthData(
                                date, 0, appContext.getLoginUid(),
                                pendingDate);
                        if (commentList.getItems().size() == 0) {
                            TaskBeanData.getInstance().putMonthList(new CommentList(), "本月");
                        } else {
                            TaskBeanData.getInstance().putMonthList(commentList, "本月");
                        }
                    }
                    if (commentList.getItems().size() > 0) {
                        msg.what = -2;

                        extras.putSerializable("monthtask", commentList);
                    }
                    extras.putBoolean("isfrombackground", true);
                    msg.setData(extras);
                } catch (Exception e) {


                } finally {
                    // Sent from finally, so a message arrives even when an exception was swallowed
                    // above.
                    loadingHandler.sendMessage(msg);
                }

            };
        }.start();
    }

    // 点击箭头
    private View.OnClickListener createBackListener(
            final ImageButton backButton, final int requestCode) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 equals Activity.RESULT_FIRST_USER rather than RESULT_OK.
                setResult(requestCode);
                finish();
            };
        };
    }

    final void loadDefaultData() {

        refreshHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // After a current-month load, date slot 1 in TaskBeanData is reset to today in
                // YYYYMMDD form.
                String today = DateUtil.formatDate("now", "YYYYMMDD");
                TaskBeanData.getInstance().setDate(1, today);

            }
        };

        loadHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                Fragment f = fragments.get(currentPage);
                // arg1 carries the load type; a message sent after an early exception still has
                // arg1 0 and is ignored.
                if (msg.arg1 != 0) {
                    // When what is 2, currentPage is set to 2 before the pager is moved to it.
                    if (msg.what == 2) {
                        currentPage = 2;
                    }
                    viewPager.setCurrentItem(currentPage, false);
                    f.setUserVisibleHint(true);
                }
            }
        };

        // The sentinel "healthdate" maps to "now"; any other value is passed on as the date to
        // load.
        if (healthDate.equals("healthdate")) {
            loadHealthData("now", 0, loadHandler, 1);
        } else {
            loadHealthData(healthDate, 0, loadHandler, 1);
        }
    }

    // ---加载健康数据
    final void loadHealthData(final String condate, final int limited,
                             final Handler handler, final int type) {
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = -1;
                try {

                    CommentList tbList = null;
                    String key = "month_quantified_data";

                    // Compares the requested value with the current month in YYYYMM form, so the
                    // value "now" never counts as current here.
                    boolean isCurrent = condate.equals(DateUtil.formatDate("now", "YYYYMM"));

                    MonthQuantifiedDataProcessor processor = new MonthQuantifiedDataProcessor();

                    processor.setDate(condate);
                    processor.setUid(appContext.getLoginUid());
                    processor.setPageSize(1);
                    // Asks for the month's quantified data for the logged-in uid with page size 1.
                    tbList = appContext.getMonthQuantifiedData(processor);

                    // A null response schedules background caching of the requested month and
                    // later sends what 0.
                    if (tbList == null) {
                        cacheMonthData(condate);
                    } else {
                        String month = "now".equals(condate) ? DateUtil.formatDate("now", "YYYY-MM") : tbList
                                .get("month").toString();
                        // For "now" lMonth is the current month; otherwise it is the month before
                        // the response month, shifted from its dash-free form.
                        String lMonth = "now".equals(condate) ? month
                                : DateUtil.shiftDate(
                                month.replace("-", ""), "YYYY-MM",
                                "YYYYMM", -1, 0);
                        // comparedInt is 0 for "now" or when lMonth is the current month, and then
                        // lMonth switches back to the response month; 1 means an older month,
                        // which is also cached in the background below.
                        int comparedInt = "now".equals(condate) ? 0
                                : TaskBeanData.getInstance().isSameMonth(
                                lMonth + "01",
                                DateUtil.formatDate("now", "YYYYMM")
                                        + "01") ? 0 : 1;
                        if (comparedInt == 0) {
                            lMonth = month;
                        }

                        // The key has the same form cacheMonthData writes, so a month cached
                        // earlier is found here without a network call.
                        tbList = TaskBeanData.getInstance().getMonthList("miaomiao:" + key + ":" + lMonth.replaceAll("-", ""));


                        if (tbList == null) {

                            // On a cache miss the month's records are fetched starting from its
                            // first day, then cached and wrapped below.
                            CommentList mTBList = appContext.getMonthRecords(lMonth
                                    .replace("-", "") + "01");

                            if (mTBList == null) {
                                cacheMonthData(condate);
                            } else {
                                TaskBeanData.getInstance().putMonthList(
                                        mTBList,
                                        "miaomiao:" + key
                                                + ":"
                                                + lMonth.replaceAll(
                                                "-", ""));
                                // The wrapper mimics a server response: status 0, a success
                                // message, the month and the fetched records under "monthlist".
                                tbList = new CommentList();
                                tbList.put("responseStatue", 0);
                                tbList.put("message", "查询成功");
                                tbList.put("month", lMonth);
                                tbList.putList(mTBList, "monthlist");
                            }
                        }
                        if (comparedInt > 0) {
                            cacheMonthData(condate);
                        }
                    }
                    // what is 1 when a list exists and 0 when it is null; arg1 passes the caller's
                    // type through.
                    msg.obj = tbList;
                    msg.arg1 = type;
                    if (msg.obj == null) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                        if (isCurrent) {
                            refreshHandler.sendMessage(refreshHandler
                                    .obtainMessage());
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // Always sent from finally, so the handler gets a reply even when the load
                    // throws.
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * @Title: cacheMonthData
     * @Description: 在后台缓存月数据
     * @param date
     */
    public void cacheMonthData(final String date) {
        DensityUtils.log("", "setMonthDiskCache 1");
        new Thread() {
            public void run() {
                try {
                    // When the first page has items, the rest are fetched from its "nextDay" value
                    // and merged into the list.
                    CommentList tbList = appContext.getMonthRecords(date
                            .replace("-", ""));
                    if (tbList.getItems().size() > 0) {
                        tbList = appContext.getMoreMonthRecords(tbList
                                .get("nextDay"), tbList);
                    }
                    // Dashes are removed from the date, so "YYYY-MM" and "YYYYMM" input give the
                    // same cache key.
                    String cacheName = "miaomiao:month_quantified_data:"
                            + date.replaceAll("-", "");

                    TaskBeanData.getInstance().putMonthList(tbList, cacheName);

                } catch (ApiException e) {
                    DensityUtils.log("", "statusCode = " + e.getMessage());
                }
            };
        }.start();
    }

    /**
     * @Title: insertSortedByMonth
     * @Description: 将要插入的月对象插入到数组中
     * @param l
     * @param tb
     */
    public void insertSortedByMonth(List<CommentItem> l,
                                    CommentItem tb, final String key,
                                    final String secondKey, final boolean isLastMonth) {
        DensityUtils.log("", "addSortJSONArray 1");
        // Keeps the list in descending month order and skips duplicates: with months 202406 and
        // 202404, inserting 202405 passes index 0, beats 202404 at index 1 and lands between them.
        int key1 = DateUtil.toInt(tb.getValue("month").replaceAll(
                "\\-", ""), 0);
        int currentSize = l.size();
        int key2 = 0;
        for (int i = 0; i < currentSize; i++) {
            key2 = DateUtil.toInt(
                    l.get(i).getValue("month").replaceAll("\\-", ""),
                    0);
            if (key1 > key2) {
                l.add(i, tb);
                return;
            }
            if (key1 == key2) {
                // An item with a month already present is dropped, so each month appears at most
                // once.
                return;
            }
        }
        // A month older than every item, or any month into an empty list, goes at the end.
        l.add(tb);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the receiver must be removed before the
        // activity goes away.
        unregisterReceiver(dataReceiver);

        if (logoBitmap != null && !logoBitmap.isRecycled())
        {
            logoBitmap.recycle();
            logoBitmap = null;
        }
        // Requests a garbage collection after the bitmap is released.
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press closes the screen without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Baidu and Umeng statistics both expect onPause and onResume calls in pairs.
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop to the Testin agent.
        TestinAgent.onStop(this);

    }



    class PageArrowListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (leftArrow == v) {
                // The bounds checks keep the page index inside 0 to pageCount - 1, even if a
                // greyed arrow still receives a click.
                if (currentPage > 0)
                    viewPager.setCurrentItem(currentPage - 1, true);
            } else if (rightArrow == v) {
                if (currentPage < pageCount - 1) {
                    viewPager.setCurrentItem(currentPage + 1, true);
                }
            }

        }

    }

    // 用户状态变化时刷新登录入口
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the login state from AppContext on each broadcast instead of from the intent.
            if (appContext.isLoggedIn()) {
                loginLayout.setVisibility(View.GONE);
            } else {
                loginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
