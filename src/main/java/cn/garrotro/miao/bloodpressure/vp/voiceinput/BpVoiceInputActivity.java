/*
 * Lets the user record a blood pressure reading by speech. Tapping the voice icon checks the
 * network and asks for the record-audio permission; a granted permission starts an AIUI recording
 * while a wave animation runs. The AIUI listener parses the recognition JSON, fills the time, high
 * and low fields from the slots of the matching intent and switches to the result state, while an
 * error event switches back to the hint state. Confirm validates the edited values and hands a
 * parameter map to the presenter, whose callback opens the unscramble screen with the new record
 * id.
 */
package cn.garrotro.miao.bloodpressure.vp.voiceinput;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.InputFilter;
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

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.customview.BgWaveVoiceView;
import cn.garrotro.miao.bloodpressure.customview.BpEditInputFilter;
import cn.garrotro.miao.bloodpressure.vp.bpdataunscramble.BpDataUnscrambleActivity;
import cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputContract;
import cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputPresenter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonNetUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 血压语音录入页面
 */

public class BpVoiceInputActivity extends MiaoActivity implements BpNormalInputContract.IBpNormalInputView {
    /**
     * Created in initView with this activity as both context and view; it performs the upload and
     * answers through onUploadCallback. It is unbound and set to null in onDestroy.
     */
    private BpNormalInputContract.IBpNormalInputPresenter presenter;
    /**
     * Log tag for every CommonLog call in the AIUI listener.
     */
    private final String tag = "BpVoiceInputActivity";

    /**
     * Started in startRecording and stopped by the result and error events.
     */
    private BgWaveVoiceView waveView;

    /**
     * 引导提示词
     */
    private TextView guideText;

    /**
     * Shows the example sentence in the hint state and the recognized sentence in the result
     * state.
     */
    private TextView guideSubText;
    /**
     * Spanned example sentence, built once in initView so showHintState can put it back after a
     * result replaced the text.
     */
    private CharSequence guideHtml;
    //浮动显示提示词
    private TextView bottomText;
    /**
     * Holds the measure time as yyyy-MM-dd HH:mm. It is set to now at start, from the time slot,
     * or from the date picker, and confirm and upload read it back with seconds appended.
     */
    private TextView timeText;
    /**
     * Filled from the value1 slot of a recognition result.
     */
    private EditText highValueEdit;
    /**
     * Filled from the value2 slot of a recognition result.
     */
    private EditText lowValueEdit;
    /**
     * The time, value, confirm, reput and divider views are shown only in the result state, and
     * voiceLayout only in the hint state.
     */
    private RelativeLayout timeLayout;
    private RelativeLayout voiceLayout;
    private LinearLayout valueLayout;
    private Button confirmButton;
    private Button reputButton;
    private View dividerLine;
    //声音图标
    private ImageView voiceIcon;

    /**
     * 选择的录入时间
     */
    private String selectedTime;

    /**
     * 用于补全录入时间的秒
     */
    private Calendar calendar;

    private ArrayList<String> stringList = new ArrayList<>();

    /**
     * Created once by initAgent; every AIUI message goes through it, and onDestroy destroys it.
     */
    private AIUIAgent agent;
    /**
     * 是否正在录音
     */
    private boolean isRecording;
    //AIUI 当前状态
    private int voiceState;
    /**
     * Collects the content JSON of each result and the text of each error. Nothing clears it, so
     * each result log prints every earlier entry as well.
     */
    private StringBuilder logBuilder;

    @Override
    public int getContentViewName() {
        return R.layout.activity_bp_voice_input;
    }

    /**
     * Builds the presenter, the AIUI agent and all views, and wires the click listeners. The first
     * visibility comes from the layout itself, not from showHintState.
     */
    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        presenter = new BpNormalInputPresenter(this, this);

        titleBarView.setDividerHeight(0);
        setHeaderTitleName("语音录入");

        logBuilder = new StringBuilder();
        // Only its SECOND field is read. Confirm and upload both append it to the minute-level
        // time, so both use the second taken when the page was built.
        calendar = Calendar.getInstance();

        //初始化语音识别agent
        initAgent();

        waveView = (BgWaveVoiceView) findViewById(R.id.voiceView);
        waveView.setDuration(2000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(getResources().getColor(
                R.color.bglu_a38ce9));
        waveView.setInterpolator(new AccelerateInterpolator(1f));

        guideText = (TextView) findViewById(R.id.tv_guide);
        guideSubText = (TextView) findViewById(R.id.tv_guide2);
        // Example sentence with the time and both values in a larger purple font; Html.fromHtml
        // turns the font and big tags into spans.
        String text = "今天<font color='#987DE6'><big><big>10点30分</big></big></font>测的高压是<font color='#987DE6'><big><big>120</big></big></font>低压是<font color='#987DE6'><big><big>80</big></big></font>";
        guideHtml = Html.fromHtml(text);
        guideSubText.setText(guideHtml);

        bottomText = (TextView) findViewById(R.id.tv_bottom);

        highValueEdit = (EditText) findViewById(R.id.et_value_h);
        lowValueEdit = (EditText) findViewById(R.id.et_value_l);
        // One filter array is shared, so the same BpEditInputFilter instance limits what can be
        // typed in both fields.
        InputFilter[] filters = {new BpEditInputFilter()};
        highValueEdit.setFilters(filters);
        lowValueEdit.setFilters(filters);
        CommonUtils.settingCommonNumberFonts(context, highValueEdit);
        CommonUtils.settingCommonNumberFonts(context, lowValueEdit);

        timeText = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        // Starts at the current minute, in the format that confirm parses after appending the
        // seconds.
        timeText.setText(CommonTimeUtil.fomateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        // The activity listens to this layout and to both buttons; onNoDoubleClick tells them
        // apart by view id.
        timeLayout.setOnClickListener(this);

        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voice);
        valueLayout = (LinearLayout) findViewById(R.id.ll_value);
        dividerLine = findViewById(R.id.line);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        reputButton = (Button) findViewById(R.id.btn_reput);
        reputButton.setOnClickListener(this);

        voiceIcon = (ImageView) findViewById(R.id.iv_voice);
        // Without a network only a toast is shown. While a recording runs, a tap does nothing
        // more; otherwise recording starts later, from permissionGranted.
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(BpVoiceInputActivity.this, getString(R.string.bp_iv_voice), "记血压--语音录入--语音录入按钮");

                if (!CommonNetUtil.chackNetStatus(getApplicationContext())) {
                    MToast.showToast("请先连接网络");
                    return;
                }
                // 未在录音时申请录音权限
                if (!isRecording) {
                    ArrayList<MiaoPermissionBean> permission = new ArrayList<>();
                    permission.add(MiaoPermissionBean.RECORD_AUDIO());
                    // Recording does not start here; it begins only when permissionGranted
                    // receives the record-audio code.
                    requesetPermissions(permission, false, false);
                }
            }
        });

    }

    /**
     * The agent is destroyed first. The early return only skips releasing the presenter when it is
     * already null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        agent.destroy();
        agent = null;
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        int i = view.getId();
        if (i == R.id.rl_time) {
            showDatePicker();
        } else if (i == R.id.btn_confirm) {
            StatisticsUtil.statisticsOnEvent(BpVoiceInputActivity.this, getString(R.string.bp_btn_confirm), "记血压--语音录入--确认录入");
            try {
                // Both fields must parse as integers. Empty or non-numeric text throws, and the
                // catch turns that into the "enter correct data" toast.
                int highValueInt = Integer.parseInt(highValueEdit.getText().toString());
                int lowValueInt = Integer.parseInt(lowValueEdit.getText().toString());
                // Equal values pass, while high 80 with low 120 is refused.
                if (lowValueInt > highValueInt) {
                    MToast.showToast("高压值不能低于低压值");
                    return;
                }
                // The second is appended without padding, so a shown time ending 10:30 with
                // calendar second 7 becomes ...10:30:7 before it is parsed as yyyy-MM-dd HH:mm:ss.
                String tempString = timeText.getText().toString() + ":" + calendar.get(Calendar.SECOND);
                // For example, a time of 10:31 with a page-open second of 50, confirmed at
                // 10:31:10, gives 10:31:50, which is later than now and is refused.
                if (CommonTimeUtil.myString2Long(tempString, "yyyy-MM-dd HH:mm:ss", true) > System.currentTimeMillis()) {
                    MToast.showToast("录入时间不能大于当前时间");
                    return;
                }
                // Reached only when both values parse, high is not below low, and the time is not
                // in the future.
                uploadBpValue(highValueInt, lowValueInt);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                MToast.showToast("请输入正确的数据");
            }
        } else if (i == R.id.btn_reput) {
            // Returns to the hint state without clearing the fields; the next result overwrites
            // only the slots it contains.
            showHintState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "血压--语音录入";
        super.onResume();
    }

    @Override
    public void setPresenter(BpNormalInputContract.IBpNormalInputPresenter iBpNormalInputPresenter) {

    }

    /**
     * A record_id of 0 counts as failure. Any other id is passed as the long extra record_id to
     * BpDataUnscrambleActivity, and this screen finishes so back does not return to it.
     */
    @Override
    public void onUploadCallback(long record_id) {
        if (record_id != 0) {
            MToast.showToast("上传成功");
            Intent intent = new Intent(getApplication(), BpDataUnscrambleActivity.class);
            intent.putExtra("record_id", record_id);
            startActivity(intent);
            finish();
        } else {
            MToast.showToast("上传失败");
        }
    }

    @Override
    public void permissionDenied(int permission_code) {
        super.permissionDenied(permission_code);
    }

    /**
     * Only the record-audio code starts recording; other grants go to the base class alone.
     */
    @Override
    public void permissionGranted(int permission_code) {
        super.permissionGranted(permission_code);

        // 获得录音权限后开始录音
        if (permission_code == MiaoPermissionBean.RECORD_AUDIO().getPermissionCode()) {
            startRecording();
        }
    }

    /**
     * Creates the agent only once and sends the type 5 message right after creating it. Returns
     * true when an agent exists; initView does not use the return value.
     */
    private boolean initAgent() {
        boolean initState = false;

        if (null == agent) {
            agent = AIUIAgent.createAgent(this, readAiuiConfig(), aiuiListener);
            // 启动 AIUI 服务
            AIUIMessage startMsg = new AIUIMessage(5, 0, 0, null, null);
            agent.sendMessage(startMsg);
        }
        if (null == agent) {
            MToast.showToast("创建 AIUI Agent 失败！");
        } else {
            initState = true;
        }
        return initState;
    }

    /**
     * Reads the asset cfg/aiui_phone.cfg in one read sized by available() and decodes it with the
     * platform default charset. On IOException the empty string is returned and passed on to
     * createAgent.
     */
    private String readAiuiConfig() {
        String cfgText = "";
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open("cfg/aiui_phone.cfg");
            int len = is.available();
            byte[] buffer = new byte[len];
            is.read(buffer);
            is.close();
            cfgText = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cfgText;
    }

    /**
     * Puts back the example text and font color, because a result may have left the recognized
     * sentence in guideSubText.
     */
    private void showHintState() {
        guideText.setVisibility(View.VISIBLE);
        guideText.setText("你可以这样说");
        guideSubText.setTextColor(getResources().getColor(R.color.resColorFont));
        guideSubText.setText(guideHtml);
        bottomText.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.VISIBLE);
        valueLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        reputButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
    }

    /**
     * Leaves the text of guideSubText as it is; the listener sets the recognized sentence after
     * this call when one is present.
     */
    private void showResultState() {
        guideText.setVisibility(View.VISIBLE);
        guideText.setText("你输入的是不是");
        guideSubText.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        valueLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        reputButton.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        bottomText.setVisibility(View.GONE);
    }

    /**
     * Each event type in the switch is handled on its own. State events store voiceState, which
     * startRecording checks to decide whether to send the wakeup message.
     */
    private AIUIListener aiuiListener = new AIUIListener() {

        @Override
        public void onEvent(AIUIEvent event) {
            switch (event.eventType) {
                case 4:
                    // 唤醒事件
                    CommonLog.i(tag, "唤醒事件EVENT_WAKEUP");
                    break;

                case 3:
                    //设备状态事件
                    voiceState = event.arg1;
                    if (1 == voiceState) {
                        // 闲置状态
                        CommonLog.i(tag, "智能识别进入闲置状态");
                    } else if (2 == voiceState) {
                        // 就绪状态
                        CommonLog.i(tag, "STATE_READY");
                    } else if (3 == voiceState) {
                        // 工作状态
                        CommonLog.i(tag, "STATE_WORKING");
                    }
                    break;

                case 8:
                    // 命令返回，记录上传结果
                    if (11 == event.arg1) {
                        CommonLog.i(tag, "上传" + (event.arg2 == 0 ? "成功" : "失败"));
                    }
                    break;

                case 1:
                    // 识别结果
                    waveView.stop();
                    isRecording = false;
                    showResultState();
                    try {
                        // Expected shape: data[0] holds params.sub and content[0].cnt_id, and
                        // cnt_id names a byte array in event.data that holds the UTF-8 JSON of the
                        // content.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
                        JSONObject params = data.getJSONObject("params");
                        JSONObject content = data.getJSONArray("content").getJSONObject(0);

                        if (content.has("cnt_id")) {
                            String cnt_id = content.getString("cnt_id");
                            JSONObject cntJson = new JSONObject(new String(event.data.getByteArray(cnt_id),
                                    StandardCharsets.UTF_8));

                            logBuilder.append("\n");
                            logBuilder.append(cntJson.toString());

                            // Only nlp results fill the form; other sub types are logged only.
                            String sub = params.optString("sub");
                            if ("nlp".equals(sub)) {
                                // 解析得到语义结果
                                String resultStr = cntJson.optString("intent");
                                CommonLog.i(tag,resultStr);
                                JSONObject resJson = new JSONObject(resultStr);
                                String service = resJson.optString("service");
                                String text = resJson.optString("text");
                                // The recognized sentence replaces the example text.
                                if (!TextUtils.isEmpty(text)) {
                                    guideSubText.setText(text);
                                }
                                // Only the service SYBERIX.blood, compared without case, with the
                                // intent input_bp_value_intent is read. Slots are matched by name,
                                // and other names are ignored.
                                if ("SYBERIX.blood".equalsIgnoreCase(service)) {
                                    JSONArray semantic = resJson.optJSONArray("semantic");
                                    JSONObject slot = semantic.optJSONObject(0);
                                    if (slot != null) {
                                        String intent = slot.optString("intent");
                                        if ("input_bp_value_intent".equals(intent)) {
                                            JSONArray slotsArr = slot.optJSONArray("slots");
                                            if(slotsArr!=null){
                                                for (int i = 0; i < slotsArr.length(); i++) {
                                                    JSONObject object = slotsArr.optJSONObject(i);
                                                    if ("time".equals(object.optString("name"))) {
                                                        // normValue is JSON whose datetime looks like
                                                        // dateT10:30:00. The part before T is the date, and
                                                        // the first five characters after it give 10:30,
                                                        // matching the HH:mm format of the field.
                                                        String time = object.optString("normValue");
                                                        String timeJsonString = new JSONObject(time).optString("datetime");
                                                        String[] split = timeJsonString.split("T");
                                                        String dateStr = split[0];String timeStr = split[1].substring(0, 5);
                                                        timeText.setText(dateStr+" "+timeStr);
                                                    }
                                                    if ("value1".equals(object.optString("name"))) {
                                                        // The text goes in unchecked; confirm does the
                                                        // parsing and the high-versus-low check.
                                                        highValueEdit.setText(object.optString("normValue"));
                                                    }
                                                    if ("value2".equals(object.optString("name"))) {
                                                        lowValueEdit.setText(object.optString("normValue"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    } catch (Throwable e) {
                        // A parse problem, such as a missing key, is logged and added to
                        // logBuilder, and fields already set stay.
                        e.printStackTrace();
                        logBuilder.append("\n");
                        logBuilder.append(e.getLocalizedMessage());
                    } finally {
                        // 停止录音
                        AIUIMessage stopRecord = new AIUIMessage(23, 0, 0,
                                "sample_rate=16000,data_type=audio", null);
                        // The stop message goes out whether parsing succeeded or failed, with the
                        // same parameters as the start message.
                        agent.sendMessage(stopRecord);
                    }
                    logBuilder.append("\n");
                    CommonLog.d(tag, logBuilder.toString());
                    break;

                case 2:
                    // 错误事件
                    waveView.stop();
                    isRecording = false;
                    showHintState();
                    // Code 20006 gets the permission toast, and every other code gets the retry
                    // toast.
                    if (event.arg1 == 20006) {
                        MToast.showToast("启动录音失败，请检查您的录音权限是否打开");
                    } else {
                        MToast.showToast("没有听清，再试一次");
                    }
                    CommonLog.i(tag, "on event: " + event.eventType);
                    logBuilder.append("\n");
                    logBuilder.append("错误: " + event.arg1 + "\n" + event.info);
                    break;

                case 11:
                    // 开始录音
                    CommonLog.i(tag, "on event: " + event.eventType);
                    MToast.showToast("开始录音");
                    break;

                case 12:
                    // 停止录音
                    CommonLog.i(tag, "on event: " + event.eventType);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Picker results are written to timeText in the same yyyy-MM-dd HH:mm shape used elsewhere, so
     * confirm can append the seconds.
     */
    private void showDatePicker() {
        new DatePickerDialog.Builder(this)
                // 对话框显示位置
                .setLocation(Gravity.BOTTOM)
                // 是否显示时部分
                .setShowHour(true)
                // 背景变暗程度
                .setDimAmount(0)
                // 设置默认年份
                .setDefaultYear(Calendar.getInstance().get(Calendar.YEAR))
                // 设置默认月份
                .setDefaultMonth(Calendar.getInstance().get(Calendar.MONTH))
                // 设置默认日期
                .setDefaultDay(Calendar.getInstance().get(Calendar.DATE) - 1)
                // 设置控件被选中回调监听
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] to) {
                        // The array holds year, month, day, hour and minute in that order, each
                        // padded to two digits after the year, so hour 9 and minute 7 become
                        // 09:07.
                        selectedTime = to[0] + "-" + String.format("%02d", to[1]) + "-" + String.format("%02d", to[2]) + " " + String.format("%02d", to[3]) + ":" + String.format("%02d", to[4]);
                        timeText.setText(selectedTime);
                    }
                })
                .create()
                .show();
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // The guard blocks a second start while one runs; the result and error events clear the
        // flag.
        if (!isRecording) {
            waveView.setInitialRadius(200);
            waveView.start();
            isRecording = true;
            // voiceState comes from the state events in the listener.
            if (3 != voiceState) {
                // 未处于工作状态时先唤醒
                AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
                agent.sendMessage(wakeupMsg);
            }
            AIUIMessage startMsg = new AIUIMessage(22, 0, 0,
                    "sample_rate=16000,data_type=audio", null);
            agent.sendMessage(startMsg);
        }
    }

    /**
     * The map is filled in the initializer of an anonymous HashMap. device_sn and device_no are
     * fixed at -3, module is bp, and measure_time is built the same way as in the confirm check,
     * so it matches the validated time.
     */
    private void uploadBpValue(final int high_press, final int low_press) {


        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                put("device_sn", -3);
                put("device_no", -3);
                put("high_press", high_press);
                put("low_press", low_press);
                put("module", "bp");

                //测量时间补上秒后上传
                String tempString = timeText.getText().toString() + ":" + calendar.get(Calendar.SECOND);
                put("measure_time", CommonTimeUtil.myString2Long(tempString, "yyyy-MM-dd HH:mm:ss", true));
            }
        };

        // The result comes back through onUploadCallback.
        presenter.bpUpload(params);
    }

}
