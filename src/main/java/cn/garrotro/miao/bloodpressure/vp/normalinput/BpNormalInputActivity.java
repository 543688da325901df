/*
 * Manual blood-pressure entry screen. The high and low pressure fields and the circular dial keep
 * each other in step. Text watchers clamp the typed values and push them to the dial, and dial
 * drags write values back into the fields. Then a watcher checks each one again. A time picker
 * sets an optional measure time. Save builds a parameter map and hands it to the presenter. The
 * presenter calls onUploadCallback with the new record id, which opens the interpretation screen.
 */
package cn.garrotro.miao.bloodpressure.vp.normalinput;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodpressure.base.IBasePresenter;
import cn.garrotro.miao.bloodpressure.customview.BPCircleBar;
import cn.garrotro.miao.bloodpressure.customview.BpEditInputFilter;
import cn.garrotro.miao.bloodpressure.vp.bpdataunscramble.BpDataUnscrambleActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 血压手动录入页
 */

public class BpNormalInputActivity extends MiaoActivity implements View.OnClickListener,BpNormalInputContract.IBpNormalInputView{

    /**
     * 心率
     */
    private EditText heartRateInput;

    /**
     * 高压
     */
    private EditText highPressInput;

    /**
     * 转盘
     */
    private BPCircleBar circleBar;

    /**
     * 低压
     */
    private EditText lowPressInput;

    /**
     * 时间
     */
    private TextView timeText;

    /**
     * 时间选择布局
     */
    private RelativeLayout timeLayout;

    /**
     * This holds the presenter created in initView. It is unbound and cleared in onDestroy.
     */
    private BpNormalInputContract.IBpNormalInputPresenter presenter;

    /**
     * Holds the time in the form "yyyy-MM-dd HH:mm", set by the picker. It is null or empty until
     * a valid past time is picked, and in that case the upload uses the current time.
     */
    private String measureTime;

    /**
     * 保存
     */
    private Button saveButton;

    /**
     * 当天已过去的秒数
     */
    private long timeSeconds;

    /**
     * 日期
     */
    private Calendar calendar;

    /**
     * 时
     */
    private List<String> hourOptions;

    /**
     * 分
     */
    private List<String> minuteOptions;

    /**
     * 确定
     */
    private Button okButton;

    private int selectedIndex;

    /**
     * The hour, minute and second are captured once in initView and are not refreshed later. The
     * OK button reuses the hour and minute, and the seconds are added to a picked measure time.
     */
    private int currentHour,currentMinute,currentSecond;

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // The presenter constructor calls back setPresenter, which does nothing here, so the field
        // is set only by this assignment.
        presenter = new BpNormalInputPresenter(this,this);
        setHeaderTitleName("记血压");
        titleBarView.setDividerHeight(1);
        // A single filter instance is shared by the heart-rate, high-pressure and low-pressure
        // fields.
        InputFilter[] inputFilters=new InputFilter[1];

        BpEditInputFilter filter=new BpEditInputFilter();
        inputFilters[0]=filter;

        heartRateInput = (EditText) findViewById(R.id.et_hart);
        heartRateInput.setFilters(inputFilters);

        highPressInput = (EditText) findViewById(R.id.et_h);
        highPressInput.setFilters(inputFilters);
        highPressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence input, int i, int i1, int i2) {
                // Empty or non-numeric text makes parseInt throw. The catch swallows it, so the
                // dial is simply not updated.
                try {
                    int inputHighInt = Integer.parseInt(input.toString());
                    // Values above 300 are capped. The setText call runs this watcher again with
                    // "300".
                    if(inputHighInt > 300){
                        highPressInput.setText(300 + "");
                        inputHighInt = 300;
                    }
                    // If the low field is empty, this parse throws, so the dial gets no high value
                    // until a low value exists.
                    int inputLowInt = Integer.parseInt(lowPressInput.getText().toString());
                    if(inputHighInt <= inputLowInt){
                        // While the user is still typing and another digit may follow, wait for it.
                        if(highPressInput.hasFocus() && inputHighInt * 10 <= 300){
                            return;
                        }
                        // This is reached once another digit could not help or the field has lost
                        // focus. For example, with low 80, typing 35 gives 350, which is above
                        // 300, so high is reset to 95.
                        Toast.makeText(BpNormalInputActivity.this,"不能小于低压",Toast.LENGTH_SHORT).show();
                        inputHighInt = inputLowInt + 15;
                        // This setText runs the watcher again with the corrected value, which then
                        // passes the check.
                        highPressInput.setText(inputHighInt + "");
                    }
                    circleBar.setBpValue(inputHighInt, 1,true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lowPressInput = (EditText) findViewById(R.id.et_l);
        lowPressInput.setFilters(inputFilters);
        lowPressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence input, int i, int i1, int i2) {
                try {
                    // If either field does not parse, nothing is adjusted and the dial is not
                    // updated.
                    int lowInt = Integer.parseInt(input.toString());
                    int highInt = Integer.parseInt(highPressInput.getText().toString());
                    // Unlike the high field, this check does not wait for more digits. For
                    // example, with high 120, typing 130 at once resets low to 105.
                    if(lowInt >= highInt){
                        Toast.makeText(BpNormalInputActivity.this,"不能大于高压",Toast.LENGTH_SHORT).show();
                        lowInt = highInt - 15;
                        lowPressInput.setText(lowInt + "");
                    }
                    // The second argument picks which value on the dial to set: 1 for high, 2 for
                    // low.
                    circleBar.setBpValue(lowInt,2,true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        CommonUtils.settingCommonNumberFonts(context, highPressInput);
        CommonUtils.settingCommonNumberFonts(context, heartRateInput);
        CommonUtils.settingCommonNumberFonts(context, lowPressInput);

        circleBar = (BPCircleBar) findViewById(R.id.bp_circle_bar);
        //设置默认值
        circleBar.setBpValue(120.0F,1,true);
        // The seek listener is attached only after these calls, so these defaults move the dial
        // but are not written into the text fields.
        circleBar.setBpValue(80.0F,2,true);
        circleBar.setSeekBarChangeListener(new BPCircleBar.OnSeekChangeListener() {
            @Override
            public void onAngleChangeH(BPCircleBar view, int angle) {
                CommonLog.d("bpcircle","onAngleChangeH = " + angle);
                // Dial angle is converted to pressure with integer math, so an angle of 144 gives
                // 144 * 5 / 6 = 120. The setText call then goes through the watcher, which clamps
                // the value and sets the dial again.
                highPressInput.setText(angle * 5 / 6 + "");
            }

            @Override
            public void onAngleChangeL(BPCircleBar view, int angle) {
                CommonLog.d("bpcircle","onAngleChangeL = " + angle);
                lowPressInput.setText(angle * 5 / 6 + "");
            }
        });

        //添加时间
        timeText = (TextView) findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        timeLayout.setOnClickListener(this);

        //保存
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        // Only the label shows the current time here. measureTime stays unset, so saving without
        // picking uses the time of the save.
        timeText.setText(CommonTimeUtil.fomateTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));

        //记录当前时分秒
        calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = calendar.get(Calendar.MINUTE);
        currentSecond = calendar.get(Calendar.SECOND);
        // Seconds since midnight. For example, 14:05:30 gives 14*3600 + 5*60 + 30 = 50730.
        timeSeconds = currentHour*60*60+currentMinute*60+currentSecond;

        //初始化24时
        hourOptions = new ArrayList<>();
        minuteOptions = new ArrayList<>();
        // Fills the option lists with unpadded strings, "0" to "23" for hours and "0" to "59" for
        // minutes.
        for(int i = 0;i < 24;i++){
            hourOptions.add(i + "");
        }

        for(int j = 0;j < 60;j++){
            minuteOptions.add(j + "");
        }

        okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_bp_normal_input;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.rl_time){
            showDatePicker();
        }else if(view.getId() == R.id.btn_save){
            // The statistics event is recorded before submitRecord, so it is logged even if
            // validation then stops the upload.
            StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_manual_saving), "记血压--手动录入--保存");
            submitRecord();
        }else if(view.getId() == R.id.btnOk){
            // Shows today's date with the hour and minute captured in initView, unpadded, so 9:05
            // shows as "9:5". measureTime is not changed here.
            timeText.setText(CommonTimeUtil.fomateTime(System.currentTimeMillis(), "yyyy-MM-dd") + " " + currentHour + ":" + currentMinute);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setPresenter(BpNormalInputContract.IBpNormalInputPresenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy return early once the presenter has already been cleared.
        IBasePresenter basePresenter = presenter;
        if(basePresenter == null){
            return;
        }
        basePresenter.unBind();
        presenter = null;
    }

    /**
     * 显示时间选择弹窗
     */
    private void showDatePicker(){
        // Month is passed as Calendar's zero-based value. The day of the month is passed minus
        // one.
        new DatePickerDialog.Builder(this)
                .setLocation(Gravity.BOTTOM)
                /**显示时分*/
                .setShowHour(true)
                .setDimAmount(0.0f)
                .setDefaultYear(Calendar.getInstance().get(Calendar.YEAR))
                .setDefaultMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setDefaultDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)-1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] dateValues) {
                        //返回选择的日期时间
                        measureTime = dateValues[0]+"-"+ String.format("%02d",dateValues[1])+"-"+String.format("%02d",dateValues[2])
                                +" "+String.format("%02d",dateValues[3])+":"+String.format("%02d",dateValues[4]);
                        //验证是否大于当前时间
                        long selectTime = CommonTimeUtil.myString2Long(measureTime,"yyyy-MM-dd HH:mm",true);
                        // A future time is rejected and measureTime is cleared, so a later save
                        // falls back to the current time. The label keeps its previous text.
                        if(selectTime > System.currentTimeMillis()){
                            MToast.showToast("录入时间不能大于当前时间");
                            measureTime = "";
                            return;
                        }
                        timeText.setText(measureTime);
                    }
                })
                .create()
                .show();
    }

    /**
     * 提交上传血压数据
     */
    private void submitRecord() {
        try {
            // An anonymous HashMap subclass fills the map in its initializer. The pressures go in
            // as the raw field text, as strings, without any range check here.
            HashMap<String, Object> params = new HashMap<String, Object>() {
                {
                    put("device_sn", -2);
                    put("device_no", -2);
                    put("high_press", highPressInput.getText().toString());
                    put("low_press", lowPressInput.getText().toString());
                    put("module", "bp");
                    if(TextUtils.isEmpty(measureTime)){
                        put("measure_time", System.currentTimeMillis());
                    }else{
                        // The picker gives minute precision, so the seconds captured at screen
                        // start are added. For example, a picked 08:30 with captured second 45
                        // becomes the parsed milliseconds plus 45000.
                        put("measure_time", CommonTimeUtil.myString2Long(measureTime,"yyyy-MM-dd HH:mm",true) + calendar.get(Calendar.SECOND) * 1000);
                    }
                }
            };
            String heartRate = heartRateInput.getText().toString();//获取心率
            // Heart rate is optional. When given, it must be within 50 to 200 inclusive, or the
            // whole upload is abandoned. Text that is not a number throws and is swallowed by the
            // outer catch.
            if (!TextUtils.isEmpty(heartRate)) {
                int heartRateInt = Integer.parseInt(heartRate);
                if(heartRateInt < 50 || heartRateInt > 200){
                    MToast.showToast("心率范围为50-200，请正确输入");
                    return;
                }
                params.put("heart_rate", heartRateInt);//心率
            }
            // The upload runs asynchronously. Its result arrives later through onUploadCallback.
            presenter.bpUpload(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // This tag is set before super.onResume, so base-class resume logic that reads it sees
        // this value.
        statistisTag = "血压--手动录入";
        super.onResume();
    }

    @Override
    public void onUploadCallback(long recordId) {
        // A record id of 0 counts as failure. Any other id opens the interpretation screen for
        // that record and closes this one.
        if(recordId != 0) {
            MToast.showToast("上传成功");
            Intent intent = new Intent(getApplication(), BpDataUnscrambleActivity.class);
            intent.putExtra("record_id", recordId);
            startActivity(intent);
            finish();
        }else{
            MToast.showToast("上传失败");
        }
    }
}
