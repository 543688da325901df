/*
 * Shows one health-data module's home screen, chosen by the type_code and type_name intent extras.
 * The page holds a main fragment and, for most types, a history fragment, plus a horizontal list
 * of supported devices and a floating add-data button group. initView builds the views and the
 * button group. initData then reads the extras, sets the title and adds the fragments, and for
 * every type except diet it asks the presenter for the device list and home data. The presenter
 * answers through onModuleMainDeviceCallback and onHomeDataCallback, which fill the adapter and
 * update bindCount. An add-data tap sets needRefresh, so the main fragment refreshes once in
 * onResume after the user returns.
 */
package cn.garrotro.miao.plus.vp.common.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPDeviceListBean;
import cn.garrotro.data.entity.MPHomeDataBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.fragment.HistoryFragment;
import cn.garrotro.miao.custom.fragment.MiaoFragment;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.diet.mvp.todaydiet.DietTodayFragment;
import cn.garrotro.miao.plus.utils.MPJumpUtils;
import cn.garrotro.miao.plus.vp.bloodglucose.detail.BGHistoryFragment;
import cn.garrotro.miao.plus.vp.bloodpressure.detail.BPHistoryFragment;
import cn.garrotro.miao.plus.vp.common.fragment.MPCommonMainFragment;
import cn.garrotro.miao.plus.vp.common.fragment.MPCommonMainInterface;
import cn.garrotro.miao.plus.vp.common.voice.MPVoiceInputActivity;
import cn.garrotro.miao.plus.vp.device.bind.DeviceBindActivity;
import cn.garrotro.miao.plus.vp.device.explain.DeviceExplainActivity;
import cn.garrotro.miao.plus.vp.fat.detail.FatHistoryFragment;
import cn.garrotro.miao.plus.vp.heart.detail.HeartHistoryFragment;
import cn.garrotro.miao.plus.vp.sleep.main.MPSleepHistoryFragment;
import cn.garrotro.miao.plus.vp.sleep.main.MPSleepMainFragment;
import cn.garrotro.miao.plus.vp.sport.main.MPSportHistoryFragment;
import cn.garrotro.miao.plus.vp.sport.main.MPSportMainFragment;
import cn.garrotro.miao.plus.vp.weight.detail.WeightHistoryFragment;
import cn.garrotro.miao.plus.widget.MPAddButtonGroup;

/**
 * 模块主页
 */

public class MPModuleMainActivity extends MiaoActivity implements MPModuleMainContract.IMPModuleMainView, MPModuleMainAdapter.OnItemClickListener, MPAddButtonGroup.MPAddButtonItemClick {

    protected FrameLayout moduleMainFrame;
    protected TextView descriptionView;
    protected RecyclerView deviceList;
    protected MPAddButtonGroup addButtonGroup;
    protected ScrollView scrollView;

    //展现设备列表的adapter
    private MPModuleMainAdapter adapter;
    //数据请求的presenter
    private MPModuleMainPresenter presenter;
    //设备类型
    private String typeCode;
    //设备名称
    private String typeName;
    //历史数据显示的界面
    private HistoryFragment historyFragment;
    //首页主界面
    private MiaoFragment mainFragment;

    /**
     * Number of devices bound for this type. It starts from the bind_count extra, is replaced by
     * home data, and decides whether adding a device opens the device screen or the bind route.
     */
    private int bindCount;
    private int pageSize = 20;
    /**
     * Last page number reported by the server. It is 0 before any response, so the first request
     * asks for page 1 with pageSize 20.
     */
    private int pageNo;
    /**
     * Set when an add-data action starts and cleared in onResume after the main fragment has been
     * refreshed once.
     */
    private boolean needRefresh = false;

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_mpmodule_main;
    }

    @Override
    public void createPresenter() {
        // initData calls this first, so the presenter exists before getAddDataTypes and loadData
        // use it.
        presenter = new MPModuleMainPresenter();
        presenter.attachView(this);
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    /**
     * Relies on initView having already run, because it uses descriptionView and addButtonGroup.
     */
    @Override
    public void initData() {
        createPresenter();
        typeCode = getIntent().getStringExtra("type_code");
        // The type_name extra must be present, since typeName.contains below would throw on null.
        typeName = getIntent().getStringExtra("type_name");
        if (getIntent().hasExtra("bind_count")) {
            bindCount = getIntent().getIntExtra("bind_count", 0);
        }

        if (typeName.contains("心率")) {
            setHeaderTitleName("静息心率数据");
        } else {
            setHeaderTitleName(typeName + "数据");
        }
        // Needs typeCode to be set first, because addFragments picks the fragments from it.
        addFragments();

        // Diet shows only its history page: the description is hidden, the button group is taken
        // out of the root layout and no device data is loaded.
        if ("diet".equals(typeCode)) {
            setHeaderTitleName("历史数据");
            descriptionView.setVisibility(View.GONE);
            rl_base_root_view.removeView(addButtonGroup);
        } else {
            titleBarView.setDividerHeight(0);
            descriptionView.setText("我们提供以下" + getIntent().getStringExtra("type_name") + "类智能设备数据接入和购买服务");

            // The icon list depends on typeCode: four entries for sport and three for other types.
            addButtonGroup.setImageIds(presenter.getAddDataTypes(typeCode));
            addButtonGroup.setBackgroundView(rl_base_view);
            addButtonGroup.setMpAddButtonItemClick(this);

            if (!"diet".equals(typeCode)) {
                loadData();
            }
        }
    }

    @Override
    public void initView() {
        moduleMainFrame = (FrameLayout) findViewById(R.id.fl_mp_module_main);
        descriptionView = (TextView) findViewById(R.id.tv_mp_module_main);
        deviceList = (RecyclerView) findViewById(R.id.rc_mp_module_main);
        moduleMainFrame.setFocusable(true);
        moduleMainFrame.setFocusableInTouchMode(true);
        moduleMainFrame.requestFocus();

        adapter = new MPModuleMainAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Devices scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        deviceList.setLayoutManager(manager);
        deviceList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.rl_mp_module_main);

        // The button group is built in code and added to the base root layout at full size, so it
        // overlays the whole page; initData removes it again for diet.
        addButtonGroup = new MPAddButtonGroup(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addButtonGroup.setLayoutParams(params);
        rl_base_root_view.addView(addButtonGroup);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the tapped position to an action: 0 is manual input, 1 is voice input, 2 opens the
     * device flow (the GPS route for sport, the sleep route for sleep) and 3 opens device binding.
     * needRefresh is set first so the new data shows on return.
     */
    @Override
    public void onAddButtonItemClick(View view, int position) {
        needRefresh = true;
        Intent intent = new Intent();
        // These extras are used only by the generic voice input screen opened below.
        intent.putExtra("type_code", typeCode);
        intent.putExtra("type_name", typeName);
        if (0 == position) {
            //手动输入
            MPJumpUtils.jumpMaualInput(context, typeCode);
        } else if (1 == position) {
            // 语音输入
            if ("bg".equals(typeCode)) {
                //血糖的语音输入
                ModuleJumpUtil_New.toJump(this, "mjk://bg_voice_input");
            } else if ("bp".equals(typeCode)) {
                //血压的语音输入
                ModuleJumpUtil_New.toJump(this, "mjk://bp_voice_input");
            } else {
                intent.setClass(this, MPVoiceInputActivity.class);
                startActivity(intent);
            }
        } else if (2 == position) {
            //添加设备
            if (typeCode.equals("sport")) {
                ModuleJumpUtil_New.toJump(this, "mjk://sport_gps");
            } else if (typeCode.equals("sleep")) {
                ModuleJumpUtil_New.toJump(this, "mjk://sleep");
            } else {
                // With a bindCount of 2, the device screen opens with that count; with 0, the bind
                // route receives the type name under the TypeName key.
                if (bindCount > 0) {
                    MPJumpUtils.jumpDevice(context, typeCode, bindCount);
                } else {
                    Intent intent1 = new Intent();
                    intent1.putExtra("TypeName", typeName);
                    ModuleJumpUtil_New.toJump(context, "mjk://bindDevice", intent1,false);
                }
            }
        } else if (3 == position) {
            //添加设备
            if (bindCount > 0) {
                MPJumpUtils.jumpDevice(context, typeCode, bindCount);
            } else {
                Intent intent2 = new Intent();
                intent2.putExtra("TypeName", typeName);
                ModuleJumpUtil_New.toJump(context, "mjk://bindDevice", intent2,false);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the 750 by 1334 design size is registered before the
        // base activity's creation steps run.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may be null if creation stopped before initData ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onHomeDataCallback(MPHomeDataBean homeDataBean) {
        // Only bindCount is taken from home data; a null from a failed request keeps the previous
        // count.
        if (homeDataBean != null) {
            bindCount = homeDataBean.getBindCount();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter != null) {
            // A profile id of 0 counts as not logged in, so the user is sent to login instead of a
            // device page.
            if (0 == UserManager.getInstance(context).getProfile_id()) {
                ModuleJumpUtil_New.toJump(context, "mjk://login");
                return;
            }
            // The position comes from the item view's tag, which onBindViewHolder sets.
            MPDeviceBean deviceBean = adapter.getDeviceBeans().get(position);
            Intent intent = new Intent();
            // A device with is_relation 0 opens the explanation screen; any other value opens the
            // bind screen. The whole bean is passed under the data extra.
            if (deviceBean.getIs_relation() == 0) {
                intent.setClass(this, DeviceExplainActivity.class);
            } else {
                intent.setClass(this, DeviceBindActivity.class);
            }
            intent.putExtra("data", deviceBean);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open add-button group and consumes the key; only a closed group
            // lets the activity handle back.
            if (addButtonGroup != null && addButtonGroup.isOpenState()) {
                addButtonGroup.closeButtonAnimator();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onModuleMainDeviceCallback(MPDeviceListBean deviceListBean) {
        hideLoding();
        // A null list from a failed request only hides the progress dialog.
        if (adapter != null && deviceListBean != null && deviceListBean.getData() != null) {
            pageNo = deviceListBean.getPage_no();
            // setDeviceBeans appends, so each response adds its devices after those already shown.
            adapter.setDeviceBeans(deviceListBean.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onNetChanged(boolean isConnect) {
        super.onNetChanged(isConnect);
        // Add actions are hidden while offline and shown again when the connection returns.
        if (!isConnect) {
            showNoNetErrView();
            addButtonGroup.setVisibility(View.GONE);
        } else {
            hideNoNetErrView();
            addButtonGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cast assumes every main fragment built in addFragments implements
        // MPCommonMainInterface.
        if (needRefresh) {
            ((MPCommonMainInterface) mainFragment).refresh();
            needRefresh = false;
        }
    }

    @Override
    public void showLoding(String str) {
        showProgressBarDialog();
    }

    /**
     * Chooses the fragment pair from typeCode. For bg, BGHistoryFragment goes into the detail
     * frame and an MPCommonMainFragment that holds it goes into the main frame. For a code with no
     * history fragment here, such as temperature, only the main fragment is added.
     */
    private void addFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if ("bg".equals(typeCode)) {
            historyFragment = new BGHistoryFragment();
        } else if ("bp".equals(typeCode)) {
            historyFragment = new BPHistoryFragment();
        } else if ("heart".equals(typeCode)) {
            historyFragment = new HeartHistoryFragment();
        } else if ("weight".equals(typeCode)) {
            historyFragment = new WeightHistoryFragment();
        } else if ("fat".equals(typeCode)) {
            historyFragment = new FatHistoryFragment();
        } else if ("diet".equals(typeCode)) {
            historyFragment = new DietTodayFragment();
            // Applies AutoUtils scaling to the diet fragment's view once it is created; false
            // limits the callback to this manager's own fragments, not their children.
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                    if (f == historyFragment) {
                        AutoUtils.auto(v);
                    }
                }
            }, false);
        }

        // Sport and sleep use their own main fragments, which are given their matching history
        // fragments.
        if ("sport".equals(typeCode)) {
            historyFragment = new MPSportHistoryFragment();
            mainFragment = new MPSportMainFragment().setHistoryFragment(historyFragment);
        } else if ("sleep".equals(typeCode)) {
            historyFragment = new MPSleepHistoryFragment();
            mainFragment = new MPSleepMainFragment().setHistoryFragment(historyFragment);
        } else {
            mainFragment = new MPCommonMainFragment();
            ((MPCommonMainFragment) mainFragment).setType_code(typeCode);
            ((MPCommonMainFragment) mainFragment).setHistoryFragment(historyFragment);
        }
        transaction.add(R.id.fl_mp_module_main, mainFragment);
        if (null != historyFragment) {
            transaction.add(R.id.fl_mp_module_detail, historyFragment);
        }
        transaction.commit();
    }

    /**
     * Shows the progress dialog and starts both requests; the device list asks for page pageNo +
     * 1, so page 1 on the first load.
     */
    private void loadData() {
        if (presenter != null) {
            showLoding(null);
            presenter.loadDeviceList(typeCode, pageNo + 1, pageSize);
            presenter.loadHomeData(typeCode);
        }
    }
}
