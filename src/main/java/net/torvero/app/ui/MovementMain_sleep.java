/*
 * Shows one day of sleep data in the movement_main layout's two-page ViewPager. The sleep tab is
 * disabled, and the sport button leads elsewhere through SleepTabClickListener. onCreate runs
 * initData, initViews and loadMovementData in that order, then shows the first-run wizard once per
 * app version. Data is loaded by SleepFetchDayDataThread, SleepLoadRecordsThread and
 * SleepDataLoadThread, each started with this activity, and results return through resultHandler
 * and refreshHandler. A successful result for request code 1 reloads the date held in the shared
 * TaskBeanData.
 */
package net.torvero.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.velsaro.app.adapter.FragmentViewPagerAdapter;
import net.velsaro.app.bean.TaskBeanData;
import net.velsaro.app.bean.UserInfoBean;
import net.velsaro.app.bean.CommentItem;
import net.velsaro.app.common.DateUtil;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class MovementMain_sleep extends FragmentActivity implements HeaderView.OnHeaderViewListener
{
    
    AppContext appContext;
    UserInfoBean currentUser;

    private String pendingTitle = "";

    String sleepClickEvent = "sport_button_onclick";

    Bitmap cachedBitmap;

    private static final int maxImageSize = 150;

    TextView titleView, backToTodayView;
    private TextView mainTitleView;
    private ImageButton leftArrow;
    ImageButton rightArrow;
    SportPopupWindow popupMenu;
    
    public Boolean sportFlag;
    public Button sportButton;
    public Button sleepButton;
    LinearLayout goNowLayout;
    ViewPager viewPager;

    private static final String faceImageLogoKey = "faceImagelogo";


    String[] sampleDates = {"2014-06-01", "2014-06-02"};

    /**
     * currentPage starts at index 1, the last of the pageCount 2 pages. SleepArrowClickListener
     * keeps moves within 0 to pageCount - 1.
     */
    int pageCount = 2;

    int currentPage = 1;

    private String launchTarget;

    FragmentViewPagerAdapter pagerAdapter;
    /**
     * The same list object is given to pagerAdapter in initViews.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();


    AlertDialog alertDialog;


    IWXAPI wxApi;

    /**
     * resultHandler is assigned in loadMovementData before the first SleepFetchDayDataThread
     * receives it.
     */
    public Handler resultHandler;
    public Handler refreshHandler;


    private HeaderView headerView;

    /**
     * wizardLayout is looked up only on the first run of a version, so otherwise it stays null.
     */
    RelativeLayout wizardLayout;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes the activity and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy()
    {
        // cachedBitmap is recycled once and set to null, and a collection is requested before the
        // superclass cleanup.
        if (cachedBitmap != null && !cachedBitmap.isRecycled())
        {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Duration tracking is switched off before super.onCreate in this activity.
        MobclickAgent.openActivityDurationTrack(false);
        super.onCreate(savedInstanceState);
                           setContentView(R.layout.movement_main);
        // loadMovementData reads launchTarget, which initData sets, so initData must run first.
        initData();
        initViews();

        loadMovementData();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);


        //第一次进入显示向导页
        SharedPreferences prefs = getSharedPreferences("share", Context.MODE_PRIVATE);

        // The key includes versionName, so each new version shows the wizard once. A missing key
        // reads as true, and commit stores false before the overlay appears.
        String wizardKey = getAppVersion() + "_" + "wizarddata";
        Boolean datafirst = prefs.getBoolean(wizardKey, true);
        if (datafirst)
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(wizardKey, false);
            editor.commit();
            wizardLayout = (RelativeLayout)findViewById(R.id.layoutWizard);
            wizardLayout.setBackgroundResource(R.drawable.wizard_data);
            // Hiding the overlay is left to SleepWizardTouchListener, which receives this
            // activity.
            wizardLayout.setOnTouchListener(new SleepWizardTouchListener(this));
        }

    }

    /**
     * Falls back to 1.0.0 when the package cannot be looked up.
     */
    private String getAppVersion()
    { //客户端版本信息
        String ClientVersion = "1.0.0";
        try
        {
            ClientVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return ClientVersion;
    }




    /**
     * 初始化数据
     */
    private void initData()
    {

        appContext = (AppContext) getApplication();

        // This activity's extra key is movementmainsleep. loadMovementData calls equals on the
        // value, so the extra must be present.
        launchTarget = getIntent().getStringExtra("movementmainsleep");

        currentUser = UserInfoBean.getInstance();

        // dropdownClickListener is a field initialiser, so it already exists when this line runs.
        popupMenu = new SportPopupWindow(MovementMain_sleep.this, dropdownClickListener);
    }

    /**
     * 初始化控件
     */
    @SuppressLint("NewApi")
    private void initViews()
    {
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("运动与睡眠");
        headerView.setHeaderViewListener(this);
        headerView.showMenu();
        headerView.setMenuIcon(MovementMain_sleep.this, R.drawable.more);

        sportButton = (Button) findViewById(R.id.yundongzhuangtai);
        sleepButton = (Button) findViewById(R.id.shuimianzhuangtai);
        // Sleep is the current tab, so its button is disabled. The sport button gets a
        // SleepTabClickListener with id 3.
        sleepButton.setEnabled(false);
        sportButton.setOnClickListener(createTabClickListener(3));

        goNowLayout = (LinearLayout) findViewById(R.id.ll_go_now);
        backToTodayView = (TextView) findViewById(R.id.tv_backtoday);
        DateUtil.formatDate("now", "YY04-MM-DD");

        titleView = (TextView) findViewById(R.id.tt_title);
        mainTitleView = (TextView) findViewById(R.id.tt_main_title);
        titleView.setText(DateUtil.formatDate("now", "YY04-MM-DD"));
        leftArrow = (ImageButton) findViewById(R.id.left1);
        rightArrow = (ImageButton) findViewById(R.id.right1);
        rightArrow.setImageResource(R.drawable.you1);
        // At start currentPage is the last page, so nothing lies to the right.
        rightArrow.setClickable(false);
        leftArrow.setOnClickListener(new SleepArrowClickListener());
        rightArrow.setOnClickListener(new SleepArrowClickListener());
        goNowLayout.setOnClickListener(new SleepGoNowClickListener(this));


        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // No offscreen limit is set here, so the pager's default of one page per side applies.
        viewPager.setOnPageChangeListener(new SleepPageChangeListener(MovementMain_sleep.this));
        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result empties TaskBeanData and skips the reload.
        if (resultCode != RESULT_OK)
        {
            TaskBeanData.getInstance().clear();
            return;
        }
        String targetDate;
        switch (requestCode)
        {
            case 2:

                break;
            case 1:
                // The date is read with index 4 before clear() empties TaskBeanData. It then
                // drives a fetch with defaultView 2 and a SleepDataLoadThread.
                targetDate = TaskBeanData.getInstance().getDate(4);
                fetchDayDataAsync(targetDate, 0, resultHandler, 2);
                TaskBeanData.getInstance().clear();
                loadDataAsync(targetDate);// 重新加载数据
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadMovementData()
    {
        refreshHandler = new SleepRefreshHandler(this);

        resultHandler = new SleepResultHandler(this);

        // movementmainsleep means today, passed as the date now; any other value is used as the
        // date to load.
        if (launchTarget.equals("movementmainsleep")){
            fetchDayDataAsync("now", 0, resultHandler, 1);}
        else{
            fetchDayDataAsync(launchTarget, 0, resultHandler, 1);}

    }

    /**
     * 加载某日数据
     */
    final void fetchDayDataAsync(String date, int actionType, Handler handler, int defaultView)
    {
        // Each call starts a separate SleepFetchDayDataThread with its own date, defaultView and
        // handler.
        new SleepFetchDayDataThread(MovementMain_sleep.this, date, defaultView, handler).start();
    }

    /**
     * 侧控键
     */
    public void showHeaderMenu(Activity mActivity)
    {
        View headerMoreView = findViewById(R.id.header_more);
        // gap puts the popup's right edge 10 pixels left of the anchor's right edge. The popup's
        // left edge is anchor.left - (popup width - anchor width + 10).
        int gap = popupMenu.getWidth() - headerMoreView.getWidth() + 10;
        popupMenu.showAsDropDown(headerMoreView, -gap, 0);
    }

    private View.OnClickListener dropdownClickListener = new SleepDropdownClickListener(MovementMain_sleep.this);

    /**
     * 运动与睡眠tab切换
     */
    private View.OnClickListener createTabClickListener(final int id)
    {
        return new SleepTabClickListener(MovementMain_sleep.this,id);
    }

    /**
     * 后台加载记录
     */
    final void loadRecordsAsync(int index, Handler handler)
    {
        // Each call starts a new SleepLoadRecordsThread for the given index and handler.
        new SleepLoadRecordsThread(this, index, handler).start();
    }

    /**
     * 后台加载数据
     */
    public void loadDataAsync(String date)
    {
        // Each call starts a new SleepDataLoadThread for the given date.
        new SleepDataLoadThread(MovementMain_sleep.this, date).start();
    }


    public void insertSortedByMonth(List<CommentItem> list, CommentItem item,
                                    String key, String defaultValue, boolean increase)
    {
        // Keeps a list ordered from the newest month to the oldest, comparing month numbers with
        // the dashes removed. An item of 201406 goes before the first smaller entry. An equal
        // entry stops the method without adding anything, and an item older than all entries, or
        // any item for an empty list, is appended.
        int itemValue = DateUtil.toInt(item.getValue("month").replaceAll(
                "\\-", ""), 0);
        for (int i = 0; i < list.size(); i++)
        {
            int v = DateUtil.toInt(list.get(i).getValue("month").replaceAll("\\-", ""), 0);
            if (itemValue > v)
            {
                list.add(i, item);
                return;
            } else if (itemValue == v)
            {
                return;
            }
        }
        list.add(item);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // The analytics agent is paused here and resumed in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
    }



    /**
     * 左右键切换页面
     *
     */
    class SleepArrowClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // Moves stay within 0 to pageCount - 1. From page 1 of 2, the right arrow does nothing
            // and the left arrow goes to page 0.
            if (leftArrow == view)
            {
                if (currentPage > 0){
                    viewPager.setCurrentItem(currentPage - 1, true);
                }
            } else if (rightArrow == view)
            {
                if (currentPage < pageCount - 1){
                    viewPager.setCurrentItem(currentPage + 1, true);
                }
            }
        }
    }

    /**
     * headerView Click接口实现
     */
    @Override
    public void onMenuClick()
    {
        showHeaderMenu(MovementMain_sleep.this);
    }

    @Override
    public void onReturnClick()
    {
        finish();
    }

}
