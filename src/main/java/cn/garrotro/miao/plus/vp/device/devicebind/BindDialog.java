/*
 * Dialog that walks a Bluetooth bind through its screens: scanning, no device found, a list of
 * found devices, binding, failure and success. Each show method records a state code (0 scanning,
 * 1 none, 2 list, 3 binding, 4 failed, 5 success) and first hides every switchable view, so only
 * the current screen's views remain. Outside code drives the dialog: setDeviceList feeds scan
 * results, bindFail and bindSuccess report the outcome, and BindDialogListener.bindDevice is
 * called whenever the user picks a device or retries. The finish button broadcasts the action
 * ActDeviceType listens for, which closes that screen.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.HashMap;

public class BindDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Passed to the BLE scan that the scan button starts.
     */
    private int deviceType;
    private String deviceName;
    private BindDialogListener listener;
    /**
     * The device the listener was last asked to bind, which the rebind button sends again. Set
     * from a list tap or from setBindDeviceId.
     */
    private HashMap<String,String> selectedDevice;
    /**
     * 1 opens on the scanning screen and 2 on the binding screen. Any other value calls neither,
     * which leaves the layout's own visibility with state still 0.
     */
    private int bindMode;
    private ArrayList<HashMap<String,String>> deviceMaps = new ArrayList<HashMap<String, String>>();
    private LeDeviceListAdapter deviceAdapter;
    /**
     * Screen code set by the show methods. setDeviceList acts only while it is 0.
     */
    private int state = 0;
    public BindDialog(Context context,int deviceType,String deviceName,int bindMode,BindDialogListener listener) {
        super(context, R.style.unbindDialog);
        this.context = context;
        this.deviceType = deviceType;
        this.bindMode = bindMode;
        this.deviceName = deviceName;
        this.listener = listener;
        // This application context is what every CommonServiceManager.getInstance call here
        // receives.
        appContext = context.getApplicationContext();

    }
    private Context appContext;
    /**
     * hideAllViews never toggles nameView or bottomLayout.
     */
    protected TextView nameView;
    protected TextView statusText;
    protected RippleBackground rippleView;
    protected ImageView iconView;
    protected RelativeLayout iconContainer;
    protected ListView deviceListView;
    protected ImageView statusIcon;
    protected Button cancelBindButton;
    protected Button cancelScanButton;
    protected Button scanButton;
    protected LinearLayout scanButtonLayout;
    protected Button bindCancelButton;
    protected Button rebindButton;
    protected LinearLayout bindButtonLayout;
    protected Button finishButton;
    protected FrameLayout bottomLayout;
    /**
     * Called from onCreate after setContentView, so the lookups below resolve. The adapter exists
     * only from here on, and setDeviceList uses that to tell whether the views are ready.
     */
    private void initView(){
        nameView = (TextView) findViewById(R.id.tv_new_scan_bluetooth_dialog_name);
        statusText = (TextView) findViewById(R.id.tv_new_scan_bluetooth_dialog_center);
        rippleView = (RippleBackground) findViewById(R.id.sr_new_scan_bluetooth_dialog_center_sr);
        iconView = (ImageView) findViewById(R.id.iv_new_scan_bluetooth_dialog_center_sr);
        iconContainer = (RelativeLayout) findViewById(R.id.rl_new_scan_bluetooth_dialog_center_sr);
        deviceListView = (ListView) findViewById(R.id.lv_new_scan_bluetooth_dialog_center_select);
        deviceListView.setOnItemClickListener(this);
        statusIcon = (ImageView) findViewById(R.id.iv_new_scan_bluetooth_dialog_center);
        cancelBindButton = (Button) findViewById(R.id.btn_new_scan_bluetooth_dialog_cancel_bind);
        cancelBindButton.setOnClickListener(this);
        cancelScanButton = (Button) findViewById(R.id.btn_new_scan_bluetooth_dialog_scan_button_cancel_bind);
        cancelScanButton.setOnClickListener(this);
        scanButton = (Button) findViewById(R.id.btn_new_scan_bluetooth_dialog_scan_button_scan);
        scanButton.setOnClickListener(this);
        scanButtonLayout = (LinearLayout) findViewById(R.id.ll_new_scan_bluetooth_dialog_scan_button);
        bindCancelButton = (Button) findViewById(R.id.btn_new_scan_bluetooth_dialog_bind_button_cancel_bind);
        bindCancelButton.setOnClickListener(this);
        rebindButton = (Button) findViewById(R.id.btn_new_scan_bluetooth_dialog_bind_button_rebind);
        rebindButton.setOnClickListener(this);
        bindButtonLayout = (LinearLayout) findViewById(R.id.ll_new_scan_bluetooth_dialog_bind_button);
        finishButton = (Button) findViewById(R.id.btn_new_scan_bluetooth_dialog_bind_finish);
        finishButton.setOnClickListener(this);
        bottomLayout = (FrameLayout) findViewById(R.id.fl_new_scan_bluetooth_dialog_bottom);
        rippleView.startRippleAnimation();
        // The name comes from the constructor and is not changed later.
        nameView.setText(deviceName);
        deviceAdapter = new LeDeviceListAdapter();
        deviceListView.setAdapter(deviceAdapter);
        if(bindMode == 1){
            showScanning();
        }else if(bindMode == 2){
            showBinding();
        }
    }
    /**
     * Reached only from setDeviceList with a null or empty list while scanning. The scan row then
     * offers cancel or scan again.
     */
    private void showNoDevice(){
        state = 1;
        hideAllViews();
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.ble_bind_scan_none_device));
        statusText.setTextColor(context.getResources().getColor(R.color.mp_525c6e));
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.mp_ic_weifaxian);
        scanButtonLayout.setVisibility(View.VISIBLE);
    }
    private void showScanning(){
        // Resetting to 0 here re-opens setDeviceList, so results from a rescan are accepted.
        state = 0;
        hideAllViews();
        iconContainer.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.mp_ic_ssly);
        cancelBindButton.setVisibility(View.VISIBLE);
    }
    private void showDeviceList(){
        // Moving off 0 makes later setDeviceList calls do nothing until the user scans again.
        state = 2;
        hideAllViews();
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.ble_bind_select_bind));
        statusText.setTextColor(context.getResources().getColor(R.color.mp_444444));
        deviceListView.setVisibility(View.VISIBLE);
        scanButtonLayout.setVisibility(View.VISIBLE);
        scanButtonLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Shown through bindFail. The bind row offers cancel, or rebind with the last selectedDevice.
     */
    private void showBindFail(){
        state = 4;
        hideAllViews();
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.ble_bind_fail));
        statusText.setTextColor(context.getResources().getColor(R.color.mp_fd5f5e));
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.mp_ic_shibai);
        bindButtonLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Shown through bindSuccess. Only the finish button remains, and it ends the flow.
     */
    private void showBindSuccess(){
        state = 5;
        hideAllViews();
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.ble_bind_success));
        statusText.setTextColor(context.getResources().getColor(R.color.mp_669900));
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.drawable.mp_ic_chenggong);
        finishButton.setVisibility(View.VISIBLE);
    }
    /**
     * Also the opening screen for bindMode 2. The bind row allows cancel or rebind while the
     * request runs.
     */
    private void showBinding(){
        state = 3;
        hideAllViews();
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.ble_binding_device));
        statusText.setTextColor(context.getResources().getColor(R.color.mp_444444));
        iconContainer.setVisibility(View.VISIBLE);
        iconView.setImageResource(R.drawable.mp_ic_bluetooth_w);
        bindButtonLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Lists every view a show method may turn on. A view added to any screen must be hidden here
     * too, or it shows on other screens.
     */
    private void hideAllViews(){
        statusText.setVisibility(View.GONE);
        iconContainer.setVisibility(View.GONE);
        deviceListView.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        cancelBindButton.setVisibility(View.GONE);
        scanButtonLayout.setVisibility(View.GONE);
        bindButtonLayout.setVisibility(View.GONE);
        finishButton.setVisibility(View.GONE);
    }

    /**
     * The caller uses these two methods to report the result of the bindDevice request. They only
     * swap screens.
     */
    public void bindFail(){
        showBindFail();
    }
    public void bindSuccess(){
        showBindSuccess();
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each of the three cancel buttons stops any running scan before closing the dialog.
        if(v.getId()== R.id.btn_new_scan_bluetooth_dialog_cancel_bind){
            CommonServiceManager.getInstance(appContext).stopScanBle();
            dismiss();
        }else if (v.getId()== R.id.btn_new_scan_bluetooth_dialog_scan_button_cancel_bind){
            CommonServiceManager.getInstance(appContext).stopScanBle();
            dismiss();
        }else if(v.getId()== R.id.btn_new_scan_bluetooth_dialog_scan_button_scan){
            // Starts a new scan for deviceType. Its callbacks do nothing, so results arrive only
            // through setDeviceList.
            CommonServiceManager.getInstance(appContext).scanBle(deviceType, new CommonServiceManager.BleManagerCallBack() {
                @Override
                public void scanCallBack(int code) {

                }

                @Override
                public void connectCallBack(int code) {

                }
            });
            showScanning();
        }else if(v.getId()== R.id.btn_new_scan_bluetooth_dialog_bind_button_cancel_bind){
            CommonServiceManager.getInstance(appContext).stopScanBle();
            dismiss();
        }else if(v.getId()== R.id.btn_new_scan_bluetooth_dialog_bind_button_rebind){
            // Retries with the same selectedDevice and returns to the binding screen.
            CommonServiceManager.getInstance(appContext).stopScanBle();
            listener.bindDevice(selectedDevice);
            showBinding();
        }else if(v.getId()== R.id.btn_new_scan_bluetooth_dialog_bind_finish){
            CommonServiceManager.getInstance(appContext).stopScanBle();
            Intent broadcastIntent = new Intent("device_bind_success_finish_activity");
            // 0x01000000: also deliver to receivers of background apps
            broadcastIntent.addFlags(16777216);
            context.sendBroadcast(broadcastIntent);
            dismiss();
        }
        // Runs after every branch, including the ones that dismissed the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_new_scan_bluetooth_dialog_layout);
        initView();
        initData();

    }
    private void initData(){

    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CommonServiceManager.getInstance(appContext).stopScanBle();
        // The position indexes the adapter's merged list, which is the list shown.
        selectedDevice = deviceAdapter.getDevice(position);
        // The listener receives the whole scanned map, not only its mac.
        listener.bindDevice(selectedDevice);
        showBinding();
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
    /**
     * Starts a bind for a known address without a scan. The map carries only "mac", and the screen
     * is not changed here, so the caller decides which screen shows.
     */
    public void setBindDeviceId(String mac){
        this.selectedDevice = new HashMap<String,String>();
        selectedDevice.put("mac",mac);
        listener.bindDevice(selectedDevice);
    }
    public void setDeviceList(ArrayList<HashMap<String,String>> ts){
        // Only the scanning screen accepts results. In any other state the list is ignored
        // entirely.
        if(state == 0){
            // A null or empty list switches to the no-device screen, once the dialog's views exist.
            if(ts == null || ts.size()<=0){
                if (deviceAdapter != null){
                    showNoDevice();
                }
            }else{
                // Before onCreate the list is only kept in deviceMaps; no screen changes and the
                // adapter is not filled.
                this.deviceMaps = ts;
                if (deviceAdapter != null){
                    showDeviceList();
                    // Results merge into what the adapter already holds, so entries from earlier
                    // scans stay.
                    deviceAdapter.addDeviceList(ts);
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Backs the found-device list. Each row is a map read by the keys "name" and "mac".
     */
    private class LeDeviceListAdapter extends BaseAdapter {
        private ArrayList<HashMap<String,String>> devices;

        public LeDeviceListAdapter() {
            super();
            devices = new ArrayList<HashMap<String, String>>();
        }

        /**
         * Removes duplicates by comparing whole maps, unlike addDeviceList, which compares only
         * "mac".
         */
        public void addDevice(HashMap<String,String> device) {
            if (!devices.contains(device)) {
                devices.add(device);
            }
        }
        /**
         * Adds each incoming map whose "mac" is not yet present, keeping the first one seen.
         * Example: held [A mac1] plus incoming [B mac1, C mac2, D mac2] gives [A, C]. An incoming
         * map without "mac" throws NullPointerException on equals.
         */
        public void addDeviceList(ArrayList<HashMap<String,String>> devicess){
            if(devices == null) {
                devices = new ArrayList<HashMap<String, String>>();
            }
            if(devicess == null || devicess.size() == 0){
                return;
            }else{
                for(int i = 0;i < devicess.size(); i++){
                    boolean isExist = false;
                    for(int j =0 ;j<devices.size(); j++){
                        if(devicess.get(i).get("mac").equals(devices.get(j).get("mac"))){
                            isExist = true;
                        }
                    }
                    if(!isExist){
                        devices.add(devicess.get(i));
                    }
                }
            }

        }
        public HashMap<String,String> getDevice(int position) {
            return devices.get(position);
        }

        public void clear() {
            devices.clear();
        }

        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public Object getItem(int i) {
            return devices.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Row views are recycled through the DeviceViewHolder tag, so only the name text is
            // set for each row.
            DeviceViewHolder viewHolder;

            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.mp_new_list_item_device, null);
                viewHolder = new DeviceViewHolder();
                viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }
            HashMap<String,String> device = devices.get(i);
            // Raw advertised names map to fixed display names. The rules are tested in order and
            // the first match wins: "TMP-LinkTC" gets the thermometer label from the TMP- rule,
            // not the LinkTC one. A name matching no rule is shown unchanged.
            String deviceName = device.get("name");
            if (!TextUtils.isEmpty(deviceName) && deviceName.equals("yunguanjia")) {
                deviceName = "蓝牙智能体温计";
            } else if (!TextUtils.isEmpty(deviceName) && (deviceName.contains("TMP-") || deviceName.contains("智能体温计"))) {
                deviceName = "智能体温计";
            } else if (!TextUtils.isEmpty(deviceName) && deviceName.contains("LinkTC")) {
                deviceName = "邦邦熊云体温计";
            } else if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith("BCD")) {
                deviceName = "智能手环HK-06";
            }
            // A null or empty name shows the unknown-device label.
            if (deviceName != null && deviceName.length() > 0) {
                viewHolder.deviceName.setText(deviceName);
            } else {
                viewHolder.deviceName.setText("未知设备");
            }

            return view;
        }
    }
    static class DeviceViewHolder {
        TextView deviceName;
    }
    /**
     * The caller implements this to start the actual bind. The map holds only "mac" when it comes
     * from setBindDeviceId, or the whole scanned entry when it comes from a list tap.
     */
    public interface BindDialogListener{
        public void bindDevice(HashMap<String,String> mac);
    }
}
