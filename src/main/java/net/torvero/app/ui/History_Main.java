/*
 * Shows the history screen for one kind of health record, chosen by the intent extra "type".
 * onCreate runs initData, then initViews, then loadData, and that order matters: initViews
 * switches on the type read by initData, and loadData shows the progress dialog that initViews
 * creates. loadData hands a per-type list key and a handler to a background thread. The header
 * title, the radio buttons, the menu and the fragment class used for each pager page all depend on
 * the type. Clicking the title shows or hides a calendar, and the arrow buttons either page
 * through the pager or change the calendar month, depending on that state.
 */
package net.torvero.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.velsaro.app.adapter.FragmentViewPagerAdapter;
import net.velsaro.app.bean.UserInfo;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.CalendarView;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

/**
 * Acts as the click listener for the title text and as the header's listener for its menu and
 * return buttons.
 */
public class History_Main extends BaseFragmentActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {
    /**
     * Type codes 0 to 5 pick the kind of record; every switch in this class branches on them.
     * TYPE_OTHER matches no case, so it yields empty keys and URLs and a plain Fragment.
     */
    public static final int TYPE_BLOOD_PRESSURE = 0;
    public static final int TYPE_BLOOD_SUGAR = 1;
    public static final int TYPE_WEIGHT = 2;
    public static final int TYPE_SPORT = 3;
    public static final int TYPE_SLEEP = 4;
    public static final int TYPE_HEALTH_INDEX = 5;

    public static final int TYPE_COUNT = 6;
    public static final int TYPE_OTHER = 9;

    private static final String TAG = "History_Main";
    private static final int DEFAULT_SIZE = 150;
    private static final String FACE_IMAGE_LOGO = "faceImagelogo";

    /**
     * Kept as a field so the header menu callback can pass this activity to showMoreMenu.
     */
    private Activity activity = this;
    private HeaderView headerView;//handle back button and more menu
    private LinearLayout radioLayout;
    ViewPager viewPager;//相应的viewpager,分为血压，血糖，体重，运动，睡眠
    private FragmentViewPagerAdapter fragmentAdapter;//页代理
    MyPagerAdapter pagerAdapter;
    /**
     * The list the pager's FragmentViewPagerAdapter is built on in initViews.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();//所有fragments
    private ArrayList<Fragment> cachedFragments = new ArrayList<Fragment>();//所有fragments

    ProgressDialog progressDialog;
    ChartHelper moreMenu;//头部的弹出menu
    private View.OnClickListener moreClickListener = new MoreMenuItemListener(this);

    ImageButton leftButton;
    ImageButton rightButton;
    TextView titleText;

    public Boolean isLoaded;
    int index = 0;		     //当前页面的索引
    private boolean isLoading = false;
    /**
     * Bounds the right arrow: paging stops at the last index of this array.
     */
    String[] pageDates;    //所有tab页对应的日期
    int userId;				//当前tab页需要显示的用户ID
    int type;               //show different report data
    boolean isCalendarShown = false; //calendar is shown now
    private boolean isRadioShown = false;//radio bt is shown now
    private boolean isFirstLoad = true;

    private ArrayList<String> dates = new ArrayList<String>();
    CalendarView calendarView;
    SimpleDateFormat dateFormat;//calendar需要的格式化工具
    String healthDate;

    RadioButton shapeShowButton;
    RadioButton listShowButton;

    IWXAPI wxApi;
    UserInfo user;
    private Boolean isFamily;
    UserInfoBean settings;
    AppContext appContext;
    Handler handler;
    /**
     * Receives the last fragment attached that implements the callback, through onAttachFragment
     * or setCurrentFragment.
     */
    HistoryFragmentCallback currentFragment;

    /**
     * Implemented by history fragments that need to react when a date is chosen.
     */
    public interface HistoryFragmentCallback {
        public void onDataSelected(String date);
    }

    //点击返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        // Only back is handled here and finishes the activity. Other keys reach the default
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the analytics library's automatic per-activity duration tracking, which leaves
        // the explicit onResume and onPause calls below as the reporting points.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.history_main);
        initData();
        initViews();
        loadData();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    }

    /**
     * Builds the widgets and wires the listeners. It relies on type already being set by initData,
     * and it creates progressDialog, which loadData later shows.
     */
    public void initViews() {

        isRadioShown = false;
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在努力加载请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        leftButton = (ImageButton) findViewById(R.id.left);
        rightButton = (ImageButton) findViewById(R.id.right);
        leftButton.setOnClickListener(new ArrowClickListener());
        rightButton.setOnClickListener(new ArrowClickListener());

        titleText = (TextView) findViewById(R.id.tt_title);
        // This title is a placeholder: the end of this method overwrites it with the calendar's
        // year and month.
        titleText.setText(DateUtil.formatDate("now", "YY04-MM-DD"));
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setHeaderViewListener(this);
        headerView.showMenu();

        radioLayout = (LinearLayout) findViewById(R.id.radio_layout);
        radioLayout.setVisibility(View.GONE);
        shapeShowButton = (RadioButton) findViewById(R.id.shape_show);
        shapeShowButton.setChecked(true);
        shapeShowButton.setOnClickListener(new ShapeShowClickListener(this));
        listShowButton = (RadioButton) findViewById(R.id.list_show);
        listShowButton.setChecked(false);
        listShowButton.setOnClickListener(new ListShowClickListener(this));
        // Only blood pressure shows the chart/list radio buttons and sets isRadioShown. Health
        // index hides the header menu. The other types set just a title.
        switch (type) {
            case TYPE_BLOOD_PRESSURE:
                headerView.setTitleText("血压历史数据");
                isRadioShown = true;
                radioLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_BLOOD_SUGAR:
                headerView.setTitleText("血糖历史数据");
                break;
            case TYPE_WEIGHT:
                headerView.setTitleText("体重历史数据");
                break;
            case TYPE_SPORT:
                headerView.setTitleText("运动历史数据");
                break;
            case TYPE_SLEEP:
                headerView.setTitleText("睡眠历史数据");
                break;
            case TYPE_HEALTH_INDEX:
                headerView.setTitleText("健康指数历史数据");
                headerView.hideMenu();
                break;
        }
        // The title opens the calendar only when the radio row is shown, so the calendar is
        // reachable for blood pressure only.
        if (isRadioShown) {
            titleText.setOnClickListener(this);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener3(this));
        fragmentAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        // Parses strings such as "2015-01-01" into a Date at midnight local time for the calendar.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        calendarView = (CalendarView) findViewById(R.id.calendar);
        calendarView.setSelectMore(false);// 单选
        calendarView.setVisibility(View.GONE);
        calendarView.setOnItemClickListener(new CalendarItemClickListener(this));
        try {
            try {
                // Seeds the calendar with a fixed start date. A parse failure is only printed, and
                // the method goes on to read the calendar's year and month.
                Date sd = dateFormat.parse("2015-01-01");
                calendarView.setCalendarData(sd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (android.net.ParseException e) {
            e.printStackTrace();
        }
        // The calendar's string is split on "-", and its first two parts are used as year and
        // month. For example, "2015-01" gives the title "2015-01". It must hold at least two
        // parts, or the indexing throws.
        String[] year = calendarView.getYearAndmonth().split("-");
        titleText.setText(year[0] + "-" + year[1]);
        calendarView.setYearAndMonth(year[0], year[1]);
    }

    /**
     * The intent must carry extras, or getInt throws on a null bundle. A missing "type" reads as
     * 0, which is blood pressure. A missing "family" reads as false.
     */
    public void initData() {
        appContext = (AppContext) getApplication();
        user = appContext.getLoginUser();
        settings = UserInfoBean.getInstance();
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        healthDate = bundle.getString("healthdate");
        int uid = bundle.getInt("userid");
        // A positive "userid" extra selects that user. For example, 0 or an absent extra falls
        // back to the logged-in user's ID.
        if (uid > 0) {
            userId = uid;
        } else {
            userId = user.getUserId();
        }

        isFamily = bundle.getBoolean("family");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float mDensity = dm.widthPixels;
        float mDensityDPI = dm.heightPixels;
    }

    /**
     * Creates the handler before starting the thread so results have a target. It shows the
     * spinner, then requests page 1 in mode 0 using the type's list key.
     */
    private void loadData() {
        handler = new DataLoadHandler(this);
        progressDialog.show();
        requestHistoryData(getListKey(), 0, handler, 1);
    }

    /**
     * Its thread constructor takes mode before urlExt, while requestHistoryData's takes urlExt
     * before mode, so keep the argument order when changing either.
     */
    private void requestHealthData(String urlExt, int mode, Handler handler, int page) {
        HealthDataLoadThread listThread = new HealthDataLoadThread(this, page, mode, urlExt, handler);
        listThread.start();
    }

    private void requestHistoryData(String urlExt, int mode, Handler handler, int page) {
        HistoryDataLoadThread listThread = new HistoryDataLoadThread(this, page, urlExt, mode, handler);
        listThread.start();
    }

    /**
     * Uses the adapter's current view mode when a MyPagerAdapter exists, and otherwise builds the
     * menu without it. The x offset shifts the popup left. For example, a 300px menu under a 50px
     * anchor gets an offset of -(300-50+10) = -260, so its right edge ends 10px left of the
     * anchor's right edge.
     */
    public void showMoreMenu(Activity activity) {
        if (pagerAdapter != null) {
            moreMenu = new ChartHelper(this, moreClickListener, pagerAdapter.getViewMode(), type);
        } else {
            moreMenu = new ChartHelper(this, moreClickListener);
        }
        View popupview = findViewById(R.id.header_more);
        int vpWidth = moreMenu.getWidth();
        int popWidth = vpWidth - popupview.getWidth() + 10;
        moreMenu.showAsDropDown(popupview, -popWidth, 0);
    }

    /**
     * Wraps a menu button ID in a listener bound to this activity.
     */
    private View.OnClickListener createMenuListener(final int buttonId) {
        return new MenuItemClickListener2(this, buttonId);
    }

    /**
     * Only the first four types have a key; sleep, health index and unknown types get an empty
     * string.
     */
    protected String getTypeKey() {
        String what = "";
        switch (type) {
            case TYPE_BLOOD_PRESSURE:
                what = "xueya";
                break;
            case TYPE_BLOOD_SUGAR:
                what = "xuetang";
                break;
            case TYPE_WEIGHT:
                what = "tizhong";
                break;
            case TYPE_SPORT:
                what = "yundong";
                break;
        }
        return what;
    }

    /**
     * Passed as urlExt to the history thread in loadData. Each of the six types has a key, and any
     * other value gives an empty string.
     */
    protected String getListKey() {
        String what = "";
        switch (type) {
            case TYPE_BLOOD_PRESSURE:
                what = "xueyalist";
                break;
            case TYPE_BLOOD_SUGAR:
                what = "xuetanglist";
                break;
            case TYPE_WEIGHT:
                what = "physicallist";
                break;
            case TYPE_SPORT:
                what = "sportlist";
                break;
            case TYPE_SLEEP:
                what = "sleeplist";
                break;
            case TYPE_HEALTH_INDEX:
                what = "healthcodedatamonth";
                break;
        }
        return what;
    }

    /**
     * Maps each of the six types to its JSON endpoint, and any other type to an empty string.
     */
    protected String getTypeUrl() {
        String what = "";
        switch (type) {
            case TYPE_BLOOD_PRESSURE:
                what = "http://app.example/action/json/xueya.jsp";
                break;
            case TYPE_BLOOD_SUGAR:
                what = "http://app.example/action/json/xuetang.jsp";
                break;
            case TYPE_WEIGHT:
                what = "http://app.example/action/json/physical.jsp";
                break;
            case TYPE_SPORT:
                what = "http://app.example/action/json/sports.jsp";
                break;
            case TYPE_SLEEP:
                what = "http://app.example/action/json/sleep.jsp";
                break;
            case TYPE_HEALTH_INDEX:
                what = "http://app.example/action/json/health.jsp";
                break;
        }
        return what;
    }

    /**
     * Pager adapter whose fragments depend on the enclosing activity's type. It keeps a reference
     * per page so the view mode can be switched on every page already built.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public int viewMode;
        public List<String> titles = new ArrayList<String>();
        public List<Object> fragmentRefs = new ArrayList<Object>();

        /**
         * Titles are stored in reverse. For example, {"a","b","c"} gives pages "c","b","a".
         * fragmentRefs gets one null slot per title so getItem can set by position.
         */
        public MyPagerAdapter(FragmentManager fm, String titles[]) {
            super(fm);
            for (int i = 0; i < titles.length; i++) {
                this.titles.add(new String(titles[titles.length - i - 1]));
                this.fragmentRefs.add(null);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        public int getViewMode() {
            return viewMode;
        }

        /**
         * Flips 1 to 0 and any other value to 1, then tells each page built so far to switch. The
         * cast must match the type, and sport uses switchMode instead of toggleMode. Health index
         * pages are skipped.
         */
        public void toggleViewMode() {
            if (this.viewMode == 1) {
                viewMode = 0;
            } else {
                viewMode = 1;
            }

            for (Object ref : fragmentRefs) {
                if (ref != null) {
                    switch (type) {
                        case TYPE_BLOOD_PRESSURE:
                            ((History_Xueya) ref).toggleMode();
                            break;
                        case TYPE_BLOOD_SUGAR:
                            ((History_Xuetang) ref).toggleMode();
                            break;
                        case TYPE_WEIGHT:
                            ((History_Tizhong) ref).toggleMode();
                            break;
                        case TYPE_SLEEP:
                            ((History_Sleep) ref).toggleMode();
                            break;
                        case TYPE_SPORT:
                            ((History_YunDong) ref).switchMode();
                            break;
                    }
                }
            }
        }

        /**
         * Called by FragmentPagerAdapter only when no fragment exists yet for a position, so
         * viewMode is captured at creation. Later changes reach existing pages only through
         * toggleViewMode. In family mode, every type hides the header menu.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (type) {
                case TYPE_BLOOD_PRESSURE:
                    if (isFamily) {
                        headerView.hideMenu();
                    }
                    fragment = History_Xueya.newInstance(titles.get(position), userId, user.getProfile(), viewMode);
                    break;
                case TYPE_BLOOD_SUGAR:
                    if (isFamily) {
                        headerView.hideMenu();
                    }
                    fragment = History_Xuetang.newInstance(titles.get(position), userId, user.getProfile(), viewMode);
                    break;
                case TYPE_WEIGHT:
                    if (isFamily) {
                        headerView.hideMenu();
                    }
                    fragment = History_Tizhong.newInstance(titles.get(position), userId, user.getProfile(), viewMode);
                    break;
                case TYPE_SPORT:
                    if (isFamily) {
                        headerView.hideMenu();
                    }
                    fragment = History_YunDong.newInstance(titles.get(position), userId, user.getProfile(), viewMode);
                    break;
                case TYPE_SLEEP:
                    if (isFamily) {
                        headerView.hideMenu();
                    }
                    fragment = History_Sleep.newInstance(titles.get(position), userId, user.getProfile(), viewMode);
                    break;
                case TYPE_HEALTH_INDEX:
                    if (isFamily) {
                        headerView.hideMenu();
                    }
                    // Health index fragments take no view mode argument.
                    if (userId == 0) {
                        fragment = History_Myhealth.newInstance(titles.get(position), userId, user.getProfile());
                    } else {
                        fragment = History_Myhealth.newInstance(titles.get(position), userId, user.getProfile());
                    }
                    break;
                default:
                    fragment = new Fragment();
                    break;
            }
            // Records the new fragment so toggleViewMode can reach it.
            fragmentRefs.set(position, fragment);
            return fragment;
        }
    }

    // Left/right arrows: page the history when the calendar is hidden, otherwise switch the calendar month
    class ArrowClickListener implements View.OnClickListener {
        /**
         * Paging is clamped at both ends. For example, with 5 page dates, right on index 4 and
         * left on index 0 do nothing.
         */
        @Override
        public void onClick(View view) {
            int currentItem = viewPager.getCurrentItem();
            if (leftButton == view) {
                if (!isRadioShown || !isCalendarShown) {
                    if (currentItem > 0) {
                        viewPager.setCurrentItem(currentItem - 1, true);
                    }
                } else {
                    // The calendar's returned month string is split the same way as in initViews,
                    // to update both the title and the calendar's own year and month.
                    String[] month = calendarView.prevMonth().split("-");
                    titleText.setText(month[0] + "-" + month[1]);
                    calendarView.setYearAndMonth(month[0], month[1]);
                }
            } else if (rightButton == view) {
                if (!isRadioShown || !isCalendarShown) {
                    if (currentItem < pageDates.length - 1) {
                        viewPager.setCurrentItem(currentItem + 1, true);
                    }
                } else {
                    String[] month = calendarView.nextMonth().split("-");
                    titleText.setText(month[0] + "-" + month[1]);
                    calendarView.setYearAndMonth(month[0], month[1]);
                }
            }
        }
    }

    /**
     * Header menu button opens the dropdown anchored at the header's more view.
     */
    @Override
    public void onMenuClick() {
        showMoreMenu(activity);
    }

    @Override
    public void onReturnClick() {
        finish();
    }


    /**
     * Pauses both analytics services here and resumes them in onResume, so each visible period is
     * paired.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
        // Notifies the crash-reporting agent that the activity stopped.
        TestinAgent.onStop(this);
    }

    /**
     * Handles only the title, which is clickable only when the radio row is shown. Each click
     * toggles isCalendarShown and the calendar's visibility, and swaps the pager's touch listener
     * between the enable and disable variants.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tt_title:
                if (isCalendarShown == false) {
                    isCalendarShown = true;
                    calendarView.setVisibility(View.VISIBLE);

                    // Opening the calendar resets both arrow images and makes them clickable,
                    // since the arrows now move the calendar month.
                    rightButton.setBackgroundResource(R.drawable.you1_lishi);
                    rightButton.setClickable(true);
                    leftButton.setBackgroundResource(R.drawable.zuo_lishi);
                    leftButton.setClickable(true);
                    viewPager.setOnTouchListener(new CalendarTouchEnableListener(this));
                } else if (isCalendarShown == true) {
                    isCalendarShown = false;
                    calendarView.setVisibility(View.GONE);
                    viewPager.setOnTouchListener(new CalendarTouchDisableListener(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets a fragment register itself as the date-selection target explicitly.
     */
    public void setCurrentFragment(HistoryFragmentCallback fragment) {
        this.currentFragment = fragment;
    }

    /**
     * The cast fails for fragments without the callback, and that exception is swallowed, so
     * currentFragment keeps its previous value. The last attached implementing fragment wins.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        try {
            currentFragment = (HistoryFragmentCallback) fragment;
        } catch (Exception ex) {

        }
        super.onAttachFragment(fragment);
    }

}
