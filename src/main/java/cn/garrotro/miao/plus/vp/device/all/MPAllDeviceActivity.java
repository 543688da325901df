/*
 * Shows all device categories as swipeable tabs, one list fragment per category, under a search
 * bar whose hint comes from the hot-device data. initData first builds placeholder tabs from names
 * cached in shared preferences, and each onResume then asks the presenter for the category list
 * and the hot devices. When the categories arrive, the tabs are rebuilt from them and their names
 * are cached for the next launch. A tab is then chosen from the intent's TypeName or TypeCode
 * extras, or else from the tab last selected. Searching and opening the user's own devices both
 * require a login and otherwise go to the login route.
 */
package cn.garrotro.miao.plus.vp.device.all;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.MPDeviceHotBean;
import cn.garrotro.data.entity.MPDeviceTypeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.searchview.SearchHeaderView;
import cn.garrotro.miao.custom.xtablayout.XTabLayout;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.vp.device.all.fragment.DeviceListFragment;
import cn.garrotro.miao.plus.vp.device.search.BrisaVanSearchActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备总列表
 */
public class MPAllDeviceActivity extends MiaoActivity implements SearchHeaderView.SearchJumpListener, SearchHeaderView.SearchHeaderRightViewListener, MPAllDeviceContract.IMPAllDeviceView {
    protected ViewPager viewPager;
    protected XTabLayout tabLayout;
    private ViewPagerAdapter pagerAdapter;
    private List<DeviceListFragment> fragments;
    private SharedPreferencesUtil preferences;
    /**
     * Fallback names used before any category list has been cached; its length also fixes how many
     * cached keys are read back.
     */
    private static final String[] defaultTabNames = {"运动", "体重", "体脂", "睡眠", "血压",  "血糖", "体温"};
    private MPAllDevicePresenter presenter;
    private String currentTabName;
    protected SearchHeaderView searchHeader;
    protected ImageView backButton;
    private MPDeviceHotBean hotBean;
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_mpall_device;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_all_device_back);
        searchHeader = (SearchHeaderView) findViewById(R.id.sv_all_device_search);
        viewPager = (ViewPager) findViewById(R.id.vp_all_device);
        tabLayout = (XTabLayout) findViewById(R.id.xtl_all_device_tab);
        searchHeader.setRightText("我的设备");
        searchHeader.setRightTextColor(R.color.mp_987de6);
        searchHeader.setInputFocus(false);
        searchHeader.setSearchJumpListener(this);
        searchHeader.setSearchHeaderRightViewListener(this);
        searchHeader.setLeftButtonVisible();
        searchHeader.setBackFinishListener(new SearchHeaderView.HeaderFinishListener() {
            @Override
            public void backFinish() {
                finish();
            }
        });
        // The needBack extra sets the left button's final visibility, overriding the call above;
        // without the extra the button is hidden.
        if(getIntent().getBooleanExtra("needBack", false)){
            searchHeader.setLeftButtonVisible();
        }else {
            searchHeader.setLeftButtonGone();
        }

    }

    @Override
    public void initData() {
        createPresenter();
        fragments = new ArrayList<>();
        initFragments();
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, this);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(1);
        tabLayout.setTabMode(0);
        // Keeps every tab's fragment alive while swiping instead of recreating off-screen ones.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.setCurrentItem(0);
    }

    @Override
    public void createPresenter() {
        presenter = new MPAllDevicePresenter();
        presenter.attachView(this);
    }


    /**
     * 初始化数据
     */
    private void initFragments() {
        searchHeader.setSearchDefaultText("搜索");
        // Keys tabNames0, tabNames1 and so on hold the names saved by onTypeDataCallback, so a
        // returning user sees the last server tabs before the request finishes.
        preferences = SharedPreferencesUtil.getSharedPreferencesUtil(this, "common");
        for (int i = 0; i < defaultTabNames.length; i++){
            String tabName = preferences.read("tabNames" + i, defaultTabNames[i]);
            DeviceListFragment fragment = new DeviceListFragment();
            fragment.setTabName(tabName);
            fragments.add(fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the TypeName and TypeCode extras read by findTabIndex on
        // the next load come from the newest launch.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the tabs and reselects
        // one.
        loadData();
    }

    @Override
    public void showLoding(String msg) {
        showProgressBarDialog();
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching also disposes pending requests; the null field makes loadData do nothing
        // afterwards.
        if(presenter != null){
            presenter.detachView();
            presenter = null;
        }
    }

    private void registerPageListener(){
        // Repeated category loads reach this method, and the guard adds the listener only once.
        if(pageChangeListener != null){
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so that a later reload without intent extras returns to this tab.
                currentTabName = fragments.get(position).getTabName();
                StatisticsUtil.statisticsOnEvent(MPAllDeviceActivity.this, "34-01-005");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onTypeDataCallback(ArrayList<MPDeviceTypeBean> data) {
        hideLoding();
        if(data != null){
            if(data.size() > 0){
                // An empty list keeps the existing tabs, since the loop below then adds nothing.
                fragments.clear();
            }
            for (int i = 0; i < data.size(); i++) {
                MPDeviceTypeBean typeBean = data.get(i);
                DeviceListFragment fragment = new DeviceListFragment();
                fragment.setTabName(typeBean.getType_name());
                // Saved by position, so a reordered server list changes which name each key holds.
                // initFragments reads back only as many keys as there are default names.
                preferences.save("tabNames" + i, typeBean.getType_name());
                //类型编码用于定位要显示的标签页
                fragment.setType_code(typeBean.getType_code());
                fragments.add(fragment);
            }
            pagerAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(fragments.size());
            registerPageListener();
            int index = findTabIndex();
            viewPager.setCurrentItem(index,true);
        }else {
            // A null list means the request failed; the current tabs stay.
            MToast.showNetToast();
        }
    }

    /**
     * With no TypeName or TypeCode extra, returns the last tab whose name equals the remembered
     * current tab, or 0 if none matches or nothing is remembered. With an extra, returns the first
     * tab whose name contains TypeName or whose code equals TypeCode, again 0 if none. For
     * example, TypeName 血压 over tabs 运动, 体重, 血压 gives 2.
     */
    private int findTabIndex(){
        String tabName = getIntent().getStringExtra("TypeName");
        String typeCode = getIntent().getStringExtra("TypeCode");
        if(currentTabName != null && TextUtils.isEmpty(tabName) && TextUtils.isEmpty(typeCode)){
            int resultIndex = 0;
            for (int i = 0; i < fragments.size(); i++) {
                String cursorTabName = fragments.get(i).getTabName();
                // There is no break here, so with duplicate names the last match wins.
                if(currentTabName.equals(cursorTabName)){
                    resultIndex = i;
                }
            }
            return resultIndex;
        }else if(TextUtils.isEmpty(tabName) && TextUtils.isEmpty(typeCode)){
            return 0;
        }else {
            int resultIndex = 0;
            for (int i = 0; i < fragments.size(); i++) {
                String cursorTabName = fragments.get(i).getTabName();
                String cursorTypeCode = fragments.get(i).getType_code();
                if(!TextUtils.isEmpty(cursorTabName) && !TextUtils.isEmpty(tabName) && cursorTabName.contains(tabName)){
                    resultIndex = i;
                    return resultIndex;
                }else if(!TextUtils.isEmpty(cursorTypeCode) && cursorTypeCode.equals(typeCode)){
                    resultIndex = i;
                    return resultIndex;
                }
            }
            return resultIndex;
        }
    }


    @Override
    public void onHotDeviceCallback(MPDeviceHotBean data) {
        if(data != null){
            // Kept so the search screen receives the same hot-device data.
            hotBean = data;
            String keyword = data.getKeyword();
            if(!TextUtils.isEmpty(keyword)){
                searchHeader.setSearchDefaultText(keyword);
            }else {
                searchHeader.setSearchDefaultText("搜索");
            }
        }else {
            searchHeader.setSearchDefaultText("搜索");
        }
    }

    @Override
    public void rightTextClickListener() {
        // Logged-in users go to their device list with from set to 1; others are sent to the login
        // route.
        if(UserManager.getInstance(getApplicationContext()).isLogin()){
            StatisticsUtil.statisticsOnEvent(this, "34-01-001");
            Intent myDeviceIntent = new Intent();
            myDeviceIntent.putExtra("from", 1);
            ModuleJumpUtil_New.toJump(this, "mjk://my_devices", myDeviceIntent, true);
        }else {
            ModuleJumpUtil_New.toJump(this, "mjk://login");
        }
    }

    @Override
    public void searchjumpListener() {
        if(UserManager.getInstance(getApplicationContext()).isLogin()){
            Intent intent = new Intent(this, BrisaVanSearchActivity.class);
            // May be null if the hot-device request failed or has not returned yet.
            intent.putExtra("data", hotBean);
            startActivity(intent);
        }else {
            ModuleJumpUtil_New.toJump(this, "mjk://login");
        }
    }

    //设备列表
    private void loadData(){
        if(presenter != null){
            // Both requests start together; the loading dialog is hidden by the category callback.
            showLoding(null);
            presenter.loadDeviceTypes();
            presenter.loadHotDevices();
        }
    }
}
