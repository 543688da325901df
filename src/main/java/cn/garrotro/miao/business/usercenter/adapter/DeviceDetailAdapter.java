/*
 * Shows a device's functions as rows, each with a name and a check box that switches that
 * function's data source on or off on the server. checkStates holds the state each position was
 * last known to have: getView seeds it from the item's status and rebinds the box from it. Turning
 * a box on asks for confirmation in a dialog and turning it off does not. Either way,
 * changeDataSource2 sends the request and disables the box, and the reply either flips the stored
 * state or puts the box back to it.
 */
package cn.garrotro.miao.business.usercenter.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.utils.CommonLog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceDetailAdapter extends BaseAdapter {
    String tagName = DeviceDetailAdapter.class.getSimpleName();
    Context context;
    /**
     * Maps each position to its last confirmed on/off state. Every read below unboxes, so a
     * position needs an entry before it is read.
     */
    HashMap<Integer, Boolean> checkStates;
    /**
     * Maps each position to the CheckBox last bound there. A recycled view adds an entry for its
     * new position, so one box can sit under two keys.
     */
    public HashMap checkBtn = new HashMap();
    private List<MyDeviceListBean.DataEntity.FunctionInfoEntity> functionInfos;
    /**
     * Holds only the value being written into checkStates at that moment. It is not a per-row
     * state.
     */
    boolean checked = false;
    private UserManager userManager;
    private long deviceId;
    private String deviceSn;

    /**
     * Starts with an empty list, so getCount is 0 and no row is bound. checkStates and userManager
     * stay null in this form.
     */
    public DeviceDetailAdapter(Context context) {
        this.context = context;
        this.functionInfos = new ArrayList<>();
    }

    public DeviceDetailAdapter(Context context, MyDeviceListBean.DataEntity data) {
        this.context = context;
        userManager = UserManager.getInstance(this.context);
        this.functionInfos = data.getFunction_info();
        this.deviceId = data.getId();
        this.deviceSn = data.getDevice_sn();
        checkStates = new HashMap<>();
        checkStates.clear();
    }

    /**
     * getItemId returns 0 for every row, so this returns 0 for id 0 when there is at least one
     * row, and -1 otherwise.
     */
    public int contains(long id) {
        for (int i = 0; i < getCount(); i++) {
            if (getItemId(i)==id){
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return functionInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .mycenter_ddevice_detail_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_data_type);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.rb_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        checkBtn.put(position, viewHolder.checkBox);
        MyDeviceListBean.DataEntity.FunctionInfoEntity functionInfoEntity = functionInfos.get
                (position);
        final int functional_id = functionInfoEntity.getFunctional_id();
        final String functional_name = functionInfoEntity.getFunctional_name();
        int status = functionInfoEntity.getStatus();

        viewHolder.nameView.setText(functional_name);

        // checkStates records the state held for each position; on first bind status 2 is on, any
        // other value is off. Because an entry is stored here before the listener is attached, the
        // unboxing get() calls below find one.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // The listener was removed just above, so these setChecked calls do not fire a recycled
        // box's old listener and send a request for another position. For example, a first bind
        // with status 2 stores true, and a later rebind uses that stored value and ignores status.
        if (checkStates.containsKey(position) ? checkStates.get(position) : 2 == status) {
            viewHolder.checkBox.setChecked(true);
            checked = true;
            checkStates.put(position, checked);
        } else {
            viewHolder.checkBox.setChecked(false);
            checked = false;
            checkStates.put(position, checked);
        }
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Only a user switching the box on while the stored state is off opens the dialog.
                // Confirming sends display 1. Cancelling writes false again and unticks the box,
                // which fires this listener with isChecked false and stored false; that matches
                // neither branch, so nothing is sent.
                if (isChecked && !checkStates.get(position)) {
                    CommonMsgDialog.Builder mBuilder = new CommonMsgDialog.Builder(context, null,
                            "确定开启当前数据源?", null)
                            .setDialogIcon(R.drawable.mycenter_change_datasource_icon)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    changeDataSource2(functional_id, 1, viewHolder.checkBox, position);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    checked = false;
                                    checkStates.put(position, checked);
                                    viewHolder.checkBox.setChecked(false);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                    mBuilder.create().show();

                } else {
                    CommonLog.d(tagName, "map==============" + checkStates.toString() +
                            "position==========" + position);
                    // Switching off while stored on sends display 2 with no dialog. Programmatic
                    // setChecked calls that bring the box in line with checkStates arrive with
                    // both values equal and send nothing.
                    if (!isChecked && checkStates.get(position)) {
                        changeDataSource2(functional_id, 2, viewHolder.checkBox, position);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        return convertView;
    }

    /**
     * Holds the two views found once per inflated row and kept in the row's tag.
     */
    public static class ViewHolder {

        TextView nameView;
        CheckBox checkBox;
    }

    /**
     * 修改目前用户的数据源
     */

    final void changeDataSource2(final long bind_functional_type, final int display, final
    CheckBox checkBox, final int position) {

        // When no one is logged in, nothing is sent and neither the box nor checkStates changes. A
        // box the user just ticked then stays ticked while its stored state is off.
        if (userManager.isLogin()) {

            // Built as an anonymous HashMap subclass whose initializer fills it. Every value
            // except device_sn goes through string concatenation, so a null becomes the text null.
            HashMap<String, String> params = new HashMap<String, String>() {
                {
                    put("token", "" + userManager.getToken());
                    put("profile_id", "" + userManager.getProfile_id());
                    put("usr_device_id", "" + deviceId);
                    put("bind_functional_type", "" + bind_functional_type);
                    put("display", "" + display);
                    put("device_sn", deviceSn);
                }
            };
            UsercenterModel.getIns().changeDataSource(params, new ProgressSuscriber<StatusBean>
                    () {

                @Override
                protected void onErro(int status, String message) {
                    super.onErro(status, message);
                    // On an error the message is shown, and the box is reset to the stored state,
                    // which the request left unchanged. View.post runs this on the UI thread.
                    MToast.showToast(message);
                    checkBox.post(new Runnable() {
                        @Override
                        public void run() {
                            checkBox.setEnabled(true);
                            checkBox.setChecked(checkStates.get(position));
                        }
                    });
                }

                @Override
                public void onNext(StatusBean o) {
                    super.onNext(o);
                    // A status of 1 counts as success and flips the stored state. For example,
                    // stored off with the box ticked becomes stored on, and setChecked(true) is
                    // then no change, so the listener does not fire.
                    if (1 == o.getStatus()) {
                        // 成功
                        checkBox.post(new Runnable() {
                            @Override
                            public void run() {
                                checkBox.setEnabled(true);

                                if (!checkStates.get(position)) {
                                    checkBox.setChecked(true);
                                    checked = true;
                                    checkStates.put(position, checked);
                                } else {
                                    checkBox.setChecked(false);
                                    checked = false;
                                    checkStates.put(position, checked);
                                }

                            }
                        });

                    } else {

                        // 失败
                        checkBox.post(new Runnable() {
                            @Override
                            public void run() {

                                // Any other status returns the box to the stored state. Unticking
                                // a box the user had ticked reaches the listener with isChecked
                                // false and stored false, so nothing is sent.
                                checkBox.setEnabled(true);
                                // 修改状态
                                if (!checkStates.get(position)) {
                                    checkBox.setChecked(false);
                                } else {
                                    checkBox.setChecked(true);
                                }

                            }
                        });
                        CommonLog.d(tagName, "切换状态失败");
                    }

                }

            });

            // The box is disabled once the request is issued. Both branches of onNext and onErro
            // enable it again.
            checkBox.setEnabled(false);
        }

    }

}
