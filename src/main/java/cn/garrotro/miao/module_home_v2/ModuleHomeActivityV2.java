/*
 * Hosts one of two home module pages, chosen by the "type" intent extra. "sport" and "diet" each
 * set the title and a title-bar action and put a HomeCircleFragment into fl_content. A pull on the
 * refresh layout and every onResume ask the fragment's helper to refresh, guarded by isRefreshing
 * so that one request runs at a time. The flag clears and the refresh indicator stops only when
 * the DietViewModel refresh-done event arrives on the event bus. onResume and onPause start and
 * end page statistics for the two types.
 */
package cn.garrotro.miao.module_home_v2;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.diet.mvp.homefoodsearch.HomeSearchActivity;
import cn.garrotro.miao.module_home_v2.component.HomeCircleFragment;
import cn.garrotro.miao.module_home_v2.component.sport.SportMorePopupWindow;
import cn.garrotro.miao.module_home_v2.helper.Ihelper;
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.util.DensityUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ModuleHomeActivityV2 extends MiaoActivity {


    /**
     * Page type values; the shown code acts only on the sport and diet values.
     */
    public static final String TYPE_SPORT = "sport";//运动
    public static final String TYPE_DIET = "diet";//饮食
    public static final String TYPE_BP = "bp";//降压
    public static final String TYPE_BG = "bg";//降糖
    public static final String TYPE_SLIM = "slim";//减重
    public static final String TYPE_FAT = "fat";//减脂
    public static final String TYPE_PRESS = "mind";//减压
    public static final String TYPE_SLEEP = "sleep";//睡眠
    public static final String TYPE_WEIGHT = "weight";//减体重

    private SmartRefreshLayout refreshLayout;
    private SportMorePopupWindow morePopup;
    private String pageType;
    private HomeCircleFragment circleFragment;
    private Ihelper helper;

    @Override
    public void initData() {

        // Read once; it decides the branch below and the statistics in onResume and onPause.
        pageType = getIntent().getStringExtra("type");

        LiveEventBus
                .get()
                .with(DietViewModel.EVENT_DIET_REFRESH_OK, SimpleEvent.class)
                .observe(this, simpleEvent -> {
                    // Ends the pull indicator and reopens the guard so that the next pull or
                    // resume can refresh again.
                    refreshLayout.finishRefresh();
                    isRefreshing = false;
                });

        if (pageType.equals("sport")) {
            titleBarView.setTitleText("运动");

            // The two popup items are told apart by view id, and the popup closes after either one
            // is tapped.
            morePopup = new SportMorePopupWindow(context, view -> {
                if (view.getId() == R.id.ll_item01) {//绑定设备
                    BrisaVanManager.getInstance().jumpTo("mjk://deviceList");
                    StatisticsUtil.statisticsOnEvent(getApplicationContext(), "73-01-01", "绑定设备");
                } else if (view.getId() == R.id.ll_item02) {//我的设备
                    BrisaVanManager.getInstance().jumpTo("mjk://mydevice");
                    StatisticsUtil.statisticsOnEvent(getApplicationContext(), "73-01-02", "我的设备");
                }
                if (morePopup != null) {
                    morePopup.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // Restores the full window alpha that the title-bar button lowered when it opened the
            // popup.
            morePopup.setOnDismissListener(() -> {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            });

            // The more button is added only when the title bar has no right view yet, so running
            // this again does not add a second one.
            if (titleBarView.getRightViewAt(0) == null) {
                titleBarView.addRightImg(R.mipmap.diagnose_ic_black_more, view -> {
                    StatisticsUtil.statisticsOnEvent(getApplicationContext(), "73-00-01", "更多");
                    // For a title bar 1080 wide and a popup 400 wide, offsetX is -680, so the x
                    // offset of 660 puts the popup's right edge 20 px inside the bar's right edge,
                    // and -35 raises it by 35 px.
                    int offsetX = morePopup.getWidth() - titleBarView.getWidth();

                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    // Dims the window to half alpha while the popup is open; the dismiss listener
                    // undoes this.
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                    if (morePopup != null) {
                        morePopup.showAsDropDown(titleBarView, -offsetX - 20, -35);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            circleFragment = HomeCircleFragment.newInstance("运动圈子", "1");
            transaction.replace(R.id.fl_content, circleFragment);
            // Allows the commit even after the activity's state has been saved, at the cost of
            // losing the transaction if that state is restored.
            transaction.commitAllowingStateLoss();


        } else if (pageType.equals("diet")) {
            titleBarView.setTitleText("饮食");
            titleBarView.addRightImg(R.drawable.diet_search_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StatisticsUtil.statisticsOnEvent(getApplicationContext(), "72-00-01", "搜索");
                    Intent intent = new Intent(ModuleHomeActivityV2.this, HomeSearchActivity.class);
                    startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }).setPadding(DensityUtil.dip2px(17), DensityUtil.dip2px(17), DensityUtil.dip2px(17), DensityUtil.dip2px(17));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            circleFragment = HomeCircleFragment.newInstance("饮食圈", "4");
            transaction.replace(R.id.fl_content, circleFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-down refresh is used; loading more is off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pulls are ignored while a request is running. If the fragment has no helper yet,
            // nothing is requested and the flag stays false.
            if (!isRefreshing){
                if (circleFragment != null && circleFragment.getHelper() != null) {
                    isRefreshing = true;
                    circleFragment.getHelper().refresh();
                }
            }
        });
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_module_home_v2;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (TYPE_SPORT.equals(pageType)) {
            //运动记录页
            StatisticsUtil.onPageEnd(context, "he_spo");

        } else if (TYPE_DIET.equals(pageType)) {
            StatisticsUtil.onPageEnd(context, "he_die");
        }
    }

    /**
     * Shared by the pull listener, onResume and the bus observer; only the observer clears it.
     */
    private boolean isRefreshing = false;

    @Override
    protected void onResume() {
        super.onResume();

        if (TYPE_SPORT.equals(pageType)) {
            //运动记录页
            StatisticsUtil.onPageStart(context, "he_spo");

        } else if (TYPE_DIET.equals(pageType)) {
            StatisticsUtil.onPageStart(context, "he_die");
        }

        // Asks for fresh data on every resume unless a request is already running.
        if (!isRefreshing){
            if (circleFragment != null && circleFragment.getHelper() != null) {
                isRefreshing = true;
                circleFragment.getHelper().refresh();
            }
        }
    }
}
