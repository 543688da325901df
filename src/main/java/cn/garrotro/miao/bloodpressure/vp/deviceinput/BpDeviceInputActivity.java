/*
 * Drives the blood pressure device-entry screen. On each resume of a logged-in user it asks the
 * presenter for the opened devices, shows the first one, and picks an entry mode from that
 * device's link type. Bluetooth mode registers a receiver, starts a connection, and uploads each
 * measurement broadcast through the presenter. API and authorization modes have the presenter poll
 * the latest home record and compare it with the values passed in the "home_bean" extra. Either a
 * successful upload or a new polled record opens BpDataUnscrambleActivity with the record id and
 * finishes this screen.
 */
package cn.garrotro.miao.bloodpressure.vp.deviceinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.entity.BpHomeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodpressure.vp.bpdataunscramble.BpDataUnscrambleActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.dataswap.service.CommonServiceUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.jalvovio.ncncd.api.BloodPressureApi;
import cn.jalvovio.ncncd.api.HeartRateApi;
import cn.jalvovio.ncncd.api.handle.ApiHandle;
import cn.jalvovio.ncncd.http.entity.BloodPressure;
import cn.jalvovio.ncncd.http.entity.HeartRate;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 血压设备录入页
 */
public class BpDeviceInputActivity extends MiaoActivity implements View.OnClickListener, BpDeviceInputContract.IBpDeviceInputView {

    /**
     * Built in initView and used by onResume and applyLinkType; onDestroy unbinds it and sets it
     * to null.
     */
    private BpDeviceInputContract.IBpDeviceInputPresenter presenter;
    private RelativeLayout topLayout, deviceInfoLayout;
    private ImageView stateImage;
    private TextView deviceNameText;
    private LinearLayout addDeviceLayout;
    private Animation bluetoothIconAnimation, stateIconAnimation, spareAnimation;
    private RelativeLayout authLayout, apiLayout, bluetoothLayout;
    private TextView authText, bloodText, bluetoothText;
    private ImageView authImage, bloodImage, bluetoothImage;
    private CommonMsgDialogFragment reconnectDialogFragment;
    private CommonMsgDialog dataSourceDialog;
    /**
     * The first entry of the opened-device list. Its serial, device_no and connect type feed both
     * the Bluetooth connection and every upload request.
     */
    private BgBindDeviceBean boundDevice;
    /**
     * Read from the "home_bean" intent extra each time the device list arrives. It stays null when
     * the extra is absent.
     */
    private BpHomeBean homeBean;
    private long lastRecordTime;//最新数据测量时间
    //设备录入方式1：蓝牙,2：api,3：人工授权数据
    private int linkType = 0;
    private final int linkTypeBle = 1;
    private final int linkTypeApi = 2;
    private final int linkTypeAuth = 3;
    /**
     * Keeps its zeros when there is no home_bean. The poll then reports a server record as new
     * unless its pressures and measure time are all 0.
     */
    private int[] lastValues = new int[2];//首页最新值，[0]收缩压，[1]舒张压
    /**
     * Filled just before bpUpload, so that onUploadCallback can send the same reading to
     * BloodPressureApi.
     */
    private int[] uploadValues = new int[2];//蓝牙上传的测量值，[0]收缩压，[1]舒张压

    private Button knowButton;
    private BrisaVanBroadcastReceiver bleReceiver;
    /**
     * Set on every measurement broadcast, whether or not that reading is uploaded.
     */
    private long uploadTime;//记录上传数据的时间
    /**
     * Updated only when an upload is actually sent. It starts at 0, so the first reading always
     * passes the one-second check.
     */
    private long lastUploadTime;//记录上一次上传数据的时间在一秒内不能再次上传

    @Override
    public void hasNewValue(boolean hasNew, long recordId) {
        if (hasNew) {
            //跳转到确认数据页
            bloodImage.setVisibility(View.GONE);
            bloodText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            Intent intent = new Intent(BpDeviceInputActivity.this
                    , BpDataUnscrambleActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            // Finishing removes this screen, so going back skips the entry page.
            finish();
        } else {
            CommonLog.d(TAG, "没有最新数据");
        }
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_bp_device_input;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName("记血压");
        titleBarView.setDividerHeight(1);
        presenter = new BpDeviceInputPresenter(this, this);
        topLayout = (RelativeLayout) findViewById(R.id.top);
        topLayout.setOnClickListener(this);
        deviceInfoLayout = (RelativeLayout) findViewById(R.id.rl1);
        stateImage = (ImageView) findViewById(R.id.iv_state);
        deviceNameText = (TextView) findViewById(R.id.device_name);//血压计名称
        addDeviceLayout = (LinearLayout) findViewById(R.id.add_device);
        addDeviceLayout.setOnClickListener(this);
        authLayout = (RelativeLayout) findViewById(R.id.rl_auth);//授权录入布局
        apiLayout = (RelativeLayout) findViewById(R.id.rl_api);//api录入布局
        bluetoothLayout = (RelativeLayout) findViewById(R.id.rl_bluetooth);//蓝牙录入布局
        knowButton = (Button) findViewById(R.id.btn_iknow);
        knowButton.setOnClickListener(this);
        // 初始化设备数据状态相关的页面组件
        authText = (TextView) findViewById(R.id.tv_auth);//授权文本
        bloodText = (TextView) findViewById(R.id.blood_tv);//云端文本
        bluetoothText = (TextView) findViewById(R.id.bluetooth_tv);//蓝牙文本

        authImage = (ImageView) findViewById(R.id.iv_auth);//授权图标
        bloodImage = (ImageView) findViewById(R.id.blood_iv);//云端图标
        bluetoothImage = (ImageView) findViewById(R.id.bluetooth_iv);//蓝牙图标

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.add_device) {
            //跳转添加设备页
            Intent intent = new Intent();
            intent.putExtra("TypeName", "血压");
            CommonServiceManager.getInstance(context).disConnect();
            ModuleJumpUtil_New.toJump(BpDeviceInputActivity.this, "mjk://bindDevice", intent,false);
        } else if (v.getId() == R.id.top) {
            //跳转我的设备页
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            //断开蓝牙连接
            CommonServiceManager.getInstance(context).disConnect();
            ModuleJumpUtil_New.toJump(BpDeviceInputActivity.this, "mjk://mydevice", intent,false);
        } else if (v.getId() == R.id.btn_iknow) {
            //点击知道了，关闭页面
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setPresenter(BpDeviceInputContract.IBpDeviceInputPresenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bleReceiver != null) {
            unregisterReceiver(bleReceiver);
        }
        if (presenter == null) return;
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onOpenDeviceListCallBack(List<BgBindDeviceBean> list) {
        //没有拿到数据则隐藏设备信息，提示去开启设备数据源
        if (list == null || list.size() <= 0) {
            deviceInfoLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
            //弹出提示框选择去打开设备源,跳转我的设备
            CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(BpDeviceInputActivity.this, null, "请先开启设备数据源", null);
            builder.setContent1TextSize(16)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            //关闭弹框
                            dataSourceDialog.dismiss();
                            //跳转我的设备页
                            Intent intent = new Intent();
                            intent.putExtra("from", 2);
                            ModuleJumpUtil_New.toJump(BpDeviceInputActivity.this,
                                    "mjk://mydevice", intent,false);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            //关闭弹框
                            bluetoothLayout.setVisibility(View.GONE);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    });
            // Creating the dialog once and showing it only when it is not already up means
            // repeated resumes with no device never stack dialogs.
            if (dataSourceDialog == null) {
                dataSourceDialog = builder.create();
                dataSourceDialog.setCancelable(false);
            }
            if (!dataSourceDialog.isShowing()) {
                dataSourceDialog.show();
            }
        } else {
            // Only the first device is used; any further devices are ignored.
            boundDevice = list.get(0);//取第一个设备
            deviceInfoLayout.setVisibility(View.VISIBLE);
            deviceNameText.setText(boundDevice.getDevice_name());
            homeBean = getIntent().getParcelableExtra("home_bean");
            //获取当前设备录入方式1：蓝牙,2：api,3：人工授权数据
            //数据对比
            if (homeBean != null) {
                // Without the extra, the baseline stays at zeros.
                lastRecordTime = homeBean.getMeasure_time();
                lastValues[0] = homeBean.getHigh_press();
                lastValues[1] = homeBean.getLow_press();
            }
            linkType = boundDevice.getLink_type();
            applyLinkType();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "血压--设备录入";
        super.onResume();
        if (reconnectDialogFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(reconnectDialogFragment);
            reconnectDialogFragment.dismiss();
            reconnectDialogFragment = null;
        }
        if (UserManager.getInstance(getApplicationContext()).isLogin()) {
            // An anonymous HashMap subclass whose instance initializer inserts the single request
            // entry.
            final HashMap request = new HashMap<String, Object>() {
                {
                    put("functional_id", 3);//设备功能ID
                }
            };
            presenter.getOpenDeviceList(request);
        }
    }

    @Override
    public void onUploadCallback(long recordId) {
        if (recordId != 0) {
            //有记录上传成功跳转到,数据确认页recordId记录ID
            //并且上传到BloodPressureApi
            List<BloodPressure> bloodPressures = new ArrayList<>();
            BloodPressure bloodPressure = new BloodPressure();
            // The sample time is in seconds: for example, an uploadTime of 5,250 ms gives 5.
            bloodPressure.setSampleTime((int) (uploadTime / 1000));
            bloodPressure.setSystolic(uploadValues[0]);
            bloodPressure.setDiastolic(uploadValues[1]);
            bloodPressures.add(bloodPressure);
            BloodPressureApi.uploadBloodPressure(BpDeviceInputActivity.this
                    , UserManager.getInstance(this).getMobile()
                    , bloodPressures, new ApiHandle() {
                        @Override
                        public void onFailure(int code, String msg) {
                            CommonLog.d(TAG, "onFailure : " + code + msg);
                        }

                        @Override
                        public void onFinish() {
                            CommonLog.d(TAG, "onFinish");
                        }

                        @Override
                        public void onNetError() {
                            CommonLog.d(TAG, "onNetError");
                        }

                        @Override
                        public void onStart() {
                            CommonLog.d(TAG, "onStart");
                        }

                        @Override
                        public void onSuccess() {
                            CommonLog.d(TAG, "数据上传成功");
                        }
                    });
            Intent intent = new Intent(BpDeviceInputActivity.this
                    , BpDataUnscrambleActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            finish();
        } else {
            //没有记录上传数据失败
            MToast.showToast("数据上传失败");
        }
    }

    /**
     * 设备数据源关联操作蓝牙连接，引导授权，获取最新一次测量值
     */
    private void applyLinkType() {
        apiLayout.setVisibility(View.GONE);
        authLayout.setVisibility(View.GONE);
        bluetoothLayout.setVisibility(View.GONE);
        knowButton.setVisibility(View.GONE);
        if (linkType == linkTypeBle) {
            // The receiver is created and registered at most once per activity instance, although
            // applyLinkType can run on every resume.
            if (bleReceiver == null) {
                bleReceiver = new BrisaVanBroadcastReceiver();
                CommonServiceUtil.registerBleReceiver(context, bleReceiver, "cn.funtlk.miao.action.ble.BLOOD_PREES");
            }
            //连接蓝牙
            startBleConnect();
        } else if (linkType == linkTypeApi) {
            //显示api录入布局
            apiLayout.setVisibility(View.VISIBLE);
            // This mode opens no local connection, so the state icon shows as connected straight
            // away.
            stateImage.setImageResource(R.drawable.bg_connect_ok);
            //轮询最新数据，与首页最新值对比
            presenter.getLastValue(lastValues[0], lastValues[1], lastRecordTime);
        } else if (linkType == linkTypeAuth) {
            // Only the authorization mode shows the "know" button, which closes the page.
            knowButton.setVisibility(View.VISIBLE);
            authLayout.setVisibility(View.VISIBLE);
            //轮询最新数据，与首页最新值对比
            presenter.getLastValue(lastValues[0], lastValues[1], lastRecordTime);
        }
    }

    /**
     * 启动蓝牙连接
     */
    private void startBleConnect() {
        CommonServiceManager.getInstance(context).connectBle(boundDevice.getConnect_type(), boundDevice.getDevice_sn(), boundDevice.getDevice_no(), null);
        bluetoothLayout.setVisibility(View.VISIBLE);
        bluetoothImage.setImageResource(R.drawable.bg_input_ble_bg);
        stateImage.setImageResource(R.drawable.bg_connecting);

        /*设置动画相关*/
        bluetoothIconAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        bluetoothIconAnimation.setDuration(1000);// 动画持续时间
        bluetoothIconAnimation.setInterpolator(new LinearInterpolator());// 动画循环方式 线性转动
        bluetoothIconAnimation.setRepeatCount(RotateAnimation.INFINITE);// 动画重复次数 无限循环
        bluetoothImage.startAnimation(bluetoothIconAnimation);
        bluetoothText.setText("连接中");
        stateIconAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        stateIconAnimation.setDuration(1000);// 动画持续时间
        stateIconAnimation.setInterpolator(new LinearInterpolator());// 动画循环方式 线性转动
        stateIconAnimation.setRepeatCount(RotateAnimation.INFINITE);// 动画重复次数 无限循环
        stateImage.startAnimation(stateIconAnimation);
    }

    /**
     * 蓝牙连接服务广播接收器（内部类）
     */
    public class BrisaVanBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            int what = intent.getIntExtra("what", 0);
            switch (what) {
                case 1:
                    //连接成功
                    stateIconAnimation.cancel();
                    stateImage.setImageResource(R.drawable.bg_connect_ok);
                    bluetoothText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    bluetoothText.setText("测量中");
                    break;
                case 3:
                    //连接失败
                    CommonLog.e("BLE_LOG", "BLE:" + "连接失败");
                    bluetoothIconAnimation.cancel();
                    stateIconAnimation.cancel();
                    bluetoothText.setText("连接失败");
                    CommonLog.e("BLE_LOG", "BLE:" + "连接失败");
                    //弹出重新连接设备对话框
                    try {
                        // At most one reconnect dialog exists at a time; another failure while it
                        // is open does nothing more.
                        if (null != reconnectDialogFragment) {
                            return;
                        }
                        reconnectDialogFragment = CommonMsgDialogFragment.init();
                        reconnectDialogFragment.setText("连接失败", "重新连接设备?", "")
                                .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        getSupportFragmentManager().beginTransaction().remove(reconnectDialogFragment);
                                        reconnectDialogFragment.dismiss();
                                        // Clearing the field lets a later failure build a fresh
                                        // dialog.
                                        reconnectDialogFragment = null;
                                    }
                                })
                                .setPositiveButton("确定", new DialogFragmentOnClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        // The connection is restarted before the dialog is
                                        // dismissed.
                                        startBleConnect();
                                        getSupportFragmentManager().beginTransaction().remove(reconnectDialogFragment);
                                        reconnectDialogFragment.dismiss();
                                        reconnectDialogFragment = null;
                                    }
                                });
                        reconnectDialogFragment.show(getSupportFragmentManager());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                case 5:
                    CommonLog.e("BLE_LOG", "BLETest:" + "连接状态改变 ");
                    intent.getBooleanExtra("state", false);
                    break;
                case 6:
                    //获取设备测量返回数据，可能是当前值，或者最后一次测量值
                    bluetoothIconAnimation.cancel();
                    final String dataValue = intent.getStringExtra("content");
                    CommonLog.d(TAG, "miao+ dataValue = " + dataValue);
                    try {
                        JSONObject object = new JSONObject(dataValue);
                        final int low = object.optInt("diya");
                        final int high = object.optInt("gaoya");
                        final int hart = object.optInt("xinlv");
                        //测量数值
                        bluetoothText.setText(high + "/" + low);
                        // The measure time is the moment the phone received the broadcast, not a
                        // time reported by the device.
                        uploadTime = System.currentTimeMillis();
                        final HashMap request = new HashMap<String, Object>() {
                            {
                                put("device_sn", boundDevice.getDevice_sn());//设备S/N
                                put("device_no", boundDevice.getDevice_no());//设备MAC地址
                                put("high_press", high);//收缩压
                                put("low_press", low);//舒张压
                                put("module", "bp");//设备类型bp,血压    bg,血糖
                                put("measure_time", uploadTime);//测量时间
                                // The heart rate is sent only when it is nonzero, because a
                                // missing "xinlv" key reads as 0.
                                if (hart != 0) {
                                    put("heart_rate", hart);//心率
                                }
                            }
                        };
                        //1秒内不能上传多次数据已避免重复数据
                        if (uploadTime - lastUploadTime > 1000) {
                            uploadValues[0] = high;
                            uploadValues[1] = low;
                            presenter.bpUpload(request);
                            // The clock is read again here, so lastUploadTime is at or just after
                            // uploadTime.
                            lastUploadTime = System.currentTimeMillis();
                            //有心率时上传心率数据
                            if (hart != 0) {
                                List<HeartRate> heartRates = new ArrayList<>();
                                HeartRate heartRate = new HeartRate();
                                heartRate.setAverage(hart);
                                heartRate.setMax(hart);
                                heartRate.setMin(hart);
                                // Begin and end are the same second, so the heart rate is recorded
                                // as a single-point range.
                                heartRate.setBeginTime((int) (uploadTime / 1000));
                                heartRate.setEndTime((int) (uploadTime / 1000));
                                heartRates.add(heartRate);
                                HeartRateApi.uploadHeartRate(BpDeviceInputActivity.this
                                        , UserManager.getInstance(BpDeviceInputActivity.this).getMobile()
                                        , heartRates, new ApiHandle() {
                                            @Override
                                            public void onFailure(int code, String msg) {
                                                CommonLog.d(TAG, "onFailure : " + code + msg);
                                            }

                                            @Override
                                            public void onFinish() {
                                                CommonLog.d(TAG, "onFinish");
                                            }

                                            @Override
                                            public void onNetError() {
                                                CommonLog.d(TAG, "onNetError");
                                            }

                                            @Override
                                            public void onStart() {
                                                CommonLog.d(TAG, "onStart");
                                            }

                                            @Override
                                            public void onSuccess() {
                                                CommonLog.d(TAG, "数据上传成功");
                                            }
                                        });
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                // A scan timeout is only logged; the UI is left as it was.
                case 4:
                    CommonLog.e("BLE_LOG", "BLE:" + "扫描时间结束，停止扫描...");
                    break;
            }
        }
    }
}
