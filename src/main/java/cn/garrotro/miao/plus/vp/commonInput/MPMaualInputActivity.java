/*
 * Lets the user record one manual reading, typed into the centre field or set by dragging the
 * circular bar, plus optional extras, then uploads it through MPInputPresent. The "type" intent
 * extra picks the device type, whose code indexes parallel arrays for title, unit, limits and
 * optional label. The bar and the text field drive each other through onAngleChange and
 * EditChangeListener. Submit builds a key-value body per type. The upload callback then either
 * closes the screen or opens the report screen. initData relies on initView having bound the views
 * and set appContext.
 */
package cn.garrotro.miao.plus.vp.commonInput;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.MPSportItemsBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceType;
import cn.garrotro.miao.plus.vp.report.MPReportActivity;
import cn.garrotro.miao.plus.widget.BGCircleBar;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录入体温等界面
 */
public class MPMaualInputActivity extends MiaoActivity implements IMaualInputContract.IMaualInputView {


    private EditText etMuscle;//肌肉选填部分

    private EditText etBone;//骨量

    private EditText etWater;//水分

    private EditText etMetabolism;//代谢

    private EditText etInput;//圆环中间输入部分

    private BGCircleBar circleBar;

    /**
     * Indexed by deviceType.getCode(). Slots 0 to 3 are blank; going by the titles, slots 4 to 7
     * serve temperature, weight, heart rate and body fat. optionalLabels, units, maxValues and
     * minValues use the same indexing.
     */
    String[] recordTitles = {"", "", "", "", "记录体温", "记录体重", "记录心率", "记录体脂"};//标题栏文案

    String[] optionalLabels = {"", "", "", "", "", "身高(选填)", "血压(选填)", "性别(选填)"};//选填文案

    String[] units = {"", "", "", "", "℃", "KG", "次/分", "%"};

    /**
     * Read together with minValues at the same index, e.g. slot 4 spans 34 to 42 and slot 6 spans
     * 0 to 200.
     */
    float[] maxValues = {0, 0, 0, 0, 42, 150, 200, 50};

    float[] minValues = {0, 0, 0, 0, 34, 0, 0, 0};

    /**
     * Copied from maxValues and minValues in initData. They map the bar angle to a value, clamp
     * typed text and act as the "nothing entered" marker at submit.
     */
    private float maxLimit = 0;//圆环最大值限制
    private float minLimit = 0;//圆环最小值限制

    private ImageView submitView;

    private int[] thresholds = {500, 500, 1000, 5000};

    private RelativeLayout timeLayout;//选择时间

    private int height;//身高

    private RelativeLayout optionalLayout;//选填空间

    /**
     * Defaults preselected in the blood pressure picker. They are uploaded only after the user
     * confirms a choice.
     */
    private int highPressure = 120;
    private int lowPressure = 80;

    private TextView firstLabel;

    private TextView secondLabel;

    private TextView thirdLabel;

    private TextView metabolismView;//代谢标签

    private TextView timeView;//选择录入时间

    private TextView typeLabel;//选填标签控件

    /**
     * Set by the date picker in "yyyy-MM-dd HH:mm" form; null or empty means submit uses the
     * current time.
     */
    private String measureTime;

    /**
     * Set true by whichever picker the user confirms; only then are height, blood pressure or sex
     * added to the body.
     */
    private boolean selectionChanged = false;//选填值是否改变，用于判断需要上传值

    private MPInputPresent present;

    private MPDeviceType deviceType;

    /**
     * Stays 0 until set: 1 or 2 from the sex picker, or the profile value when initData finds one
     * other than 0 or 3. onUploadSuccess reads it to decide whether to open the report.
     */
    private int sex;

    private String deviceTypeName;

    /**
     * Row last chosen in the sex picker, so reopening it preselects that row.
     */
    private int sexIndex = 0;

    private float moisture;//水分

    private Context appContext;

    private TextView contentView;


    private float metabolism;//代谢

    private float boneMass;//骨量

    private float muscle;//肌肉总量

    private MPEditInputFilter inputFilter;

    private LinearLayout fatLayout;

    private View lineFat;

    private View fatView;

    /**
     * Left empty; the presenter is built in initData instead.
     */
    @Override
    public void createPresenter() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.mp_activity_manuallnput;
    }

    /**
     * Offers heights 40 to 250 cm, 211 rows, so row index = height - 40. With no height chosen yet
     * it preselects 170, which is row 130.
     */
    private void showHeightDialog(){
        List<String> heights = new ArrayList<>();
        for (int i = 40; i <= 250 ; i++){
            heights.add(i+"");
        }
        int leftColor = getResources().getColor(R.color.resColorFontShallow);
        int rightColor = getResources().getColor(R.color.resPrimaryColor);
        StringPickerDialog.Builder builder = new StringPickerDialog.Builder(context)
                .setData(heights)
                .setTitleBg(R.color.mp_f7f7f7)
                .setLineVisiable(4)
                .setLeftTextColor(leftColor)
                .setRightTextColor(rightColor);
        int realHeight = height;
        if (realHeight == 0){
            realHeight = 170;
        }
        builder.setSelection(realHeight - 40).setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String data) {
                selectionChanged = true;
                // Maps the picked text back to its row by linear search; the matching row i stores
                // i + 40 as the height and shows it with "cm".
                for (int i = 0;i < heights.size();i++){
                    if (data.equals(heights.get(i))){
                        MPMaualInputActivity.this.height = i + 40;
                        MPMaualInputActivity.this.contentView.setText(MPMaualInputActivity.this.height + "cm");
                    }
                }


            }
        }).create().show();
    }


    /**
     * Decodes the resource at full size, then scales it to exactly width by height with filtering.
     * A bitmap with density 0 is given the display metrics as its target density.
     */
    public BitmapDrawable getNewDrawable(Activity context, int id, int width, int height) {
        Bitmap originalImage = BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap resizedImage = Bitmap.createScaledBitmap(originalImage, width, height, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resizedImage);
        if (bitmapDrawable.getBitmap().getDensity() == 0) {
            bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return bitmapDrawable;
    }


    @Override
    public void initData() {
        // appContext is assigned in initView, so initView must already have run for the presenter
        // to get a context.
        present = new MPInputPresent(appContext);
        present.attachView(this);

        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)){
            deviceTypeName = type;
        }
        // Every array lookup below indexes by this type's code, so the code must fall within the
        // eight slots.
        deviceType = MPDeviceType.getDeviceType(deviceTypeName);


        maxLimit = maxValues[deviceType.getCode()];

        minLimit = minValues[deviceType.getCode()];

        // Setting the text fires EditChangeListener, which moves the circle to the starting value,
        // e.g. "34.0" when the minimum is 34.
        etInput.setText(minLimit+"");

        if (deviceType == MPDeviceType.BODY_FAT){//录入体脂
            int sex = UserManager.getInstance(appContext).getSex();
            // Profile sex 0 or 3 counts as unset, so the optional row stays visible for the user
            // to pick one.
            if (!(sex == 3 || sex == 0)){//设置了性别，隐藏【选填】部分
                optionalLayout.setVisibility(View.GONE);
                this.sex = sex;
            }
            fatLayout.setVisibility(View.VISIBLE);
            lineFat.setVisibility(View.VISIBLE);
            fatView.setVisibility(View.VISIBLE);
        }else if (deviceType == MPDeviceType.TEMPERATURE){//录入体温
            optionalLayout.setVisibility(View.GONE);
        }else if (deviceType == MPDeviceType.SLIMMING){//录入体重
            optionalLayout.setVisibility(View.GONE);
        }else if (deviceType == MPDeviceType.HEART){
            // Heart rate starts at "0" rather than "0.0", matching its whole-number display.
            etInput.setText("0");
        }


        titleBarView.setTitleText(recordTitles[deviceType.getCode()]);

        circleBar.setUnit(units[deviceType.getCode()]);

        inputFilter.setMaxValue(maxValues[deviceType.getCode()]);

        typeLabel.setText(optionalLabels[deviceType.getCode()]);

        // Shows the current time as the default; measureTime stays unset until the picker is used.
        timeView.setText(CommonTimeUtil.fomateTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"));

    }


    @Override
    public void initView() {
        appContext = getApplicationContext();
        typeLabel = getViewById(R.id.tvOptionType);
        contentView = getViewById(R.id.tvContent);
        timeView = getViewById(cn.garrotro.miao.mlib.R.id.tv_time);
        etInput = getViewById(R.id.et_input);
        timeLayout = getViewById(R.id.rl_time);
        optionalLayout = getViewById(R.id.rl_optional);
        optionalLayout.setOnClickListener(this);

        circleBar = getViewById(R.id.circleProgress);
        etMuscle = getViewById(R.id.et_muscle);
        etBone = getViewById(R.id.et_bone);
        etWater = getViewById(R.id.et_water);
        etMetabolism = getViewById(R.id.et_metabolism);
        fatView = (View)getViewById(R.id.vFat);
        fatLayout = getViewById(R.id.llfat);
        lineFat = getViewById(R.id.lineFat);

        firstLabel = getViewById(R.id.tvUnitA);
        secondLabel = getViewById(R.id.tvUnitB);
        thirdLabel = getViewById(R.id.tvFat);
        metabolismView = getViewById(R.id.tvMetabolism);

        submitView = getViewById(R.id.ivSubmit);
        submitView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        // Keeps the circle in step with typed text and caps values above maxLimit.
        etInput.addTextChangedListener(new EditChangeListener());

        inputFilter = new MPEditInputFilter();

        etInput.setFilters(new InputFilter[]{});

        CommonUtils.settingCommonNumberFonts(context,etInput);

        circleBar.setSeekBarChangeListener(new BGCircleBar.OnSeekChangeListener() {
            @Override
            public void onAngleChange(BGCircleBar progressBar, int progress) {
                // Maps progress 0 to 360 linearly onto minLimit to maxLimit, e.g. 180 on the 34 to
                // 42 range gives 34 + 8 × 0.5 = 38.0.
                float value = (maxLimit - minLimit) * (progress / 360.0f) + minLimit;
                BigDecimal b = new BigDecimal(value);
                if (deviceType == MPDeviceType.HEART){//如果是心率，则取整数显示。
                    // BigDecimal takes the float's exact value and rounds it half up: heart rate
                    // to whole beats, e.g. 200 × 45/360 = 25, and other types to one decimal. The
                    // new text again fires EditChangeListener, which redraws the circle at the
                    // rounded value.
                    int v = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    etInput.setText(v + "");
                }else{
                    float v = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    etInput.setText(v + "");
                }
            }

            @Override
            public void onProgressChange(BGCircleBar progressBar, int progress) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view and model before the presenter itself is dropped.
        present.detachView();
        present = null;
    }

    @Override
    public void onError(int status, String msg) {
        MToast.showToast(msg);
    }

    @Override
    public void showLoding(String info) {

    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        int i = view.getId();
        if (i == R.id.rl_time){//选择录入时间
            showDatePickerDialog();
        }else if (i == R.id.ivSubmit){//提交按钮
            // A new body is built on each submit, so nothing from an earlier attempt carries over.
            Map<String, Object> body = new HashMap<>();
            Calendar calendar = Calendar.getInstance();
            if (TextUtils.isEmpty(measureTime)){//选择时间，否则以当前时间作为录入时间
                body.put("measure_time", System.currentTimeMillis());
            }else{
                // The picker only gives minutes, so the current clock's seconds are added, e.g.
                // 10:05 chosen at 14:22:37 becomes 10:05:37.
                long realTime = CommonTimeUtil.myString2Long(this.measureTime,"yyyy-MM-dd HH:mm",true)
                        +(calendar.get(Calendar.SECOND) * 1000);//添加秒数。
                body.put("measure_time", realTime);
            }
            if (deviceType == MPDeviceType.TEMPERATURE){//录入体温
                // Temperature has no empty-value check; the raw text is sent as entered.
                body.put("temperature", etInput.getText().toString());

            }else if (deviceType == MPDeviceType.SLIMMING){//录入体重
                String weight = etInput.getText().toString();
                // parseInput returns minLimit for unparseable text, so empty text and a value
                // equal to the minimum (0 for weight) are both rejected as no value.
                if (minLimit == parseInput(weight)){
                    MToast.showToast("请输入体重值");
                    return;
                }
                body.put("weight", weight);
                if (selectionChanged){//选填设置了身高
                    body.put("height", height);
                }


            }else if (deviceType == MPDeviceType.HEART){//录入心率
                String heartRate = etInput.getText().toString();
                if (minLimit == parseInput(heartRate)){
                    MToast.showToast("请输入静息心率值");
                    return;
                }
                body.put("heart_rate", heartRate);
                // Blood pressure goes as strings, and only after the user confirmed the picker at
                // least once.
                if (selectionChanged){//选填设置血压
                    body.put("high_press",highPressure+"");
                    body.put("low_press",lowPressure+"");
                }

                body.put("module","heart");

            }else if (deviceType == MPDeviceType.BODY_FAT){//录入体脂

                String fat = etInput.getText().toString();
                if (minLimit == parseInput(fat)){
                    MToast.showToast("请输入体质数据");
                    return;
                }
                // Sex is sent only when the picker was used; a profile value alone is not added
                // here.
                if (selectionChanged){//选填设置性别
                    body.put("sex", sex);
                }
                body.put("height", UserManager.getInstance(appContext).getHeight());//体脂使用的是用户信息设置的身高
                body.put("fat_ratio",fat);

                // Each optional body-fat field is parsed on its own; empty or unparseable text
                // leaves that field out without blocking the upload. Muscle and bone are sent as
                // strings, metabolism and moisture as Float values.
                try {
                    String muscleTxt = etMuscle.getText().toString();
                    if (!TextUtils.isEmpty(muscleTxt)){
                        muscle = Float.valueOf(muscleTxt);
                        body.put("muscle",muscle+"");
                    }

                }catch (Throwable e){
                    e.printStackTrace();
                }

                try {
                    String bone = etBone.getText().toString();
                    if (!TextUtils.isEmpty(bone)){
                        boneMass = Float.valueOf(bone);
                        body.put("bone_mass",boneMass+"");
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }

                try {
                    String m = etMetabolism.getText().toString();
                    if (!TextUtils.isEmpty(m)){
                        metabolism = Float.valueOf(m);
                        body.put("metabolism", metabolism);
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }

                try {
                    String water = etWater.getText().toString();
                    if (!TextUtils.isEmpty(water)){
                        moisture = Float.valueOf(water);
                        body.put("moisture", moisture);
                    }
                }catch (Throwable e){
                    e.printStackTrace();
                }

            }else {
                // Any other type builds no body and sends nothing.
                return;
            }
            present.uploadInputData(deviceType,body);


        }else if (i == R.id.rl_optional){//选填，只针对身高血压性别，没有跳转
            // Weight has no optional picker here; initData hides this row for weight anyway.
            if (deviceType == MPDeviceType.SLIMMING){

            }else if (deviceType == MPDeviceType.HEART){
                showBloodPressureDialog();
            }else if (deviceType == MPDeviceType.BODY_FAT){
                showSexDialog();
            }
        }
    }

    @Override
    public void onUploadSuccess(StatusBean statusBean) {
        if (statusBean != null){


            // A record_id of 0 leaves no report to open, so the status decides the message and
            // only status 1 closes the screen.
            if (statusBean.getRecord_id() == 0){
                if (statusBean.getStatus() == 1){
                    finish();
                    MToast.showToast("上传成功");
                }else{
                    MToast.showToast("上传失败");
                }
            }else{
                MToast.showToast("上传成功");
                // The report opens unless the optional row is visible and sex is still 0 or 3.
                // Temperature and weight hide the row, so they always open it. Heart rate keeps
                // the row visible and never sets sex, so it never does. Body fat opens it once sex
                // comes from the profile or the picker.
                if (optionalLayout.getVisibility() == View.VISIBLE && (sex == 0 || sex == 3)){
                    // 未设置性别时不跳转报告页
                }else{
                    Intent intent = new Intent(getApplication(), MPReportActivity.class);
                    intent.putExtra("record_id", statusBean.getRecord_id());
                    intent.putExtra("type", deviceTypeName);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    /**
     * Two-column picker for systolic and diastolic pressure. Confirming it updates both fields and
     * the shown text.
     */
    private void showBloodPressureDialog(){
        List<String> highList = new ArrayList<>();
        List<String> lowList = new ArrayList<>();
        // Both columns run 0 to 300, so each value's row index equals the value and highPressure
        // and lowPressure serve directly as selections.
        for (int i = 0;i <= 300 ;i++){
            highList.add(i + "");
            lowList.add(i + "");
        }
        int leftColor = getResources().getColor(R.color.resColorFontShallow);
        int rightColor = getResources().getColor(R.color.resPrimaryColor);
        StringPickerDialog.Builder builder = new StringPickerDialog.Builder(context)
                .setData(highList)
                .setData2(lowList)
                .setTitleBg(R.color.mp_f7f7f7)
                .setLineVisiable(4)
                .setLeftTextColor(leftColor)
                .setRightTextColor(rightColor)
                .setSelection(highPressure).setSelection2(lowPressure)
                .setOnData2SelectedListener(new StringPickerDialog.OnData2SelectedListener() {
                    @Override
                    public void onDataSelected(String data1, String data2) {
                        selectionChanged = true;
                        MPMaualInputActivity.this.highPressure = Integer.parseInt(data1);
                        MPMaualInputActivity.this.lowPressure = Integer.parseInt(data2);
                        contentView.setText(data1 + " / " + data2 + " mmHg");
                    }
                });
        builder.create().show();
    }


    /**
     * Single-column picker whose row choice becomes the sex code sent with body fat.
     */
    private void showSexDialog(){
        final List<String> sexes = new ArrayList<String>(){
            {
                add("男");
                add("女");
            }
        };
        int leftColor = getResources().getColor(R.color.resColorFontShallow);
        int rightColor = getResources().getColor(R.color.resPrimaryColor);
        StringPickerDialog.Builder builder = new StringPickerDialog.Builder(context)
                .setData(sexes).setSelection(sexIndex)
                .setTitleBg(R.color.mp_f7f7f7)
                .setLineVisiable(4)
                .setLeftTextColor(leftColor)
                .setRightTextColor(rightColor)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String data) {
                selectionChanged = true;
                for (int i = 0;i < sexes.size();i++){
                    if (data.equals(sexes.get(i))){
                        sexIndex = i;
                        contentView.setText(data);
                        // Stored as row + 1, so the first row gives 1 and the second 2, both
                        // distinct from the 0 and 3 that count as unset.
                        sex = i+1;//设置性别
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Lets the user pick a measurement time down to the minute, opening on today's year and month.
     */
    private void showDatePickerDialog(){
        new DatePickerDialog.Builder(this).setLocation(Gravity.BOTTOM).setShowHour(true).setDimAmount(0.f)
                .setDefaultYear(Calendar.getInstance().get(Calendar.YEAR))
                .setDefaultMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setDefaultDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)-1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // Zero-pads month, day, hour and minute to match the "yyyy-MM-dd HH:mm"
                        // pattern parsed here and at submit.
                        measureTime = date[0] + "-"
                                + String.format("%02d",date[1]) + "-"
                                + String.format("%02d",date[2]) + " "
                                + String.format("%02d",date[3]) + ":"
                                + String.format("%02d",date[4]);
                                long when = CommonTimeUtil.myString2Long(measureTime,"yyyy-MM-dd HH:mm", true);
                                long now = System.currentTimeMillis();
                                // A future time is refused and measureTime is cleared, so submit
                                // falls back to the current time while timeView keeps its previous
                                // text.
                                if (when > now){
                                    MToast.showToast("录入时间不能大于当前时间");
                                    measureTime = "";
                                }else{
                                    timeView.setText(measureTime);
                                }
                    }

                }).create().show();
    }



    /**
     * 限制圆圈不超过maxlimit
     */
    public class EditChangeListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every text change, including the setText calls from the circle and from clamping
         * below.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try{
                // Text longer than four characters shrinks the font from 50 to 40, e.g. "150.0"
                // has five.
                if (s.length() > 4){
                    etInput.setTextSize(40);
                }else{
                    etInput.setTextSize(50);
                }
                // Text that does not parse, such as "" or ".", throws here and is swallowed,
                // leaving the circle where it was.
                float progress = Float.parseFloat(s.toString());
                // Only the upper bound is enforced. The clamped setText calls this method again
                // with a value equal to maxLimit, which passes, so the recursion stops. Heart rate
                // is written as an integer, e.g. typing 250 gives "200".
                if (progress > maxLimit){
                    progress = maxLimit;
                    if (deviceType == MPDeviceType.HEART){
                        BigDecimal b = new BigDecimal(progress);
                        int value = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                        etInput.setText("" + value);
                    }else{
                        etInput.setText(""+progress);
                    }
                }
                circleBar.setBGValue(progress,true, maxLimit, minLimit);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Unparseable text maps to minLimit, which submit treats as no value entered.
     */
    private float parseInput(String text){
        try {
            return Float.parseFloat(text);
        }catch (NumberFormatException e){
            return minLimit;
        }
    }

    @Override
    public void onSportWayDataBack(List<MPSportItemsBean.ItemsBean> data) {

    }
}
