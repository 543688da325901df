/*
 * Shows one bound device's details in a list, with a footer giving its update date, and lets the
 * user unbind it after a confirmation dialog. The device comes from the intent, either as JSON
 * under dataBean or as a serialized dataEntity. Unbinding goes through BleManager and calls
 * unbindElderDevice when connect_type is 3; on response 1 it saves a refresh flag in the common
 * preferences and finishes. A connectivity receiver, registered in initData and unregistered in
 * onDestroy, makes the adapter's check boxes clickable or unclickable depending on network state.
 * The DomCallbackListener callbacks post handler messages, which handleMessages turns into the
 * same success or error toasts.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.business.usercenter.adapter.DeviceDetailAdapter;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.service.business.BleManager;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;
import cn.jalvovio.lib.listeners.MiaoUnBindListener;

import com.google.gson.Gson;

/**
 * 设备详情
 */
public class DeviceDetails extends MiaoActivity implements DomCallbackListener {

    private UserManager userManager;
    private PullToRefreshListView pullRefreshListView;
    private ListView listView;
    private DeviceDetailAdapter adapter;
    /**
     * The device being shown; set in initData and read by the adapter and by the unbind path.
     */
    private MyDeviceListBean.DataEntity dataEntity;
    /**
     * Hidden in initData when the device name ends with 本机.
     */
    Button unbindButton;

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {

            // Carries the result object from onDataChanged; a value of 1 is success, so the
            // refresh flag is saved and the screen finishes.
            case 135177:
                if (1 == (Integer) msg.obj) {
                    // Stores true under MiaoPulsMainActivityRefresh in the common preferences
                    // before finishing.
                    SharedPreferencesUtil.getSharedPreferencesUtil(getApplicationContext(),
                            "common").save("MiaoPulsMainActivityRefresh", true);
                    // 删除成功
                    MToast.showToast(getString(R.string.mycenter_delete_success));
                    finish();

                } else {
                    MToast.showToast(getString(R.string.mycenter_operation_error));
                }
                break;
            // Carries the error text from onError.
            case 135176:
                MToast.showToast((String) msg.obj);
                break;
        }
    }

    @Override
    public void initData() {
        userManager = UserManager.getInstance(this);
        // The dataBean JSON takes priority; the serialized dataEntity is read only when that extra
        // is absent.
        if (getIntent().hasExtra("dataBean")){
            String beanGsion = getIntent().getStringExtra("dataBean");
            dataEntity = new Gson().fromJson(beanGsion, MyDeviceListBean.DataEntity.class);
        }else {
            dataEntity = (MyDeviceListBean.DataEntity) getIntent().getSerializableExtra("dataEntity");
        }
        dataEntity.getFunction_info();
        String deviceText = dataEntity.getDevice_name();
        // A device name ending with 本机 hides the unbind button, so that device cannot be unbound
        // from this screen.
        if (deviceText != null && deviceText.endsWith("本机")){
            unbindButton.setVisibility(View.GONE);
        }
        // The update time, formatted as yyyy-MM-dd, becomes the footer text.
        String bindTime = CommonTimeUtil.getFormatTimeFromTimestamp(dataEntity.getUpdate_time(),"yyyy-MM-dd");
        setHeaderTitleName(deviceText);
        // Both pull gestures are turned off, so the list works as a plain static list.
        pullRefreshListView.setPullRefreshEnabled(false);
        pullRefreshListView.setPullLoadEnabled(false);
        listView = pullRefreshListView.getRefreshableView();
        View footerView = View.inflate(this, R.layout.mycenter_ddevice_detail_item_footer, null);
        TextView textView = footerView.findViewById(R.id.tv_bind_time);
        textView.setText(bindTime);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setCacheColorHint(0);
        listView.setDividerHeight(CommonUtils.dip2px(this, 0f));
        listView.setSelector(R.color.mycenter_full_transparent);
        if (null != dataEntity) {
            adapter = new DeviceDetailAdapter(this, dataEntity);
            listView.setAdapter(adapter);
        }
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(0xffffffff);
        pullRefreshListView = findViewById(R.id.prlv_device_detail);
        unbindButton = findViewById(R.id.bt_un_bind);
        unbindButton.setOnClickListener(this);
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (CommonNetUtil.chackNetStatus(context)) {
                    // Each entry in adapter.checkBtn is cast to CheckBox and made clickable while
                    // the network is up; when it is down, each one is made unclickable.
                    if (adapter != null) for (int i = 0; i < adapter.checkBtn.size(); i++) {
                        ((CheckBox) adapter.checkBtn.get(i)).setClickable(true);
                    }
                } else {
                    if (adapter != null)
                        for (int i = 0; i < adapter.checkBtn.size(); i++) {
                            ((CheckBox) adapter.checkBtn.get(i)).setClickable(false);
                        }
                }
            }
        }
    };

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_device_details;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Confirm checks the network before unbinding; with no network, only a toast is shown.
        if (v.getId() == R.id.bt_un_bind) {
            //解除绑定
            new CommonMsgDialog.Builder(this,null,getString(R.string.mycenter_unbinding_device),null).setDialogIcon(R.drawable.mycenter_unbinding_icon)
                    .setPositiveButton(getString(R.string.mycenter_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (CommonNetUtil.chackNetStatus(DeviceDetails.this)) {
                                if (dataEntity != null) {
                                    long devId = dataEntity.getId();
                                    unbindDevice(devId);
                                }
                            } else {
                                MToast.showToast(getString(R.string.mycenter_net_err));
                            }
                        }
                    }).setNegativeButton(getString(R.string.mycenter_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();

        }
    }

    @Override
    public void onDataChanged(String apiFlag, Object result) {
        // Passes the result on as message 135177, so handleMessages decides between the success
        // and error toasts.
        sendHandlerMessage(135177, 0, 0, result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onError(String what, String Error) {
        // Passes the error text on as message 135176 for handleMessages to show.
        sendHandlerMessage(135176, 0, 0, Error);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The statistics tag is set before super.onResume runs.
        statistisTag = getString(R.string.mycenter_mydevice_detail);
        super.onResume();
    }


    /**
     * 解除绑定
     */
    private void unbindDevice(long devId) {
        // Nothing happens when the user is not logged in.
        if (userManager.isLogin()) {
            // Connect type 3 uses unbindElderDevice and every other type uses unbindDevice; both
            // are keyed by serial and device number.
            if (dataEntity.getConnect_type() == 3) {
                BleManager.getInstance(context).unbindElderDevice(dataEntity.getDevice_sn(), dataEntity.getDevice_no(), new MiaoUnBindListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        MToast.showToast(errorMsg);
                    }

                    @Override
                    public void onUnBindResponse(int rc) {
                        // Only response 1 counts as success; the flag is saved and the screen
                        // finishes, as in handleMessages.
                        if (rc == 1) {
                            SharedPreferencesUtil.getSharedPreferencesUtil(getApplicationContext(),
                                    "common").save("MiaoPulsMainActivityRefresh", true);
                            // 删除成功
                            MToast.showToast(getString(R.string.mycenter_delete_success));
                            finish();

                        } else {
                            MToast.showToast(getString(R.string.mycenter_operation_error));
                        }
                    }

                });
            } else {
                BleManager.getInstance(context).unbindDevice(dataEntity.getDevice_sn(), dataEntity.getDevice_no(), new MiaoUnBindListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        MToast.showToast(errorMsg);
                    }

                    @Override
                    public void onUnBindResponse(int rc) {
                        // Same success handling as the elder-device branch: response 1 saves the
                        // flag, shows the toast and finishes.
                        if (rc == 1) {

                            SharedPreferencesUtil.getSharedPreferencesUtil(getApplicationContext(),
                                    "common").save("MiaoPulsMainActivityRefresh", true);
                            // 删除成功
                            MToast.showToast(getString(R.string.mycenter_delete_success));
                            finish();

                        } else {
                            MToast.showToast(getString(R.string.mycenter_operation_error));
                        }
                    }

                });
            }
        }
    }


}
