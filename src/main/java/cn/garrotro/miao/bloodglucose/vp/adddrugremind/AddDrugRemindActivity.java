/*
 * Builds the screen for adding or editing a medication reminder plan. initView binds the views and
 * reads an optional DrugRemindBean from the launching intent. initData copies that bean into
 * fields and widgets and creates the presenter. The drug is picked on another screen and comes
 * back through onNewIntent. The listeners keep drugType, period, startDate and display in step
 * with the widgets. A save tap passes checkInput, and saveDrugRemind then turns these fields into
 * a request map; the presenter answers through dataResult or onError.
 */
package cn.garrotro.miao.bloodglucose.vp.adddrugremind;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.bloodglucose.Common;
import cn.garrotro.miao.bloodglucose.Utils;
import cn.garrotro.miao.bloodglucose.customview.dietloopview.SleepPickerView;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.DrugClassificationActivity;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.SelectDrugActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the single listener for the three radio groups and the four dose fields. It also
 * handles the clicks whose ids are switched on in onNoDoubleClick.
 */
public class AddDrugRemindActivity extends MiaoActivity implements RadioGroup.OnCheckedChangeListener, AddDrugRemindContract.IAddDrugRemindView,
        TextWatcher {

    protected int drugType = 1;  //药品类型，1-口服药，2-注射剂
    protected String drugName;       //药品名称
    protected String drugSpec;       //药品规格
    /**
     * These are the hour and minute positions the time picker opens at, which gives 08:30 by
     * default.
     */
    protected int defaultHour = 8;
    protected int defaultMinute = 30;
    protected RelativeLayout medicalLayout;
    protected int period = 1; //用药频率 1-每天，2-每隔一天
    protected int startDate = 1; //每隔一天开始日期 1-今天开始，2-明天开始
    protected int display = 1;  //显示开关 1-开启，2-关闭
    /**
     * Zero means a new plan. Any other value makes saveDrugRemind send plan_id and call editData
     * instead of addData.
     */
    protected long planId;    //用药方案id
    protected TextView drugNameView, breakfastTimeView, lunchTimeView, supperTimeView, sleepTimeView;
    /**
     * The time, dose and unit arrays share one slot order: 0 breakfast, 1 lunch, 2 supper, 3
     * sleep. initData, saveDrugRemind and the dialogs all index them this way.
     */
    protected TextView[] timeViews;
    protected RadioButton medicineRadio, pillRadio, everydayRadio, everyOtherDayRadio, todayRadio, tomorrowRadio;
    protected View startTimeLayout;
    protected RelativeLayout timeSelectLayout;
    protected EditText breakfastDoseEdit, lunchDoseEdit, supperDoseEdit, sleepDoseEdit;
    protected EditText[] doseEdits;
    protected TextView breakfastUnitView, lunchUnitView, supperUnitView, sleepUnitView;
    protected TextView[] unitViews;
    protected String drugUnit;
    /**
     * This is how many slots saveDrugRemind writes. It cannot exceed the length of the slot
     * arrays, which is 4.
     */
    protected int doseCount = 4;
    protected SleepPickerView timePicker;
    protected CheckBox displayCheckBox;
    protected long drugId;
    protected AddDrugRemindPresenter presenter;
    protected SearchDrugBean.DataBean selectedDrug;
    protected DrugRemindBean drugRemind;
    protected int pageType = 0;    //0-添加用药方案，1-编辑用药方案
    protected boolean ignoreCheckChange = false;  //为true时切换用药方式不弹出确认框
    protected String moduleName = "bg";

    @Override
    public int getContentViewName() {
        return R.layout.activity_add_drug_remind;
    }

    @Override
    public void setPresenter(AddDrugRemindContract.IAddDrugRemindPresenter presenter) {

    }

    @Override
    public void initData() {

        // This uses the views bound in initView, so initView must have run first. drugType is set
        // before a radio is checked. The radio listener therefore sees the type already in place
        // and shows no change-of-way dialog.
        if (drugRemind != null) {
            drugType = drugRemind.getDrug_type();
            if (2 == drugType) {
                pillRadio.setChecked(true);
            } else {
                medicineRadio.setChecked(true);
            }
            drugId = drugRemind.getDrug_id();
            drugName = drugRemind.getDrug_name();
            drugUnit = drugRemind.getDrug_unit();
            drugSpec = drugRemind.getDrug_spec();
            planId = drugRemind.getId();

            // A missing unit leaves the unit views unchanged.
            if (!TextUtils.isEmpty(drugUnit)) {
                for (int i = 0; i < 4; i++) {
                    unitViews[i].setText(drugUnit);
                }
            }
            drugNameView.setText(drugName + drugSpec);

            List<DrugRemindBean.PlanBean> list = drugRemind.getPlan();
            if (list != null && list.size() > 0) {

                // Plan entries fill the slots in order, starting with breakfast.
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.isEmpty(list.get(i).getStart_time())) {
                        timeViews[i].setText("");
                    } else {
                        timeViews[i].setText(list.get(i).getStart_time());
                    }

                    // A stored dose of 0 shows as an empty field. checkInput then counts that slot
                    // as not filled in.
                    if (0 == list.get(i).getDose()) {
                        doseEdits[i].setText("");
                    } else {
                        doseEdits[i].setText(list.get(i).getDose() + "");
                    }

                }

            }

            // Checking the radio also fires onCheckedChanged, which sets period to 2. In the same
            // way, tomorrowRadio sets startDate to 2 and the check box sets display. Plans with
            // value 1 keep the field defaults.
            if (2 == drugRemind.getPeriod()) {
                everyOtherDayRadio.setChecked(true);
                startTimeLayout.setVisibility(View.VISIBLE);
            }

            if (2 == drugRemind.getStart_date()) {
                tomorrowRadio.setChecked(true);
            }

            if (1 == drugRemind.getDisplay()) {
                displayCheckBox.setChecked(true);
            } else {
                displayCheckBox.setChecked(false);
            }

        } else {
            // The check box listener turns this into display = 1.
            displayCheckBox.setChecked(true); //默认打开
        }
        presenter = new AddDrugRemindPresenter(this, context);

        timePicker.setDefault_postion(defaultHour);
        timePicker.setDefault_postion2(defaultMinute);
        timePicker.setDataList(Utils.buildPaddedRange(0, 24)).setDataList2(Utils.formatMinute()).init();

    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);

        // pageType only comes from the bean. So the edit page, and its delete button, exist only
        // when drugRemind is non-null.
        if (getIntent().hasExtra("DrugRemindBean")) {
            drugRemind = getIntent().getParcelableExtra("DrugRemindBean");
            pageType = drugRemind.getPage_type();
        }
        if (1 == pageType) { //编辑
            setHeaderTitleName("编辑用药方案");
            titleBarView.addRightText("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog();
                }
            });
        } else {
            setHeaderTitleName("添加用药方案");
        }

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_medical_way);
        radioGroup.setOnCheckedChangeListener(this);
        medicineRadio = (RadioButton) findViewById(R.id.rb_medicine);
        pillRadio = (RadioButton) findViewById(R.id.rb_pill);
        medicalLayout = (RelativeLayout) findViewById(R.id.rl_medical4);

        RadioGroup intervalLayout = (RadioGroup) findViewById(R.id.rg_period);
        intervalLayout.setOnCheckedChangeListener(this);
        everydayRadio = (RadioButton) findViewById(R.id.rb_everyday);
        everyOtherDayRadio = (RadioButton) findViewById(R.id.rb_every_other_day);
        startTimeLayout = findViewById(R.id.ll_start_time);

        RadioGroup startTimeRadioGroup = (RadioGroup) findViewById(R.id.rg_start_time);
        startTimeRadioGroup.setOnCheckedChangeListener(this);
        todayRadio = (RadioButton) findViewById(R.id.rb_today);
        tomorrowRadio = (RadioButton) findViewById(R.id.rb_tomorrow);

        findViewById(R.id.rl_medical_name).setOnClickListener(this);
        drugNameView = (TextView) findViewById(R.id.tv_medical_name);
        breakfastTimeView = (TextView) findViewById(R.id.tv_breakfast_time);
        lunchTimeView = (TextView) findViewById(R.id.tv_lunch_time);
        supperTimeView = (TextView) findViewById(R.id.tv_supper_time);
        sleepTimeView = (TextView) findViewById(R.id.tv_sleep_time);
        breakfastTimeView.setOnClickListener(this);
        lunchTimeView.setOnClickListener(this);
        supperTimeView.setOnClickListener(this);
        sleepTimeView.setOnClickListener(this);

        // Slot order here fixes the index used everywhere else.
        timeViews = new TextView[4];
        timeViews[0] = breakfastTimeView;
        timeViews[1] = lunchTimeView;
        timeViews[2] = supperTimeView;
        timeViews[3] = sleepTimeView;

        breakfastUnitView = (TextView) findViewById(R.id.tv_breakfast_drug_unit);
        lunchUnitView = (TextView) findViewById(R.id.tv_lunch_drug_unit);
        supperUnitView = (TextView) findViewById(R.id.tv_supper_drug_unit);
        sleepUnitView = (TextView) findViewById(R.id.tv_sleep_drug_unit);

        unitViews = new TextView[4];
        unitViews[0] = breakfastUnitView;
        unitViews[1] = lunchUnitView;
        unitViews[2] = supperUnitView;
        unitViews[3] = sleepUnitView;

        breakfastDoseEdit = (EditText) findViewById(R.id.et_breakfast_dose);
        lunchDoseEdit = (EditText) findViewById(R.id.et_lunch_dose);
        supperDoseEdit = (EditText) findViewById(R.id.et_supper_dose);
        sleepDoseEdit = (EditText) findViewById(R.id.et_sleep_dose);
        breakfastDoseEdit.addTextChangedListener(this);
        lunchDoseEdit.addTextChangedListener(this);
        supperDoseEdit.addTextChangedListener(this);
        sleepDoseEdit.addTextChangedListener(this);

        doseEdits = new EditText[4];
        doseEdits[0] = breakfastDoseEdit;
        doseEdits[1] = lunchDoseEdit;
        doseEdits[2] = supperDoseEdit;
        doseEdits[3] = sleepDoseEdit;

        timeSelectLayout = (RelativeLayout) findViewById(R.id.rl_timeSelect);
        timeSelectLayout.setOnClickListener(this);
        timePicker = (SleepPickerView) findViewById(R.id.timeSelect);
        displayCheckBox = (CheckBox) findViewById(R.id.rb_status);
        displayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    display = 1;
                } else {
                    display = 2;
                }
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The design size 750x1334 is registered before super.onCreate. The root view is only
        // looked up after super.onCreate, so the layout must be set by then.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(findViewById(R.id.root_add_drug_remind));
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.rl_medical_name) {
            openDrugSelect();
        } else if (id == R.id.rl_timeSelect) {
            // Tapping the overlay behind the picker closes it.
            timeSelectLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_breakfast_time) {
            showTimePicker(breakfastTimeView);
        } else if (id == R.id.tv_lunch_time) {
            showTimePicker(lunchTimeView);
        } else if (id == R.id.tv_supper_time) {
            showTimePicker(supperTimeView);
        } else if (id == R.id.tv_sleep_time) {
            showTimePicker(sleepTimeView);
        } else if (id == R.id.btn_save) {
            // The event is logged before validation, so taps that fail checkInput are counted too.
            statisticsSaveClick();
            if (checkInput()) {
                saveDrugRemind();
            }
        }

    }

    private void showTimePicker(TextView target) {
        timeSelectLayout.setVisibility(View.VISIBLE);
        // Hands the picker the slot's TextView together with the overlay that contains it.
        timePicker.setView(target, timeSelectLayout);
    }

    private boolean checkInput() {
        // This tests the shown name rather than drugName. Confirming a change of drug type blanks
        // that text, which blocks saving until a new drug is picked.
        if (TextUtils.isEmpty(drugNameView.getText())) {
            MToast.showToast("请先添加药品");
            return false;
        }

        // Only one slot needs a dose. For example, with just the lunch dose filled, the check
        // passes.
        if (TextUtils.isEmpty(doseEdits[0].getText()) && TextUtils.isEmpty(doseEdits[1].getText()) && TextUtils.isEmpty(doseEdits[2].getText()) && TextUtils.isEmpty(doseEdits[3].getText())) {
            MToast.showToast("请填写用药剂量");
            return false;
        }

        return true;
    }

    private void saveDrugRemind() {
        // The progress dialog stays up until dataResult or onError hides it.
        showProgressBarDialog();
        final JSONArray array = new JSONArray();

        try {
            // Every slot is sent, including empty ones as "" time and "" dose. If building the
            // array throws, the exception is only printed and the partly built array is still
            // sent.
            for (int i = 0; i < doseCount; i++) {
                JSONObject slot = new JSONObject();
                slot.put("start_time", timeViews[i].getText().toString());
                slot.put("dose", doseEdits[i].getText().toString());
                array.put(slot);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<String, Object>() {{
            put("module", moduleName);
            if (0 != planId) {
                put("plan_id", planId);
            }
            put("display", display);
            put("drug_type", drugType);
            put("drug_name", drugName);
            put("drug_spec", drugSpec);
            put("drug_id", drugId);
            put("drug_unit", drugUnit);
            put("period", period);
            put("start_date", startDate);
            put("data", array);
        }};

        // The same planId test decides whether plan_id goes into the map.
        if (0 != planId) {
            presenter.editData(map);
        } else {
            presenter.addData(map);
        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String value = s.toString();
        // The dose fields share this watcher, so each edit of any field passes through here.
        int dotIndex = value.indexOf(".");

        // A value with no dot, or one that starts with a dot, is left as is.
        if (dotIndex <= 0) {
            return;
        }

        // Example: for "1.234", dotIndex is 1 and 5 - 1 - 1 = 3 digits follow the dot, so the '4'
        // at index 4 is deleted. Only one character goes per pass. Editing s calls this watcher
        // again, so a longer tail such as "1.2345" is trimmed step by step down to "1.23".
        if (value.length() - dotIndex - 1 > 2) {  //输入的值最多保留后2位
            s.delete(dotIndex + 3, dotIndex + 4);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // All three radio groups report here. The drug-type block only acts on the oral and
        // injection ids.
        if (!ignoreCheckChange) {
            String name = drugNameView.getText().toString();
            if (checkedId == R.id.rb_medicine) {
                // drugType is updated before the dialog appears. If a drug is already shown, the
                // user must then confirm or undo the switch.
                if (2 == drugType) {
                    drugType = 1;
                    if (!TextUtils.isEmpty(name)) {
                        showChangeWayDialog();
                    }
                }

            } else if (checkedId == R.id.rb_pill) {
                if (1 == drugType) {
                    drugType = 2;
                    if (!TextUtils.isEmpty(name)) {
                        showChangeWayDialog();
                    }
                }
            }
        } else {
            // This branch handles the undo that the dialog's cancel button triggers. It sets
            // drugType from the restored radio and clears the flag so later taps ask again.
            ignoreCheckChange = false;
            if (checkedId == R.id.rb_medicine) {
                drugType = 1;
            } else if (checkedId == R.id.rb_pill) {
                drugType = 2;
            }
        }

        // Only every-other-day shows the start-date choice. Going back to every day hides it, but
        // startDate keeps its last value.
        if (checkedId == R.id.rb_everyday) {
            period = 1;
            startTimeLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.rb_every_other_day) {
            period = 2;
            startTimeLayout.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.rb_today) {
            startDate = 1;
        } else if (checkedId == R.id.rb_tomorrow) {
            startDate = 2;
        }
    }

    private void showChangeWayDialog() {
        // 清空
        CommonMsgDialogFragment.init().setText("提示", "修改用药方式需要重新填写用药信息，确定修改吗？", null)
                .setContent1TextSize(16).setTitleColor(R.color.resColorFont)
                .setPositiveButton("确定", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // Blanking the name and all four doses forces the user to pick a drug of
                        // the new type before checkInput lets a save through.
                        drugNameView.setText("");
                        for (int i = 0; i < 4; i++) {
                            doseEdits[i].setText("");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // The flag must be set before setChecked, because the radio group calls
                        // onCheckedChanged right away. Example: from oral, the user taps
                        // injection, drugType becomes 2 and the user cancels. medicineRadio is
                        // then checked again, the listener sees the flag and sets drugType back to
                        // 1.
                        ignoreCheckChange = true;
                        if (medicineRadio.isChecked()) {
                            pillRadio.setChecked(true);
                        } else if (pillRadio.isChecked()) {
                            medicineRadio.setChecked(true);
                        }
                    }
                })
                .setMargin(30)
                .setOutCancel(false).show(getSupportFragmentManager());
    }

    private void showDeleteDialog() {
        CommonMsgDialogFragment.init().setText(null, "确认要删除吗", null)
                .setContent1TextSize(16)
                .setPositiveButton("确定", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // This is only reachable on the edit page, where drugRemind is non-null.
                        presenter.deleteDrugRemind(drugRemind.getId());
                    }
                })
                .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setMargin(30).setOutCancel(false).show(getSupportFragmentManager());
    }

    /**
     * Add, edit and delete all report here.
     */
    @Override
    public void dataResult(StatusBean bean) {
        hideProgressBar();
        if (bean == null) {
            return;
        }

        // Any other status keeps the screen open, with the progress dialog already hidden.
        if (1 == bean.getStatus()) {
            MToast.showToast("操作成功");
            // Other screens are told the current drug name before this one finishes.
            if (!TextUtils.isEmpty(drugName)) {
                Intent intent = new Intent();
                intent.setAction(Common.CHANGE_MED_NAME_ACTION);
                intent.putExtra("medName", drugName);
                intent.addFlags(0x01000000); //也投递给后台应用的静态注册接收者
                sendBroadcast(intent);
            }
            finish();

        }
    }

    @Override
    public void onError(int code, String msg) {
        hideProgressBar();
        MToast.showToast(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A drug picked on the selection screens comes back here as a new intent. A "dataBean"
        // extra is applied whatever drugType is.
        if (intent.hasExtra("dataBean")) {
            selectedDrug = intent.getParcelableExtra("dataBean");
            drugName = selectedDrug.getDrug_name();
            drugSpec = selectedDrug.getDrug_spec();
            drugId = selectedDrug.getId();
            drugUnit = selectedDrug.getDrug_unit();

            drugNameView.setText(drugName + drugSpec);

            for (int i = 0; i < 4; i++) {
                unitViews[i].setText(drugUnit);
            }

        } else if (intent.hasExtra("listBean")) {
            // A "listBean" extra is only used when injections are selected. Otherwise it is
            // ignored.
            if (2 == drugType) {    //选择注射剂返回
                NeedleListBean.ListBean selectedDrug = intent.getParcelableExtra("listBean");

                drugName = selectedDrug.getDrug_name();
                drugSpec = selectedDrug.getDrug_spec();
                drugId = selectedDrug.getId();
                drugUnit = selectedDrug.getDrug_unit();

                drugNameView.setText(drugName + drugSpec);

                for (int i = 0; i < 4; i++) {
                    unitViews[i].setText(drugUnit);
                }

            }
        }
    }


    /**
     * Injections go to SelectDrugActivity with the type as an extra. Oral drugs go to the
     * classification screen. Neither is started for a result; the choice returns through
     * onNewIntent.
     */
    protected void openDrugSelect() {
        if (2 == drugType) {
            Intent intent = new Intent(this, SelectDrugActivity.class);
            intent.putExtra("type", drugType);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, DrugClassificationActivity.class));
        }
    }

    protected void statisticsSaveClick() {
        //添加用药提醒-保存
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bglu_add_medication_reminder_to_save), "保存");
    }

    @Override
    protected void onResume() {
        // Only the add page sets this tag, and it is set before super.onResume runs.
        if (pageType == 0) {
            statistisTag = "添加用药提醒";
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created in initData, so it can still be null here. It is released and
        // cleared when the screen is destroyed.
        if (presenter == null) {
            return;
        }
        presenter.unBind();
        presenter = null;
    }
}
