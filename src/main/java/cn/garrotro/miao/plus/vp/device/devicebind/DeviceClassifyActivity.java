/*
 * Shows a paged, pull-to-refresh list of devices for one category passed in the launching intent,
 * and drives the binding of a chosen device. initView builds the list view, the disposables
 * container and the bind dialog, and initData then reads the intent extras and loads page 1.
 * initData's first load uses the disposables and list view that initView creates, so initView must
 * run first. Each page request goes through loadDeviceList; parseDeviceList merges the reply into
 * deviceList, and the list is rebound to a fresh DeviceClassifyAdapter. Binding starts in
 * bindDevice, where a Bluetooth check leads either to a Bluetooth bind followed by the server call
 * in requestBindDevice, or to deviceBindDialog, whose sure button makes that server call directly.
 * A successful server reply is broadcast, and unless bindMode is 1 a finish broadcast also closes
 * this screen through its own receiver.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.data.entity.MPDeviceClassifyBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshBase;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.service.business.BleManager;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.jalvovio.lib.listeners.MiaoBindListener;
import cn.jalvovio.lib.listeners.MiaoCheckBindListener;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备的某一个分类列表
 */
@TargetApi(18)
public class DeviceClassifyActivity extends MiaoActivity implements DomCallbackListener,BindDialog.BindDialogListener{
    private final String className = DeviceClassifyActivity.class.getName();
    private static final long TIMEOUT_MS = 10000;
    private static final int STATE_LOADING = 1;
    private static int NO_SELECTION = -1;
    private BluetoothAdapter bluetoothAdapter;
    private boolean scanning;
    private Handler handler;
    private DeviceClassifyAdapter adapter;
    private LayoutInflater layoutInflater;
    private ListView listView;
    private Context appContext;
    private PullToRefreshListView pullToRefreshListView;
    private List<MPDeviceBean> deviceList;
    private CompositeDisposable disposables;
    private MPDeviceClassifyBean classifyBean;
    private String followProfileId;
    /**
     * Current page number, reset to 1 by initView and by pull-down; parseDeviceList clears
     * deviceList only when this is 1, so any other value appends.
     */
    private int page=1;
    private final  int pageSize=10;
    /**
     * Total item count reported by the last parsed reply; pull-up compares it with deviceList's
     * size to decide whether another page exists.
     */
    private int total=0;
    private int selectedIndex=-1;
    public boolean mConnected=false;
    private BluetoothGattCharacteristic gattCharacteristic;
    private MPDeviceBean deviceBean;
    private ImageView logoView;
    private BluetoothGatt gatt;
    private AlertDialog alertDialog;
    private Animation animation;
    private BroadcastReceiver finishReceiver;
    /**
     * MAC taken from bindDevice's data; the Bluetooth check, the Bluetooth bind and the server
     * bind request all read it.
     */
    private String deviceNo="";
    private String deviceName="";
    private String bindType="";
    private final int typeSuccess=1;
    private final int typeNotBound=2;
    private final int typeBindFailed=4;
    private final int typeError=5;
    private DeviceBindDialog deviceBindDialog;
    private ListView secondListView;
    private BindDialog bindDialog;
    /**
     * When 1, requestBindDevice shows no progress dialog and handleBindResult sends no finish
     * broadcast, so this screen stays open after a successful bind.
     */
    private int bindMode=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 把扫描到的设备列表和绑定的设备id交给bindDialog
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For code 1001 the message is dropped while no bindDialog exists; for 1002 obj must
            // be a String.
            switch (msg.what){
                case 1001:
                    if(bindDialog != null) {
                        bindDialog.setDeviceList((ArrayList) msg.obj);
                    }
                    break;
                case 1002:
                    bindDialog.setBindDeviceId((String) msg.obj);
                    break;
            }
        }
    };
    @Override
    public void bindDevice(final HashMap<String, String> deviceData) {
        if(null == deviceData){
            return;
        }
        deviceNo = deviceData.get("mac");
        BleManager.getInstance(context).checkDevice(deviceBean.getDevice_sn(), deviceNo, new MiaoCheckBindListener() {
            @Override
            public void onCheckBindRespone(int i) {
                // Response 1 goes on to the Bluetooth bind; 2 only shows deviceBindDialog in type
                // 1, whose sure button then sends the server bind; 3 shows it in type 2 and marks
                // the bind failed in bindDialog. Any other code does nothing.
                switch (i) {
                    case 1:
                        bindDeviceViaBle(deviceBean.getDevice_sn(),deviceNo);
                        break;
                    case 2:
                        deviceBindDialog.setType(1);
                        deviceBindDialog.show();
                        break;
                    case 3:
                        deviceBindDialog.setType(2);
                        deviceBindDialog.show();
                        if(bindDialog != null) {
                            bindDialog.bindFail();
                        }
                        break;
                }
            }
            @Override
            public void onError(int i, String s) {
                if(bindDialog != null) {
                    bindDialog.bindFail();
                }
            }
        });
    }
    public DeviceClassifyActivity(){
    }
    @Override
    public int getContentViewName() {
        return R.layout.mp_my_device_main;
    }
    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what){
            case 0:
                MToast.showToast((String)msg.obj);
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.onPullUpRefreshComplete();
                break;
            case 1:
            case 2:
                break;
            case 4:
                MToast.showToast((String)msg.obj);
                if(bindDialog != null) {
                    bindDialog.bindFail();
                }
                break;
            case 5:
                MToast.showToast((String)msg.obj);
                if(bindDialog != null) {
                    bindDialog.bindFail();
                }
                break;
        }
    }
    /**
     * 初始化布局加载器和handler
     */
    public void initBlueTooth() {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        handler=new Handler();
    }
    @Override
    public void initData() {
        // The intent must carry an MPDeviceClassifyBean under "device": its type name titles the
        // screen and its id goes into every list request, so without it the title call throws.
        Intent intent = getIntent();
        classifyBean = (MPDeviceClassifyBean) intent.getSerializableExtra("device");
        //跟随的表ID
        followProfileId = intent.getStringExtra("follow_profile_id");
        bindType = intent.getStringExtra("bind_type");
        setHeaderTitleName(classifyBean.getType_name());
        showProgressBarDialog();
        // page is still 1 here because initView reset it, so this first load replaces the list.
        loadDeviceList("get_classify_device_list", page);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        initBlueTooth();//初始化蓝牙
        registerFinishReceiver();
    }

    @Override
    public void initView() {

        // Created here because loadDeviceList adds each request to it, and onDestroy disposes it.
        disposables=new CompositeDisposable();
        page=1;
        appContext=getApplicationContext();
        deviceList=new ArrayList<>();
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Placeholder title; initData replaces it with the category's type name.
        setHeaderTitleName("分类");
        pullToRefreshListView= (PullToRefreshListView) findViewById(R.id.parent_scrollview);
        deviceBindDialog = new DeviceBindDialog(this,R.style.unbindDialog, clickListener);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setCacheColorHint(0x00000000);// 防止闪烁
        listView.setDivider(getResources().getDrawable(R.color.transparent));// 去掉分割线
        listView.setSelector(R.color.transparent);
        listView.setDividerHeight(1);// 分割线的高度
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullToRefreshListView.setLastUpdatedLabel(CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
                // Going back to page 1 makes parseDeviceList clear the old rows before adding the
                // fresh ones.
                page=1;
                loadDeviceList("get_classify_device_list", page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with total 25 and pageSize 10: after pages 1 and 2 the list holds 20
                // items, and 20 < 25, so page 3 is requested; after it the list holds 25, and the
                // next pull-up only completes the indicator.
                if(deviceList.size()<total){
                    page++;
                    loadDeviceList("get_classify_device_list",page);
                }else {
                    pullToRefreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDataChanged(String reqtag, Object result) {
        hideProgressBar();
        if(reqtag.equals("get_classify_device_list")){
            sendHandlerMessage(STATE_LOADING,0,0, result);
        }else if(reqtag.equals("to_bind_device")){
            sendHandlerMessage(2,0,0,result);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(disposables!=null){
            disposables.dispose();
        }
        try {
            unregisterReceiver(finishReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void onError(String reqTag,  String errMsg) {
        hideProgressBar();
        if(reqTag.equals("get_classify_device_list")){
            sendHandlerMessage(0,0,0, errMsg);

        }else if(reqTag.equals("to_bind_device")){
            sendHandlerMessage(typeError,0,0,errMsg);
        }
    }
    @Override
    protected void onPause() {
        // The tag is assigned before super.onPause() runs, so the base class's pause handling
        // already sees the new value; onResume does the same.
        if(!TextUtils.isEmpty(bindType)&&bindType.contains("EBan")){
            statistisTag="关爱老人绑定设备";
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(!TextUtils.isEmpty(bindType)&&bindType.contains("EBan")){
            statistisTag="关爱老人绑定设备";
        }
        super.onResume();
    }
    /**
     * Returns a new array with every element except the one at index on. Example: for length 3 and
     * on = 1 it holds elements 0 and 2. A negative on, or one above the length, gives an empty
     * array; on equal to the length copies everything. Elements that are not JSON objects are
     * logged and left out.
     */
    public JSONArray remove(JSONArray jsonArray,int on){
        JSONArray array=new JSONArray();
        if(on<0){
            return array;
        }
        if(on>jsonArray.length()){
            return array;
        }
        for (int i = 0; i < on; i++) {
            try {
                array.put(jsonArray.getJSONObject(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int j=on+1;j<jsonArray.length();j++){
            try {
                array.put(jsonArray.getJSONObject(j));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return array;
    }
    /**
     * 设备绑定
     */
    private void handleBindResult(String result){
        try {
            JSONObject root=new JSONObject(result);
            if(root.has("usr_device_ref_id")){
                String usr_device_ref_id=root.optString("usr_device_ref_id");
                Intent intent = new Intent();
                // The action is suffixed with bindType, so receivers listen per entry source, for
                // example "device_bind_success_aciton_EBan".
                intent.setAction("device_bind_success_aciton_" + bindType);
                intent.putExtra("usr_device_ref_id", usr_device_ref_id);
                intent.putExtra("device_sn", deviceBean.getDevice_sn());
                intent.putExtra("device_no", deviceNo);
                intent.putExtra("name", deviceName);
                intent.addFlags(0x01000000);
                sendBroadcast(intent);
                // The finish broadcast reaches this activity's own finishReceiver as well as any
                // other screen listening for that action, so all of them close.
                if(bindMode != 1) {
                    Intent reIntent = new Intent("device_bind_success_finish_activity");
                    reIntent.addFlags(0x01000000);
                    sendBroadcast(reIntent);
                }
                MToast.showToast("绑定成功");
                if(bindDialog != null) {
                    bindDialog.bindSuccess();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            if(bindDialog != null) {
                bindDialog.bindFail();
            }
        }
    }

    /**
     * Returns the deviceList field itself, filled in place. A reply with a missing or empty data
     * array returns it unchanged and leaves total as it was. Each item is built by Gson, then its
     * function_info array is parsed separately and set on the bean.
     */
    private List<MPDeviceBean> parseDeviceList(String result) {
        Gson gson=new Gson();
        JSONArray array =null;
        try {
            JSONObject root=new JSONObject(result);
            array=root.optJSONArray("data");
            if(array==null||array.length()==0){
                return deviceList;
            }
            if(page==1){
                deviceList.clear();
            }
            for (int i = 0; i < array.length(); i++) {
                MPDeviceBean deviceBean = null;
                deviceBean=gson.fromJson(array.optJSONObject(i).toString(),MPDeviceBean.class);
                JSONArray jsonArray=array.optJSONObject(i).optJSONArray("function_info");
                List<MPDeviceBean.FunctionInfoBean>  functionInfoBeens=new ArrayList<>();
                // An item without function_info makes this loop throw; the catch logs it, rows
                // already added stay, and total keeps its old value.
                for (int j=0;j<jsonArray.length();j++){
                    MPDeviceBean.FunctionInfoBean functionInfoBean=gson.fromJson(jsonArray.optJSONObject(j).toString(),MPDeviceBean.FunctionInfoBean.class);
                    functionInfoBeens.add(functionInfoBean);
                }
                deviceBean.setFunction_info(functionInfoBeens);
                deviceList.add(deviceBean);
            }
            total=root.optInt("total");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceList;
    }
    private void registerFinishReceiver() {
        // Closes this screen on the finish broadcast that handleBindResult sends; initData
        // registers it and onDestroy unregisters it.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
              finish();
            }
        };
        IntentFilter filter = new IntentFilter("device_bind_success_finish_activity");
        registerReceiver(finishReceiver, filter);
    }
    /**
     * 绑定设备
     */
    private void requestBindDevice(String reqtag,final String deviceNo) {
        if(bindMode != 1) {
            showProgressBarDialog();
        }
        HashMap<String, String> param = new HashMap<String, String>() {
            {
                List<MPDeviceBean.FunctionInfoBean> functionInfoBeens=deviceBean.getFunction_info();
                if(functionInfoBeens.size()>0){
                    put("bind_functional_type", functionInfoBeens.get(0).getFunctional_id()+"");

                }
                put("device_sn", deviceBean.getDevice_sn());
                put("device_no", deviceNo);

            }
        };
        MPModel.getInstance().bindDeviceV4(param, new ProgressSuscriber() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                DeviceClassifyActivity.this.hideProgressBar();
                MToast.showToast(msg);
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                DeviceClassifyActivity.this.hideProgressBar();
                // Only a non-empty reply goes to handleBindResult; the refresh indicators are
                // completed in either case.
                if(!TextUtils.isEmpty(o.toString())){
                    handleBindResult( o.toString());
                }
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.onPullUpRefreshComplete();
            }
        });
    }



    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The sure button sends the server bind with the current deviceNo. The dialog is
            // dismissed after every click, whatever its id, while that request continues in the
            // background.
            int id = v.getId();
            if (id == R.id.button_sure) {
                requestBindDevice("to_bind_device",deviceNo);
            } else if (id == R.id.button_cancel) {
                deviceBindDialog.dismiss();
            } else if (id == R.id.i_know) {
                deviceBindDialog.dismiss();
            }
            deviceBindDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * page is final so the map's initializer can read it; it hides the field of the same name, and
     * the field is set by the callers. The request sends the category id, the page number and the
     * fixed page size.
     */
    private void loadDeviceList(String reqTag,final int page){

        HashMap<String, String> param = new HashMap<String, String>(){
            {
                put("type_id", classifyBean.getId());
                put("page_no", page+"");
                put("page_size",pageSize+"");
            }
        };

        Disposable disposable = MPModel.getInstance().getDeviceListV3(param, new ProgressSuscriber() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                MToast.showToast(msg);
                DeviceClassifyActivity.this.hideProgressBar();
                pullToRefreshListView.onPullDownRefreshComplete();
                pullToRefreshListView.onPullUpRefreshComplete();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                DeviceClassifyActivity.this.hideProgressBar();
                if(!TextUtils.isEmpty(o.toString())){
                    // parseDeviceList returns the same list object, and a new adapter is built
                    // over it and set on the list view after each successful page.
                    deviceList = parseDeviceList(o.toString());
                    adapter = new DeviceClassifyAdapter(DeviceClassifyActivity.this, deviceList, classifyBean.getId(),followProfileId,bindType);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    pullToRefreshListView.onPullDownRefreshComplete();
                    pullToRefreshListView.onPullUpRefreshComplete();
                }
            }
        });
    // Kept in disposables so onDestroy can dispose any list request still pending.
    disposables.add(disposable);
    }
    /**
     * Binds over Bluetooth with the serial number and MAC. On success the server bind uses the
     * deviceNo field, which bindDevice set to the same MAC it passes here; on failure bindDialog
     * is marked failed.
     */
    private void bindDeviceViaBle(String uuid, String mac) {
        BleManager.getInstance(context).bindDevice(uuid, mac, new MiaoBindListener() {
            @Override
            public void onBindDeviceSuccess(String s) {
                requestBindDevice("to_bind_device",deviceNo);
            }

            @Override
            public void onError(int i, String s) {
                if(bindDialog != null){
                    bindDialog.bindFail();
                }
            }
        });
    }
}
