/*
 * Lets the user act on a device already linked to their account. It shows one to three function
 * buttons, or a rebind view when there is no device. initData reads the device from the intent and
 * starts loadMyDevices. That call's reply fills boundDevices with the user's entries that have the
 * same serial number, each tagged with its group's functional id. A function button looks up the
 * bound entry for its function. If that entry is not switched on, a dialog offers to switch it on
 * through changeSource, which reloads the device list; the reload then re-clicks the last pressed
 * button. Otherwise the button opens the motion or sleep module, or MPDeviceInputActivity with the
 * device's connection data.
 */
package cn.garrotro.miao.plus.vp.device.bind;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPHomeBean;
import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.connectdevice.DataSourceOpenData;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceInputActivity;
import cn.garrotro.miao.plus.vp.device.explain.DeviceExplainActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DeviceBindActivity extends MiaoActivity {

    private MPDeviceBean device;
    private RelativeLayout bindLayout;
    private RelativeLayout rebindLayout;
    private Button bindButton1;
    private Button bindButton2;
    private Button bindButton3;
    private Button rebindButton;
    /**
     * Replaced by each getMyDeviceList reply.
     */
    private List<MPMyDeviceListBean> myDeviceLists = new ArrayList<>();
    private List<MPMyDeviceListBean.DeviceListBean> deviceList;
    /**
     * Both disposables are disposed in onDestroy, so no reply reaches this screen after it is
     * gone.
     */
    private Disposable myDevicesDisposable;
    /**
     * The last clicked view. It is re-clicked after every reload, so a function held back by the
     * "device off" dialog opens once fresh status arrives.
     */
    private View nowView;
    /**
     * The number of function buttons laid out, which decides whether btn_bind2 maps to function
     * index 1 (two or more) or index 0 (one).
     */
    int functionCount;
    private Disposable changeSourceDisposable;

    @Override
    public void initData() {
        // Defaults to true when the extra is absent, so a caller that passes only a device gets
        // the bind layout.
        boolean isExiting = getIntent().getBooleanExtra("bind_result", true);
        device = getIntent().getParcelableExtra("data");
        loadMyDevices();
        // If the flag is false or there is no device, only the rebind layout shows.
        if (!isExiting || device == null) {
            bindLayout.setVisibility(View.GONE);
            rebindLayout.setVisibility(View.VISIBLE);
        } else {
            bindLayout.setVisibility(View.VISIBLE);
            rebindLayout.setVisibility(View.GONE);
            List<MPDeviceBean.FunctionInfoBean> list = device.getFunction_info();
            // Exactly two functions use buttons 1 and 2, and button 3 stays hidden.
            if (list != null && list.size() == 2) {
                functionCount = 2;
                bindButton2.setVisibility(View.VISIBLE);
                bindButton1.setVisibility(View.VISIBLE);
                bindButton3.setVisibility(View.INVISIBLE);
                bindButton1.setText(list.get(0).getFunctional_name());
                bindButton2.setText(list.get(1).getFunctional_name());
                setFunctionButtonText(bindButton1, list.get(0));
                setFunctionButtonText(bindButton2, list.get(1));
            } else if (list != null && list.size() == 3) {
                functionCount = 3;
                bindButton2.setVisibility(View.VISIBLE);
                bindButton1.setVisibility(View.VISIBLE);
                bindButton3.setVisibility(View.VISIBLE);
                bindButton1.setText(list.get(0).getFunctional_name());
                bindButton2.setText(list.get(1).getFunctional_name());
                bindButton3.setText(list.get(2).getFunctional_name());
                setFunctionButtonText(bindButton1, list.get(0));
                setFunctionButtonText(bindButton2, list.get(1));
                setFunctionButtonText(bindButton3, list.get(2));
            } else {
                // Every other size ends here, including null, 0, 1 and more than 3. With four
                // functions, functionCount is 1 and only button 2 shows, labelled with function 0.
                functionCount = 1;
                bindButton1.setVisibility(View.INVISIBLE);
                bindButton3.setVisibility(View.INVISIBLE);
                bindButton2.setVisibility(list != null && !list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                bindButton2.setBackgroundResource(R.drawable.mp_shape_btn_orange);
                if (list != null && !list.isEmpty()) {
                    bindButton2.setText(list.get(0).getFunctional_name());
                    setFunctionButtonText(bindButton2, list.get(0));
                }
            }
        }
    }

    protected void loadMyDevices() {
        // The list is replaced before the request, so until the reply arrives, lookups find
        // nothing and a click opens the function without a status check.
        boundDevices = new ArrayList<>();
        myDevicesDisposable = MPModel.getInstance().getMyDeviceList(new ProgressSuscriber<ArrayList<MPMyDeviceListBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(ArrayList<MPMyDeviceListBean> lists) {
                super.onNext(lists);
                myDeviceLists = lists;
                for (int i = 0; i < myDeviceLists.size(); i++) {
                    List<MPMyDeviceListBean.DeviceListBean> device_list = myDeviceLists.get(i).getDevice_list();
                    for (int j = 0; j < device_list.size(); j++) {
                        // Entries are matched by device_sn. The group's functional id is copied
                        // onto each entry because isDeviceOn and findDeviceByFunction match on it.
                        if (device != null && device_list.get(j).getDevice_sn().equals(device.getDevice_sn())) {
                            device_list.get(j).setFunctional_id(myDeviceLists.get(i).getFunctional_id());
                            boundDevices.add(device_list.get(j));
                        }
                    }
                }
                // Repeats the last button press with the refreshed status, for example after
                // changeSource has switched the device on.
                if (nowView != null){
                    nowView.callOnClick();
                }
            }
        });
    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_device_bind;
    }

    @Override
    public void initView() {
        bindLayout = (RelativeLayout) findViewById(R.id.parent_bind);
        rebindLayout = (RelativeLayout) findViewById(R.id.parent_rebind);
        bindButton1 = (Button) findViewById(R.id.btn_bind1);
        bindButton1.setOnClickListener(this);
        bindButton2 = (Button) findViewById(R.id.btn_bind2);
        bindButton2.setOnClickListener(this);
        bindButton3 = (Button) findViewById(R.id.btn_bind3);
        bindButton3.setOnClickListener(this);
        rebindButton = (Button) findViewById(R.id.btn_rebind);
        rebindButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeSourceDisposable != null) {
            changeSourceDisposable.dispose();
        }
        if (myDevicesDisposable != null) {
            myDevicesDisposable.dispose();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        // The view is recorded before dispatch, so a later reload can repeat this press.
        nowView = v;
        if (id == R.id.btn_bind1) {
            // Each button maps to the same index in getFunction_info that initData used to label
            // it; btn_bind3 is visible only when there are three functions.
            openFunction(this, device.getFunction_info().get(0));
        } else if (id == R.id.btn_bind2) {
            if (functionCount >= 2) {
                openFunction(this, device.getFunction_info().get(1));
            } else {
                openFunction(this, device.getFunction_info().get(0));
            }

        } else if (id == R.id.btn_bind3) {
            openFunction(this, device.getFunction_info().get(2));
        } else if (id == R.id.btn_rebind) {
            Intent intent = new Intent(this, DeviceExplainActivity.class);
            intent.putExtra("data", device);
            startActivity(intent);
            // finish() takes this screen off the back stack, so Back from the explain screen does
            // not return here.
            finish();
        }
    }

    /**
     * The dialog cannot be cancelled by touching outside it. Confirming sends status 1 for this
     * entry through changeSource, and the dialog is shown only while context is non-null.
     */
    public void showHintDialog(final MPMyDeviceListBean.DeviceListBean deviceListBean) {
        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(context, "", "当前设备处于关闭状态，开启后才能测量，现在开启么？", null);
        builder.
                setCanCancel(false).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (deviceListBean != null) {
                            changeSource(deviceListBean.getId(), deviceListBean.getFunctional_id(), 1, deviceListBean.getDevice_sn());
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        if (context != null) {
            dialog.show();
        }


    }

    /**
     * The first bound entry with this functional id decides: status 2 counts as on, and any other
     * status as off. With no match the result is false.
     */
    private boolean isDeviceOn(int functionalId) {
        boolean isOn = false;
        for (int i = 0; i < boundDevices.size(); i++) {
            if (boundDevices.get(i).getFunctional_id() == functionalId) {
                if (boundDevices.get(i).getStatus() == 2) {
                    isOn = true;
                } else {
                    isOn = false;
                }
                break;
            }
        }
        return isOn;
    }

    /**
     * A name containing 瘦身 is shown as 体重, and 数据 is then appended; for example, 血压 becomes 血压数据.
     */
    private void setFunctionButtonText(Button btn, MPDeviceBean.FunctionInfoBean functionInfoBean) {
        String functional_name = functionInfoBean.getFunctional_name();
        if (functional_name.contains("瘦身")) {
            functional_name = "体重";
        }
        btn.setText(functional_name + "数据");
    }

    private void openFunction(Context context, MPDeviceBean.FunctionInfoBean functionInfoBean) {
        // This returns null when the device list has not arrived yet or holds no entry for this
        // function; the intent then carries an empty DataSourceOpenData.
        MPMyDeviceListBean.DeviceListBean deviceListBean = findDeviceByFunction(functionInfoBean.getFunctional_id());
        Intent intent = new Intent(context, MPDeviceInputActivity.class);
        DataSourceOpenData data = new DataSourceOpenData();
        if (deviceListBean != null) {
            String device_sn = deviceListBean.getDevice_sn();
            String deviceNo = deviceListBean.getDevice_no();
            String deviceName = deviceListBean.getDevice_name();
            int connectType = deviceListBean.getConnect_type();
            int linkType = deviceListBean.getLink_type();
            data.setDevice_sn(device_sn);
            data.setDevice_name(deviceName);
            data.setLink_type(linkType);
            data.setDevice_no(deviceNo);
            data.setConnect_type(connectType);
        }
        intent.putExtra("data", data);
        intent.putExtra("type", MPHomeBean.getTypeCode(functionInfoBean.getFunctional_id()));
        // A bound device that is off shows the dialog and opens nothing now; after it is switched
        // on, the reload's re-click comes back here.
        if (deviceListBean != null && !isDeviceOn(deviceListBean.getFunctional_id())) {
            showHintDialog(deviceListBean);
        } else {
            // IDs 1 and 2 go through module routes and ignore the intent, IDs 3 to 9 open
            // MPDeviceInputActivity, and any other ID does nothing.
            switch (functionInfoBean.getFunctional_id()) {
                case 1:
                    // 运动录入
                    ModuleJumpUtil_New.toJump(context, "mjk://motion");
                    StatisticsUtil.statisticsOnEvent(this,"34-02-003");
                    break;
                case 2:
                    // 睡眠录入
                    StatisticsUtil.statisticsOnEvent(this,"34-02-004");
                    ModuleJumpUtil_New.toJump(context, "mjk://sleep");
                    break;
                case 3:
                    // 血糖录入
                    StatisticsUtil.statisticsOnEvent(this,"34-02-007");
                    startActivity(intent);
                    break;
                case 4:
                    //血脂录入
                    StatisticsUtil.statisticsOnEvent(this,"34-02-006");
                    startActivity(intent);
                    break;
                case 5:
                    //血氧录入
                    StatisticsUtil.statisticsOnEvent(this,"34-02-008");
                    startActivity(intent);
                    break;
                case 6:
                    // 血压录入
                    startActivity(intent);
                    break;
                case 7:
                    // 体重录入
                    startActivity(intent);
                    StatisticsUtil.statisticsOnEvent(this,"34-02-005");
                    break;
                case 8:
                    // 胎心录入
                    startActivity(intent);
                    break;
                case 9:
                    // 宫缩录入
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * This list is filled only by loadMyDevices and reset at the start of each call.
     */
    private List<MPMyDeviceListBean.DeviceListBean> boundDevices;

    /**
     * Returns the first bound entry whose functional id matches, or null.
     */
    private MPMyDeviceListBean.DeviceListBean findDeviceByFunction(int functionId) {
        MPMyDeviceListBean.DeviceListBean deviceListBean = null;
        for (int i = 0; i < boundDevices.size(); i++) {
            if (boundDevices.get(i).getFunctional_id() == functionId) {
                deviceListBean = boundDevices.get(i);
                break;
            }
        }
        return deviceListBean;
    }

    //切换逻辑
    protected void changeSource(long id, long functional_id, int status, String device_sn) {
        // On success, the device list is reloaded so boundDevices picks up the new status. On
        // failure, the server's message is shown as a toast and nothing is reloaded.
        changeSourceDisposable = MPModel.getInstance().changeDeviceSource(id, functional_id, status, device_sn, new ProgressSuscriber<StatusBean>() {

            @Override
            protected void onErro(int errorCode, String message) {
                super.onErro(errorCode, message);
                MToast.showToast(message);
            }

            @Override
            public void onNext(StatusBean emptyBean) {
                super.onNext(emptyBean);
                loadMyDevices();
            }
        });
    }
}
