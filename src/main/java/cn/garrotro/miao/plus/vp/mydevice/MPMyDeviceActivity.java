/*
 * Shows the user's bound devices grouped by function and routes row actions through
 * MPMyDevicePresenter. initData creates the presenter and an adapter that shares this activity's
 * deviceList, then loads; onResume reloads whenever the user is logged in. The presenter's
 * callbacks flatten the grouped response into deviceList and refresh the adapter, and they answer
 * unbind and source-change results by reloading. Tapping a row looks the device up by serial, and
 * the reply opens DeviceBindActivity.
 */
package cn.garrotro.miao.plus.vp.mydevice;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.MPMyDeviceListBean.DeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.vp.device.bind.DeviceBindActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备页面
 */
public class MPMyDeviceActivity extends MiaoActivity
        implements MPMyDeviceContract.IMPMyDeviceView, MPMyDeviceAdapter.OnItemClickListener {


    private MPMyDevicePresenter presenter;
    private ArrayList<MPMyDeviceListBean.DeviceListBean> deviceList = new ArrayList<>();
    /**
     * Read from the "from" extra, with 0 as the default; it selects the statistics tag in onPause
     * and onResume.
     */
    private int from;
    /**
     * Serial of the last tapped row, kept so onDeviceListBack can ignore the "-1" serial.
     */
    private String selectedDeviceSn;
    protected ListView listView;
    private MPMyDeviceAdapter adapter;
    private TextView addDeviceText;


    private void loadData() {
        showLoding(null);
        presenter.loadMyDevices();
    }

    @Override
    protected void onPause() {
        // Only 0 and 1 set a tag, and any other value keeps the previous one; the tag is assigned
        // before the super call.
        if (from == 0) {
            this.statistisTag = this.getString(R.string.mp_my_device);
        } else if (1 == from) {
            this.statistisTag = this.getString(R.string.mp_miaopluse_my_device);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (from == 0) {
            this.statistisTag = this.getString(R.string.mp_my_device);
        } else if (1 == from) {
            this.statistisTag = this.getString(R.string.mp_miaopluse_my_device);
        }
        super.onResume();
        // The list is reloaded on every return to this page while the user is logged in.
        if (UserManager.getInstance(getApplicationContext()).isLogin()) {
            loadData();
        }
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        loadData();
    }

    @Override
    protected void noDataErrViewOnClick() {
        loadData();
    }

    @Override
    public void onUnbundlingCallback(int code, int status) {
        hideLoding();
        // Code 10081 only reloads, with no message. Status 1 returns result code 1, shows success
        // and reloads. Anything else shows an error and leaves the list as it is.
        if (code == 10081) {
            loadData();
        } else if (status == 1) {
            setResult(1);
            MToast.showToast(context.getString(R.string.mp_delete_success));
            loadData();
        } else {
            MToast.showToast(context.getString(R.string.mp_operation_error));
        }
    }

    @Override
    public void onChangeDeviceSourceCallback(int code, StatusBean bean) {
        hideLoding();
        // For a failure other than 10081 the list is only redrawn: getView resets each checkbox
        // from the bean's unchanged status, which undoes the user's toggle.
        if (bean != null && bean.getStatus() == 1) {
            setResult(1);
            loadData();
        } else {
            if (code == 10081) {
                loadData();
                MToast.showToast("你的设备已被其它账号绑定！");
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onMyDeviceDataCallback(ArrayList<MPMyDeviceListBean> list) {
        hideLoding();
        // A null list is treated as a network failure, and an empty result as no data.
        if (null == list) {
            showNoNetErrView();
        } else {
            deviceList.clear();
            // Groups are flattened in order, and each device is stamped with its group's
            // functional id and name. The adapter relies on rows of one group being adjacent to
            // draw one header per group. Null groups and null device lists are skipped.
            for (int i = 0; i < list.size(); i++) {
                MPMyDeviceListBean listBean = list.get(i);
                if (null != listBean) {
                    List<DeviceListBean> beanList = listBean.getDevice_list();
                    if (null != beanList) {
                        for (int j = 0; j < beanList.size(); j++) {
                            DeviceListBean deviceBean = beanList.get(j);
                            //数据分类类别
                            deviceBean.setFunctional_id(listBean.getFunctional_id());
                            deviceBean.setFunctional_name(listBean.getFunctional_name());
                            deviceList.add(deviceBean);
                        }
                    }
                }
            }

            if (null != adapter) {
                // Since initData, deviceList is already the adapter's list, so this call passes
                // the same reference again; the notify call redraws the rows.
                adapter.setArrayList(deviceList);
                adapter.notifyDataSetChanged();
            }

            if (deviceList.size() == 0) {
                showNoDataErrView();
            }
        }
    }


    @Override
    public void createPresenter() {
        presenter = new MPMyDevicePresenter();
        presenter.attachView(this);
    }

    @Override
    public void showLoding(String hint) {
        showProgressBarDialog();
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_my_device;
    }

    @Override
    public void initView() {
        setHeaderTitleName("我的设备");
        addDeviceText = (TextView) titleBarView.addRightText("添加设备", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ModuleJumpUtil_New.toJump(context, "mjk://bindDevice");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addDeviceText.setTextColor(getResources().getColor(R.color.mp_987de6));
        addDeviceText.setTextSize(13.0f);
        listView = (ListView) findViewById(R.id.lv_my_device);
    }

    @Override
    public void initData() {
        from = getIntent().getIntExtra("from", 0);
        this.createPresenter();
        // The presenter has to exist before the adapter, which keeps it for checkbox and unbind
        // actions. The adapter receives deviceList itself, not a copy.
        adapter = new MPMyDeviceAdapter(this, presenter);
        adapter.setArrayList(deviceList);
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        loadData();

    }


    @Override
    public void onDeviceListBack(MPDeviceBean bean) {
        // The bind page opens only for a real device; a reply for a row with serial "-1" is
        // ignored.
        if (bean != null && !"-1".equals(selectedDeviceSn)) {
            Intent intent = new Intent(context, DeviceBindActivity.class);
            intent.putExtra("data", bean);
            intent.putExtra("bind_result", true);
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(DeviceListBean model, String type) {
        // The serial is stored before the request so that onDeviceListBack can check the reply
        // against it.
        selectedDeviceSn = model.getDevice_sn();
        presenter.loadDeviceBySn(type, selectedDeviceSn);
    }
}
