/*
 * Shows the logged-in user's bound devices in a pull-to-refresh list, with an empty-state layout
 * and a button that opens device binding. initView finds the views, and initData then wires the
 * refresh and item-click listeners onto them, so initData relies on initView having run first.
 * Every resume, pull-down and no-network retry calls loadData, which checks the network and login
 * state, fetches a single page of up to 200 devices and installs a new adapter. deviceList is
 * shared between loadData's callback and the item-click handler, which opens DeviceDetails for the
 * tapped entry.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.business.usercenter.adapter.MyDeviceAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 我的设备
 */
public class MyDeviceActivity extends MiaoActivity {

    String className = MyDeviceActivity.class.getSimpleName(); //类名
    private PullToRefreshListView pullListView;
    private ListView listView;
    private MyDeviceAdapter adapter;
    private UserManager userManager;
    private RelativeLayout noDeviceLayout;


    /**
     * Holds the most recent device list from loadData's success callback, including an empty or
     * null result; the item-click handler indexes it by row position.
     */
    List<MyDeviceListBean.DataEntity> deviceList;

    //0: 我的设备   1: 喵脉搏我的设备
    private int fromSource;

    public PullToRefreshListView getPullListView() {
        return pullListView;
    }

    @Override
    public void initData() {
        // A missing "from" extra defaults to 0, so onPause and onResume then use the plain "my
        // device" statistics tag.
        fromSource = getIntent().getIntExtra("from", 0);
        userManager = UserManager.getInstance(this);
        setHeaderTitleName(getString(R.string.mycenter_my_device));
        pullListView.setVerticalScrollBarEnabled(false);
        // A pull-down reloads the whole list. A pull-up has nothing more to load because a single
        // 200-item page is requested, so it only closes the footer.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (pullListView != null) {
                    pullListView.onPullUpRefreshComplete();
                }
            }
        });

        listView = pullListView.getRefreshableView();
        // A cache colour hint of 0 makes the list draw a transparent background while scrolling
        // rather than a solid fill.
        listView.setCacheColorHint(0);
        // Converting 0 dip gives 0 px, so rows have no divider gap.
        listView.setDividerHeight(CommonUtils.dip2px(this, 0));
        listView.setSelector(R.color.mycenter_full_transparent);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Before the first successful load deviceList is null, and after an empty result
                // it has no entries; both checks stop get(position) from running on either.
                if (deviceList != null) {
                    if (deviceList.size() > 0) {
                        MyDeviceListBean.DataEntity dataEntity = deviceList.get(position);
                        Intent intent = new Intent(MyDeviceActivity.this, DeviceDetails.class);
                        intent.putExtra("dataEntity", dataEntity);
                        startActivity(intent);
                    }
                }
                // Tracking is reported for every tap, even when no details screen is opened.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    @Override
    public void initView() {
        setStatusBarBackgroundColor(-1);
        noDeviceLayout = (RelativeLayout) findViewById(R.id.no_device_layout);

        // Taps on the bind button reach this activity's onClick.
        findViewById(R.id.to_bind_device).setOnClickListener(this);
        pullListView = (PullToRefreshListView) findViewById(R.id.prlv_my_device);
    }

    /**
     * Every branch ends the pull-down animation and hides the progress bar: directly when offline
     * or logged out, and in onNext or onErro after a request. This keeps the spinner started in
     * onResume or noNetErrViewOnClick from being left showing.
     */
    private void loadData() {
        if (CommonNetUtil.chackNetStatus(this)) {
            hideNoNetErrView();
            if (userManager.isLogin()) {
                // Builds the request with an anonymous HashMap subclass whose initializer block
                // fills the four fields. Only page 1 of size 200 is ever requested.
                HashMap<String, String> params = new HashMap<String, String>() {
                    {
                        put("token", userManager.getToken());
                        // Concatenating with "" turns the profile id into the string the map
                        // needs.
                        put("profile_id", "" + userManager.getProfile_id());
                        put("page_no", "1");
                        put("page_size", "200");
                    }
                };
                UsercenterModel.getIns().getDeviceList(params, new ProgressSuscriber<MyDeviceListBean>() {
                    @Override
                    public void onNext(MyDeviceListBean myDeviceListBean) {
                        super.onNext(myDeviceListBean);
                        // A null response leaves deviceList, the adapter and the empty-state
                        // layout as they were.
                        if (myDeviceListBean != null) {
                            deviceList = myDeviceListBean.getData();
                            if (deviceList != null && deviceList.size() > 0) {
                                noDeviceLayout.setVisibility(View.GONE);
                                // Each successful load builds a fresh adapter around the new list
                                // instead of notifying the old one.
                                adapter = new MyDeviceAdapter(MyDeviceActivity.this, deviceList);
                                listView.setAdapter(adapter);
                            } else {
                                noDeviceLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        pullListView.onPullDownRefreshComplete();
                        hideProgressBar();
                    }

                    @Override
                    protected void onErro(int code, String msg) {
                        super.onErro(code, msg);
                        pullListView.onPullDownRefreshComplete();
                        // The server's error message is shown to the user as a toast.
                        MToast.showToast(msg);
                        hideProgressBar();
                    }
                });
            } else {
                // When logged out no request is made, and the current list stays on screen.
                pullListView.onPullDownRefreshComplete();
                hideProgressBar();
            }
        } else {
            pullListView.onPullDownRefreshComplete();
            hideProgressBar();
            // When offline the no-network view is shown, and tapping it reloads through
            // noNetErrViewOnClick.
            showNoNetErrView();
        }
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // Shows the progress dialog before reloading; every path in loadData hides it again.
        showProgressBarDialog();
        loadData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.to_bind_device) {
            ModuleJumpUtil_New.toJump(this, "mjk://bindDevice");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        // The tag is set before super.onPause so that any use of it in the base class sees the
        // right screen name. A fromSource other than 0 or 1 leaves the tag unchanged.
        if (fromSource == 0) {
            statistisTag = getString(R.string.mycenter_my_device);
        } else if (1 == fromSource) {
            statistisTag = getString(R.string.mycenter_miaopluse_my_device);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (fromSource == 0) {
            statistisTag = getString(R.string.mycenter_my_device);
        } else if (1 == fromSource) {
            statistisTag = getString(R.string.mycenter_miaopluse_my_device);
        }
        super.onResume();
        // Reloading on each resume means the list is current after the user returns from binding
        // or device details.
        showProgressBarDialog();
        loadData();
    }


    @Override
    public int getContentViewName() {
        return R.layout.mycenter_my_device;
    }


}
