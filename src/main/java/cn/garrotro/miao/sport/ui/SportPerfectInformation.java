/*
 * Shows a form for completing the user's sport profile: sex, birthday, height, weight and
 * weight-loss goal. Values come from a SportUserBean passed in the launching intent, are changed
 * through picker dialogs and radio buttons, and are kept both as shown text and as fields. On
 * commit, validateInput checks that the four text rows are filled and stores the birthday.
 * submitInfo then sends all values through SportNetModel. After a successful save it broadcasts a
 * refresh action and closes the page. Height and goal are kept as zero-based picker indexes and
 * turned back into real values only when sent.
 */
package cn.garrotro.miao.sport.ui;

import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DataPickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.R;
import cn.garrotro.brisavan.sport.bean.SportUserBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.sport.net._model.SportNetModel;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 完善个人信息页面
 */
public class SportPerfectInformation extends MiaoActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView birthdayView,heightView,weightView,weightLoseView;
    private RadioButton maleRadio,girlRadio;
    private Button commitButton;

    /**
     * Profile passed in by the intent; it is used only to prefill the form in initData.
     */
    private SportUserBean userBean;

    /**
     * Set by validateInput from the birthday text and read by submitInfo, so it is only valid
     * after validation has run.
     */
    private String birthday;

    /**
     * Holds the strings "40" to "250", so an option's index is its height minus 40.
     */
    private ArrayList<String> heightOptions = new ArrayList<>();
    /**
     * The integer column (0 to 220) of the weight picker; this list and decimalOptions are created
     * in initOptions.
     */
    private ArrayList<String> weightOptions;
    private ArrayList<String> decimalOptions;
    private ArrayList<String> weightLoseOptions = new ArrayList<>();

    //身高选择项的索引（身高减40）
    private int height = 130;

    //体重值
    private Double weight;

    /**
     * Zero-based position in the goal picker; the value sent to the backend is this index plus
     * one.
     */
    private int weightLoseIndex = 0;

    String tag = getClass().getSimpleName();

    private int sex = 3;//用于传给后台的性别，默认为3
    private final int sexMaleValue = 1;//传给后台男性的值
    private final int sexFemaleValue = 2;//传给后台女性的值

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        ((TextView)titleBarView.addRightText("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title-bar text records a statistics event and leaves the page without
                // saving anything.
                StatisticsUtil.statisticsOnEvent(SportPerfectInformation.this, "", "");
                finish();
            }
        })).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        heightView = (TextView) findViewById(R.id.tv_height);
        weightView = (TextView) findViewById(R.id.tv_weight);
        weightLoseView = (TextView) findViewById(R.id.tv_weight_lose);
        commitButton = (Button) findViewById(R.id.btn_commit);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_sex);
        maleRadio = (RadioButton) findViewById(R.id.rb_male);
        girlRadio = (RadioButton) findViewById(R.id.rb_girl);

        // The commit button and every row route to this activity's onClick, which dispatches by
        // view id.
        commitButton.setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_weight).setOnClickListener(this);
        findViewById(R.id.rl_weight_lose).setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void initData() {
        // This reads views assigned in initView, so initView must already have run.
        userBean = getIntent().getParcelableExtra("");
        if(getIntent().getBooleanExtra("",false)){
            setHeaderTitleName("");
        }else setHeaderTitleName("");

        // Without a bean the fields keep their defaults: height index 130 (170), no weight, goal
        // index 0 and sex 3.
        if(userBean!=null){
            sex =  userBean.getSex();
            String birth = userBean.getBirth();
            int height = userBean.getHeight();
            double weight  = userBean.getWeight();
            int reduceType = userBean.getIs_reduce_type();

            // The backend goal type is 1-based, so type 2 shows weightLoseLabels[1]; type 0 leaves
            // the row empty.
            if(reduceType==0){
                weightLoseView.setText("");
            }else  weightLoseView.setText(weightLoseLabels[reduceType-1]);
            if (sexMaleValue == sex) {
                maleRadio.setChecked(true);
            } else if (sexFemaleValue == sex) {
                girlRadio.setChecked(true);
            }
            if(!TextUtils.isEmpty(birth)){
                birthdayView.setText(birth);
            }
            // The local height shadows the field. A stored 175 is shown as "175" and kept as index
            // 135, which is the position of "175" in heightOptions.
            if(height!=0){
                heightView.setText(height+"");
                height = height-40;
                this.height = height;
            }
            if(0!=weight){
                weightView.setText(weight+"");
                this.weight = weight;
            }
            // This is the inverse of the plus one in submitInfo, so goal type 3 becomes index 2.
            this.weightLoseIndex = reduceType-1;
        }

        // Options are filled here; the pickers read these lists each time they open.
        initOptions();
    }

    @Override
    public int getContentViewName() {
        return R.layout.sport_perfect_lnformation;
    }

    @Override
    protected void onResume() {
        statistisTag = "";
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.rl_birthday){
            showBirthdayPicker();
        }else if(id == R.id.rl_height){
            showHeightPicker();
        }else if(id == R.id.rl_weight){
            showWeightPicker();
        }else if(id == R.id.rl_weight_lose){
            showWeightLosePicker();
        }else if(id == R.id.btn_commit){
            // validateInput has to run before submitInfo because it assigns the birthday field
            // that the request sends.
            if(validateInput()){
                submitInfo();
            }
        }
    }

    private void submitInfo() {
        // When the user is not logged in, only a toast is shown and no request is made.
        if (UserManager.getInstance(context).isLogin()) {
            showProgressBarDialog();
            // Every value is sent as a string. Height is converted back from its index, so index
            // 135 sends "175", and goal index 1 sends "2".
            HashMap<String, String> map = new HashMap<String, String>() {{
                put("", sex + "");
                put("", birthday);
                put("", (height + 40) + "");
                put("", weight+"");
                put("",(weightLoseIndex+1)+"");
            }};
            SportNetModel.getInstance().saveUserInfo(map,new ProgressSuscriber(){
                @Override
                public void onNext(Object o) {
                    handleStatus((StatusBean) o);
                }
                public void handleStatus(StatusBean statusBean){
                    super.onNext(statusBean);
                    SportPerfectInformation.this.hideProgressBar();
                    // The progress bar is hidden for any status, but only status 1 triggers the
                    // event, the toast, the refresh broadcast and finish; any other status leaves
                    // the form open.
                    if(null!=statusBean&&1==statusBean.getStatus()){
                        StatisticsUtil.statisticsOnEvent(SportPerfectInformation.this, "", "");
                        MToast.showToast("");
                        sendRefreshBroadcast();
                        finish();
                    }
                }

                @Override
                protected void onErro(int code, String message) {
                    super.onErro(code, message);
                    // On a network or server error the page stays open and the server message is
                    // shown.
                    SportPerfectInformation.this.hideProgressBar();
                    MToast.showToast(message);
                }
            });
        }else {
            MToast.showToast("");
        }

    }

    /**
     * 验证输入框输入内容的合法性
     */
    private boolean validateInput() {
        birthday = birthdayView.getText().toString().trim();
        String weightStr = weightView.getText().toString().trim();
        String heightStr = heightView.getText().toString().trim();
        String weightLoseStr = weightLoseView.getText().toString().trim();
        // If any of the four rows is empty, a toast is shown and false is returned. Sex is not
        // checked, so the default 3 can be sent.
        if(birthday.equals("")||weightStr.equals("")||heightStr.equals("")||weightLoseStr.equals("")){
            MToast.showToast("");
            return false;
        }
        return true;
    }

    /**
     * 选择生日
     */
    private Integer birthYear = 1990,birthMonth = 1,birthDay = 1;
    /**
     * The birth fields default to 1990-01-01 and are reparsed from the shown birthday each time
     * the picker opens. Month and day are passed minus one, so January 1 opens the picker at
     * positions 0 and 0.
     */
    private void showBirthdayPicker() {
        String str = birthdayView.getText().toString();
        if(!TextUtils.isEmpty(str)&&!"".equals(str)){
            String [] splits = str.split("");
            birthYear = Integer.valueOf(splits[0]);
            birthMonth = Integer.valueOf(splits[1]);
            birthDay = Integer.valueOf(splits[2]);
        }
        DatePickerDialog dialog = new DatePickerDialog.Builder(this)
                .setDefaultYear(birthYear).setDefaultMonth(birthMonth-1).setDefaultDay(birthDay-1)
                .setDimAmount(0f)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // The text is rebuilt from the picked year, month and day in the same form
                        // that showBirthdayPicker later splits.
                        String dateStr = date[0]+ "";
                        dateStr += String.format("",date[1]);
                        dateStr += "";
                        dateStr += String.format("",date[2]);

                        long seconds = System.currentTimeMillis();
                        // A date later than the current time is rejected with a toast, and the
                        // previous birthday stays shown.
                        if(DateUtil.parseMillis(dateStr)>seconds){
                            MToast.showToast("");
                        }else birthdayView.setText(dateStr);

                    }
                }).create();
        dialog.show();
    }

    /**
     * 选择身高
     */
    public void showHeightPicker(){
        // The selection is the stored height index, so the dialog opens on the current height, or
        // on 170 by default.
        StringPickerDialog dialog = new StringPickerDialog.Builder(this)
                .setData(heightOptions)
                .setSelection(height)
                .setTitle("")
                .setDimAmount(0f)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        // The scan maps the picked text back to its index, so "180" gives 140. If
                        // nothing matches, height keeps its old value.
                        for(int i = 0;i<heightOptions.size();i++){
                            if(data.equals(heightOptions.get(i))){
                                height = i;
                            }
                        }
                        Log.d(tag,""+height);
                        heightView.setText(data+"");
                    }
                }).create();
        dialog.show();
    }

    /**
     * 减重目标
     */
    private static final String[] emptyOptions = new String[]{"","","",""};
    String[] weightLoseLabels = new String[]{"","","",""};
    public void showWeightLosePicker(){
        StringPickerDialog dialog = new StringPickerDialog.Builder(this)
                .setData(weightLoseOptions)
                .setSelection(weightLoseIndex)
                .setTitle(" ")
                .setDimAmount(0f)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        // As in the height picker, the matching position becomes weightLoseIndex,
                        // which submitInfo later sends plus one.
                        for (int i = 0; i < weightLoseOptions.size(); i++) {
                            if (data.equals(weightLoseOptions.get(i))) {
                                weightLoseIndex = i;
                            }
                            if(i==1){
                                StatisticsUtil.statisticsOnEvent(SportPerfectInformation.this, "", "");
                            }else if(i==2){
                                StatisticsUtil.statisticsOnEvent(SportPerfectInformation.this, "", "");
                            }else if(i==3){
                                StatisticsUtil.statisticsOnEvent(SportPerfectInformation.this, "", "");
                            }
                        }
                        Log.d(tag, "" + weightLoseIndex);
                        weightLoseView.setText(data);
                    }
                }).create();
        dialog.show();
    }

    /**
     * 选择体重
     */
    public void showWeightPicker() {
        // The dialog shows an integer column and a decimal column. The picked string is parsed
        // with Double.valueOf and becomes the weight that submitInfo sends.
        DataPickerDialog dialog = new DataPickerDialog.Builder(this)
                .setTitle("")
                .setData(weightOptions)
                .setData2(decimalOptions)
                .setDimAmount(0f)
                .setUnit("")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String data) {
                        weight = Double.valueOf(data);
                        weightView.setText(data + "");
                    }
                }).create();
        dialog.show();
    }

    /**
     * 初始化各选择框的数据
     */
    private void initOptions() {
        // The range 40 to 250 gives 211 entries, so index 130 is "170" and matches the default
        // height.
        for (int i = 40; i <= 250; i++) {
            heightOptions.add(i + "");
        }
        // heightOptions and weightLoseOptions are appended to lists created at declaration, so a
        // second call would repeat their entries. The weight lists are recreated each time.
        for (String minuteStr : emptyOptions){
            weightLoseOptions.add(minuteStr);
        }
        //体重
        weightOptions = new ArrayList<>();
        // The range 0 to 220 gives 221 integer weights; decimalOptions adds one digit, 0 to 9.
        for(int i = 0;i<=220;i++){
            weightOptions.add(i+"");
        }
        //小数点
        decimalOptions = new ArrayList<>();
        for(int i = 0;i<=9;i++){
            decimalOptions.add(i+"");
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only these two buttons change sex; any other checked id keeps the previous value.
        if (maleRadio.getId() == checkedId) {
            sex = sexMaleValue;
            StatisticsUtil.statisticsOnEvent(this, "", "");
        } else if (girlRadio.getId() == checkedId) {
            StatisticsUtil.statisticsOnEvent(this, "", "");
            sex = sexFemaleValue;
        }
    }

    /**
     * Sends a broadcast with SportMainAct's refresh action so that receivers registered for it can
     * reload after a save.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent();
        intent.setAction(SportMainAct.refreshAction);
        // FLAG_RECEIVER_INCLUDE_BACKGROUND
        intent.addFlags(16777216);
        this.sendBroadcast(intent);
    }
}
