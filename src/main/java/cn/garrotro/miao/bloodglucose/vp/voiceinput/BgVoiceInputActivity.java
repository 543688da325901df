/*
 * Lets the user record a blood glucose reading by voice, confirm or edit it, and upload it.
 * Tapping the microphone checks the network and asks for the record-audio permission. When
 * permission is granted, startVoiceCapture wakes the AIUI agent and opens its recorder, and
 * aiuiListener parses the recognition result into the time, stage and value fields before
 * switching to the confirm layout. On confirm the value and time are validated, the stage label is
 * mapped to a partOfDay code from 1 to 8, and the map is handed to the presenter. The presenter
 * answers through onUploadCallback, which opens the interpretation screen for the new record id.
 * The recording flag, aiuiState and the text of timeText and stageText are the state shared
 * between these steps.
 */
package cn.garrotro.miao.bloodglucose.vp.voiceinput;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.customview.BGEditInputFilter;
import cn.garrotro.miao.bloodglucose.customview.BgWaveVoiceView;
import cn.garrotro.miao.bloodglucose.vp.dataunscramble.DataUnscrambleActivity;
import cn.garrotro.miao.bloodglucose.vp.normalinput.BgNormalInputContract;
import cn.garrotro.miao.bloodglucose.vp.normalinput.BgNormalInputPresenter;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 血糖 -- 语音录入
 */
public class BgVoiceInputActivity extends MiaoActivity implements BgNormalInputContract.IBgNormalInputView {

    /**
     * Created in initView and released in onDestroy; setPresenter ignores its argument, so this
     * field is the only reference used.
     */
    private BgNormalInputContract.IBgNormalInputPresenter presenter;

    private BgWaveVoiceView waveView;
    /**
     * Set true by startVoiceCapture and cleared by the result and error events; it blocks a second
     * capture and a second permission request while one is running.
     */
    private boolean recording;
    /**
     * Created once by ensureAgentCreated, used for every wake, record and stop message, and
     * destroyed in onDestroy.
     */
    private AIUIAgent aiuiAgent;
    private TextView guideText;
    private TextView guideText2;
    private TextView bottomText;
    private Button confirmButton, reputButton;
    private TextView stageText;
    /**
     * Written only by the date picker and copied straight into timeText, which is the value
     * actually parsed on confirm and upload.
     */
    private String selectedTime;
    private RelativeLayout voiceLayout, stageLayout, timeLayout;
    private TextView timeText;
    private EditText valueEdit;
    private View dividerLine;
    /**
     * Stage code sent as part_of_day: index i of stageLabels maps to i + 1. It stays 0, or keeps
     * its last value, when the stage text matches none of the eight labels.
     */
    private int partOfDay;
    /**
     * Example sentence shown in the voice layout; showVoiceHint restores it after a result has
     * replaced guideText2 with recognized text.
     */
    private CharSequence guideHtml;
    private ImageView voiceIcon;
    /**
     * Captured once in initView. Only its SECOND field is used: it is appended to the
     * minute-precision time text, so every entry from this screen carries the seconds at which the
     * screen was opened.
     */
    private Calendar calendar;
    /**
     * Collects raw result JSON and error text and is written to the debug log after each result;
     * it is never cleared, so it grows across attempts.
     */
    private StringBuilder logBuilder;
    private final String logTag = "BgVoiceInputActivity";

    /**
     * Filled from stageLabels in initData and used as the picker's data.
     */
    private ArrayList<String> stageOptions = new ArrayList<String>();
    /**
     * Order is significant: partOfDay is index + 1, and toStageLabel returns labels by index, with
     * index 7 used for 00:00 to 04:00.
     */
    private String[] stageLabels = new String[]{"空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后",
            "睡前", "凌晨",};

    /**
     * Seconds since midnight, for example 14400 = 4 × 3600 and 86400 = 24 × 3600; toStageLabel
     * treats each pair as a half-open range [lower, upper).
     */
    private long boundary4am = 14400L,
            boundary8am = 28800L,
            boundary11am = 39600L,
            boundary1pm = 46800L,
            boundary4pm = 57600L,
            boundary6pm = 64800L,
            boundary10pm = 79200L,
            boundaryMidnight = 86400L;

    private TextView unitText;

    /**
     * aiui State
     */
    private int aiuiState;

    @Override
    public int getContentViewName() {
        return R.layout.activity_bg_voice_input;
    }

    @Override
    public void initData() {
        // Copies every label in order, so picker positions match stageLabels indexes.
        for (int i = 0; i < stageLabels.length; i++) {
            stageOptions.add(stageLabels[i]);
        }
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // The activity acts as both the view and the context for the presenter.
        presenter = new BgNormalInputPresenter(this, this);
        titleBarView.setDividerHeight(0);
        setHeaderTitleName("语音录入");
        logBuilder = new StringBuilder();
        calendar = Calendar.getInstance();

        // Creates the agent and sends its start message before any view is wired; if creation
        // fails, only a toast is shown and setup continues.
        ensureAgentCreated();

        waveView = (BgWaveVoiceView) findViewById(R.id.voiceView);
        waveView.setDuration(2000);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(getResources().getColor(R.color.bglu_a38ce9));
        waveView.setInterpolator(new AccelerateInterpolator(1f));
        guideText = (TextView) findViewById(R.id.tv_guide);
        guideText2 = (TextView) findViewById(R.id.tv_guide2);
        // Highlighted time and value show the phrasing to speak; the middle highlight is empty, so
        // no stage appears in the example.
        guideHtml = Html.fromHtml("今天<font color='#987DE6'><big><big>10点30分</big></big></font>测的<font " +
                "color='#987DE6'><big><big></big></big></font>血糖是<font color='#987DE6'><big><big>" +
                "7.6</big></big></font>");
        guideText2.setText(guideHtml);
        bottomText = (TextView) findViewById(R.id.tv_bottom);
        valueEdit = (EditText) findViewById(R.id.et_value);
        InputFilter[] filters = new InputFilter[]{new BGEditInputFilter()};
        valueEdit.setFilters(filters);
        CommonUtils.settingCommonNumberFonts(context,valueEdit);
        unitText = (TextView) findViewById(R.id.tv_unit);
        stageText = (TextView) findViewById(R.id.tv_stage);
        timeText = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        // Defaults to the current minute, so an untouched entry passes the not-in-the-future check
        // on confirm.
        timeText.setText(CommonTimeUtil.fomateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        stageLayout = (RelativeLayout) findViewById(R.id.rl_stage);
        stageLayout.setOnClickListener(this);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        timeLayout.setOnClickListener(this);
        voiceLayout = (RelativeLayout) findViewById(R.id.rl_voice);
        dividerLine = findViewById(R.id.line);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        reputButton = (Button) findViewById(R.id.btn_reput);
        reputButton.setOnClickListener(this);
        voiceIcon = (ImageView) findViewById(R.id.iv_voice);
        // Microphone tap: records a statistics event, then requires the network, then asks for the
        // record-audio permission; capture itself starts from permissionGranted.
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(BgVoiceInputActivity.this, getString(R.string.bglu_iv_voice),
                        "语音录入按钮");
                // Without a network, returns before any permission request; the click is still
                // passed to the tracking helper on this path.
                if (!CommonNetUtil.chackNetStatus(getApplicationContext())) {
                    MToast.showToast("请先连接网络");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Skipped while recording, so repeated taps cannot start a second capture.
                if (!recording) {
                    ArrayList<MiaoPermissionBean> permissions = new ArrayList<>();
                    permissions.add(MiaoPermissionBean.RECORD_AUDIO());
                    BgVoiceInputActivity.this.requesetPermissions(permissions, false, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the agent; the null assignment lets ensureAgentCreated build a new one if it is
        // called again.
        aiuiAgent.destroy();
        aiuiAgent = null;
        // Guards against a presenter already released.
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.rl_stage) {//时间段
            showStageDialog();
        } else if (id == R.id.rl_time) {//时间，显示日期选择框和时间选择框
            showDatePicker();
        } else if (id == R.id.btn_confirm) {//血糖录入
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_btn_confirm), "确认录入");
            try {
                // An empty or non-numeric field throws NumberFormatException, which the catch
                // below reports as "please enter correct data".
                float bgValue = Float.parseFloat(valueEdit.getText().toString());
                // Only an upper bound is checked: 25 is accepted and 25.1 is rejected.
                if (bgValue > 25) {//不能输入大于25的
                    MToast.showToast("血糖值不能超过25");
                    return;
                }
                // Builds "yyyy-MM-dd HH:mm" + ":" + the seconds from calendar and compares it with
                // now; uploadBgValue recomputes the same value for measure_time.
                long measureTime = CommonTimeUtil.myString2Long(timeText.getText().toString() + ":" + calendar.get(Calendar.SECOND), "yyyy-MM-dd HH:mm:ss", true);
                if (measureTime > System.currentTimeMillis()) {
                    MToast.showToast("录入时间不能大于当前时间");
                    return;
                }
                uploadBgValue(bgValue);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                MToast.showToast("请输入正确的数据");
            }
        } else if (id == R.id.btn_reput) {//重新录入
            // Returns to the voice layout without clearing the fields; the next result overwrites
            // only the fields that have slots in it.
            showVoiceHint();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned ahead of super.onResume(), so it is already in place during that call.
        statistisTag = "血糖–语音录入";
        super.onResume();
    }

    @Override
    public void onUploadCallback(long bs) {
        // bs is the id of the new record, and 0 means the upload failed. On success the id goes to
        // DataUnscrambleActivity as "record_id" and this screen finishes, so Back does not return
        // to the filled form.
        if (bs != 0) {
            MToast.showToast("上传成功");
            Intent intent = new Intent(getApplication(), DataUnscrambleActivity.class);
            intent.putExtra("record_id", bs);
            startActivity(intent);
            finish();
        } else {
            MToast.showToast("上传失败");
        }
    }

    @Override
    public void setPresenter(BgNormalInputContract.IBgNormalInputPresenter presenter) {
    }

    @Override
    public void permissionDenied(int permissionCode) {
        super.permissionDenied(permissionCode);
    }

    @Override
    public void permissionGranted(int permissionCode) {
        super.permissionGranted(permissionCode);
        // Only the record-audio permission code starts a capture; other codes go to the base class
        // alone.
        if (permissionCode == MiaoPermissionBean.RECORD_AUDIO().getPermissionCode()) {
            startVoiceCapture();
        }
    }

    public void showStageDialog() {
        // The picker always opens at index 0, whatever stage is currently shown.
        StringPickerDialog.Builder buidler = new StringPickerDialog.Builder(this);
        buidler.setData(stageOptions)
                .setSelection(0)
                .setTitle("选择时间段")
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        BgVoiceInputActivity.this.stageText.setText(data);
                        // Sets partOfDay at once to label index + 1, although uploadBgValue
                        // derives it again from stageText.
                        if (stageLabels[0].equals(data)) {
                            partOfDay = 1;
                        } else if (stageLabels[1].equals(data)) {
                            partOfDay = 2;
                        } else if (stageLabels[2].equals(data)) {
                            partOfDay = 3;
                        } else if (stageLabels[3].equals(data)) {
                            partOfDay = 4;
                        } else if (stageLabels[4].equals(data)) {
                            partOfDay = 5;
                        } else if (stageLabels[5].equals(data)) {
                            partOfDay = 6;
                        } else if (stageLabels[6].equals(data)) {
                            partOfDay = 7;
                        } else if (stageLabels[7].equals(data)) {
                            partOfDay = 8;
                        }
                    }
                }).create().show();
    }

    /**
     * 名称转化：根据 HH:mm 时间得到时间段名称
     */
    private String toStageLabel(String timeFormat) {
        // Example: "10:30" gives 10 × 3600 + 30 × 60 = 37800, which is at least 28800 and below
        // 39600, so stageLabels[1] "早餐后" is returned. Input without exactly two parts, or totals
        // of 86400 or more such as "24:00", return "". A non-numeric part throws
        // NumberFormatException to the caller.
        String[] timeParts = timeFormat.split(":");
        if (timeParts != null && timeParts.length == 2) {
            long hourSeconds = Integer.parseInt(timeParts[0]) * 60 * 60;
            long minuteSeconds = Integer.parseInt(timeParts[1]) * 60;
            long totalSecond = hourSeconds + minuteSeconds;
            // Midnight to 4am is checked first and maps to the last label, index 7.
            if (totalSecond >= 0 && totalSecond < boundary4am) {
                return stageLabels[7];
            } else if (totalSecond >= boundary4am && totalSecond < boundary8am) {
                return stageLabels[0];
            } else if (totalSecond >= boundary8am && totalSecond < boundary11am) {
                return stageLabels[1];
            } else if (totalSecond >= boundary11am && totalSecond < boundary1pm) {
                return stageLabels[2];
            } else if (totalSecond >= boundary1pm && totalSecond < boundary4pm) {
                return stageLabels[3];
            } else if (totalSecond >= boundary4pm && totalSecond < boundary6pm) {
                return stageLabels[4];
            } else if (totalSecond >= boundary6pm && totalSecond < boundary10pm) {
                return stageLabels[5];
            } else if (totalSecond >= boundary10pm && totalSecond < boundaryMidnight) {
                return stageLabels[6];
            }
        }
        return "";
    }

    /**
     * 语音识别
     */
    private AIUIListener aiuiListener = new AIUIListener() {

        @Override
        public void onEvent(AIUIEvent event) {
            // Event types follow the existing comments: 4 wake, 1 result, 2 error, 11 and 12
            // recording start and stop, 3 state, 8 with arg1 11 upload status.
            switch (event.eventType) {
                case 4://唤醒事件
                    CommonLog.i(logTag, "唤醒事件EVENT_WAKEUP");
                    break;
                case 1://结果事件
                    // The form is reset and the confirm layout shown before parsing, so the layout
                    // switches even when parsing fails.
                    waveView.stop();
                    recording = false;
                    showConfirmEntry();
                    try {
                        // Expects data[0] with params.sub and content[0].cnt_id; the cnt_id value
                        // keys a byte array in event.data, which is decoded as UTF-8 JSON.
                        JSONObject bizParamJson = new JSONObject(event.info);
                        JSONObject data = bizParamJson.getJSONArray("data").getJSONObject(0);
                        JSONObject params = data.getJSONObject("params");
                        JSONObject content = data.getJSONArray("content").getJSONObject(0);
                        if (content.has("cnt_id")) {
                            String cnt_id = content.getString("cnt_id");
                            JSONObject cntJson = new JSONObject(new String(event.data
                                    .getByteArray(cnt_id), StandardCharsets.UTF_8));
                            logBuilder.append("\n");
                            logBuilder.append(cntJson.toString());
                            String sub = params.optString("sub");
                            // Only the "nlp" sub-result is parsed further; other subs are only
                            // appended to the log.
                            if ("nlp".equals(sub)) {
                                // 解析得到语义结果
                                String resultStr = cntJson.optString("intent");
                                CommonLog.i(logTag, resultStr);
                                // The "intent" field is itself a JSON string, so it is parsed a
                                // second time.
                                JSONObject resultJson = new JSONObject(resultStr);
                                String service = resultJson.optString("service");
                                String searchText = resultJson.optString("text");
                                // Recognized text replaces the example sentence even when the
                                // service is not the blood service.
                                if (!TextUtils.isEmpty(searchText)) {
                                    guideText2.setText(searchText);
                                }
                                // Only service SYBERIX.blood (any case) with intent
                                // input_bg_value_intent fills the fields. Any other result only
                                // updates guideText2.
                                if ("SYBERIX.blood".equalsIgnoreCase(service)) {
                                    JSONObject semantic = resultJson.optJSONArray("semantic")
                                            .optJSONObject(0);
                                    if (semantic != null && "input_bg_value_intent".equals(semantic
                                            .optString("intent"))) {
                                        JSONArray slots = semantic.optJSONArray("slots");
                                        if (slots != null) {
                                            for (int i = 0; i < slots.length(); i++) {
                                                JSONObject slot = slots.optJSONObject(i);
                                                // The time slot's normValue is JSON whose datetime
                                                // reads "<date>T<HH:mm:ss>". For example a time part
                                                // of "10:30:00" gives "10:30", shown after the date
                                                // and mapped to a stage by clock time. A datetime
                                                // without "T" throws here and ends parsing of the
                                                // remaining slots.
                                                if ("time".equals(slot.optString("name"))) {
                                                    String normValue = slot.optString("normValue");
                                                    JSONObject jsonObject = new JSONObject(normValue);
                                                    String datetime = jsonObject.optString("datetime");
                                                    String[] datetimes = datetime.split("T");
                                                    String datestr = datetimes[0];
                                                    String time = datetimes[1];
                                                    String timeStr = time.substring(0, 5);
                                                    timeText.setText(datestr + " " + timeStr);
                                                    stageText.setText(toStageLabel(timeStr));
                                                }
                                                // 提取餐次
                                                if ("stage".equals(slot.optString("name"))) {
                                                    String stage = slot.optString("normValue");
                                                    // When normValue is the literal "stage", the spoken
                                                    // value is shown instead.
                                                    if ("stage".equals(stage)) {
                                                        stage = slot.optString("value");
                                                    }
                                                    stageText.setText(stage);
                                                }
                                                if ("value".equals(slot.optString("name"))) {
                                                    // The value is shown as recognized; it is only
                                                    // checked when the user confirms.
                                                    String value = slot.optString("normValue");
                                                    valueEdit.setText(value);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        logBuilder.append("\n");
                        logBuilder.append(e.getLocalizedMessage());
                    } finally {
                        //停止录音
                        AIUIMessage stopWrite = new AIUIMessage(23, 0, 0,
                                "sample_rate=16000,data_type=audio", null);
                        aiuiAgent.sendMessage(stopWrite);
                    }
                    logBuilder.append("\n");
                    // Dumps the whole accumulated log, including earlier attempts.
                    CommonLog.d(logTag, logBuilder.toString());
                    break;
                case 2://错误事件
                    // Clears the recording state and returns to the voice layout; arg1 20006 is
                    // reported as a recording-permission problem and any other code as "didn't
                    // hear clearly".
                    waveView.stop();
                    recording = false;
                    showVoiceHint();
                    if (event.arg1 == 20006) {
                        MToast.showToast("启动录音失败，请检查您的录音权限是否打开");
                    } else {
                        MToast.showToast("没有听清，再试一次");
                    }
                    CommonLog.i(logTag, "on event: " + event.eventType);
                    logBuilder.append("\n");
                    logBuilder.append("错误: " + event.arg1 + "\n" + event.info);
                    break;

                case 11:
                    //开始录音
                    CommonLog.i(logTag, "on event: " + event.eventType);
                    MToast.showToast("开始录音");
                    break;

                case 12:
                    //停止录音
                    CommonLog.i(logTag, "on event: " + event.eventType);
                    break;
                case 3:
                    //aiui状态
                    aiuiState = event.arg1;
                    if (1 == aiuiState) {
                        CommonLog.i(logTag, "智能识别进入闲置状态");

                    } else if (2 == aiuiState) {
                        CommonLog.i(logTag, "STATE_READY");
                    } else if (3 == aiuiState) {
                        CommonLog.i(logTag, "STATE_WORKING");
                    }
                    break;

                case 8:
                    // Only arg1 11 is logged, and arg2 0 is treated as success.
                    if (11 == event.arg1) {//上传状态
                        int res = event.arg2;
                        CommonLog.i(logTag, "上传" + (res == 0 ? "成功" : "失败"));
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 开启语音录入
     */
    private void startVoiceCapture() {
        // Starts the wave animation and marks recording before any message is sent, so a second
        // tap is rejected even while the agent is still waking.
        if (!recording) {
            waveView.setInitialRadius(200);
            waveView.start();
            recording = true;
            // 非工作状态时先唤醒
            if (3 != this.aiuiState) {
                AIUIMessage wakeupMsg = new AIUIMessage(7, 0, 0, "", null);
                aiuiAgent.sendMessage(wakeupMsg);
            }

            // 打开AIUI内部录音机，开始录音
            String params = "sample_rate=16000,data_type=audio";
            AIUIMessage writeMsg = new AIUIMessage(22, 0, 0, params,
                    null);
            aiuiAgent.sendMessage(writeMsg);
        }
    }

    /**
     * 创建 aiui agent
     */
    private boolean ensureAgentCreated() {
        // Builds the agent only once, using the asset config and aiuiListener, then sends the
        // start message.
        if (null == aiuiAgent) {
            // 创建AIUIAgent
            aiuiAgent = AIUIAgent.createAgent(BgVoiceInputActivity.this, readAiuiConfig(),
                    aiuiListener);
            // 发送启动消息
            AIUIMessage msg = new AIUIMessage(5, 0, 0, null, null);
            aiuiAgent.sendMessage(msg);
        }

        // Reports a failed creation; initView ignores the returned flag.
        if (null == aiuiAgent) {
            final String strErrorTip = "创建 AIUI Agent 失败！";
            MToast.showToast(strErrorTip);
        }

        return null != aiuiAgent;
    }


    /**
     * 读取配置文本
     */
    private String readAiuiConfig() {
        // Reads the asset "cfg/aiui_phone.cfg" with the platform default charset. On IOException
        // it returns "", and the agent is then created with that empty text.
        String result = "";
        Resources resources = getResources();
        AssetManager assetManager = resources.getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            result = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 显示语音录入界面
     */
    private void showVoiceHint() {
        // Voice layout: guide and example are shown with the microphone area, and every form field
        // and button is hidden.
        guideText.setVisibility(View.VISIBLE);
        guideText.setText("你可以这样说");


        // Resets the colour and the example sentence, since a result replaces guideText2 with the
        // recognized text.
        guideText2.setTextColor(getResources().getColor(R.color.resColorFont));
        guideText2.setText(guideHtml);

        bottomText.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.VISIBLE);

        stageLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        valueEdit.setVisibility(View.GONE);
        unitText.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        reputButton.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
    }

    /**
     * 显示确认条目到界面
     */
    private void showConfirmEntry() {
        // Confirm layout, the mirror of showVoiceHint: guideText2 stays visible and holds the
        // recognized text above the editable fields.
        guideText.setVisibility(View.VISIBLE);
        guideText.setText("你输入的是不是");
        guideText2.setVisibility(View.VISIBLE);

        voiceLayout.setVisibility(View.GONE);

        stageLayout.setVisibility(View.VISIBLE);
        timeLayout.setVisibility(View.VISIBLE);
        valueEdit.setVisibility(View.VISIBLE);
        unitText.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        reputButton.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);

        bottomText.setVisibility(View.GONE);
    }

    private void showDatePicker() {
        // Opens at the bottom with hour selection; the defaults are taken from today's calendar
        // fields.
        new DatePickerDialog.Builder(this)
                .setLocation(Gravity.BOTTOM)
                .setShowHour(true)
                .setDimAmount(0f)
                .setDefaultYear(Calendar.getInstance().get(Calendar.YEAR))
                .setDefaultMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setDefaultDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] args) {
                        // args are read as year, month, day, hour and minute, each after the year
                        // padded to two digits (9 → "09") to match the "yyyy-MM-dd HH:mm" text
                        // parsed on confirm.
                        selectedTime = args[0] + "-"
                                + String.format("%02d", args[1]) + "-" + String.format("%02d",
                                args[2]) + " " + String.format("%02d", args[3])
                                + ":" + String.format("%02d", args[4]);
                        timeText.setText(selectedTime);
                    }
                })
                .create().show();
    }

    /**
     * 上传血糖记录
     *
     * @param bgValuef 血糖值
     */
    private void uploadBgValue(final float bgValuef) {


        // Filled by an instance initializer of an anonymous HashMap subclass, so the final
        // bgValuef and the current field values are read when the map is built.
        HashMap<String, Object> params = new HashMap<String, Object>() {
            {
                // device_sn and device_no are both fixed at -3 for every entry made here.
                int sn = -3;
                put("device_sn", sn);
                int no = -3;
                put("device_no", no);
                //血糖值
                put("glucose_value", bgValuef);
                //血糖时间
                put("measure_time", CommonTimeUtil.myString2Long(timeText.getText().toString() + ":" + calendar.get(Calendar.SECOND),
                        "yyyy-MM-dd HH:mm:ss", true));
                // partOfDay is taken from the stage text shown. Text matching none of the eight
                // labels, such as a recognized stage outside the list or "", leaves the previous
                // value, which is 0 if never set.
                String trim = stageText.getText().toString();
                if (stageLabels[0].equals(trim)) {
                    partOfDay = 1;
                } else if (stageLabels[1].equals(trim)) {
                    partOfDay = 2;
                } else if (stageLabels[2].equals(trim)) {
                    partOfDay = 3;
                } else if (stageLabels[3].equals(trim)) {
                    partOfDay = 4;
                } else if (stageLabels[4].equals(trim)) {
                    partOfDay = 5;
                } else if (stageLabels[5].equals(trim)) {
                    partOfDay = 6;
                } else if (stageLabels[6].equals(trim)) {
                    partOfDay = 7;
                } else if (stageLabels[7].equals(trim)) {
                    partOfDay = 8;
                }
                put("part_of_day", partOfDay);
            }
        };

        // The result comes back through onUploadCallback.
        presenter.bgUpload(params);
    }
}
