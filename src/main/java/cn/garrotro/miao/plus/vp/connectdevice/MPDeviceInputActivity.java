/*
 * Drives a screen that takes one health measurement from a device and hands it off to a report
 * page. initData reads the "type" and "data" intent extras and obtains a DataSourceOpenData,
 * either from the intent or later from the presenter. onDeviceDataBack then branches on its link
 * type: 1 opens a Bluetooth connection whose readings are uploaded through the presenter, 2 asks
 * the presenter for today's records, and 3 only shows the authorization panel. The day-data
 * callbacks share the baseline fields lastMeasureTime and lastEndTime. Each reacts only once a
 * record newer than the baseline arrives, then calls presenter.stopInterval().
 */
package cn.garrotro.miao.plus.vp.connectdevice;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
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

import cn.garrotro.data.entity.MPBGDateHistoryBean;
import cn.garrotro.data.entity.MPBPDateHistoryBean;
import cn.garrotro.data.entity.MPFatDateHistoryBean;
import cn.garrotro.data.entity.MPHeartDateHistoryBean;
import cn.garrotro.data.entity.MPTemperatureDateHistoryBean;
import cn.garrotro.data.entity.MPWeightDateHistoryBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.connectdevice.DataSourceOpenData;
import cn.garrotro.data.entity.connectdevice.moduleBean.BloodGluceBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.BloodPressBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.SlimmingBean;
import cn.garrotro.data.entity.connectdevice.moduleBean.TemperatureBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.plus.MPUtils;
import cn.garrotro.miao.plus.vp.mydevice.MPMyDeviceActivity;
import cn.garrotro.miao.plus.vp.report.MPReportActivity;
import cn.garrotro.miao.utils.CommonLog;

import java.util.ArrayList;
import java.util.List;

public class MPDeviceInputActivity extends MiaoActivity  implements IDeviceContract.IDeviceView{
    /**
     * Defaults to the name for code 1. initData replaces it only when the intent's "type" extra is
     * non-empty, and deviceType is then resolved from this name.
     */
    private String deviceTypeName=MPDeviceType.getDeviceTypeName(1);
    /**
     * Application context, set in initView. initData builds the presenter from it, so initData
     * depends on initView having run first.
     */
    private Context appContext;
    MPDeviceType deviceType;
    private TextView deviceNameView;
    ImageView stateIcon,bluetoothIcon;
    TextView unitView;
    TextView statusView;
    private RelativeLayout topLayout,resultLayout;
    private RelativeLayout authLayout,apiLayout,bluetoothLayout;
    private TextView valueView;
    private TextView typeView;
    private TextView apiDescView;
    private TextView authDescView;
    private ImageView authIcon;
    private ImageView valueIcon;
    private LinearLayout addDeviceLayout;
    private Button knowButton;
    /**
     * Request code for MPMyDeviceActivity, opened from the top layout. onActivityResult closes
     * this screen when that page returns result 1.
     */
    private final static int REQUEST_MY_DEVICE=0x01;
    private final static int FROM_DEVICE_PAGE=2;
    private final static int FROM_OTHER_PAGE=3;
    /**
     * Link type of the last DataSourceOpenData seen. onDeviceDataBack treats 1 as Bluetooth, 2 as
     * API records and 3 as authorization.
     */
    private int linkType=0;
    /**
     * bleAnim and stateAnim are created in startDeviceConnect and cancelled by the Bluetooth
     * callbacks. glucoseAnim exists only for blood glucose in link type 2 and is cancelled by
     * openReportPage.
     */
    Animation bleAnim,stateAnim,glucoseAnim;
    private long timestamp;
    private int[] pair=new int[2];;

    private String title="";

    MPDevicePresent presenter;
    /**
     * Last formatted temperature that was displayed. A new reading is uploaded only if its text
     * differs from this one.
     */
    String lastTemperature="";
    /**
     * Millisecond timestamps used to throttle blood pressure uploads (one second) and temperature
     * uploads (ten seconds).
     */
    long lastBpUploadTime,lastBpMeasureTime,lastTemperatureUploadTime;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the device list page returns result 1, the same result is passed on to this
        // screen's caller before it closes.
        if(requestCode==REQUEST_MY_DEVICE&resultCode==1){
            setResult(1);
            finish();
        }
    }

    /**
     * Baseline measure time shared by the glucose, pressure, fat, heart and weight callbacks. Zero
     * means there is no baseline yet, so the first response only records one. For example, a first
     * list ending at time 100 sets the baseline to 100, and a later list ending at 130 counts as
     * new.
     */
    long lastMeasureTime=0L;;
    @Override
    public void onBGDayDataBack(List<MPBGDateHistoryBean> list) {
        // The newest record is taken as the last element of the list. An empty list sets the
        // baseline to the current wall-clock millisecond instead.
        if(list.size()>0) {
            MPBGDateHistoryBean bean = list.get(list.size() - 1);
            long measure_time = bean.getMeasure_time();
            // The baseline is updated after this check whether or not the record counted as new.
            if(lastMeasureTime!=0&&measure_time>lastMeasureTime){
                resetResultView();
                // The value is rounded to one decimal place, for example 5.46 becomes "5.5". The
                // default locale decides the decimal separator.
                String gValue = String.format("%.1f", bean.getGlucose_value());
                valueView.setText(gValue);
                // The repeating request is stopped before the report opens and this screen
                // finishes, so no further callbacks update a view that is closing.
                presenter.stopInterval();
                openReportPage(bean.getRecord_id(),deviceTypeName);
                finish();
            }
            lastMeasureTime=measure_time;
        }else{
            lastMeasureTime=System.currentTimeMillis();
        }
    }

    @Override
    public void onBPDayDataBack(MPDeviceType type,List<MPBPDateHistoryBean> list) {
        // Only the blood pressure type is handled here. Responses for any other type leave both
        // the view and the baseline untouched.
        if(type == MPDeviceType.BLOOD_PRESSURE){
            if (list.size()>0){
                MPBPDateHistoryBean bean = list.get(list.size() - 1);
                long measure_time = bean.getMeasure_time();
                if(lastMeasureTime!=0&&measure_time>lastMeasureTime){
                    resetResultView();
                    // Shown as systolic over diastolic, for example "120/80".
                    valueView.setText(bean.getHigh_press()+"/"+bean.getLow_press());
                    presenter.stopInterval();
                    openReportPage(bean.getRecord_id(),deviceTypeName);
                    finish();
                }
                lastMeasureTime=measure_time;
            }else{
                lastMeasureTime=System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter and disconnects the shared service connection that
        // was opened for Bluetooth devices.
        presenter.detachView();
        CommonServiceManager.getInstance(appContext).disConnect();
        presenter=null;
        lastMeasureTime=0;
    }

    @Override
    public void onDeviceDataBack(DataSourceOpenData dataSourceOpenData) {
        // A null result means no data source is open for this device. The else branch hides the
        // result panels and asks the user to enable one.
        if(dataSourceOpenData!=null) {
            linkType =dataSourceOpenData.getLink_type();
            resultLayout.setVisibility(View.VISIBLE);
            deviceNameView.setText(dataSourceOpenData.getDevice_name());
            apiLayout.setVisibility(View.GONE);
            authLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
            knowButton.setVisibility(View.GONE);
            // Every panel and the button are hidden first, so only the branch for the current link
            // type shows its own panel.
            if (linkType == 1) {
                startDeviceConnect(dataSourceOpenData);
            }else if (linkType == 3) {
                knowButton.setVisibility(View.VISIBLE);
                authLayout.setVisibility(View.VISIBLE);
            }else if (linkType == 2) {
                apiLayout.setVisibility(View.VISIBLE);
                stateIcon.setImageResource(R.mipmap.mp_connect_ok);
                if(deviceType==MPDeviceType.BLOOD_GLUCOSE){
                    // Moves the glucose icon 15dp downward over 1000 ms and repeats without end,
                    // until openReportPage cancels the animation.
                    glucoseAnim = new TranslateAnimation(0, 0, 0,
                            DensityUtil.dip2px(this, 15));
                    glucoseAnim.setDuration(1000);
                    glucoseAnim.setRepeatCount(Animation.INFINITE);
                    valueIcon.setPadding(DensityUtil.dip2px(context,15),0,DensityUtil.dip2px(context,15),0);
                    valueIcon.startAnimation(glucoseAnim);
                }
                // Each device type requests its own records for the current time. Types not listed
                // here request nothing.
                if(deviceType==MPDeviceType.BLOOD_PRESSURE){
                    presenter.getBPDayData(MPDeviceType.BLOOD_PRESSURE,System.currentTimeMillis());
                }else if(deviceType==MPDeviceType.BLOOD_GLUCOSE){
                    presenter.getBGDayData(System.currentTimeMillis());
                }else if(deviceType==MPDeviceType.HEART){
                    presenter.getHeartRate(System.currentTimeMillis());
                }else if(deviceType==MPDeviceType.SLIMMING){
                    presenter.getWeightData(System.currentTimeMillis());
                }else if(deviceType==MPDeviceType.BODY_FAT){
                    presenter.getFatData(System.currentTimeMillis());
                }else if(deviceType==MPDeviceType.TEMPERATURE){
                    presenter.getTemature(System.currentTimeMillis());
                }
            }
        }else{
            resultLayout.setVisibility(View.GONE);
            bluetoothLayout.setVisibility(View.GONE);
            // The message asks the user to open a device data source first. "确定" confirms and "取消"
            // cancels.
            CommonMsgDialog.Builder msgBuilder = new CommonMsgDialog.Builder(
                    this, null,
                    "请先开启设备数据源", null);
            msgBuilder.setContent1TextSize(16).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            MPDeviceInputActivity.this.dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("from", FROM_DEVICE_PAGE);
                            ModuleJumpUtil_New.toJump(appContext, "mjk://mydevice", intent,false);
                        }
                    }).setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            bluetoothLayout.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    });
            // The dialog is built once and reused, and it is shown only when it is not already
            // visible. Repeated null results therefore never stack dialogs, and later builders go
            // unused.
            if(dialog==null) {
                dialog = msgBuilder.create();
                dialog.setCancelable(false);
            }
            if(!dialog.isShowing()){
                dialog.show();
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        MToast.showToast(message);
    }

    @Override
    public void onFatDataBack(List<MPFatDateHistoryBean> list) {
        // Same baseline check as the other record callbacks, displaying the fat ratio to one
        // decimal place.
        if(list.size()>0){
            MPFatDateHistoryBean bean = list.get(list.size() -1);
            long measureTime=bean.getMeasure_time();
            if(lastMeasureTime!=0&&measureTime>lastMeasureTime){
                resetResultView();
                String fatPercent = String.format("%.1f",bean.getFat_ratio());
                valueView.setText(""+fatPercent);
                presenter.stopInterval();
                openReportPage(bean.getRecord_id(),deviceTypeName);
                finish();
            }
            lastMeasureTime=measureTime;
        }else{
            lastMeasureTime=System.currentTimeMillis();
        }
    }

    @Override
    public void onHeartRateDataBack(ArrayList<MPHeartDateHistoryBean> list) {
        // Unlike the other record callbacks, a new heart rate is only displayed. No report opens
        // and the screen stays open.
        if(list.size()>0){
            MPHeartDateHistoryBean bean = list.get(list.size() -1);
            long measureTime = bean.getMeasure_time();
            if(lastMeasureTime!=0&&measureTime>lastMeasureTime){
                resetResultView();
                valueView.setText(bean.getHeart_rate());
                presenter.stopInterval();
            }
            lastMeasureTime=measureTime;
        }else {
            lastMeasureTime=System.currentTimeMillis();
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if(id==R.id.add_device){
            Intent intent=new Intent();
            // The type name is looked up from the device type's code parsed as an integer. A
            // non-numeric code makes Integer.valueOf throw NumberFormatException.
            intent.putExtra("TypeCode",MPDeviceType.getDeviceTypeName(Integer.valueOf(deviceType.getCode())));
            ModuleJumpUtil_New.toJump(appContext,"mjk://bindDevice",intent,false);
            // Disconnects the service after starting the bind route, so an active Bluetooth
            // session does not continue behind the new page.
            CommonServiceManager.getInstance(appContext).disConnect();
        }else if(id==R.id.top){
            // The device list opens for a result, so onActivityResult can close this screen when
            // that page returns 1.
            Intent mIntent = new Intent(this, MPMyDeviceActivity.class);
            mIntent.putExtra("from", FROM_DEVICE_PAGE);
            CommonServiceManager.getInstance(context).disConnect();
            startActivityForResult(mIntent,REQUEST_MY_DEVICE);
        }else if(id==R.id.btn_iknow){
            finish();
        }
    }

    @Override
    public void onPageDataBack(PageData page) {
        // Fills the static labels, icons and hint for the current device type. The hint stays in
        // valueView until a real value replaces it.
        title = page.getTitle();
        titleBarView.setTitleText(title);
        typeView.setText(page.getType());
        apiDescView.setText(page.getApiDesc());
        authDescView.setText(page.getAuthDesc());
        authIcon.setImageResource(page.getAuthBg());
        unitView.setText(page.getUnit());
        valueIcon.setImageResource(page.getApiBg());
        valueView.setText(page.getApiHint());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses and clears any pending reconnect dialog. Because onConnectFail skips showing a
        // new dialog while this field is set, clearing it lets a later failure prompt again.
        if(dialogFragment!=null){
            getSupportFragmentManager().beginTransaction().remove(dialogFragment);
            dialogFragment.dismiss();
            dialogFragment=null;
        }
        UserManager.getInstance(getApplicationContext()).isLogin();
    }

    /**
     * Baseline for temperature records. Unlike lastMeasureTime it is compared by string equality
     * on end_time, and an empty string means no baseline yet.
     */
    String lastEndTime="";
    @Override
    public void onTematureDataBack(List<MPTemperatureDateHistoryBean> list) {
        if(list.size()>0){
            MPTemperatureDateHistoryBean bean = list.get(list.size() -1);
            String end_time=bean.getEnd_time();
            // For example, with a baseline of "10:00" a record ending "10:05" is displayed and
            // stops the repeating request, while one ending "10:00" is ignored.
            if(!TextUtils.isEmpty(lastEndTime)){
                if(!end_time.equals(lastEndTime)){
                    resetResultView();
                    valueView.setText(""+bean.getMax_value());
                    presenter.stopInterval();
                }
            }
            lastEndTime=end_time;
        }else {
            // An empty list stores the current milliseconds as text, so the next record's end_time
            // differs from it and counts as new.
            lastEndTime=System.currentTimeMillis()+"";
        }
    }

    @Override
    public void onUploadSuccess(StatusBean statusBean) {
        // A non-zero record id schedules the report after 500 ms. A zero id only shows the "上传成功"
        // (upload succeeded) toast, and the screen stays open.
        if(statusBean!=null) {
            if (statusBean.getRecord_id() != 0) {
                if (null != handler) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MToast.showToast("上传成功");
                            int sex = UserManager.getInstance(appContext).getSex();
                            // For body fat, the report opens only when the stored sex is neither 0
                            // nor 3. With an unknown sex the screen still finishes, but without a
                            // report.
                            if (deviceType == MPDeviceType.BODY_FAT) {
                                if (sex != 3 && sex != 0) {
                                    if (statusBean != null) {
                                        openReportPage((int) statusBean.getRecord_id(),deviceTypeName);
                                    }
                                }
                            } else {
                                if (statusBean != null) {
                                    openReportPage((int) statusBean.getRecord_id(),deviceTypeName);
                                }
                            }
                            finish();
                        }
                    }, 500);
                }
            }else{
                MToast.showToast("上传成功");
            }
        }
    }

    @Override
    public void onWeightDataBack(ArrayList<MPWeightDateHistoryBean> list) {
        if(list.size()>0){
            MPWeightDateHistoryBean bean = list.get(list.size() -1);
            long measureTime=bean.getMeasure_time();
            if(lastMeasureTime!=0&&measureTime>lastMeasureTime){
                resetResultView();
                String weightValue = String.format("%.1f",bean.getWeight());
                valueView.setText(weightValue);
                presenter.stopInterval();
                openReportPage(bean.getRecord_id(),deviceTypeName);
                finish();
            }
            lastMeasureTime=measureTime;
        }else{
            lastMeasureTime=System.currentTimeMillis();
        }
    }

    /**
     * Hides the hint icon and moves the unit text into the description, switching the panel from
     * hint mode to result mode.
     */
    private void resetResultView(){
        valueIcon.setVisibility(View.GONE);
        apiDescView.setText(unitView.getText());
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.brisavan_act_device;
    }

    @Override
    public void initView() {
        // Besides binding views, this stores appContext, which initData needs for the presenter.
        titleBarView.setDividerHeight(1);
        appContext= getApplicationContext();
        topLayout = (RelativeLayout) getViewById(R.id.top);
        resultLayout=(RelativeLayout)getViewById(R.id.rl1);
        deviceNameView=(TextView)getViewById(R.id.device_name);
        addDeviceLayout = (LinearLayout) getViewById(R.id.add_device);
        authLayout=(RelativeLayout)getViewById(R.id.rl_auth);
        apiLayout=(RelativeLayout)getViewById(R.id.rl_api);
        bluetoothLayout=(RelativeLayout)getViewById(R.id.rl_bluetooth);
        knowButton = (Button)getViewById(R.id.btn_iknow);
        valueView=(TextView)getViewById(R.id.blood_tv);
        statusView=(TextView)getViewById(R.id.bluetooth_tv);
        valueIcon=(ImageView)getViewById(R.id.blood_iv);
        bluetoothIcon=(ImageView)getViewById(R.id.bluetooth_iv);
        stateIcon=(ImageView)getViewById(R.id.iv_state);
        typeView=(TextView)getViewById(R.id.tvDeviceType);
        apiDescView=(TextView)getViewById(R.id.tvApiDesc);
        authDescView=(TextView)getViewById(R.id.tv_auth);
        authIcon=(ImageView)getViewById(R.id.iv_auth);
        unitView=(TextView)getViewById(R.id.tvUnit);
        // These views use this activity as their click listener, and their ids match the cases in
        // onNoDoubleClick.
        topLayout.setOnClickListener(this);
        knowButton.setOnClickListener(this);
        addDeviceLayout.setOnClickListener(this);
    }

    CommonMsgDialog dialog;

    @Override
    public void initData() {
        // The presenter is created and attached before any request, so its callbacks can reach
        // this view.
        presenter = new MPDevicePresent(appContext);
        presenter.attachView(this);
        Intent intent=getIntent();
        String receiver_action = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(receiver_action)) {
            deviceTypeName = receiver_action;
        }
        deviceType=MPDeviceType.getDeviceType(deviceTypeName);
        // Opens the report page for the current type. The NEW_TASK flag is needed because it is
        // started from the application context rather than from an activity.
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext,MPReportActivity.class);
                intent.putExtra("type",deviceTypeName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
        });
        presenter.getPageData(deviceType);
        // Data passed in the intent is given the presenter's current Bluetooth action, stored on
        // the presenter and handled at once. Without it, the presenter fetches the data and the
        // result arrives in onDeviceDataBack.
        DataSourceOpenData dataSourceOpenData = (DataSourceOpenData) intent.getParcelableExtra("data");
        if(dataSourceOpenData!=null) {
            dataSourceOpenData.setReceiver_action(presenter.getCurrentBleAction());
            presenter.setDataSourceOpenData(dataSourceOpenData);
            onDeviceDataBack(dataSourceOpenData);
        }else{
            presenter.getDeviceData(deviceType);
        }
    }


    /**
     * Registers the Bluetooth callbacks with the presenter, then shows the Bluetooth panel with
     * two spinning icons and the "连接中" (connecting) text. Every callback cancels animations
     * created at the end of this method.
     */
    final void startDeviceConnect(DataSourceOpenData dataSourceOpenData) {

        presenter.connectDevice(appContext, dataSourceOpenData, new IDeviceContract.OnBleDataBack() {
            @Override
            public void onBleDataBack(Object data) {
                // The first reading stops both spinners and swaps the Bluetooth icon for the
                // result image.
                stateAnim.cancel();
                bleAnim.cancel();
                unitView.setVisibility(View.VISIBLE);
                bluetoothIcon.setImageResource(R.mipmap.mp_input_api_bg);
                if (data instanceof BloodPressBean) {
                    // The measure time is stored for every reading, but the upload time only when
                    // an upload happens. For example, with a last upload at 5000, a reading at
                    // 5600 is skipped and one at 6100 is uploaded.
                    lastBpMeasureTime=System.currentTimeMillis();
                    // upload blood pressure readings at most once per second
                    if ( lastBpMeasureTime-lastBpUploadTime>1000) {
                        BloodPressBean bloodPressBean = (BloodPressBean) data;

                        if (MPDeviceType.BLOOD_PRESSURE == deviceType) {
                            statusView.setText(bloodPressBean.getGaoya() + "/" + bloodPressBean.getDiya());
                        } else {
                            // For any device type other than blood pressure, the pulse field of
                            // the same bean is shown instead.
                            statusView.setText(bloodPressBean.getXinlv());
                        }
                        lastBpUploadTime=System.currentTimeMillis();
                        presenter.uploadDeviceData(deviceType, bloodPressBean);
                    }
                }else  if(data instanceof BloodGluceBean){
                    final BloodGluceBean bloodGluceBean = (BloodGluceBean) data;
                    // The glucose value must parse as a float, or Float.parseFloat throws. Every
                    // glucose reading is uploaded without throttling.
                    float g = Float.parseFloat(bloodGluceBean.getGlucoseValue());
                    statusView.setText(String.format("%.1f",g));
                    presenter.uploadDeviceData(deviceType, bloodGluceBean);
                }else if(data instanceof SlimmingBean){
                    final SlimmingBean bean = (SlimmingBean) data;
                    if(MPDeviceType.BODY_FAT == deviceType){
                        // A body fat reading with an empty fat value is neither shown nor
                        // uploaded.
                        if(!TextUtils.isEmpty(bean.getInFat())){
                            float f = Float.parseFloat(bean.getInFat());
                            statusView.setText(String.format("%.1f",f) );

                            int sex = UserManager.getInstance(context).getSex();
                            // sex unknown: ask the user before uploading
                            if(sex == 3||sex == 0){
                                MPUtils.showSexSelectionDialog((MiaoActivity) context, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.uploadDeviceData(deviceType, bean);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        bean.setSex(which);
                                        presenter.uploadDeviceData(deviceType, bean);
                                    }
                                });
                            }else{
                                presenter.uploadDeviceData(deviceType, bean);
                            }
                        }
                    }else{
                        // For non-fat types the weight field is parsed, shown to one decimal place
                        // and uploaded on every reading.
                        float f = Float.parseFloat(bean.getWeight());
                        statusView.setText(String.format("%.1f",f) );
                        presenter.uploadDeviceData(deviceType, bean);
                    }

                }else if(data instanceof TemperatureBean){
                    long currentTimeMillis=System.currentTimeMillis();
                    TemperatureBean bean = (TemperatureBean) data;
                    String tm=String.format("%.1f",Float.parseFloat(bean.getTemperature()));
                    statusView.setText(tm);
                    // Uploads at most once every 10 seconds, and only if the reading changed and
                    // lies between 34 and 42. For example, 36.5 at t=0 uploads, and 36.5 again at
                    // t=12 s is equal to lastTemperature and is not uploaded.
                    int interval=10;
                    if((currentTimeMillis-lastTemperatureUploadTime)>=interval*1000){
                        // only upload changed readings within a plausible body temperature range
                        if(!lastTemperature.equals(tm)){
                            if(Float.valueOf(tm)>=34&&Float.valueOf(tm)<=42) {
                                CommonLog.e(TAG, "上传体温数据");
                                presenter.uploadDeviceData(deviceType, bean);
                            }
                        }
                        // The window restarts whenever it has elapsed, even if the reading was
                        // skipped as unchanged or out of range.
                        lastTemperatureUploadTime=System.currentTimeMillis();
                    }
                    // Updated for every reading, including ones inside the window. A value that
                    // changes within the window and then holds steady is therefore never uploaded.
                    lastTemperature=tm;
                }
            }

            @Override
            public void onConnectFail() {
                bleAnim.cancel();
                stateAnim.cancel();
                statusView.setText("连接失败");
                try{
                    if(dialogFragment!=null){
                        return;
                    }
                    dialogFragment= CommonMsgDialogFragment.init();
                    dialogFragment.setText("连接失败","重新连接设备?","")
                            .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    getSupportFragmentManager().beginTransaction().remove(dialogFragment);
                                    dialogFragment.dismiss();
                                    dialogFragment=null;
                                }
                            })
                            .setPositiveButton("确定", new DialogFragmentOnClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    startDeviceConnect(dataSourceOpenData);
                                    getSupportFragmentManager().beginTransaction().remove(dialogFragment);
                                    dialogFragment.dismiss();
                                    dialogFragment=null;
                                }
                            });

                    dialogFragment.show(getSupportFragmentManager());
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onConnectSuccess() {
                stateAnim.cancel();
                stateIcon.setImageResource(R.mipmap.mp_connect_ok);
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                statusView.setText("测量中");
            }
        });
        bluetoothLayout.setVisibility(View.VISIBLE);
        bluetoothIcon.setImageResource(R.mipmap.mp_input_ble_bg);
        stateIcon.setImageResource(R.mipmap.mp_device_connecting);
        // Both spinners rotate 360 degrees around their own centre, once per 1000 ms at constant
        // speed, and repeat until a callback cancels them.
        bleAnim = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        bleAnim.setDuration(1000);
        bleAnim.setInterpolator(new LinearInterpolator());
        bleAnim.setRepeatCount(Animation.INFINITE);
        bluetoothIcon.startAnimation(bleAnim);
        statusView.setText("连接中");
        stateAnim = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        stateAnim.setDuration(1000);
        stateAnim.setInterpolator(new LinearInterpolator());
        stateAnim.setRepeatCount(Animation.INFINITE);
        stateIcon.startAnimation(stateAnim);
    }
    /**
     * Pending reconnect dialog. Non-null means one is already showing, which stops onConnectFail
     * from opening another.
     */
    CommonMsgDialogFragment dialogFragment;


    /**
     * Stops the glucose animation if it exists, then opens the report for the given record id and
     * type. Callers passing an int record id have it widened to long.
     */
    private void openReportPage(long record_id,String type) {
        if(glucoseAnim!=null){
            glucoseAnim.cancel();
        }
        Intent intent=new Intent(getApplication(), MPReportActivity.class);
        intent.putExtra("record_id",record_id);
        intent.putExtra("type", type);
        startActivity(intent);

    }

    @Override
    public void showLoding(String content) {

    }

    @Override
    public void hideLoding() {

    }
}
