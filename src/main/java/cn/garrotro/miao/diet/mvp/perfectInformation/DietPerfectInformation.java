/*
 * Lets the user fill in or edit sex, birthday, height, weight and weight-loss pace for the diet
 * module, then posts them to the server. initData seeds the views and picker indices from a
 * DietUserBean passed as the "user" extra, then builds the picker lists. Each row opens a picker
 * dialog whose callback writes both the shown text and a field such as heightSelection or weight.
 * On commit, checkInput rejects any row still showing "--", and submitInfo turns the stored
 * indices back into values (index + 40 for height, index + 1 for pace) for
 * DietModel.perfectInformation, closing the screen on status 1.
 */
package cn.garrotro.miao.diet.mvp.perfectInformation;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.userinfo.DietUserBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DataPickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class DietPerfectInformation extends MiaoActivity implements RadioGroup.OnCheckedChangeListener {
    private Button commitButton;
    private RadioButton maleRadio;
    private RadioButton girlRadio;
    private TextView heightView;
    private TextView weightView;
    private TextView birthdayView;
    private TextView weightLoseView;
    private ArrayList<String> heightList = new ArrayList<>();
    private ArrayList<String> weightList;
    private ArrayList<String> weightLoseList = new ArrayList<>();
    private ArrayList<String> weightDecimalList;
    /**
     * Index into heightList, whose first entry is 40, so the default 130 shows 170 cm; the height
     * sent is always index + 40.
     */
    private int heightSelection = 130;
    /**
     * Index into the weight-loss labels; the value sent is index + 1, so "减2斤/月" at index 1 goes
     * out as 2.
     */
    private int weightLoseSelection = 0;
    /**
     * Source of the weight-loss picker rows; weightLoseLabels below holds the same four labels and
     * is what initData uses to show a saved value.
     */
    private static final String[] WEIGHT_LOSE_LABELS = {"否", "减2斤/月", "减4斤/月", "减6斤/月"};
    private UserManager userManager;
    /**
     * Null until a saved weight is loaded or the weight picker returns a value.
     */
    private Double weight;
    /**
     * Filled only by checkInput from the birthday text, just before submitInfo reads it.
     */
    private String birth;
    String tag = DietPerfectInformation.class.getSimpleName();
    /**
     * 3 matches neither maleValue nor femaleValue, so no radio is checked and the value stays 3
     * unless a saved profile or the radio group sets it.
     */
    private int sex = 3;
    private DietUserBean userBean;
    private final int maleValue = 1;
    private final int femaleValue = 2;
    String[] weightLoseLabels = {"否", "减2斤/月", "减4斤/月", "减6斤/月"};
    /**
     * Start date for the birthday picker; showBirthdayDialog replaces these with the date already
     * shown, if there is one.
     */
    private Integer defaultYear = 1990;
    private Integer defaultMonth = 1;
    private Integer defaultDay = 1;

    @Override
    public void initData() {
        // The code below writes to views, so it relies on initView having already looked them up.
        // If the user extra is absent, every row keeps its initial text.
        userBean = getIntent().getParcelableExtra("user");
        if (getIntent().getBooleanExtra("needcomplete", false))
            this.setHeaderTitleName("完善基本资料");
        else
            this.setHeaderTitleName("修改基本资料");

        userManager = UserManager.getInstance(this);
        if (userBean != null) {
            sex = userBean.getSex();
            String birth = userBean.getBirth();
            int height = userBean.getHeight();
            double weight = userBean.getWeight();
            int is_reduce = userBean.getIs_reduce_type();
            // Stored pace codes start at 1: code 2 shows label index 1, "减2斤/月". A code of zero or
            // less shows "--", which checkInput treats as unfilled.
            if (is_reduce <= 0) {
                weightLoseView.setText("--");
            } else {
                weightLoseView.setText(weightLoseLabels[is_reduce - 1]);
            }
            if (maleValue == sex) {
                maleRadio.setChecked(true);
            } else if (femaleValue == sex) {
                girlRadio.setChecked(true);
            }
            if (!TextUtils.isEmpty(birth)) {
                birthdayView.setText(birth);
            }
            // A height or weight of 0 counts as unset and leaves the row alone; a height of 170
            // shows "170cm" and puts the picker on index 130.
            if (0 != height) {
                heightView.setText(height + "cm");
                heightSelection = height - 40;
            }
            if (0 != weight) {
                weightView.setText(weight + "kg");
                // The local weight shadows the field, hence this.weight.
                this.weight = weight;
            }
            // Runs for any is_reduce, so a code of 0 leaves the index at -1, which submitInfo
            // would send back as 0.
            weightLoseSelection = is_reduce - 1;
        }

        // Must run before any picker opens, because the dialogs read these lists.
        initPickerData();
    }


    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        // Drops the first left action of the title bar and adds a "跳过" (skip) text, which logs an
        // event and finishes without submitting anything.
        titleBarView.removeLeftActionAt(0);
        TextView tvRight = (TextView)titleBarView.addRightText("跳过", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(DietPerfectInformation.this, getString(R.string.jump), "点击页面右上方跳过按钮");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        heightView = (TextView) findViewById(R.id.tv_height);
        weightView = (TextView) findViewById(R.id.tv_weight);
        weightLoseView = (TextView) findViewById(R.id.tv_weight_lose);
        commitButton = (Button) findViewById(R.id.btn_commit);
        RadioGroup sexRadio = (RadioGroup) findViewById(R.id.rg_sex);
        maleRadio = (RadioButton) findViewById(R.id.rb_male);
        girlRadio = (RadioButton) findViewById(R.id.rb_girl);
        // The activity itself handles clicks on the commit button and on the four rows; see
        // onClick.
        commitButton.setOnClickListener(this);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        findViewById(R.id.rl_height).setOnClickListener(this);
        findViewById(R.id.rl_weight).setOnClickListener(this);
        findViewById(R.id.rl_weight_lose).setOnClickListener(this);
        sexRadio.setOnCheckedChangeListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Uses the same codes as maleValue (1) and femaleValue (2); any other id leaves sex
        // unchanged.
        if (maleRadio.getId() == checkedId) {
            sex = 1;
            StatisticsUtil.statisticsOnEvent(DietPerfectInformation.this, getString(R.string.man), "点击男性按钮-饮食模块");
        } else if (girlRadio.getId() == checkedId) {
            StatisticsUtil.statisticsOnEvent(DietPerfectInformation.this, getString(R.string.girl), "点击女性按钮-饮食模块");
            sex = 2;
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public int getContentViewName() {
        return R.layout.diet_perfect_lnformation;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // super.onClick runs first for every view; the id then picks one dialog, and commit
        // submits only after checkInput passes.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_birthday) {
            showBirthdayDialog();
        } else if (id == R.id.rl_height) {
            showHeightDialog();
        } else if (id == R.id.rl_weight) {
            showWeightDialog();
        } else if (id == R.id.rl_weight_lose) {
            showIsWeightLoseDialog();
        } else if (id == R.id.btn_commit) {
            if (checkInput())
                submitInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // Set before super.onResume(), so the tag is already in place when the inherited onResume
        // runs.
        statistisTag = "饮食－完善基本资料";
        super.onResume();
    }

    public void showHeightDialog() {
        StringPickerDialog.Builder builder = new StringPickerDialog.Builder(this)
                .setData(heightList)
                .setSelection(heightSelection)  //设置默认选中项
                .setTitle("选择身高")
                .setDimAmount(0.0f)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String s) {
                        // Maps the chosen string back to its index: "175" sits at index 135 and is
                        // later sent as 175. If nothing matches, the previous index stays.
                        for (int i = 0; i < heightList.size(); i++) {
                            if (s.equals(heightList.get(i))) {
                                heightSelection = i;
                            }
                        }
                        Log.d(tag, "身高上传值====" + heightSelection);
                        heightView.setText(s + "cm");
                    }
                });
        builder.create().show();
    }

    public void showIsWeightLoseDialog() {
        StringPickerDialog.Builder builder = new StringPickerDialog.Builder(this)
                .setData(weightLoseList)
                .setSelection(weightLoseSelection)  //设置默认选中项
                .setTitle(" ")
                .setDimAmount(0.0f)
                .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String s) {
                        // Records the index of the chosen label, so "减6斤/月" is index 3 and goes
                        // out as type 4.
                        for (int i = 0; i < weightLoseList.size(); i++) {
                            if (s.equals(weightLoseList.get(i))) {
                                weightLoseSelection = i;
                            }
                            if (i == 1) {
                                StatisticsUtil.statisticsOnEvent(DietPerfectInformation.this, getString(R.string.loseWeight2), "点击减重速度的选项2斤／月");
                            } else if (i == 2) {
                                StatisticsUtil.statisticsOnEvent(DietPerfectInformation.this, getString(R.string.loseWeight4), "点击减重速度的选项4斤／月");
                            } else if (i == 3) {
                                StatisticsUtil.statisticsOnEvent(DietPerfectInformation.this, getString(R.string.loseWeight6), "点击减重速度的选项6斤／月");
                            }
                        }
                        Log.d(tag, "是否减重上传值====" + weightLoseSelection);
                        weightLoseView.setText(s);
                    }
                });
        builder.create().show();
    }

    public void showWeightDialog() {
        // Always starts at 60 kg and .0, whatever weight is currently shown.
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this)
                .setUnit("kg")
                .setData(weightList)
                .setData2(weightDecimalList)
                .setDimAmount(0.0f)
                .setLocation(Gravity.BOTTOM)
                .setSelection(60)  //设置默认选中项
                .setSelection2(0)
                .setTitle("体重")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String s) {
                        // Double.valueOf throws NumberFormatException if the picker's string is
                        // not a number.
                        weight = Double.valueOf(s);
                        weightView.setText(s + "kg");
                    }
                });
        builder.create().show();
    }

    /**
     * 搜集用户输入的信息，看是否已填写完整
     *
     * @return 信息都输入完整 true， 信息不完整false
     */
    private boolean checkInput() {

        // A row counts as filled unless its text is exactly "--"; sex is not checked here. Also
        // stores the birthday text in birth for submitInfo.
        birth = birthdayView.getText().toString().trim();
        String trim2 = weightView.getText().toString().trim();
        String trim3 = heightView.getText().toString().trim();
        String trim4 = weightLoseView.getText().toString().trim();
        if (!birth.equals("--") && !trim2.equals("--") && !trim3.equals("--") && !trim4.equals("--")) {
            return true;
        } else {
            MToast.showToast("请填写全部信息");
        }
        return false;
    }

    /**
     * 提交数据
     */
    private void submitInfo() {
        // Without a login, only a toast is shown and nothing is sent.
        if (userManager.isLogin()) {
            showProgressBarDialog();
            // Double-brace initialisation: an anonymous HashMap subclass whose initializer reads
            // the fields when the map is built, with every value turned into a string.
            HashMap<String, String> map = new HashMap<String, String>() {
                {
                    put("sex", "" + sex);
                    put("birth", birth);
                    // Index 130 is sent as "170", and pace index 1 as "2".
                    put("height", "" + (heightSelection + 40));
                    put("weight", "" + String.valueOf(weight));
                    put("reduce_weight_type", "" + (weightLoseSelection + 1));
                }
            };
            DietModel.getInstance().perfectInformation(map, new ProgressSuscriber<StatusBean>() {
                @Override
                protected void onErro(int code, String information) {
                    super.onErro(code, information);
                    hideProgressBar();
                    MToast.showToast(information);
                }

                @Override
                public void onNext(StatusBean statusBean) {
                    super.onNext(statusBean);
                    hideProgressBar();
                    if (statusBean != null) {
                        // Only status 1 counts as success. A null bean or any other status just
                        // hides the progress dialog and keeps the screen open.
                        if (1 == statusBean.getStatus()) {
                            StatisticsUtil.statisticsOnEvent(DietPerfectInformation.this, getString(R.string.submitSuccess), "点击提交按钮并成功提交");
                            MToast.showToast("提交成功");
                            onSubmitted();
                            finish();
                        }
                    }
                }
            });
        } else {
            MToast.showToast("请先登录");
        }
    }

    private void onSubmitted() {
    }

    private void initPickerData() {
        //数据准备，填充身高、减重速度、体重的滚轮数据
        for (int i = 40; i <= 250; i++) {
            heightList.add("" + i);
        }
        for (String state : WEIGHT_LOSE_LABELS) {
            weightLoseList.add(state);
        }
        weightList = new ArrayList<>();
        // Whole kilograms from 0 to 220, where the index equals the value; the digits 0 to 9 below
        // feed the second, decimal wheel.
        for (int i = 0; i <= 220; i++) {
            weightList.add("" + i);
        }
        weightDecimalList = new ArrayList<>();
        for (int i = 0; i <= 9; i++) {
            weightDecimalList.add("" + i);
        }
    }

    //使用滚轮自定义的生日选择框
    private void showBirthdayDialog() {
        String str = birthdayView.getText().toString();
        // Reads the shown text as year-month-day split on '-'. Fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        if (!TextUtils.isEmpty(str) && !"--".equals(str)) {
            String[] split = str.split("-");
            defaultYear = Integer.valueOf(split[0]);
            defaultMonth = Integer.valueOf(split[1]);
            defaultDay = Integer.valueOf(split[2]);
        }
        // Month and day are passed one lower: "1990-03-07" starts the picker with year 1990, month
        // 2 and day 6.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this)
                .setLocation(Gravity.BOTTOM)
                .setDefaultYear(defaultYear)
                .setDefaultMonth(defaultMonth - 1)
                .setDefaultDay(defaultDay - 1)
                .setBirthday(UserManager.getInstance(getApplication()).getBirth())
                .setDimAmount(0.0f)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] date) {
                        // Pads month and day to two digits, so {1995, 3, 7} becomes "1995-03-07",
                        // the same form the parsing above expects.
                        String dateStr = date[0] + "-" + String.format("%02d", date[1]) + "-" + String.format("%02d", date[2]);
                        long time = System.currentTimeMillis();
                        // A date later than the current time in milliseconds is refused with a
                        // toast, and the row keeps its old text.
                        if (CommonTimeUtil.String3mLong(dateStr) > time) {
                            MToast.showToast("时间不能大于当前时间");
                        } else {
                            birthdayView.setText(dateStr);
                        }
                    }
                });
        builder.create().show();
    }
}
