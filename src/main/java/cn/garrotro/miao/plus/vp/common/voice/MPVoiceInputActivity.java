/*
 * Runs a voice entry screen for one health measurement, chosen by the "type_code" intent extra.
 * Tapping the microphone checks the network, asks for audio permission and then starts feeding
 * audio to an AIUI agent. Result events from the agent's listener go to handleAiuiResult, which
 * parses the NLP intent JSON and passes its slots to a handler for the current type; that handler
 * fills the value fields and dateTime. The confirm button reads those fields back and validates
 * them. Depending on the type, it then runs the sleep overlap check, the sport duration and device
 * checks, or the fat sex dialog before presenter.uploadData, and onUploadDataCallback opens the
 * report or finishes.
 */
package cn.garrotro.miao.plus.vp.common.voice;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.MPMyDeviceListBean;
import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.customview.BgWaveVoiceView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.plus.MPUtils;
import cn.garrotro.miao.plus.vp.report.MPReportActivity;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 语音录入
 */

public class MPVoiceInputActivity extends MiaoActivity implements MPVoiceInputContract.IMPVoiceInputView, View.OnClickListener {

    /**
     * Collects raw NLP content, error codes and exception messages across attempts; it is written
     * to the debug log in handleAiuiResult's finally block and is never cleared, so each log line
     * repeats all earlier attempts.
     */
    private StringBuilder resultLog;

    /**
     * Read from the intent in initView before the presenter is built; must be non-null, since
     * initView, onNoDoubleClick and updateViewsForType call typeCode.equals directly.
     */
    private String typeCode; //类型code
    /**
     * Only used to build the bottom tip text, so a missing extra shows as "null" in that sentence.
     */
    private String typeName; //类型name
    /**
     * Built in createPresenter with typeCode, so it only sees the right type if createPresenter
     * runs after the extras are read.
     */
    private MPVoiceInputPresenter presenter;


    /**
     * 以下为控件
     */

    protected TextView tvGuide;                 //如：你可以这样说

    /**
     * Shows the presenter's sample sentence before recording and is overwritten with the
     * recognized text after a result.
     */
    protected TextView tvGuide2;                //sample提示语

    /**
     * Shows the measurement label; for sport it shows the spoken sport action name.
     */
    protected TextView tvAction;                //如：体重

    /**
     * Main value field; for sleep it holds hours, for sport total minutes, otherwise the single
     * measured value.
     */
    protected EditText etValue;                 //输入值

    protected TextView tvUnit;                  //单位

    protected View lineView;                    //横线

    protected ImageView ivGoForward;            //跳转进入时间选择器

    /**
     * Always mirrors dateTime: every place that sets dateTime also writes it here.
     */
    protected TextView tvTime;                  //时间

    /**
     * The whole time row is clickable and opens the date picker through onNoDoubleClick.
     */
    protected RelativeLayout rlTime;            //时间布局

    protected View lineView2;                   //横线2

    protected Button btnConfirm;                //确定

    protected Button btnReput;                  //重新录入

    /**
     * Result layout with the value fields and buttons; it is shown by updateViewsForType and
     * hidden by showSampleGuide.
     */
    protected RelativeLayout rlVoiceInputEnd;   //结束状态布局

    /**
     * Started in startRecording and stopped on a result, an error event or a return to the guide.
     */
    protected BgWaveVoiceView voiceRippleView;     //波动效果

    protected ImageView ivVoice;                  //语音图片

    /**
     * Microphone area shown while waiting for speech; it is hidden once a result arrives.
     */
    protected RelativeLayout rlVoice;             //中间语音部分的布局

    protected TextView tvBottomTip;               //底部提示

    /**
     * Hours unit label, used only in sleep mode.
     */
    protected TextView tvUnit1;                  //单位

    /**
     * Second value field; it is always parsed on confirm, but its value only counts for sleep, as
     * minutes.
     */
    protected EditText etValue2;                 //输入值
    protected TextView tvUnit2;                  //单位

    protected LinearLayout llValue;             //小时,分钟,等的父容器

    /**
     * Label of the time row; relabelled for sport because its time is the start of the exercise.
     */
    protected TextView tvVoiceInputTimeAction;  //语音录入的开始时间的ID

    /**
     * 以上为控件
     */


    /**
     * 以下为AIUI语音控件
     */

    private String sportActionName = "中速";

    //语音
    private boolean recording;                      //是否正在录音
    /**
     * Last state reported by a state event (type 3, taken from arg1); startRecording sends a
     * wakeup first unless this equals 3.
     */
    private int aiuiState;                          //aiui的状态
    /**
     * Created once in initAiuiAgent and destroyed and set to null in onDestroy; startRecording and
     * handleAiuiResult use it without a null check.
     */
    private AIUIAgent aiuiAgent;                    //aiui的实例
    private CharSequence sampleText;                //sample提示语


    /**
     * Stays null until onSportItemsCallback delivers the list; until then getSportItemId matches
     * nothing.
     */
    private List<MPSportItemsBean.ItemsBean> sportItems;  //运动项目
    /**
     * Computed on confirm and reused by the later callbacks and dialogs that upload, so it holds
     * the value confirmed when the checks started.
     */
    private double inputValue = 0;      //数值
    /**
     * Kept in "yyyy-MM-dd HH:mm" form by every writer; it persists across recording attempts, and
     * an empty value blocks confirm.
     */
    private String dateTime;            //时间

    /**
     * Keeps at most one decimal and drops a trailing zero, so 70.0 shows as "70" and 72.3 as
     * "72.3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * Set only when the first option of the sex dialog is chosen; onUploadDataCallback then skips
     * opening the fat report.
     */
    private boolean sexDialogConfirmed = false;		// 性别选择弹框中是否选择了第一项

    /**
     * Kept as a field so the button listeners can dismiss the same dialog they belong to.
     */
    private MPGpsDialog gpsDialog;      //随身设备弹框

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_voice_input;
    }

    /**
     * Called from initView right after typeCode is read; calling it earlier would build the
     * presenter with a null type.
     */
    @Override
    public void createPresenter() {
        presenter = new MPVoiceInputPresenter(typeCode);
        presenter.attachView(this);
    }

    /**
     * Maps the spoken running speed to the form used in item names, then passes the id and
     * mei_degreasing of the first item whose name contains it to the presenter. For example, "快跑"
     * becomes "跑步-快速" and matches any item name containing that text. sportActionName is changed
     * in place, and if nothing matches the presenter is not updated.
     */
    @Override
    public void getSportItemId() {
        if ("中速跑".equals(sportActionName)) {
            sportActionName = "跑步-中速";
        } else if ("快跑".equals(sportActionName)) {
            sportActionName = "跑步-快速";
        } else if ("慢跑".equals(sportActionName)) {
            sportActionName = "跑步-慢速";
        }
        if (sportItems != null) {
            for (int i = 0; i < sportItems.size(); i++) {
                if( sportItems.get(i).getName().contains(sportActionName)){
                    presenter.setSportItemsData(sportItems.get(i).getItem_id(),sportItems.get(i).getMei_degreasing());
                    return;
                }
            }
        }
    }

    @Override
    public void hideLoding() {
        hideProgressBar();
    }

    /**
     * Only the sport type needs the item list, which getSportItemId later matches against the
     * spoken action.
     */
    @Override
    public void initData() {
        if ("sport".equals(typeCode)){
            presenter.getSportItems();
        }
    }

    /**
     * Order matters here: the extras are read before createPresenter, and showSampleGuide runs
     * only after the guide views and the presenter exist.
     */
    @Override
    public void initView() {
        titleBarView.setDividerHeight(0);
        typeCode = getIntent().getStringExtra("type_code");
        typeName = getIntent().getStringExtra("type_name");
        createPresenter();
        setHeaderTitleName("语音录入");
        resultLog = new StringBuilder();
        initAiuiAgent();

        //控件初始化
        tvGuide = (TextView) findViewById(R.id.tv_guide);  //如：你可以这样说

        tvGuide2 = (TextView) findViewById(R.id.tv_guide2); //sample提示语

        tvAction = (TextView) findViewById(R.id.tv_action);  //如：睡眠

        etValue = (EditText) findViewById(R.id.et_value);      //输入值

        // Both value fields get the shared number font so typed and recognized digits look the
        // same.
        CommonUtils.settingCommonNumberFonts(context,etValue);

        tvUnit = (TextView) findViewById(R.id.tv_unit);       //单位

        lineView = findViewById(R.id.line);                   //横线

        ivGoForward = (ImageView) findViewById(R.id.iv_go_foward2);    //跳转进入时间选择器

        tvTime = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);  //时间

        rlTime = (RelativeLayout) findViewById(R.id.rl_time);     //时间布局

        rlTime.setOnClickListener(MPVoiceInputActivity.this);

        lineView2 = findViewById(R.id.line2);               //横线2

        btnConfirm = (Button) findViewById(R.id.btn_confirm);   //确定

        btnConfirm.setOnClickListener(MPVoiceInputActivity.this);

        btnReput = (Button) findViewById(R.id.btn_reput);       //重新录入

        btnReput.setOnClickListener(MPVoiceInputActivity.this);

        rlVoiceInputEnd = (RelativeLayout) findViewById(R.id.rl_voice_input_end);    //结束状态布局

        voiceRippleView = (BgWaveVoiceView) findViewById(R.id.voiceView);    //波动效果

        // Ripple settings are set once here; startRecording only sets the radius and starts it.
        voiceRippleView.setDuration(2000);

        voiceRippleView.setStyle(Paint.Style.FILL);

        voiceRippleView.setColor(getResources().getColor(R.color.mp_a38ce9));

        voiceRippleView.setInterpolator(new AccelerateInterpolator(1.0f));

        ivVoice = (ImageView) findViewById(R.id.iv_voice);  //语音图片

        rlVoice = (RelativeLayout) findViewById(R.id.rl_voice); //中间语音部分的布局

        tvBottomTip = (TextView) findViewById(R.id.tv_bottom_tip); //底部提示

        ivVoice.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Network is checked before permission because recognition needs it; recording
                // itself starts only in permissionGranted, and nothing happens while a recording
                // is running.
                if (CommonNetUtil.chackNetStatus(getApplicationContext())) {
                    if (!recording) {
                        ArrayList<MiaoPermissionBean> list = new ArrayList<>();
                        list.add(MiaoPermissionBean.RECORD_AUDIO());
                        requesetPermissions(list, false, false);
                    }
                } else {
                    MToast.showToast("请先连接网络");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Starts the screen in the guide state with the presenter's sample sentence.
        showSampleGuide();

        tvUnit1 = (TextView) findViewById(R.id.tv_unit1);      //单位

        etValue2 = (EditText) findViewById(R.id.et_value2);      //输入值
        CommonUtils.settingCommonNumberFonts(context,etValue2);
        tvUnit2 = (TextView) findViewById(R.id.tv_unit2);       //单位

        llValue = (LinearLayout) findViewById(R.id.ll_value);       //小时,分钟,等的父容器

        tvBottomTip.setText("点击按钮，说出你的" + typeName + "状况");

        tvVoiceInputTimeAction = (TextView) findViewById(R.id.tv_voice_input_time_action); //获取语音录入的开始时间的ID

        if (typeCode.equals("sport")) {                      //运动
            tvVoiceInputTimeAction.setText("开始时间");
        }
    }

    /**
     * A step in the sport upload chain: status 1 passes validation and asks for the user's
     * devices, whose answer arrives in onMyDeviceDataCallback. Any other status or a null bean
     * ends the chain with a toast and hides the progress dialog that checkSportDuration showed.
     */
    @Override
    public void onCheckSportManualValidateCallback(StatusBean statusBean) {
        if (statusBean != null) {
            if (1 == statusBean.getStatus()) {
                //查询随身设备情况
                presenter.loadMyDevices();
            } else {
                hideProgressBar();
                MToast.showToast(statusBean.getMsg());
            }
        } else {
            hideProgressBar();
            MToast.showToast("亲，网络不给力啊～");
        }
    }

    /**
     * The presenter is detached before the agent is destroyed; the agent is assumed to exist
     * because initAiuiAgent ran in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        aiuiAgent.destroy();
        aiuiAgent = null;
    }

    /**
     * Only the first group's device list is scanned, and because the loop does not stop, the last
     * device with status 2 supplies the name. With a name, the progress is hidden and the user is
     * asked whether the device was carried; without one, the data is uploaded without a source
     * argument.
     */
    @Override
    public void onMyDeviceDataCallback(ArrayList<MPMyDeviceListBean> list) {
        String deviceName = null;
        if (list != null && list.size() > 0) {
            if (null != list.get(0)) {
                if (null != list.get(0).getDevice_list() && list.get(0).getDevice_list().size() > 0) {
                    List<MPMyDeviceListBean.DeviceListBean> deviceListBeen = list.get(0).getDevice_list();
                    for (int i = 0; i < deviceListBeen.size(); i++) {
                        if(deviceListBeen.get(i).getStatus()==2){
                            deviceName = deviceListBeen.get(i).getDevice_name();
                        }
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(deviceName)) {
            hideProgressBar();
            showDeviceSourceDialog(deviceName);
        } else {
            presenter.uploadData(inputValue,dateTime);
        }
    }

    /**
     * Parses both fields leniently: a missing, empty or unparsable text counts as 0, and the type
     * then decides how the numbers are combined.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        if (v.getId() == R.id.btn_confirm) {
            double value1,value2;
            try {
                if(etValue==null || etValue.getEditableText()==null ||TextUtils.isEmpty(etValue.getEditableText().toString())){
                    value1 = 0;
                } else {
                    value1 = Double.valueOf(etValue.getEditableText().toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
                value1 = 0;
            }
            try {
                if (etValue2 == null || etValue2.getEditableText() == null || TextUtils.isEmpty(etValue2.getEditableText().toString())) {
                    value2 = 0;
                } else {
                    value2 = Double.valueOf(etValue2.getEditableText().toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
                value2 = 0;
            }

            if (typeCode.equals("sleep")) {                 //睡眠
                // For example, 7 in the hours field and 30 in the minutes field give 7 * 60 + 30 =
                // 450 minutes.
                inputValue = value1 * 60 + value2;              //睡眠时长时间为小时数，转为分钟数
            } else{
                inputValue = value1;
            }

            // A zero value is rejected together with a missing time, so a sleep entry of 0 hours 0
            // minutes cannot be saved.
            if (TextUtils.isEmpty(dateTime) || 0 == inputValue){
                MToast.showToast("请完善数据");
                return;
            }

            // The first clause is already covered by the second, so every type except sport
            // rejects a future time here; sport is checked in checkSportDuration against the end
            // of the exercise instead.
            if ((typeCode.equals("sleep") && Long.valueOf(CommonTimeUtil.String2mLong(dateTime)) > System.currentTimeMillis())
                    || (!typeCode.equals("sport") && Long.valueOf(CommonTimeUtil.String2mLong(dateTime)) > System.currentTimeMillis())){
                MToast.showToast("录入时间不能大于当前时间");
                return;
            }

            // The overlap check is only sent when the network is available; its answer arrives in
            // onSleepJudgeDataCallback, which decides whether to upload.
            if (typeCode.equals("sleep")) {                  //睡眠
                if (CommonNetUtil.chackNetStatus(getApplicationContext())) {
                    showLoding(null);
                    HashMap params = new HashMap<>();
                    // The first 10 characters of "yyyy-MM-dd HH:mm" are the date, so the overlap
                    // check is made per day.
                    params.put("date_time", dateTime.substring(0, 10));
                    presenter.sleepJudgeDataDuplication(params);     //检测睡眠数据重叠
                }
            } else if (typeCode.equals("sport")) {       //运动
                if (CommonNetUtil.chackNetStatus(context)) {
                    // String2mLong returns the start time as a millisecond string, which
                    // checkSportDuration parses back to a long.
                    checkSportDuration(CommonTimeUtil.String2mLong(dateTime));
                } else {
                    MToast.showToast("亲，网络不给力啊～");
                }
            } else if (typeCode.equals("fat") && UserManager.getInstance(this).getSex() == 3) {
                MPUtils.showSexSelectionDialog(this, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexDialogConfirmed = true;
                        showLoding(null);
                        presenter.uploadData(inputValue, dateTime, 3);
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                }, new DialogInterface.OnClickListener() {

                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoding(null);
                        presenter.uploadData(inputValue, dateTime, which);
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                });
            } else {
                // Temperature, weight, heart and any other type upload directly with no extra
                // check.
                showLoding(null);
                presenter.uploadData(inputValue,dateTime);
            }

        } else if (v.getId() == R.id.btn_reput) {
            // Returns to the guide state without clearing the fields or dateTime, so a new result
            // fills in over the old values.
            showSampleGuide();
        } else if (v.getId() == R.id.rl_time) {
            showDatePicker();
        }
    }

    /**
     * Status 1 means overlap: a dialog that cannot be cancelled asks whether to overwrite, and
     * cancelling hides the progress dialog shown on confirm. Any other status uploads directly,
     * and the progress then stays until onUploadDataCallback hides it.
     */
    @Override
    public void onSleepJudgeDataCallback(StatusBean statusBean) {
        if (statusBean != null) {
            if (statusBean.getStatus() == 1) {
                CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, "提示", "手动输入的睡眠数据与已保存的数据有重叠，是否确认要覆盖已保存的记录", null);
                builder.setCanCancel(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.uploadData(inputValue,dateTime);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        hideProgressBar();
                        SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                    }
                });
                builder.create().show();
            } else {
                presenter.uploadData(inputValue,dateTime);
            }
        } else {
            MToast.showToast("亲，网络不给力啊～");
            hideProgressBar();
        }
    }

    @Override
    public void onSportItemsCallback(MPSportItemsBean bean) {
        // A null bean leaves any earlier list in place.
        if(null!=bean){
            sportItems = bean.getItems();
        }
    }

    /**
     * Success means a non-zero record id or status 1. Weight, bp, bg and fat, unless the first sex
     * option was chosen, open the report with that record id, and every success closes this
     * screen. A failure with a bean shows its message; a null bean shows the network toast.
     */
    @Override
    public void onUploadDataCallback(StatusBean statusBean) {
        hideLoding();
        if( statusBean!=null && (statusBean.getRecord_id() != 0 || statusBean.getStatus() == 1)){
            if ("weight".equals(typeCode) || "bp".equals(typeCode) || "bg".equals(typeCode)
                    || ("fat".equals(typeCode) && !sexDialogConfirmed)) {
                //跳转到报告主页
                Intent intent = new Intent(MPVoiceInputActivity.this, MPReportActivity.class);
                intent.putExtra("type", typeCode);
                intent.putExtra("record_id", statusBean.getRecord_id());
                startActivity(intent);
            }
            finish();
        } else if (statusBean != null) {
            MToast.showToast(statusBean.getMsg());
        } else {
            MToast.showNetToast();
        }
    }

    @Override
    public void permissionDenied(int permissCode) {
        super.permissionDenied(permissCode);
    }

    /**
     * Only the audio permission code starts recording; other codes go to the parent class only.
     */
    @Override
    public void permissionGranted(int permissCode) {
        super.permissionGranted(permissCode);
        if (permissCode == MiaoPermissionBean.RECORD_AUDIO().getPermissionCode()) {
            startRecording();
        }
    }

    /**
     * Single-button notice that cannot be cancelled, used for the sport duration errors.
     */
    public void showDialog(String msg) {
        CommonMsgDialog.Builder builder = new CommonMsgDialog.Builder(this, null, msg, null);
        builder.setCanCancel(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog,which);
            }
        });
        builder.create().show();
    }

    /**
     * The message is ignored; the same progress dialog is always shown.
     */
    @Override
    public void showLoding(String msg) {
        showProgressBarDialog();
    }

    /**
     * 处理运动智能语意结果
     *
     * @param intentJson
     */
    private void handleSportSlots(JSONObject intentJson) {
        // value adds up minutes across slots: value1 counts as hours times 60 and value2 as
        // minutes, and the field is rewritten after each slot. For 1 hour 20 minutes the field
        // shows 60 and then 80, and the total is the same in either slot order. A non-integer
        // normValue throws into the outer catch, so later slots are skipped while earlier ones
        // stay applied.
        try {
            int value = 0;
            JSONArray slots = intentJson.optJSONArray("slots");
            if (slots != null) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject intent = slots.optJSONObject(i);
                    if ("time".equals(intent.optString("name"))) {
                        //时间
                        dateTime = parseSlotDateTime(intent);
                        tvTime.setText(dateTime);
                    } else if ("value2".equals(intent.optString("name"))) {
                        int value2 = Integer.valueOf(intent.optString("normValue"));
                        value += value2;
                        etValue.setText(value + "");
                    } else if ("value1".equals(intent.optString("name"))) {
                        int value1 = Integer.valueOf(intent.optString("normValue"));
                        value += value1 * 60;
                        etValue.setText(value + "");
                    } else if ("sportAction".equals(intent.optString("name"))) {
                        sportActionName = intent.optString("normValue");
                        tvAction.setText(sportActionName);
                        // The raw spoken name is shown first; getSportItemId may then rewrite
                        // sportActionName to the item-name form.
                        getSportItemId();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //检测运动时长是否合法
    private void checkSportDuration(String startTimeStr) {
        // The end time is start plus minutes times 60000, and the cast drops any fraction of a
        // minute first, so 30.7 minutes counts as 30. For example, a 10:00 start with 90 minutes
        // ends at 11:30 and is rejected if that is later than now.
        long startTime = Long.parseLong(startTimeStr);
        long endTime = startTime + (long) inputValue * 60 * 1000;
        if (inputValue == 0) {
            showDialog("录入的运动时长不能为0\n请重新录入");
        } else if (endTime > System.currentTimeMillis()) {
            showDialog("不能录入未来时间的运动时长\n请重新录入");
        } else {
            showProgressBarDialog();
            presenter.checkSportManualValidate(inputValue,startTime);
        }
    }

    /**
     * 语音插件的结果json中 包含有时间字段的json转为 yyyy-MM-dd HH:mm格式
     *
     * @param timeJsonObj 语音结果json中的指定的JsonObject
     * @return yyyy-MM-dd HH:mm格式的时间
     */
    private String parseSlotDateTime(JSONObject timeJsonObj) {
        // normValue is itself a JSON string. "datetime" is used only when it has at least 11
        // characters, that is, more than a bare date; otherwise "suggestDatetime" is used. A value
        // with a "T" is split there and the first five characters of the time part (HH:mm) are
        // kept. A date without a time gets the current HH:mm, and any parse failure returns the
        // current date and time.
        String normValue = timeJsonObj.optString("normValue");
        try {
            JSONObject timeJo = new JSONObject(normValue);
            //有此字段表示是指定日期的，显示指定的日期
            String timeStr = timeJo.optString("datetime");
            if (TextUtils.isEmpty(timeStr) || timeStr.length() < 11) {
                // 日期字符长度小于11的话，认为非标注日期，取建议日期
                timeStr = timeJo.optString("suggestDatetime");
            }
            if (timeStr.contains("T")) {
                String[] splits = timeStr.split("T");
                return splits[0] + " " + splits[1].substring(0, 5);
            } else {
                //无时间部分，补上当前时间
                return timeStr + " " + CommonTimeUtil.getCurrentTime("HH:mm");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm");
        }
    }

    /**
     * 处理体重智能语意结果
     *
     * @param intentJson
     */
    private void handleWeightSlots(JSONObject intentJson) {
        // value1 may carry a decimal, so it is parsed as a float and shown with one decimal; a
        // time slot sets dateTime.
        try {
            JSONArray slots = intentJson.optJSONArray("slots");
            if (slots != null) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject intent = slots.optJSONObject(i);
                    if ("time".equals(intent.optString("name"))) {
                        //时间
                        dateTime = parseSlotDateTime(intent);
                        tvTime.setText(dateTime);
                    } else if ("value1".equals(intent.optString("name"))) {
                        float value1 = Float.valueOf(intent.optString("normValue"));
                        etValue.setText(decimalFormat.format(value1));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * AIUI初始化
     */
    private boolean initAiuiAgent() {
        // The agent is created only once, with the asset config and aiuiListener, and message type
        // 5 is sent right after creation. A failed creation is shown as a toast and returns false.
        if (aiuiAgent == null) {
            aiuiAgent = AIUIAgent.createAgent(this, readAiuiConfig(), aiuiListener);
            AIUIMessage initMsg = new AIUIMessage(5, 0, 0, null, null);
            aiuiAgent.sendMessage(initMsg);
        }
        if (null == aiuiAgent) {
            MToast.showToast("创建 AIUI Agent 失败！");
        }
        return aiuiAgent != null;
    }

    /**
     * 读取配置文件
     *
     * @return String 配置文件内容
     */
    private String readAiuiConfig() {
        // Reads the whole asset into a buffer sized by available() and decodes it with the
        // platform default charset; an IO error is only logged and the empty result is returned.
        String result = "";
        AssetManager assets = getResources().getAssets();
        try {
            InputStream instream = assets.open("cfg/aiui_phone.cfg");
            int size = instream.available();
            byte[] buffer = new byte[size];
            instream.read(buffer);
            instream.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 显示识别结果布局
     */
    private void updateViewsForType() {
        // Runs before the result JSON is parsed, so the result layout appears even when no slot is
        // recognized. For sleep it writes "0" into empty fields so both the hours and the minutes
        // fields show a value.
        tvGuide.setText("你输入的是不是");
        rlVoiceInputEnd.setVisibility(View.VISIBLE);
        voiceRippleView.stop();
        rlVoice.setVisibility(View.GONE);
        tvBottomTip.setVisibility(View.GONE);
        if (typeCode.equals("sport")) {             //运动
            tvUnit.setText("分钟");
            tvAction.setText(sportActionName);
        } else if (typeCode.equals("sleep")) {      //睡眠
            tvUnit.setText("");
            tvAction.setText("睡眠");
            tvUnit.setVisibility(View.GONE);
            if(etValue!=null && (etValue.getText()==null || TextUtils.isEmpty(etValue.getText()))){
                etValue.setText("0");
            }
            if(etValue2!=null && (etValue2.getText()==null || TextUtils.isEmpty(etValue2.getText()))){
                etValue2.setText("0");
            }
            etValue2.setVisibility(View.VISIBLE);
            tvUnit1.setText("小时");
            tvUnit1.setVisibility(View.VISIBLE);
            tvUnit2.setText("分钟");
            tvUnit2.setVisibility(View.VISIBLE);
        } else if (typeCode.equals("temperature")) {//体温
            tvUnit.setText("℃");
            tvAction.setText("体温");
        } else if (typeCode.equals("weight")) {     //体重
            tvUnit.setText("公斤");
            tvAction.setText("体重");
        } else if (typeCode.equals("fat")) {        //体脂
            tvUnit.setText("%");
            tvAction.setText("体脂");
        } else if (typeCode.equals("heart")) {      //静息心率
            tvUnit.setText("次/分钟");
            tvAction.setText("静息心率");
        }
    }

    /**
     * 显示Sample指引语音文本
     */
    private void showSampleGuide() {
        // The sample text comes from the presenter, which was built for the current typeCode.
        sampleText = presenter.getSampleString();               //sample提示语
        tvGuide.setText("你可以这样说");
        tvGuide2.setText(sampleText);
        rlVoiceInputEnd.setVisibility(View.GONE);
        voiceRippleView.stop();
        rlVoice.setVisibility(View.VISIBLE);
        tvBottomTip.setVisibility(View.VISIBLE);
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker() {
        // The picked values are formatted the same way as parseSlotDateTime, as "yyyy-MM-dd HH:mm"
        // with zero-padded parts, so confirm's substring and String2mLong accept both. For
        // example, month 3, day 5, hour 9 and minute 7 give "-03-05 09:07" after the year.
        new DatePickerDialog.Builder(this)
                .setLocation(Gravity.BOTTOM)
                .setShowHour(true).setDimAmount(0.0f)
                .setDefaultYear(Calendar.getInstance().get(Calendar.YEAR))
                .setDefaultMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setDefaultDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        String dateStr = date[0] + "-" + String.format("%02d", date[1]) + "-" + String.format("%02d", date[2]) + " " +
                                String.format("%02d", date[3]) + ":" + String.format("%02d", date[4]);
                        tvTime.setText(dateStr);
                        dateTime = dateStr;
                    }
                }).create().show();
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // The recording flag stops a second start while a session runs; it is cleared again in
        // handleAiuiResult or on an error event. Message type 22 with the 16000 sample-rate audio
        // parameters is sent every time, after the wakeup if one is needed.
        if (!recording) {
            voiceRippleView.setInitialRadius(200);
            voiceRippleView.start();                //波动效果
            recording = true;
            // 非工作状态(3)时先发送唤醒消息
            if (3 != this.aiuiState) {
                AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
                aiuiAgent.sendMessage(wakeupMsg);
            }
            AIUIMessage writeMsg = new AIUIMessage(22, 0, 0, "sample_rate=16000,data_type=audio", null);
            aiuiAgent.sendMessage(writeMsg);
        }
    }

    /**
     * The answer becomes the source argument of the upload: yes sends 1 and no sends 2. No
     * progress dialog is shown again because the caller has already hidden it.
     */
    protected void showDeviceSourceDialog(String deviceName) {
        gpsDialog = new MPGpsDialog(this, R.layout.mp_sport_have_device, 320, 250);
        gpsDialog.show();
        TextView tvContent = (TextView) gpsDialog.findViewById(R.id.tv_data_source);
        tvContent.setText("是否随身携带"+deviceName);
        gpsDialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                presenter.uploadData(inputValue,dateTime,1);
                gpsDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gpsDialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                presenter.uploadData(inputValue,dateTime, 2);
                gpsDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Runs the recording life cycle from agent events: results go to handleAiuiResult, state
     * events update aiuiState, and errors clear the recording flag and return to the guide. Other
     * events are only logged.
     */
    private AIUIListener aiuiListener = new AIUIListener() {
        @Override
        public void onEvent(AIUIEvent event) {
            switch (event.eventType) {
                case 4:     //唤醒
                    CommonLog.i(TAG, "唤醒事件EVENT_WAKEUP");
                    break;

                case 1:     //结果
                    handleAiuiResult(event);
                    break;

                case 11:    //开始录音
                    CommonLog.i(TAG, "on event: " + event.eventType);
                    MToast.showToast("开始录音");
                    break;

                case 12:    //停止录音

                    CommonLog.i(TAG, "on event: " + event.eventType);

                    break;

                case 3:     //状态
                    aiuiState = event.arg1;
                    if (1 == aiuiState) {
                        CommonLog.i(TAG, "智能识别进入闲置状态");
                    } else if (2 == aiuiState) {
                        CommonLog.i(TAG, "STATE_READY");
                    } else if (3 == aiuiState) {
                        CommonLog.i(TAG, "STATE_WORKING");
                    }
                    break;

                case 2:     //错误
                    recording = false;
                    showSampleGuide();
                    MToast.showToast("没有听清，再试一次");
                    CommonLog.i(TAG, "on event: " + event.eventType);
                    resultLog.append("\n");
                    resultLog.append("错误: " + event.arg1 + "\n" + event.info);
                    break;

                case 8:     //上传结果
                    // Only upload events whose arg1 is 11 are logged; an arg2 of 0 is logged as
                    // success.
                    if (11 == event.arg1) {
                        CommonLog.i(TAG, "上传" + (event.arg2 == 0 ? "成功" : "失败"));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 处理AIUI的结果
     *
     * @param event 事件
     */
    private void handleAiuiResult(AIUIEvent event) {
        //开始解析返回的结果
        voiceRippleView.stop();
        // Clears the recording flag and switches to the result layout before parsing, so a failed
        // parse still ends the session and shows the result layout.
        recording = false;
        updateViewsForType();

        try {
            // Expected shape: info holds data[0] with params.sub and content[0].cnt_id, and cnt_id
            // is the key of a byte array in event.data holding the UTF-8 JSON result. A missing
            // part makes a get call throw, and the catch below only logs it.
            JSONObject bizParamJson = new JSONObject(event.info);
            JSONArray data = bizParamJson.getJSONArray("data");
            JSONObject dataItem = data.getJSONObject(0);
            JSONObject params = dataItem.getJSONObject("params");
            JSONArray contentArray = dataItem.getJSONArray("content");
            JSONObject contentItem = contentArray.getJSONObject(0);

            if (contentItem.has("cnt_id")) {

                String cnt_id = contentItem.getString("cnt_id");
                JSONObject cntJoc = new JSONObject(new String(event.data.getByteArray(cnt_id), StandardCharsets.UTF_8));
                resultLog.append("\n");
                resultLog.append(cntJoc.toString());
                String sub = params.optString("sub");

                // Only the "nlp" subtype is processed; other subtypes leave the layout switched
                // but fill nothing.
                if ("nlp".equals(sub)) {

                    String intent = cntJoc.optString("intent");
                    CommonLog.i(TAG, intent);

                    // The intent value is a JSON string, so it is parsed again to read service,
                    // text and semantic.
                    JSONObject intentJson = new JSONObject(intent);
                    String service = intentJson.optString("service");

                    String text = intentJson.optString("text");
                    if (!TextUtils.isEmpty(text)) {
                        tvGuide2.setText(text);
                    }

                    // Only this service name, compared case-insensitively, fills fields; only the
                    // first semantic entry is used.
                    if ("SYBERIX.movementSleep".equalsIgnoreCase(service)) {
                        JSONArray semntics = intentJson.optJSONArray("semantic");
                        JSONObject intentObj = semntics.optJSONObject(0);

                        if (null != intentObj) {

                            String intentst = intentObj.optString("intent");

                            // Each type sets its unit and label again and calls its slot handler
                            // only when the semantic intent name matches that type.
                            if (typeCode.equals("sport")) {         //运动
                                tvUnit.setText("分钟");
                                tvAction.setText(sportActionName);
                                if ("movement_intent".equals(intentst)) {
                                    handleSportSlots(intentObj);
                                }
                            } else if (typeCode.equals("sleep")) {  //睡眠
                                tvUnit.setText("");
                                tvAction.setText("睡眠");
                                tvUnit.setVisibility(View.GONE);
                                // Minimum widths are set to zero so the hours and minutes fields
                                // shrink to their digits.
                                etValue2.setMinWidth(0);
                                etValue2.setMinimumWidth(0);
                                etValue.setMinWidth(0);
                                etValue.setMinimumWidth(0);
                                if ("sleep_intent".equals(intentst)) {
                                    handleSleepSlots(intentObj);
                                }
                            } else if (typeCode.equals("temperature")) {//体温
                                tvUnit.setText("℃");
                                tvAction.setText("体温");
                                if ("thermometer_intent".equals(intentst)) {
                                    handleTemperatureSlots(intentObj);
                                }
                            } else if (typeCode.equals("weight")) {     //体重
                                tvUnit.setText("公斤");
                                tvAction.setText("体重");
                                if ("weight_intent".equals(intentst)) {
                                    handleWeightSlots(intentObj);
                                }
                            } else if (typeCode.equals("fat")) {        //体脂
                                tvUnit.setText("%");
                                tvAction.setText("体脂");
                                if ("fat_intent".equals(intentst)) {
                                    handleFatSlots(intentObj);
                                }
                            } else if (typeCode.equals("heart")) {      //静息心率
                                tvUnit.setText("次/分钟");
                                tvAction.setText("静息心率");
                                if ("heartRate_intent".equals(intentst)) {
                                    handleHeartRateSlots(intentObj);
                                }
                            }
                        }
                    }

                    // Without a time slot and without an earlier dateTime, the current time is
                    // used so confirm is not blocked.
                    if (TextUtils.isEmpty(dateTime)) {
                        dateTime = CommonTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm");
                        tvTime.setText(dateTime);
                    }
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
            resultLog.append("\n");
            resultLog.append(e.getLocalizedMessage());
        } finally {
            // Sent in finally so message type 23 follows every result, including failed parses,
            // and pairs with the type 22 message sent by startRecording.
            AIUIMessage stopWriteMsg = new AIUIMessage(23, 0, 0, "sample_rate=16000,data_type=audio", null);
            aiuiAgent.sendMessage(stopWriteMsg);
            resultLog.append("\n");
            CommonLog.d(TAG, resultLog.toString());
        }
    }

    /**
     * 处理睡眠语音结果
     * @param intentJson 睡眠相关的结果JSON对象
     */
    private void handleSleepSlots(JSONObject intentJson) {
        // Hours go to etValue and minutes to etValue2 as separate integers; onNoDoubleClick
        // combines them into minutes on confirm.
        try {
            JSONArray slots = intentJson.optJSONArray("slots");
            if (slots != null) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject intent = slots.optJSONObject(i);
                    if ("time".equals(intent.optString("name"))) {
                        //时间
                        dateTime = parseSlotDateTime(intent);
                        tvTime.setText(dateTime);
                    } else if ("value2".equals(intent.optString("name"))) {
                        int value2 = Integer.valueOf(intent.optString("normValue"));
                        etValue2.setVisibility(View.VISIBLE);
                        etValue2.setText(value2 + "");
                        tvUnit2.setVisibility(View.VISIBLE);
                        tvUnit2.setText("分钟");
                    } else if ("value1".equals(intent.optString("name"))) {
                        int value1 = Integer.valueOf(intent.optString("normValue"));
                        etValue.setVisibility(View.VISIBLE);
                        etValue.setText(value1 + "");
                        tvUnit1.setVisibility(View.VISIBLE);
                        tvUnit1.setText("小时");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理体温语音结果
     *
     * @param intentJson 体温相关的结果JSON对象
     */
    private void handleTemperatureSlots(JSONObject intentJson) {
        // The whole part comes from value1 and the decimal from value2, by putting "0." in front
        // of value2's integer. For example, 36 and 5 give 36 + 0.5 = 36.5. Integer.valueOf drops
        // leading zeros, so "05" also becomes 0.5.
        try {
            JSONArray slots = intentJson.optJSONArray("slots");
            if (slots == null) {
                return;
            }
            float value = 0.0f;
            for (int i = 0; i < slots.length(); i++) {
                JSONObject intent = slots.optJSONObject(i);
                if ("time".equals(intent.optString("name"))) {
                    //时间
                    dateTime = parseSlotDateTime(intent);
                    tvTime.setText(dateTime);
                } else if ("value2".equals(intent.optString("name"))) {
                    // A bad decimal slot is caught here, so only the fraction is lost and the loop
                    // goes on.
                    try {
                        value += Float.valueOf("0." + Integer.valueOf(intent.optString("normValue")));         //小数位
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    etValue.setText(decimalFormat.format(value));
                } else if ("value1".equals(intent.optString("name"))) {
                    value += Float.valueOf(intent.optString("normValue"));         //整数位
                    etValue.setText(decimalFormat.format(value));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理心率语音结果
     *
     * @param intentJson 心率相关的结果JSON对象
     */
    private void handleHeartRateSlots(JSONObject intentJson) {
        // The heart rate is read as an integer from value1; a time slot sets dateTime.
        try {
            JSONArray slots = intentJson.optJSONArray("slots");
            if (slots != null) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject intent = slots.optJSONObject(i);
                    if ("time".equals(intent.optString("name"))) {
                        //时间
                        dateTime = parseSlotDateTime(intent);
                        tvTime.setText(dateTime);
                    } else if ("value1".equals(intent.optString("name"))) {
                        int value1 = Integer.valueOf(intent.optString("normValue"));
                        etValue.setText(value1 + "");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理体脂语音结果
     *
     * @param intentJson
     */
    private void handleFatSlots(JSONObject intentJson) {
        // A trailing percent sign is removed before parsing, so "25%" and "25" both show as 25; a
        // decimal text throws into the outer catch and skips the remaining slots.
        try {
            JSONArray slots = intentJson.optJSONArray("slots");
            if (slots != null) {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject intent = slots.optJSONObject(i);
                    if ("time".equals(intent.optString("name"))) {
                        //时间
                        dateTime = parseSlotDateTime(intent);
                        tvTime.setText(dateTime);
                    } else if ("value1".equals(intent.optString("name"))) {
                        String valueStr = intent.optString("normValue");
                        int value = valueStr.contains("%")
                                ? Integer.valueOf(valueStr.replace("%", "")) : Integer.valueOf(valueStr);
                        etValue.setText(value + "");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
