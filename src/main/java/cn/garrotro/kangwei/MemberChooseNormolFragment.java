/*
 * Walks the user through a six-step profile wizard: sex, birthday, height, weight, whether
 * diagnosed, and diagnosis year. It shows one step layout at a time and stores each value through
 * ConfigDataManager. stepId indexes both stepViewId and the titles in stepName. onClick saves the
 * current step's value, then advances, goes back or finishes. The picker and wheel listeners write
 * directly into the package-visible fields that onClick and saveUserData later read. onStart loads
 * the profile with code 10005 and saveUserData submits it with code 10004; both replies pass
 * through onCallBack to DomResultHandler.
 */
package cn.garrotro.kangwei;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 个人信息设置页面
 */
public class MemberChooseNormolFragment extends BaseFragment implements View.OnClickListener, DomCallBackListener {
    /**
     * Holds 0..5 while a step is shown. It becomes -1 when Back is pressed on step 0, and 6 in
     * nextStep just before saving.
     */
    private int stepId = 0;// 当前位置
    /**
     * This order sets the step numbers used by onClick, setNowView and bindingData. initData
     * checks only that member_info_arr has the same length, so a new step needs a new title too.
     */
    private int[] stepViewId = new int[]{
            R.id.layout_sex,// 选择性别
            R.id.layout_Birthday,// 选择生日
            R.id.layout_height,// 选择身高
            R.id.layout_weight,// 选择体重
            R.id.layout_judge_diagnosis,//是否确诊
            R.id.layout_diagnosis,// 选择确诊时间
    };// 每个页面的id
    private String[] stepName;// 每个页面的名称
    /** 页面上层标题 */
    private TextView select_title;
    /** 当前选择的视图 */
    private View nowView;

    /** 选择出生日期的控件 */
    private PickerView pv_year, pv_month, pv_day;

    /** 是否确诊 */
    private PickerView pv_judge_diagnosis;
    /**
     * The index of the chosen label becomes judgeDiagonsis, so 0 means no, 1 yes and 2 unknown.
     */
    String[] listJudgeDiagnosis = {"否", "是", "不知道"};

    /**
     * Birthday parts, filled by initBirthday and the birth pickers. month is zero-based like
     * Calendar.MONTH, so 0 is January, and 1 is added whenever it is formatted or compared.
     */
    int year = 0;
    int month = 0;
    int day = 0;
    int judgeDiagonsis = 1;//0:未确诊1:确诊2:不知道
    /** 选择确诊年份的控件 */
    private PickerView pv_year_diagnosis;
    /** 选择确诊年份 */
    int year_diagnosis = 0;

    /**
     * Defaults used until initData loads the stored height and weight. The wheel listeners
     * overwrite them while the user scrolls.
     */
    int mHeight = 170;
    int mWeight = 60;

    /** 用户选择的性别 */
    private int sex = 1;

    private TuneWheelY tuneWheel_height;
    private TuneWheel tuneWheel_weight;

    /**
     * Delays positioning of the wheels. Message 1 positions the height wheel, and any other what
     * positions the weight wheel.
     */
    private Handler handler = new WheelScrollHandler(this);

    /**
     * Found in initData; the wheel listeners write the current value into them.
     */
    TextView tvHeight, tvWeight;

    public static MemberChooseNormolFragment newInstance() {
        return new MemberChooseNormolFragment();
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.memberchoosenormol_fragment;
    }

    @Override
    public void initView() {
        initData();
    }

    @Override
    public void onStart() {
        // Loads the profile each time the fragment starts. The reply returns through onCallBack
        // with request code 10005.
        loadData();
        super.onStart();
    }

    private void loadData() {
        showProgressDialog("正在加载……");
        DomFactory.loadUserInfo(10005, getActivity(), ConfigDataManager.getUserId(getActivity()) + "", this);
    }

    /** 初始化数据 */
    final void initData() {
        // If the titles are missing or their count differs from stepViewId, the fragment shows an
        // error and finishes the activity.
        stepName = mContext.getResources().getStringArray(R.array.member_info_arr);
        if (null != stepName && stepName.length == stepViewId.length) {
            // Seeds the fields from stored config. The birthday is read later, in initBirthday,
            // when step 1 is shown.
            sex = ConfigDataManager.getSex(mContext);
            mHeight = ConfigDataManager.getHeight(mContext);
            mWeight = ConfigDataManager.getWeight(mContext);
            judgeDiagonsis = ConfigDataManager.getJudgeDiagonsis(mContext);
            year_diagnosis = ConfigDataManager.getDiagonsis(mContext);

            // Shows the current stepId, which is 0 on the first call. DomResultHandler can call
            // initData again after a load.
            setNowView(stepId);
            setOnClickView();

            tvHeight = (TextView) findViewById(R.id.tv_height);
            tvWeight = (TextView) findViewById(R.id.tv_weight);

            // 体重选择控件
            tuneWheel_weight = (TuneWheel) findViewById(R.id.tuneWheel_weight);
            // 身高的选择控件
            tuneWheel_height = (TuneWheelY) findViewById(R.id.tuneWheel_height);
            // The listeners are attached once here. The wheels are positioned later through
            // WheelScrollHandler.
            tuneWheel_weight.setValueChangeListener(new WeightValueListener(this));

            tuneWheel_height.setValueChangeListener(new HeightValueListener(this));
        } else {
            Toast.makeText(mContext, "初始化数据错误！", Toast.LENGTH_LONG).show();
            ((GarrotroHealthActivity) getActivity()).finish();
        }
    }

    /**
     * Each click first saves the value of the step being left, including Back and the title back
     * button. Step 4 is not saved here; saveUserData stores it.
     */
    @Override
    public void onClick(View v) {
        // 保存数据
        if (stepId == 0)
            ConfigDataManager.setSex(mContext, sex);
        else if (stepId == 1)
            ConfigDataManager.setBirthday(mContext, String.format("%d-%02d-%02d", year, month + 1, day));
        else if (stepId == 2)
            ConfigDataManager.setHeight(mContext, mHeight);
        else if (stepId == 3)
            ConfigDataManager.setWeight(mContext, mWeight);
        else if (stepId == 5) {
            // Step 5 goes on only when the answer is yes, a year was chosen (nonzero) and that
            // year is not before the birth year. For example, birth 1980 with diagnosis 1975 shows
            // the toast and returns, so even Back does nothing and stepId stays 5.
            if (judgeDiagonsis == 1 && year_diagnosis != 0 && year <= year_diagnosis)
                ConfigDataManager.setDiagonsis(mContext, year_diagnosis);// 确诊
            else {
                showToast("确诊日期不得早于出生日期！");
                return;
            }

        }

        switch (v.getId()) {
            case R.id.btn_next:
                // At step 4, any answer other than yes skips the diagnosis-year step and submits
                // at once. Yes goes on to step 5, and Next there pushes stepId to 6, which
                // triggers the save.
                if (stepId == 4 && judgeDiagonsis != 1) {
                    // 保存数据
                    saveUserData();
                } else {
                    nextStep();
                }
                break;
            case R.id.btn_back:
                // The decrement comes first. From step 0 it gives -1, and the activity finishes.
                stepId--;
                if (stepId >= 0) {
                    setNowView(stepId);
                    // Rebinds the earlier step's widgets from the fields and config.
                    bindingData(stepId);
                } else {
                    ((GarrotroHealthActivity) getActivity()).finish();
                }
                break;
            case R.id.btn_title_back:
                ((GarrotroHealthActivity) getActivity()).finish();
                break;
            // The sex buttons both store the choice and advance, because step 0 hides Next.
            case R.id.btn_man:
                saveSex(1);
                break;
            case R.id.btn_woman:
                saveSex(2);
                break;
        }

    }

    /** 下一步 */
    private void nextStep() {
        stepId++;
        // Past the last step, which is index 6, the profile is submitted instead of another step
        // being shown.
        if (stepId < stepViewId.length) {
            setNowView(stepId);
            bindingData(stepId);
        } else {
            // 保存数据
            saveUserData();
        }
    }

    /** 进入首页 */
    final void toIndexMainFragment() {
        toFragment(IndexMainFragment.newInstance(), false);
    }

    /** 设置当前选择的视图为可见 */
    private void setNowView(int index) {
        // The title view is looked up once and then cached.
        if (null == select_title)
            select_title = (TextView) findViewById(R.id.select_title);

        // An index outside the step range leaves the screen unchanged.
        if (index >= 0 && index < stepName.length) {
            select_title.setText(stepName[index]);
            if (nowView != null) {
                // Hides the previous step's layout so that only one step is visible.
                nowView.setVisibility(View.GONE);
                nowView = null;
            }

            // Uses stepId; every caller passes stepId as index.
            nowView = findViewById(stepViewId[stepId]);
            nowView.setVisibility(View.VISIBLE);
            // Step 0 hides Back and Next because the sex buttons drive it.
            if (index == 0) {
                findViewById(R.id.btn_back).setVisibility(View.GONE);
                findViewById(R.id.btn_next).setVisibility(View.GONE);
            } else {
                findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_next).setVisibility(View.VISIBLE);
            }
        }

    }

    /** 根据当前步骤为组件绑定数据 */
    private void bindingData(int stepIndex) {
        // Step 0 has nothing to bind; its buttons carry the choice.
        if (stepIndex == 1) {
            initBirthday();
        } else if (stepIndex == 2) {
            showChooseHeight();
        } else if (stepIndex == 3) {
            showChooseWeight();
        } else if (stepIndex == 4) {
            initJudgeDiagnosis();
        } else if (stepIndex == 5) {
            initDiagonsis();
        }
    }

    /** 给控件设置点击实例 */
    private void setOnClickView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_title_back).setOnClickListener(this);

        findViewById(R.id.btn_man).setOnClickListener(this);
        findViewById(R.id.btn_woman).setOnClickListener(this);
    }

    /** 初始化确诊时间 */
    private void initDiagonsis() {
        if (null == pv_year_diagnosis)
            pv_year_diagnosis = (PickerView) findViewById(R.id.year_diagnosis);

        // Reloads the stored year so that the picker starts from the saved value.
        year_diagnosis = ConfigDataManager.getDiagonsis(mContext);
        int curr_year = Calendar.getInstance().get(Calendar.YEAR);

        List<String> textS = new ArrayList<String>();
        // Lists 121 years, from curr_year - 120 up to curr_year, oldest first.
        for (int i = 120; i >= 0; i--) {
            textS.add(String.format("%d", curr_year - i));
        }
        pv_year_diagnosis.setData(textS);
        pv_year_diagnosis.setSelected(String.format("%d", year_diagnosis));
        pv_year_diagnosis.setOnSelectListener(new DiagnosisYearListener(this));
    }

    /** 初始化生日控件 */
    private void initBirthday() {

        if (null == pv_year)
            pv_year = (PickerView) findViewById(R.id.year);

        if (null == pv_month)
            pv_month = (PickerView) findViewById(R.id.month);

        if (null == pv_day)
            pv_day = (PickerView) findViewById(R.id.day);

        // calendar starts as the current time. If parsing throws, the assignment never happens, so
        // the catch falls back to today's date.
        Calendar calendar = Calendar.getInstance();
        int curr_year = calendar.get(Calendar.YEAR);

        String dateStr = ConfigDataManager.getBirthday(mContext);
        try {
            calendar = TimeUtil.getTimeFromString(dateStr, "yyyy-MM-dd");
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // The order matters: initBday reads the year and month just set to decide how many days to
        // list.
        initByear(curr_year);
        initBmonth();
        initBday();
    }

    /** 初始化年 */
    private void initByear(int curr_year) {
        List<String> textS = new ArrayList<String>();
        for (int i = 120; i >= 0; i--) {
            textS.add(String.format("%d", curr_year - i));
        }
        pv_year.setData(textS);
        pv_year.setSelected(String.format("%d", year));
        pv_year.setOnSelectListener(new BirthYearListener(this));
    }

    /** 初始化月 */
    private void initBmonth() {
        List<String> textS = new ArrayList<String>();
        // Labels run from 01 to 12; month is zero-based, so the selection is month + 1.
        for (int i = 1; i < 13; i++) {
            textS.add(String.format("%02d", i));
        }
        pv_month.setData(textS);
        pv_month.setSelected(String.format("%02d", month + 1));
        pv_month.setOnSelectListener(new BirthMonthListener(this));
    }

    /** 初始化日 */
    final void initBday() {
        // Unpadded month numbers, compared with month + 1 as a string.
        String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
        String[] shortMonths = {"4", "6", "9", "11"};

        List<String> longMonthList = Arrays.asList(longMonths);
        List<String> shortMonthList = Arrays.asList(shortMonths);
        List<String> textS = new ArrayList<String>();

        // ms 为当月天数加一
        int ms = 0;
        // ms is one past the last day because the loop uses j < ms. It is 32 for 31-day months and
        // 31 for 30-day months. For February it is 30 in a leap year (divisible by 4 but not 100,
        // or divisible by 400) and 29 otherwise.
        if (longMonthList.contains(String.valueOf(month + 1)))
            ms = 32;
        else if (shortMonthList.contains(String.valueOf(month + 1)))
            ms = 31;
        else {
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
                ms = 30;
            else
                ms = 29;
        }

        // Clamps a day that no longer exists, so the selection is always a listed value. For
        // example, day 31 after switching to April (ms 31) becomes 30.
        if (day >= ms)
            day = ms - 1;

        for (int j = 1; j < ms; j++) {
            textS.add(String.format("%02d", j));
        }
        pv_day.setData(textS);
        pv_day.setSelected(String.format("%02d", day));
        pv_day.setOnSelectListener(new BirthDayListener(this));
    }

    /** 初始化是否确诊控件 */
    private void initJudgeDiagnosis() {
        if (null == pv_judge_diagnosis)
            pv_judge_diagnosis = (PickerView) findViewById(R.id.pv_judge_diagnosis);

        List<String> textS = new ArrayList<String>();
        for (int i = 0; i < listJudgeDiagnosis.length; i++) {
            textS.add(listJudgeDiagnosis[i]);
        }
        pv_judge_diagnosis.setData(textS);
        // judgeDiagonsis indexes the labels directly, so stored values must be 0..2.
        pv_judge_diagnosis.setSelected(String.format("%s", listJudgeDiagnosis[judgeDiagonsis]));
        pv_judge_diagnosis.setOnSelectListener(new JudgeDiagnosisListener(this));
    }

    /** 显示身高的滑动控件 */
    @SuppressLint("InlinedApi")
    private void showChooseHeight() {
        ImageView ivPerson = ((ImageView) findViewById(R.id.btn_per));
        // Sex 1 picks one drawable; any other value picks the other.
        ivPerson.setImageResource((1 == sex) ? R.drawable.icon_man_all : R.drawable.icon_men_all);
        // Positions the wheel through the handler queue rather than in this call; message 1
        // selects height.
        handler.sendEmptyMessage(1);
    }

    /** 初始化人物身高的位置 */
    final void scrollToHeight(int height) {
        tuneWheel_height.initViewParam(height, 280, 10);
    }

    /** 显示体重的滑动控件 */
    @SuppressLint("InlinedApi")
    private void showChooseWeight() {
        ImageView iv_man = ((ImageView) findViewById(R.id.iv_man));
        iv_man.setImageResource((1 == sex) ? R.drawable.icon_man_all : R.drawable.icon_men_all);
        // Message 2 selects the weight branch of WheelScrollHandler.
        handler.sendEmptyMessage(2);
    }

    /** 初始化人物体重的位置 */
    final void scrollToWeight(int mWeight) {
        tuneWheel_weight.initViewParam(mWeight, 200, 10);
    }

    /** 保存所选者的性别 */
    private void saveSex(int sex) {
        this.sex = sex;
        ConfigDataManager.setSex(mContext, this.sex);
        // Step 0 has no Next button, so choosing a sex advances directly.
        nextStep();
    }

    /** 保存用户信息 */
    private void saveUserData() {
        // Stores every field, including steps the user may have skipped, then submits with code
        // 10004. The dialog is closed in onCallBack.
        showProgressDialog("正在保存用户信息……");
        // 保存数据
        ConfigDataManager.setBirthday(mContext, String.format("%d-%02d-%02d", year, month + 1, day));
        ConfigDataManager.setHeight(mContext, mHeight);
        ConfigDataManager.setWeight(mContext, mWeight);
        ConfigDataManager.setJudgeDiagonsis(mContext, judgeDiagonsis);
        // The Tnb flag is set only when the answer is yes and a year was chosen. Otherwise it is
        // cleared, and the stored diagnosis year keeps its old value.
        if (judgeDiagonsis == 1 && year_diagnosis != 0) {
            ConfigDataManager.setTnb(mContext, true);
            ConfigDataManager.setDiagonsis(mContext, year_diagnosis);// 确诊
        } else
            ConfigDataManager.setTnb(mContext, false);
        DomFactory.saveUserInfo(10004, mContext, this);
    }

    /**
     * The last reply text and request code. onCallBack writes them and DomResultHandler reads
     * them.
     */
    String retStr;
    private Handler callback = new DomResultHandler(this);
    int what = -1;

    /**
     * Receives the request code and the result code. It expects obj[0] to be present and keeps its
     * text for toasts. Posting to callback moves the UI work onto that handler's thread.
     */
    @Override
    public void onCallBack(int what, int msgWhat, Object... obj) throws Exception {
        cancelProgressDialog();
        this.what = what;
        retStr = obj[0].toString();
        callback.sendEmptyMessage(msgWhat);
    }

    /**
     * Back always finishes the activity instead of going to the previous step, and reports the
     * press as handled.
     */
    @Override
    public boolean onBackPress() {
        ((GarrotroHealthActivity) getActivity()).finish();
        return true;
    }

}
