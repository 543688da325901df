/*
 * Lets the user record a blood glucose value by typing it or dragging a circular dial, choose a
 * measurement time and one of eight day-period flags, then upload it. initView turns the current
 * clock into seconds since midnight and passes it to selectStage, which enables only the flags
 * near that time window, preselects one and sets partOfDay and the dial stage. The text field and
 * the dial drive each other: a dial angle becomes text, and a text change moves the dial. Saving
 * hands a parameter map to the presenter, whose onUploadCallback opens DataUnscrambleActivity when
 * the record id is nonzero.
 */
package cn.garrotro.miao.bloodglucose.vp.normalinput;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.customview.BGCircleBar;
import cn.garrotro.miao.bloodglucose.customview.BGEditInputFilter;
import cn.garrotro.miao.bloodglucose.customview.BgFlagTextView;
import cn.garrotro.miao.bloodglucose.customview.LastInputEditText;
import cn.garrotro.miao.bloodglucose.vp.dataunscramble.DataUnscrambleActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 手动录入血糖
 */

public class BgNormalInputActivity extends MiaoActivity implements View.OnClickListener, BgNormalInputContract.IBgNormalInputView {


    /**
     * Shows the current value and, when dragged, writes a value back into glucoseInput through
     * onAngleChange.
     */
    private BGCircleBar circleBar;
    private LastInputEditText glucoseInput;
    private Button confirmButton;
    /**
     * Eight period flags: selectStage decides which are clickable and which is selected, and
     * onClick maps each one to partOfDay 1 to 8.
     */
    private BgFlagTextView flagView1;
    private BgFlagTextView flagView2;
    private BgFlagTextView flagView3;
    private BgFlagTextView flagView4;
    private BgFlagTextView flagView5;
    private BgFlagTextView flagView6;
    private BgFlagTextView flagView7;
    private BgFlagTextView flagView8;
    private RelativeLayout timeLayout;
    private TextView timeText;
    private Button saveButton;//保存按钮
    /**
     * Example: 09:30:15 gives 9*3600 + 30*60 + 15 = 34215.
     */
    private long nowSeconds;//当前时间的秒数
    /**
     * hour and minute are set once in initView and are read again by the confirm button.
     */
    private int hour;//当前小时
    private int minute;//当前分钟
    private int second;//当前秒钟

    private List<String> hourOptions;      //选择小时集合
    private List<String> minuteOptions;    //选择分钟集合
    /**
     * Stays empty until the picker returns a time that is not in the future; while empty,
     * uploadRecord sends the current time.
     */
    private String measureTime;//测量时间
    /**
     * A value from 1 to 8, set by selectStage or by a flag click, and sent as part_of_day.
     */
    private int partOfDay;//测量阶段
    /**
     * Captured once in initView; its SECOND field also supplies the seconds for a picked time.
     */
    private Calendar calendar;//当前时间


    /**
     * 时间阶段
     */
    private long timeBound1 = 4 * 60 * 60;
    /**
     * Bounds count seconds since midnight (4h = 14400, 8h = 28800, up to 24h = 86400); each period
     * runs from the previous bound, inclusive, to this one, exclusive.
     */
    private long timeBound2 = 8 * 60 * 60;
    private long timeBound3 = 11 * 60 * 60;
    private long timeBound4 = 13 * 60 * 60;
    private long timeBound5 = 16 * 60 * 60;
    private long timeBound6 = 18 * 60 * 60;
    private long timeBound7 = 22 * 60 * 60;
    private long timeBound8 = 24 * 60 * 60;

    /**
     * Created in initView, then unbound and cleared in onDestroy.
     */
    private BgNormalInputContract.IBgNormalInputPresenter presenter;

    @Override
    public void setPresenter(BgNormalInputContract.IBgNormalInputPresenter presenter) {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_normal_input;
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // The presenter constructor calls setPresenter on this view, which has an empty body, so
        // the field is assigned only here.
        presenter = new BgNormalInputPresenter(this, this);
        setHeaderTitleName("记血糖");
        titleBarView.setDividerHeight(1);
        flagView1 = findViewById(R.id.tv1);
        flagView1.setOnClickListener(this);
        flagView2 = findViewById(R.id.tv2);
        flagView2.setOnClickListener(this);
        flagView3 = findViewById(R.id.tv3);
        flagView3.setOnClickListener(this);
        flagView4 = findViewById(R.id.tv4);
        flagView4.setOnClickListener(this);
        flagView5 = findViewById(R.id.tv5);
        flagView5.setOnClickListener(this);
        flagView6 = findViewById(R.id.tv6);
        flagView6.setOnClickListener(this);
        flagView7 = findViewById(R.id.tv7);
        flagView7.setOnClickListener(this);
        flagView8 = findViewById(R.id.tv8);
        flagView8.setOnClickListener(this);

        timeText = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        timeLayout.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        // Shows the current time; measureTime stays empty, so an upload without a picked time uses
        // the clock at save time.
        timeText.setText(CommonTimeUtil.fomateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        calendar = Calendar.getInstance();
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        nowSeconds = hour * 60 * 60 + minute * 60 + second;
        glucoseInput = (LastInputEditText) findViewById(R.id.et_input);
        glucoseInput.addTextChangedListener(new EditChangeListener());
        glucoseInput.setFilters(new InputFilter[]{new BGEditInputFilter()});
        CommonUtils.settingCommonNumberFonts(context,glucoseInput);//自定义数字字体

        circleBar = (BGCircleBar) findViewById(R.id.circleProgress);
        circleBar.setSeekBarChangeListener(new BGCircleBar.OnSeekChangeListener() {

            @Override
            public void onProgressChange(BGCircleBar BGCircleBar, float glucose) {

            }

            @Override
            public void onAngleChange(BGCircleBar seekBar, int angle) {
                // Maps 0–360 degrees onto 0–25 and rounds to one decimal: 180 gives 12.5, and 100
                // gives 6.944…, which becomes 6.9.
                float glucose = new BigDecimal(angle / 360f * 25f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                // setText fires EditChangeListener, which moves the dial's mark point to match the
                // new text.
                glucoseInput.setText(glucose + "");
            }

        });
        // Needs the flag views and circleBar assigned above, so it must come after them.
        selectStage(nowSeconds);
        hourOptions = new ArrayList<>();
        minuteOptions = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourOptions.add(i + "");
        }
        for (int i = 0; i < 60; i++) {
            minuteOptions.add(i + "");
        }
        confirmButton = (Button) findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void initData() {


    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Each flag click sets partOfDay first and then calls selectFlag, which refuses flags that
        // are not clickable.
        if (v.getId() == R.id.tv1) {
            partOfDay = 1;
            selectFlag(flagView1);
        } else if (v.getId() == R.id.tv2) {
            partOfDay = 2;
            selectFlag(flagView2);
        } else if (v.getId() == R.id.tv3) {
            partOfDay = 3;
            selectFlag(flagView3);
        } else if (v.getId() == R.id.tv4) {
            partOfDay = 4;
            selectFlag(flagView4);
        } else if (v.getId() == R.id.tv5) {
            partOfDay = 5;
            selectFlag(flagView5);
        } else if (v.getId() == R.id.tv6) {
            partOfDay = 6;
            selectFlag(flagView6);
        } else if (v.getId() == R.id.tv7) {
            partOfDay = 7;
            selectFlag(flagView7);
        } else if (v.getId() == R.id.tv8) {
            partOfDay = 8;
            selectFlag(flagView8);
        } else if (v.getId() == R.id.rl_time) {
            showDatePicker();
        } else if (v.getId() == R.id.btn_save) {
            uploadRecord();
        } else if (v.getId() == R.id.btnOk) {
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_manual_saving), "保存");
            // Recomputes the period from the stored hour and minute, without seconds, and shows
            // them after today's date.
            selectStage((hour * 60 * 60) + (minute * 60));
            timeText.setText(CommonTimeUtil.fomateTime(System.currentTimeMillis(), "yyyy-MM-dd") + " " + hour + ":" + minute);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 监听软键盘的弹出与收起
         */
        needMonitorSoftkeyboardChange = true;
        // The flag is set before super.onCreate, so it is already true while the base class
        // creates the screen.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returns early when there is no presenter, so a missing presenter does not cause a null
        // dereference.
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the tag is in place when the base resume runs.
        statistisTag = "血糖–手动录入";
        super.onResume();
    }

    @Override
    protected void onSoftkeyboardChange(boolean isSoftkeyboardShow) {
        super.onSoftkeyboardChange(isSoftkeyboardShow);
        if (isSoftkeyboardShow) {
            // Logs an event only when the keyboard opens, not when it closes.
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_input_blood_sugar), "输入血糖值");
        }
    }

    @Override
    public void onUploadCallback(long recordId) {
        // A record id of 0 counts as a failure; otherwise the id is passed under "record_id" and
        // this screen is closed.
        if(recordId!=0){
            MToast.showToast("上传成功");
            Intent intent = new Intent(getApplication(), DataUnscrambleActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            finish();
        }else {
            MToast.showToast("上传失败");
        }
    }

    /**
     * The parameter holds seconds since midnight, despite its name. Example: 34215 (09:30:15)
     * falls in [28800, 39600), so flags 1–3 become clickable, flag 2 is selected, the stage is 2
     * and partOfDay is 2. A value outside [0, 86400) matches no branch, which leaves all flags
     * disabled and unselected and keeps partOfDay as it was.
     */
    private void selectStage(long minute) {
        // Clears every flag first, so that only the matching window's flags end up clickable and
        // exactly one ends up selected.
        flagView1.setClackAble(false);
        flagView2.setClackAble(false);
        flagView3.setClackAble(false);
        flagView4.setClackAble(false);
        flagView5.setClackAble(false);
        flagView6.setClackAble(false);
        flagView7.setClackAble(false);
        flagView8.setClackAble(false);
        flagView1.setSelect(false);
        flagView2.setSelect(false);
        flagView3.setSelect(false);
        flagView4.setSelect(false);
        flagView5.setSelect(false);
        flagView6.setSelect(false);
        flagView7.setSelect(false);
        flagView8.setSelect(false);
        // Between midnight and 04:00 only flag 8 can be used.
        if (minute >= 0 && minute < timeBound1) {
            flagView8.setClackAble(true);
            flagView8.setSelect(true);
            circleBar.setStage(1);
            partOfDay = 8;
        } else if (minute >= timeBound1 && minute < timeBound2) {//4-8
            flagView1.setClackAble(true);
            flagView2.setClackAble(true);
            flagView8.setClackAble(true);
            flagView1.setSelect(true);
            circleBar.setStage(1);
            partOfDay = 1;
        } else if (minute >= timeBound2 && minute < timeBound3) {//8-11
            flagView1.setClackAble(true);
            flagView2.setClackAble(true);
            flagView3.setClackAble(true);
            flagView2.setSelect(true);
            circleBar.setStage(2);
            partOfDay = 2;
        } else if (minute >= timeBound3 && minute < timeBound4) {//11-13
            flagView2.setClackAble(true);
            flagView3.setClackAble(true);
            flagView4.setClackAble(true);
            flagView3.setSelect(true);
            circleBar.setStage(1);
            partOfDay = 3;
        } else if (minute >= timeBound4 && minute < timeBound5) {//13-16
            flagView3.setClackAble(true);
            flagView4.setClackAble(true);
            flagView5.setClackAble(true);
            flagView4.setSelect(true);
            circleBar.setStage(2);
            partOfDay = 4;
        } else if (minute >= timeBound5 && minute < timeBound6) {//16-18
            flagView4.setClackAble(true);
            flagView5.setClackAble(true);
            flagView5.setSelect(true);
            circleBar.setStage(1);
            partOfDay = 5;
        } else if (minute >= timeBound6 && minute < timeBound7) {//18-22
            flagView6.setClackAble(true);
            flagView5.setClackAble(true);
            flagView6.setSelect(true);
            circleBar.setStage(2);
            partOfDay = 6;
        } else if (minute >= timeBound7 && minute < timeBound8) {//22-24
            flagView7.setClackAble(true);
            flagView6.setClackAble(true);
            flagView7.setSelect(true);
            circleBar.setStage(1);
            partOfDay = 7;
        }
    }

    /**
     * Flags 1, 3, 5, 7 and 8 set the dial to stage 1 and the rest to stage 2. Only clickable flags
     * can be selected, because selectStage clears the others, so only clickable flags need
     * deselecting before the chosen one is marked.
     */
    private void selectFlag(BgFlagTextView textView) {
        if (!textView.isClackAble()) {
            MToast.showToast("当前时间段不可选");
            return;
        }
        if (textView == flagView1 || textView == flagView3 || textView == flagView5 || textView == flagView7 || textView == flagView8) {
            circleBar.setStage(1);
        } else {
            circleBar.setStage(2);
        }
        if (flagView1.isClackAble()) {
            if (flagView1 != textView) {
                flagView1.setSelect(false);
            }
        }
        if (flagView2.isClackAble()) {
            if (flagView2 != textView) {
                flagView2.setSelect(false);
            }
        }
        if (flagView3.isClackAble()) {
            if (flagView3 != textView) {
                flagView3.setSelect(false);
            }
        }
        if (flagView4.isClackAble()) {
            if (flagView4 != textView) {
                flagView4.setSelect(false);
            }
        }
        if (flagView5.isClackAble()) {
            if (flagView5 != textView) {
                flagView5.setSelect(false);
            }
        }
        if (flagView6.isClackAble()) {
            if (flagView6 != textView) {
                flagView6.setSelect(false);
            }
        }
        if (flagView7.isClackAble()) {
            if (flagView7 != textView) {
                flagView7.setSelect(false);
            }
        }
        if (flagView8.isClackAble()) {
            if (flagView8 != textView) {
                flagView8.setSelect(false);
            }
        }
        textView.setSelect(true);
    }


    /**
     * 选择日期对话框
     */
    private void showDatePicker() {
        // The dialog opens at the bottom with hour selection enabled and no dimming, and its
        // defaults come from today's calendar.
        new DatePickerDialog.Builder(BgNormalInputActivity.this)
                .setLocation(Gravity.BOTTOM)
                .setShowHour(true)
                .setDimAmount(0)
                .setDefaultYear(Calendar.getInstance().get(Calendar.YEAR))
                .setDefaultMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setDefaultDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] dates) {
                        // Builds "yyyy-MM-dd HH:mm" from the year, month, day, hour and minute in
                        // dates[0..4], zero-padding all but the year; hour 9 and minute 5 become
                        // "09:05".
                        measureTime = dates[0] + "-" + String.format("%02d", dates[1]) + "-" + String.format("%02d", dates[2]) + " " + String.format("%02d", dates[3]) + ":" + String.format("%02d", dates[4]);
                        // A future time is rejected: the text is cleared and the period goes back
                        // to the one for the current clock.
                        if (CommonTimeUtil.myString2Long(measureTime, "yyyy-MM-dd HH:mm", true) > System.currentTimeMillis()) {
                            MToast.showToast("录入时间不能大于当前时间");
                            measureTime = "";
                            Calendar now = Calendar.getInstance();
                            selectStage(now.get(Calendar.HOUR_OF_DAY) * 60 * 60 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND));
                        } else {
                            timeText.setText(measureTime);
                            // Seconds come from the calendar captured in initView.
                            selectStage(dates[3] * 60 * 60 + dates[4] * 60 + calendar.get(Calendar.SECOND));
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 保存记录
     */
    private void uploadRecord() {
        // An anonymous HashMap subclass fills its entries in an instance initializer, which reads
        // this activity's current state at save time.
        HashMap<String, Object> param = new HashMap<String, Object>() {
            {
                // Both device fields are sent as the fixed value -2.
                put("device_sn", -2);
                put("device_no", -2);
                String value = glucoseInput.getText().toString();
                // Empty text is sent as 0.
                put("glucose_value", Float.parseFloat(TextUtils.isEmpty(value) ? "0" : value));
                if (TextUtils.isEmpty(measureTime)) {
                    put("measure_time", System.currentTimeMillis());
                } else {
                    // Milliseconds of the picked minute plus the seconds captured in initView ×
                    // 1000.
                    put("measure_time", CommonTimeUtil.myString2Long(measureTime, "yyyy-MM-dd HH:mm", true) + calendar.get(Calendar.SECOND) * 1000);
                }
                put("part_of_day", partOfDay);
            }
        };
        // The result arrives later in onUploadCallback.
        presenter.bgUpload(param);
    }

    /**
     * Keeps the dial in step with the typed text.
     */
    public class EditChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入前的监听
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入过程中的监听

            try {
                // Text that cannot be parsed, such as empty text, throws; the exception is caught
                // below and the dial is left unchanged.
                float value = Float.parseFloat(s.toString());
                // Values above 25 are replaced with "25.0". That setText runs this listener again
                // with 25, which passes the check; the outer call then continues with 25.
                if (value > 25f) {
                    glucoseInput.setText(25f + "");
                    value = 25f;
                }
                // Sets the dial value, moves the mark point to the coordinates of the resulting
                // progress, and redraws.
                circleBar.setBGValue(value, true);
                circleBar.setMarkPointX(circleBar.getXByProgress(circleBar.getProgress()));
                circleBar.setMarkPointY(circleBar.getYByProgress(circleBar.getProgress()));
                circleBar.invalidate();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入后的的监听

        }
    }
}
