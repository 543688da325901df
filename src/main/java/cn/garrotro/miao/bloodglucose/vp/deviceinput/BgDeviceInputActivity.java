/*
 * Drives the glucose-entry screen for the user's bound device. On each resume it drops any
 * Bluetooth link and asks the presenter for the open device list; the first device's link type
 * then picks one of three modes. In Bluetooth mode readings arrive through a broadcast receiver
 * and are uploaded. In polling mode it waits for the server's latest record to differ from the
 * baseline passed in the home_bean extra. In authorization mode it shows a static notice. A
 * successful upload or a changed server record ends the screen by opening DataUnscrambleActivity
 * with the new record id, and onDestroy unregisters the receiver and unbinds the presenter.
 */
package cn.garrotro.miao.bloodglucose.vp.deviceinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.BGHomeBean;
import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.Common;
import cn.garrotro.miao.bloodglucose.vp.dataunscramble.DataUnscrambleActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.service.CommonServiceUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.jalvovio.ncncd.api.BloodSugarApi;
import cn.jalvovio.ncncd.api.handle.ApiHandle;
import cn.jalvovio.ncncd.http.entity.BloodSugar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//血糖设备录入
public class BgDeviceInputActivity extends MiaoActivity implements BgDeviceInputContract.IBgDeviceInputView, View.OnClickListener {

    private BgDeviceInputContract.IBgDeviceInputPresenter presenter;
    /**
     * Shown when the device list comes back empty; its button handlers dismiss it through this
     * reference.
     */
    private CommonMsgDialogFragment enableDeviceDialog;
    /**
     * Non-null only while a reconnect dialog is up; the receiver checks it so repeated failure
     * broadcasts raise a single dialog rather than a stack of them.
     */
    private CommonMsgDialogFragment reconnectDialog;

    private RelativeLayout topLayout;
    private RelativeLayout deviceLayout;
    private ImageView stateImage;
    private TextView deviceNameText;
    private LinearLayout addDeviceLayout;
    private TextView bloodText;
    private TextView bluetoothText;
    private ImageView bloodImage;
    private ImageView bluetoothImage;
    private Animation bleRotateAnim;
    private Animation stateRotateAnim;
    private Animation bloodTranslateAnim;
    private RelativeLayout authLayout;
    private TextView authText;
    private ImageView authImage;
    private RelativeLayout apiLayout;
    private RelativeLayout bluetoothLayout;
    /**
     * Created only in Bluetooth mode; kept so it can be unregistered before a new one is
     * registered and again in onDestroy.
     */
    private BrisaVanBroadcastReceiver receiver;

    private Button iKnowButton;

    /**
     * First entry of the open device list; its serial, number and connect type feed both the
     * Bluetooth connection and the upload parameters.
     */
    private BgBindDeviceBean bindDevice;
    private BGHomeBean homeBean;

    /**
     * Baseline read from the home_bean extra; polling treats a server record with exactly this
     * value and measure time as not new.
     */
    private float lastGlucose;
    private long measureTime;

    /**
     * Latest Bluetooth reading sent with bgUpload, used for the external upload once it succeeds.
     */
    private float uploadGlucose;
    private long uploadMeasureTime;

    /**
     * Stays 0 until a device list arrives; any value other than the three constants below matches
     * no branch in setupByLinkType, so no mode is set up.
     */
    private int linkType = 0;
    private final int typeBle = 1;
    private final int typeApi = 2;
    private final int typeAuth = 3;

    @Override
    public int getContentViewName() {
        return R.layout.activity_bg_device_input;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("记血糖");
        titleBarView.setDividerHeight(1);
        // The presenter is built here, with setPresenter left empty, and onResume relies on it
        // already being non-null.
        presenter = new BgDeviceInputPresenter(this, this);
        topLayout = (RelativeLayout) findViewById(R.id.top);
        topLayout.setOnClickListener(this);
        stateImage = (ImageView) findViewById(R.id.iv_state);
        deviceLayout = (RelativeLayout) findViewById(R.id.rl1);
        deviceNameText = (TextView) findViewById(R.id.device_name);
        addDeviceLayout = (LinearLayout) findViewById(R.id.add_device);
        addDeviceLayout.setOnClickListener(this);
        authLayout = (RelativeLayout) findViewById(R.id.rl_auth);
        apiLayout = (RelativeLayout) findViewById(R.id.rl_api);
        bluetoothLayout = (RelativeLayout) findViewById(R.id.rl_bluetooth);
        iKnowButton = (Button) findViewById(R.id.btn_iknow);
        iKnowButton.setOnClickListener(this);
        authText = (TextView) findViewById(R.id.tv_auth);
        bloodText = (TextView) findViewById(R.id.blood_tv);
        bluetoothText = (TextView) findViewById(R.id.bluetooth_tv);
        authImage = (ImageView) findViewById(R.id.iv_auth);
        bloodImage = (ImageView) findViewById(R.id.blood_iv);
        bluetoothImage = (ImageView) findViewById(R.id.bluetooth_iv);
    }

    @Override
    public void setPresenter(BgDeviceInputContract.IBgDeviceInputPresenter presenter) {

    }

    @Override
    public void backClick(View v) {
        super.backClick(v);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.add_device) {
            Intent intent1 = new Intent();
            intent1.putExtra("TypeName", "血糖");
            // Both navigation branches drop the Bluetooth link before leaving, so the next screen
            // starts with no active connection.
            CommonServiceManager.getInstance(context).disConnect();
            ModuleJumpUtil_New.toJump(this, "mjk://bindDevice", intent1,false);
        } else if (id == R.id.top) {
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            CommonServiceManager.getInstance(context).disConnect();
            ModuleJumpUtil_New.toJump(this, "mjk://mydevice", intent, false);
        } else if (id == R.id.btn_iknow) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only after Bluetooth mode was set up, so other modes skip the
        // unregister.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Unbinding clears the presenter's view reference, so network results that arrive after
        // this are dropped.
        if (null == presenter) return;
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onOpenDeviceListCallBack(List<BgBindDeviceBean> data) {
        // Only the first device is used even if several come back; a null or empty list shows the
        // enable-device dialog instead.
        if (data != null && data.size() > 0) {
            bindDevice = data.get(0);
            deviceLayout.setVisibility(View.VISIBLE);
            deviceNameText.setText(bindDevice.getDevice_name());
            Intent it = getIntent();
            // The extra is read only on this branch, giving the baseline that polling compares
            // against.
            homeBean = (BGHomeBean) it.getSerializableExtra("home_bean");
            lastGlucose = homeBean.getGlucose_value();
            measureTime = homeBean.getMeasure_time();
            linkType = bindDevice.getLink_type();
            setupByLinkType();
        } else {
            deviceLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
            enableDeviceDialog = CommonMsgDialogFragment.init();
            // setOutCancel(false) stops the dialog from closing on an outside tap, so the user
            // must pick either the mydevice route or cancel.
            enableDeviceDialog.setText(null, "请先开启设备数据源", null)
                    .setContent1TextSize(16)
                    .setPositiveButton("去开启", new DialogFragmentOnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            enableDeviceDialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("from", 2);
                            ModuleJumpUtil_New.toJump(BgDeviceInputActivity.this, "mjk://mydevice", intent, false);
                        }
                    })
                    .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            // Cancelling keeps the screen open with the device and Bluetooth areas
                            // hidden.
                            CommonServiceManager.getInstance(BgDeviceInputActivity.this.context).disConnect();
                            bluetoothLayout.setVisibility(View.GONE);
                            enableDeviceDialog.dismiss();
                        }
                    })
                    .setMargin(30)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "血糖–设备录入";
        super.onResume();
        //如果重连弹框存在就销毁
        if (reconnectDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(reconnectDialog);
            reconnectDialog.dismiss();
            // Clearing the reference lets a later failure broadcast show a fresh dialog once the
            // flow restarts below.
            reconnectDialog = null;
        }
        // Any earlier link is dropped before the list reloads, so returning from the binding or
        // device screens restarts the whole flow and Bluetooth mode reconnects afresh.
        CommonServiceManager.getInstance(context).disConnect();
        final HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("functional_id", Common.FUNCTIONAL_ID);
            }
        };
        // The result comes back through onOpenDeviceListCallBack, which then calls
        // setupByLinkType.
        presenter.getOpenDeviceList(params);
    }

    @Override
    public void hasNewValue(boolean status, long recordId) {
        // true means the polled record differs from the baseline: the drop animation stops, the
        // record id is handed to DataUnscrambleActivity and this screen closes. false only logs,
        // and polling goes on.
        if (status) {
            bloodTranslateAnim.cancel();
            bloodImage.setVisibility(View.GONE);
            bloodText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            bloodText.setText(homeBean.getGlucose_value() + "");
            Intent intent = new Intent(this, DataUnscrambleActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            finish();
        } else {
            CommonLog.d(TAG, "没有最新数据");
        }
    }

    @Override
    public void onUploadCallback(long recordId) {
        // A record id of 0 counts as a failed upload and only shows a toast. Otherwise the saved
        // reading is also sent through BloodSugarApi before moving on.
        if (recordId != 0) {

            List<BloodSugar> bloodSugars = new ArrayList<>();
            BloodSugar bloodSugar = new BloodSugar();
            // The measure time is in milliseconds, but the external API takes whole seconds as an
            // int: 12,345,000 ms becomes 12,345.
            bloodSugar.setSampleTime((int) (uploadMeasureTime / 1000));
            bloodSugar.setValue(uploadGlucose);
            bloodSugars.add(bloodSugar);

            // These callbacks only log. The screen does not wait for them and opens the next
            // activity right away.
            BloodSugarApi.uploadBloodSugar(this, UserManager.getInstance(this).getMobile(), bloodSugars, new ApiHandle() {
                @Override
                public void onStart() {
                    CommonLog.d(TAG, "onStart");
                }

                @Override
                public void onFinish() {
                    CommonLog.d(TAG, "onFinish");
                }

                @Override
                public void onSuccess() {
                    CommonLog.d(TAG, "数据上传成功");
                }

                @Override
                public void onFailure(int errorNo, String message) {
                    CommonLog.d(TAG, "onFailure : " + errorNo + message);
                }

                @Override
                public void onNetError() {
                    CommonLog.d(TAG, "onNetError");
                }
            });

            Intent intent = new Intent(this, DataUnscrambleActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            finish();
        } else {
            MToast.showToast("数据上传失败");
        }
    }

    /**
     * Day-part boundaries in seconds after midnight, for example 4 * 60 * 60 = 14,400 for 04:00.
     * Ranges are half-open: each includes its lower bound and excludes its upper one.
     */
    private long fourAm = 4 * 60 * 60;
    private long eightAm = 8 * 60 * 60;
    private long elevenAm = 11 * 60 * 60;
    private long onePm = 13 * 60 * 60;
    private long fourPm = 16 * 60 * 60;
    private long sixPm = 18 * 60 * 60;
    private long tenPm = 22 * 60 * 60;
    private long midnight = 24 * 60 * 60;

    /**
     * Maps the device's local clock to a part-of-day code that is sent with each Bluetooth upload.
     * The seconds-of-day value runs from 0 to 86,399, so one of the eight ranges always matches.
     * At 09:30:00 it is 34,200, which is at least 28,800 and below 39,600, so the result is 2.
     */
    private int computePartOfDay() {
        Calendar now = Calendar.getInstance();
        long secondOfCurrentDay = now.get(Calendar.HOUR_OF_DAY) * 60 * 60 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        int part = 0;
        if (secondOfCurrentDay >= 0 && secondOfCurrentDay < fourAm) {
            part = 8;//凌晨
        } else if (secondOfCurrentDay >= fourAm && secondOfCurrentDay < eightAm) {
            part = 1;//早餐前
        } else if (secondOfCurrentDay >= eightAm && secondOfCurrentDay < elevenAm) {
            part = 2;//早餐后
        } else if (secondOfCurrentDay >= elevenAm && secondOfCurrentDay < onePm) {
            part = 3;//午餐前
        } else if (secondOfCurrentDay >= onePm && secondOfCurrentDay < fourPm) {
            part = 4;//午餐后
        } else if (secondOfCurrentDay >= fourPm && secondOfCurrentDay < sixPm) {
            part = 5;//晚餐前
        } else if (secondOfCurrentDay >= sixPm && secondOfCurrentDay < tenPm) {
            part = 6;//晚餐后
        } else if (secondOfCurrentDay >= tenPm && secondOfCurrentDay < midnight) {
            part = 7;//睡前
        }
        CommonLog.d(TAG, "computeStage = " + part);
        return part;
    }

    private void setupByLinkType() {
        switch (linkType) {
            case typeBle://蓝牙连接
                // onResume reruns this path on every return to the screen, so the previous
                // receiver is unregistered before a new one replaces it.
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
                receiver = new BrisaVanBroadcastReceiver();
                CommonServiceUtil.registerBleReceiver(context, receiver, "cn.funtlk.miao.action.ble.BLOOD_GLUCOSE");
                startBleConnect();
                apiLayout.setVisibility(View.GONE);
                break;
            case typeApi://API导入
                stateImage.setImageResource(R.drawable.bg_connect_ok);
                apiLayout.setVisibility(View.VISIBLE);
                bluetoothLayout.setVisibility(View.GONE);
                // The blood-drop image slides 15 dp down once per second, repeating until
                // hasNewValue cancels it.
                bloodTranslateAnim = new TranslateAnimation(0, 0, 0, DensityUtil.dip2px(this, 15));
                bloodTranslateAnim.setDuration(1000);
                bloodTranslateAnim.setRepeatCount(Animation.INFINITE);
                bloodImage.startAnimation(bloodTranslateAnim);
                // Starts polling against the baseline; each result comes back through hasNewValue.
                presenter.getLastValue(lastGlucose, measureTime);
                break;
            case typeAuth://授权
                iKnowButton.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Called for the first connection and again from the reconnect dialog. Each call builds new
     * rotation animations, replacing the ones the failure case cancelled.
     */
    private void startBleConnect() {
        CommonServiceManager.getInstance(context).connectBle(bindDevice.getConnect_type(),
                bindDevice.getDevice_sn(), bindDevice.getDevice_no(), null);
        bluetoothLayout.setVisibility(View.VISIBLE);
        bluetoothImage.setImageResource(R.drawable.bg_input_ble_bg);
        stateImage.setImageResource(R.drawable.bg_connecting);
        bleRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bleRotateAnim.setDuration(1000);
        bleRotateAnim.setInterpolator(new LinearInterpolator());
        bleRotateAnim.setRepeatCount(Animation.INFINITE);
        bluetoothImage.startAnimation(bleRotateAnim);
        bluetoothText.setText("连接中");
        stateRotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        stateRotateAnim.setDuration(1000);
        stateRotateAnim.setInterpolator(new LinearInterpolator());
        stateRotateAnim.setRepeatCount(Animation.INFINITE);
        stateImage.startAnimation(stateRotateAnim);
    }

    /**
     * 广播接收器
     */
    public class BrisaVanBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The what extra selects the event; a missing extra gives 0, which matches no case.
            int what = intent.getIntExtra("what", 0);
            switch (what) {
                case 3://连接失败
                    // On failure both spinners stop before the reconnect dialog is offered.
                    bleRotateAnim.cancel();
                    stateRotateAnim.cancel();
                    bluetoothText.setText("连接失败");
                    CommonLog.e("BLE_LOG", "BLE:" + "连接失败");
                    //弹框已存在则不再重复弹出
                    try {
                        // If a dialog is already showing, this broadcast only stops the animations
                        // and updates the text.
                        if (reconnectDialog != null) {
                            return;
                        }
                        reconnectDialog = CommonMsgDialogFragment.init();
                        reconnectDialog.setText("连接失败", "重新连接设备?", "")
                                .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        getSupportFragmentManager().beginTransaction().remove(reconnectDialog);
                                        reconnectDialog.dismiss();
                                        reconnectDialog = null;
                                    }
                                }).setPositiveButton("确定", new DialogFragmentOnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                // Reconnect restarts the connection and its spinners, then clears
                                // the reference so a later failure can show the dialog again.
                                startBleConnect();
                                getSupportFragmentManager().beginTransaction().remove(reconnectDialog);
                                reconnectDialog.dismiss();
                                reconnectDialog = null;
                            }
                        });
                        reconnectDialog.show(getSupportFragmentManager());

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                case 1://连接成功，请滴血
                    // On connect only the state spinner stops; the Bluetooth image changes and
                    // prompts for a blood sample.
                    stateRotateAnim.cancel();
                    stateImage.setImageResource(R.drawable.bg_connect_ok);
                    bluetoothImage.setImageResource(R.drawable.bg_input_api_bg);
                    bluetoothText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    bluetoothText.setText("请滴血");
                    break;
                case 4://stop scan
                    CommonLog.e("BLE_LOG", "BLE:" + "扫描时间结束，停止扫描...");
                    break;
                case 5://连接状态改变
                    CommonLog.e("BLE_LOG", "BLENiu:" + "连接状态改变 ");
                    intent.getBooleanExtra("state", false);
                    break;

                case 6://实时测量血糖(机器计算结果)
                    // A measurement also counts as a successful connection, so the Bluetooth
                    // spinner stops here.
                    MToast.showToast("蓝牙连接成功");
                    bleRotateAnim.cancel();
                    String str = intent.getStringExtra("content");
                    CommonLog.d(TAG, "miao+ dataValue = " + str);
                    try {
                        // If glucoseValue is missing, optDouble gives NaN and the BigDecimal
                        // constructor throws. The catch below then drops the reading without
                        // uploading it.
                        JSONObject json = new JSONObject(str);
                        float glucose = (float) json.optDouble("glucoseValue");
                        // Rounds to one decimal place, half up; a reading of 6.25 is shown and
                        // uploaded as 6.3.
                        final float bgValue = new BigDecimal(glucose).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                        bluetoothText.setText(bgValue + "");
                        final long sampleTime = System.currentTimeMillis();
                        // Saved here so onUploadCallback can send the same value and time to the
                        // external API once the server returns a record id.
                        uploadGlucose = bgValue;
                        uploadMeasureTime = sampleTime;
                        final HashMap<String, Object> params = new HashMap<String, Object>() {
                            {
                                put("device_sn", bindDevice.getDevice_sn());
                                put("device_no", bindDevice.getDevice_no());
                                put("glucose_value", bgValue);
                                put("measure_time", sampleTime);
                                // The day part is computed at upload time from the phone clock,
                                // not from the device.
                                put("part_of_day", computePartOfDay());
                            }
                        };
                        presenter.bgUpload(params);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
            }
        }
    }

}
