/*
 * Shows the user's bound devices as list rows, each with a name, a device icon, an on/off
 * data-source switch and an unbind button. convert fills a row and records that row's switch state
 * by position in statusMap. The switch's click handler later reads that state to decide whether to
 * request turning the source on or off. Both the switch and the unbind flow end in calls back to
 * MorePresenter or the hosting MoreActivity, and the activity reloads the list when they succeed.
 */
package cn.garrotro.miao.bloodglucose.vp.more;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.BloodGlucoseDeviceListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.service.business.BleManager;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.jalvovio.lib.listeners.MiaoUnBindListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//设备列表适配器
public class DeviceListAdapter extends CustomARecyclerViewAdapter<BloodGlucoseDeviceListBean.DataEntity> {

    /**
     * The host is stored as MoreActivity, so the constructor throws ClassCastException for any
     * other Activity; the loading dialog and the unbind callback both go through it.
     */
    private MoreActivity activity;
    private MorePresenter presenter;
    /**
     * Switch state keyed by adapter position, where true means on; it is rewritten each time a row
     * is bound, so it only holds positions that have been bound so far.
     */
    private HashMap<Integer, Boolean> statusMap;
    private int functionalType;//用来判断显示血糖监测设备还是血压监测设备

    /**
     * functionalType is matched against each entry's functional id and is also sent as
     * bind_functional_type when the switch is toggled.
     */
    public DeviceListAdapter(Activity activity, List<BloodGlucoseDeviceListBean.DataEntity> data, MorePresenter presenter, int functionalType) {
        super(data);
        this.activity = (MoreActivity) activity;
        this.presenter = presenter;
        statusMap = new HashMap<>();
        statusMap.clear();
        this.functionalType = functionalType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.bglu_more_item;
    }

    @Override
    public void convert(VH holder, BloodGlucoseDeviceListBean.DataEntity data, final int position) {
        TextView textViewName = (TextView) holder.getView(R.id.tv_device_name);
        final ImageView ivStatus = (ImageView) holder.getView(R.id.rb_status);
        ImageView ivDeviceIcon = (ImageView) holder.getView(R.id.iv_device_icon);
        Button btnUnbundling = (Button) holder.getView(R.id.btn_device_item_unbundling);
        final BloodGlucoseDeviceListBean.DataEntity dataEntity = data;
        List<BloodGlucoseDeviceListBean.DataEntity.FunctionInfoEntity> function_info = dataEntity.getFunction_info();
        //获取用户选择的开关状态
        statusMap.put(position, false);
        ivStatus.setBackgroundResource(R.drawable.res_data_source_off);
        if (function_info != null && function_info.size() > 0) {
            for (int i = 0; i < function_info.size(); i++) {
                BloodGlucoseDeviceListBean.DataEntity.FunctionInfoEntity functionInfoEntity = function_info.get(i);
                // The icon is picked only when function_info has entries: type 3 sets
                // bglu_bpdevice_icon, type 4 sets bglu_device_icon, and any other type leaves the
                // holder's current image.
                if (3 == functionalType) {
                    ivDeviceIcon.setImageResource(R.drawable.bglu_bpdevice_icon);
                } else if (4 == functionalType) {
                    ivDeviceIcon.setImageResource(R.drawable.bglu_device_icon);
                }
                // Only the first entry whose functional id equals functionalType decides the
                // switch, and the break ends the scan. Status 2 means on; any other status means
                // off. Without a matching entry, the position keeps the off state set above.
                if (functionalType == functionInfoEntity.getFunctional_id()) {
                    if (2 == functionInfoEntity.getStatus()) {
                        statusMap.put(position, true);
                        ivStatus.setBackgroundResource(R.drawable.res_data_surce_on);
                        break;
                    } else {
                        statusMap.put(position, false);
                        ivStatus.setBackgroundResource(R.drawable.res_data_source_off);
                        break;
                    }
                }
            }
        }
        ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state stored by the last bind of this position: off sends display 1
                // (turn on) and on sends display 2 (turn off). Nothing changes locally; the icon
                // only updates after the server reports status 1 and the list is reloaded.
                if (!statusMap.get(position)) {//关闭状态
                    changeDataSource(dataEntity, 1);//开启
                } else {
                    changeDataSource(dataEntity, 2);//关闭
                }
            }
        });
        textViewName.setText(dataEntity.getDevice_name());
        btnUnbundling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonMsgDialog.Builder(activity, null, "您确定要解除绑定设备吗", null)
                        .setDialogIcon(R.drawable.bg_unbinding_icon)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Connectivity is checked only after the user confirms; with no
                                // network a toast is shown and no unbind is attempted.
                                boolean isNet = CommonNetUtil.chackNetStatus(activity);
                                if (isNet) {
                                    if (dataEntity != null) {
                                        long id = dataEntity.getId();
                                        unbindDevice2(activity, id, dataEntity);
                                    }
                                } else {
                                    MToast.showToast("网络请求失败");
                                }

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        });

    }

    /**
     * @param display    开启与关系的标示 1开启 2关闭
     */
    private void changeDataSource(final BloodGlucoseDeviceListBean.DataEntity dataEntity, final int display) {
        // Double-brace initialisation creates an anonymous HashMap subclass whose four entries
        // form the toggle request. For example, display 1 with functionalType 4 asks to turn on
        // this device's source for function 4.
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("usr_device_id", dataEntity.getId());
                put("bind_functional_type", functionalType);
                put("display", display);
                put("device_sn", dataEntity.getDevice_sn());
            }
        };
        presenter.changeDataSource(params);

    }

    /**
     * Does nothing unless the user is logged in. Otherwise it shows the activity's loading dialog
     * and asks BleManager to unbind by serial and device number. Both outcomes hide the dialog: an
     * error shows its description as a toast, and success passes the response type to
     * onUnbundlingCallback, which reloads the list.
     */
    protected void unbindDevice2(Context context, long recordid, BloodGlucoseDeviceListBean.DataEntity dataEntity) {
        if (UserManager.getInstance(context).isLogin()) {
            if (activity != null) {
                activity.showLoding();
            }
            BleManager.getInstance(context).unbindDevice(dataEntity.getDevice_sn(), dataEntity.getDevice_no(), new MiaoUnBindListener() {
                @Override
                public void onError(int code, String desc) {
                    if (activity != null) {
                        activity.hideLoading();
                    }
                    MToast.showToast(desc);
                }

                @Override
                public void onUnBindResponse(int type) {
                    if (activity != null) {
                        activity.hideLoading();
                        activity.onUnbundlingCallback(type);
                    }
                }
            });
        }
    }

}
