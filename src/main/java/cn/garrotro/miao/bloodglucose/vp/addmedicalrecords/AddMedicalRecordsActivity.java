/*
 * Lets the user add a medication or injection record, or edit or delete an existing one when a
 * "bean" extra is passed, and sends it to the presenter as a string map. In add mode the form
 * opens up in steps. A drug picked on another screen arrives through onNewIntent and shows the
 * dosage row, and a typed dose shows the time row and reminder button on the next soft-keyboard
 * change. Up to five recent entries, stored per module under "bg_medication_list" or
 * "bp_medication_list", appear as tags that fill the form in one tap, and each save rewrites that
 * list. The drug fields are shared by the tag, intent, broadcast and radio handlers, and
 * submitRecord reads them. A status of 1 from the presenter closes the screen.
 */
package cn.garrotro.miao.bloodglucose.vp.addmedicalrecords;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.MedicalRecordsBean;
import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.data.entity.RegularMedicationBean;
import cn.garrotro.data.entity.SearchDrugBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.AnimationUtil;
import cn.garrotro.miao.bloodglucose.Common;
import cn.garrotro.miao.bloodglucose.ListDataSave;
import cn.garrotro.miao.bloodglucose.vp.adddrugremind.AddDrugRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.DrugClassificationActivity;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.SelectDrugActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialogfragment.BaseDialog;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.custom.dialogfragment.DialogFragmentOnClickListener;
import cn.garrotro.miao.custom.tagview.TagContainerLayout;
import cn.garrotro.miao.custom.tagview.TagView;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AddMedicalRecordsActivity extends MiaoActivity implements AddMedicalRecordsContract.IAddMedicalRecordsView, TagView.OnTagClickListener, RadioGroup.OnCheckedChangeListener {
    protected View regularMedicationLayout;
    protected View dosageLayout;
    protected View timeLayout;
    protected TextView timeText;
    protected RadioButton medicineRadio;
    protected RadioButton pillRadio;
    protected TextView medicalNameText;
    protected EditText dosageEdit;
    protected TextView unitText;
    protected TagContainerLayout tagContainer;
    /**
     * Labels for the first five entries of regularMedications, in the same order, so a tag
     * position is also a list index.
     */
    protected List<String> tagLabels = new ArrayList<>();
    protected ListDataSave listDataSave;
    /**
     * Recent entries loaded from and written back to local storage under the key chosen by
     * moduleType.
     */
    protected List<RegularMedicationBean> regularMedications;
    //type=1用药方式、type=2用针方式
    protected int medicationType = 1;
    protected Button setWarnButton;
    protected AddMedicalRecordsPresenter presenter;
    /**
     * Set just before the radio is flipped back in code, so onCheckedChanged syncs medicationType
     * without asking again.
     */
    protected boolean suppressRadioChange = false;
    /**
     * Non-null only in edit mode; it adds record_id to the request and routes the save to editData
     * instead of addData.
     */
    protected MedicalRecordsBean.ListBean record;
    /**
     * Zero when the name was typed freely; submitRecord then leaves drug_id out.
     */
    protected long drugId;
    protected String drugSpec;
    protected String drugUnit;
    protected String drugName;
    /**
     * Chooses the storage key: "bg" and "bp" each have their own list, and any other value neither
     * loads nor saves one.
     */
    protected String moduleType = "bg";
    protected double drugDose;
    protected int medicalStatus;

    private void showDeleteConfirmDialog() {
        // Only reachable from the "删除" title button, which is added only in edit mode; the
        // presenter's answer arrives in dataResult.
        CommonMsgDialogFragment.init()
                .setText(null, "确认要删除吗？", null)
                .setContent1TextSize(16)
                .setPositiveButton("确定", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        presenter.deleteDrugRecord(record.getId());
                    }
                })
                .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    private void showEditWarningDialog() {
        // Shown when the user switches the radio while a drug name is filled in; by then
        // onCheckedChanged has already changed medicationType.
        CommonMsgDialogFragment.init()
                .setText("提示", "修改用药方式需要重新填写用药信息，确定修改吗？", null)
                .setContent1TextSize(16)
                .setTitleColor(R.color.resColorFont)
                .setPositiveButton("确定", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // Confirming keeps the new type and clears the visible name, dose and time
                        // so they get re-entered for that type.
                        medicalNameText.setText("");
                        dosageEdit.setText("");
                        timeText.setText("");
                    }
                })
                .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        // Cancelling flips the radio back; the flag stops that flip from opening
                        // this dialog again and lets onCheckedChanged restore medicationType.
                        suppressRadioChange = true;
                        if (medicineRadio.isChecked()) {
                            pillRadio.setChecked(true);
                        } else if (pillRadio.isChecked()) {
                            medicineRadio.setChecked(true);
                        }
                    }
                })
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }

    /**
     * 用药时间选择
     */
    private void showDatePicker() {
        new DatePickerDialog.Builder(AddMedicalRecordsActivity.this)
                .setLocation(Gravity.BOTTOM)
                .setShowHour(true)
                .setDimAmount(0f)
                .setDefaultYear(Calendar.getInstance().get(Calendar.YEAR))
                .setDefaultMonth(Calendar.getInstance().get(Calendar.MONTH))
                .setDefaultDay(Calendar.getInstance().get(Calendar.DATE) - 1)
                .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(int[] selectedDate) {
                        // Pads each part to two digits, so a picked month 5, day 7, hour 9, minute
                        // 3 gives "-05-07 09:03" after the year.
                        String dateStr = selectedDate[0] + "-"
                                + String.format("%02d", selectedDate[1]) + "-" + String.format("%02d", selectedDate[2]) + " " + String.format("%02d",selectedDate[3]) + ":" + String.format("%02d", selectedDate[4]);
                        long scBltm = CommonTimeUtil.myString2Long(dateStr, "yyyy-MM-dd HH:mm", true);
                        // Only a moment earlier than now is accepted; a later choice leaves the
                        // old time in place and shows a toast.
                        if (System.currentTimeMillis() > scBltm) {
                            timeText.setText(dateStr);
                        } else {
                            MToast.showToast("用药时间不能选择超过当前的时间");
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 保存用药记录
     */
    private void saveMedicalRecord() {

        String drugName = this.medicalNameText.getText().toString();
        String dosge = this.dosageEdit.getText().toString();
        String unit = this.unitText.getText().toString();

        // The on-screen name and dose are checked, but the saved bean and request use the drugName
        // and drugSpec fields set by the pickers and tags.
        if (TextUtils.isEmpty(drugName)){
            MToast.showToast("请选择药品名称");
            return;
        }
        if (TextUtils.isEmpty(dosge)){
            MToast.showToast("请输入用药剂量");
            return;
        }

        RegularMedicationBean bean = new RegularMedicationBean();
        bean.setMedical_name(this.drugName);
        bean.setDrug_spec(drugSpec);
        bean.setDrug_id(drugId);
        bean.setDrug_dose(dosge);
        bean.setMedical_unit(unit);
        bean.setSave_time(System.currentTimeMillis());
        bean.setType(medicationType);
        if (null == regularMedications) {
            regularMedications = new ArrayList<>();
        }

        // Removes at most one entry before the new bean goes in: the first one with the same name,
        // dose and spec, or, if none of indices 0 to 4 matches, the entry at index 4. This keeps
        // the list from growing past five once it holds five.
        for (int i = 0; i < regularMedications.size(); i++) {
            String oldMedicalName = regularMedications.get(i).getMedical_name();
            String oldDosage = regularMedications.get(i).getDrug_dose();
            String oldDrugSpec = regularMedications.get(i).getDrug_spec();
            // drugSpec is non-null here because every path that sets a name also normalises
            // drugSpec to "".
            if (this.drugName.equals(oldMedicalName) && oldDosage.equals(dosge) && this.drugSpec.equals(oldDrugSpec)) {
                regularMedications.remove(i);
                break;
            } else if (i > 3) {
                regularMedications.remove(i);
                break;
            }
        }
        // The new bean is always added, even if nothing was removed; the sort then sets the order
        // that initData uses for the tags.
        regularMedications.add(bean);
        Collections.sort(regularMedications);

        // The list is written before the request is sent, so it is updated even if the server call
        // fails.
        if ("bg".equals(moduleType)){
            ListDataSave.putList(context,"bg_medication_list",regularMedications);
        }else if ("bp".equals(moduleType)){
            ListDataSave.putList(context,"bp_medication_list",regularMedications);
          }


        submitRecord(dosge);

    }


    @Override
    public int getContentViewName() {
        return R.layout.activity_add_medical_records;
    }

    @Override
    public void setPresenter(AddMedicalRecordsContract.IAddMedicalRecordsPresenter presenter) {
    }

    protected ChangeNameBroadcastReceiver nameChangeReceiver;

    @Override
    public void initData() {
        // The presenter is created here; setPresenter is left empty, so this field is the only
        // reference to it.
        presenter = new AddMedicalRecordsPresenter(AddMedicalRecordsActivity.this, context);
        nameChangeReceiver = new ChangeNameBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Common.CHANGE_MED_NAME_ACTION);
        // Lets another screen rename the chosen drug while this one stays open; onDestroy
        // unregisters it.
        registerReceiver(nameChangeReceiver, filter);
        if ("bg".equals(moduleType)){
            regularMedications =  ListDataSave.getList(context,"bg_medication_list");
        }else if ("bp".equals(moduleType)){
            regularMedications =  ListDataSave.getList(context,"bp_medication_list");

        }
        // With no "bean" extra this is add mode: the time defaults to now and the recent-entry
        // tags are shown.
        if (!getIntent().hasExtra("bean")) {
            //获取当前时间
            String curTime = CommonTimeUtil.getFormatTimeFromTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
            timeText.setText(curTime);
            //常用药物列表
            if (null == regularMedications || regularMedications.size() == 0) {
                regularMedicationLayout.setVisibility(View.GONE);
            } else {
                regularMedicationLayout.setVisibility(View.VISIBLE);
                //设置tagview标签集合
                tagLabels.clear();
                // Caps the tags at five; for example, seven stored entries give tags for indices 0
                // to 4 only.
                int tagCount = regularMedications.size()<=5?regularMedications.size():5;

                for (int i = 0; i < tagCount; i++) {
                    RegularMedicationBean bean = regularMedications.get(i);
                    String drugSpec = bean.getDrug_spec();
                    drugSpec = TextUtils.isEmpty(drugSpec)?"":drugSpec;
                    // Label is name, spec, two spaces, dose and unit; name "A", empty spec, dose
                    // "2" and unit "mg" give "A  2mg".
                    tagLabels.add(bean.getMedical_name() + drugSpec + "  " + bean.getDrug_dose() + bean.getMedical_unit());
                }
                tagContainer.setTags(tagLabels);
            }
        }else{
            // A present but null extra returns early, leaving record null, so a later save is sent
            // as a new record.
            record = getIntent().getParcelableExtra("bean");
            if (null == record){
                return;
            }
            drugId = record.getDrug_id();
            drugSpec = record.getDrug_spec();
            drugSpec = TextUtils.isEmpty(drugSpec)?"":drugSpec;
            drugUnit = record.getDrug_unit();
            drugName = record.getDrug_name();
            drugDose = record.getDrug_dose();
            // medicationType is set before the radio is checked, so onCheckedChanged sees no
            // change and shows no warning.
            medicationType = record.getType();

            if (2 == medicationType){
                pillRadio.setChecked(true);
            }else{
                medicineRadio.setChecked(true);
            }

            medicalNameText.setText(drugName+drugSpec);
            // The stored dose is a double, so a whole dose such as 2 is shown as "2.0".
            dosageEdit.setText(""+drugDose);
            unitText.setText(drugUnit);

            String recordTime = CommonTimeUtil.getFormatTimeFromTimestamp(record.getUse_time(), "yyyy-MM-dd HH:mm");
            timeText.setText(recordTime);

            // Recent-entry tags are not offered when editing.
            regularMedicationLayout.setVisibility(View.GONE);

        }

        }

        @Override
        public void initView() {
        // Views are looked up here and then filled by initData, so initData depends on this having
        // run first.
        setStatusBarBackgroundColor(Color.WHITE);
        titleBarView.setDividerColor(getResources().getColor(R.color.bglu_e9e9e9));
        View medicalWayLayout = findViewById(R.id.rl_medical_way);
        RadioGroup radioGroup = findViewById(R.id.rg_medical_way);
        medicineRadio = findViewById(R.id.rb_medicine);
        pillRadio = findViewById(R.id.rb_pill);
        radioGroup.setOnCheckedChangeListener(this);


        View medicalNameLayout = findViewById(R.id.rl_medical_name);
        medicalNameLayout.setOnClickListener(this);
        medicalNameText = findViewById(R.id.tv_medical_name);

        dosageLayout = findViewById(R.id.rl_medical_dosage);
        dosageEdit = findViewById(R.id.et_medical_dosage);
        dosageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

              String editable = s.toString();
              // Keeps at most two digits after the first dot; the check is skipped when there is
              // no dot or the dot is the first character.
              int index  = editable.indexOf(".");
              if (index <= 0){
                  return;
              }

              int length =  editable.length()-index-1;
              // For "1.234", index is 1 and length is 3, so the character at 4 is cut, leaving
              // "1.23". Each cut fires this watcher again, so a longer pasted tail is trimmed one
              // character at a time.
              if (length>2){
                  s.delete(index+3, index+4);
              }
            }
        });
        unitText = findViewById(R.id.tv_unit);

        regularMedicationLayout = findViewById(R.id.ll_regular_medication);
        tagContainer = findViewById(R.id.tagcontainerLayout);
        tagContainer.setOnTagClickListener(this);

        timeLayout = findViewById(R.id.rl_medical_time);
        timeLayout.setOnClickListener(this);
        timeText = findViewById(cn.garrotro.miao.mlib.R.id.tv_time);

        setWarnButton = findViewById(R.id.btn_set_warn);
        setWarnButton.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        // The same "bean" check as in initData picks edit mode: dosage and time rows are visible
        // at once and a delete action is added.
        if (getIntent().hasExtra("bean")) {
            setHeaderTitleName("编辑用药记录");
            dosageLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            setWarnButton.setAlpha(1f);
            titleBarView.addRightText("删除", new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showDeleteConfirmDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            setHeaderTitleName("添加用药记录");
            // In add mode only the method and name rows slide in; dosage and time appear later
            // from onNewIntent and onSoftkeyboardChange.
            AnimationUtil.translationX(medicalWayLayout,0);
            AnimationUtil.translationX(medicalNameLayout,400);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Returning when the presenter is null also skips unregistering the receiver.
        if (null == presenter) {
            return;
        }
        presenter.unBind();
        presenter = null;
        if (null!=nameChangeReceiver){
            unregisterReceiver(nameChangeReceiver);
        }
    }

    @Override
    public void dataResult(StatusBean data) {
        if (data == null) {
            return;
        }
        // Status 1 closes the screen after an add, edit or delete; any other status leaves the
        // form open with no message.
        if (1 == data.getStatus()) {
            finish();
        }
    }

    @Override
    public void onError(int code, String msg) {
        MToast.showToast(msg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Takes the drug picked on another screen: a catalog result, an injection result that is
        // used only in type 2, or a free-typed name with no id, spec or unit.
        if (intent.hasExtra("dataBean")) {
            SearchDrugBean.DataBean dataBean = intent.getParcelableExtra("dataBean");
            drugId = dataBean.getId();
            drugSpec = dataBean.getDrug_spec();
            drugSpec = TextUtils.isEmpty(drugSpec)?"":drugSpec;
            drugUnit = dataBean.getDrug_unit();
            drugName = dataBean.getDrug_name();
            medicalNameText.setText(drugName+drugSpec);
            unitText.setText(drugUnit);
        }else if (intent.hasExtra("listBean") && 2 == medicationType) {
            NeedleListBean.ListBean listBean = intent.getParcelableExtra("listBean");
            drugId = listBean.getId();
            drugSpec = listBean.getDrug_spec();
            drugSpec = TextUtils.isEmpty(drugSpec)?"":drugSpec;
            drugUnit = listBean.getDrug_unit();
            drugName = listBean.getDrug_name();
            medicalNameText.setText(drugName+drugSpec);
            unitText.setText(drugUnit);
        }else if (intent.hasExtra("drug_name")) {
            drugName = intent.getStringExtra("drug_name");
            drugUnit = "";
            drugId = 0;
            medicalNameText.setText(drugName);
            drugSpec = "";
            unitText.setText("");
        }

        // In add mode the dosage row is revealed only the first time; once visible, later picks
        // only update the name and unit.
        if (!getIntent().hasExtra("bean")) {
            if (dosageLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            AnimationUtil.upAndAlphaAnimation(dosageLayout, 200, 500);
            regularMedicationLayout.setVisibility(View.GONE);
            dosageLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.btn_save) {
            trackSaveClick();
            saveMedicalRecord();
        } else if (id == R.id.rl_medical_name) {

            // Type 2 opens the injection selector with the type; any other type opens the drug
            // classification screen. Both pass jump_type 1.
            if (2 == medicationType){
                Intent intent = new Intent(this, SelectDrugActivity.class);
                intent.putExtra("type", medicationType);
                intent.putExtra("jump_type", 1);
                startActivity(intent);
            }else{
                openDrugClassification();
            }

        } else if (id == R.id.rl_medical_time) {
            showDatePicker();
        } else if (id == R.id.btn_set_warn) {
            openDrugRemindSetting();
        }
    }

    protected void trackSaveClick() {
        StatisticsUtil.statisticsOnEvent(this,getString(R.string.bglu_add_medication_record_keeping),"添加用药记录页面，保存按钮");
    }

    protected void openDrugRemindSetting() {
        StatisticsUtil.statisticsOnEvent(this,getString(R.string.bglu_set_warn),"添加用药记录页面，设置提醒按钮");
        // Passes the current drug fields to the reminder screen, which may be blank if no drug is
        // chosen yet.
        DrugRemindBean drugRemindBean = new DrugRemindBean();
        drugRemindBean.setDrug_name(drugName);
        drugRemindBean.setDrug_spec(drugSpec);
        drugRemindBean.setDrug_unit(drugUnit);
        drugRemindBean.setDrug_type(medicationType);
        drugRemindBean.setDrug_id(drugId);
        drugRemindBean.setDisplay(1);
        drugRemindBean.setPage_type(0);
        //跳转至设置提醒页面
        Intent intent = new Intent(context.getApplicationContext(), AddDrugRemindActivity.class);
        intent.putExtra("DrugRemindBean", drugRemindBean);
        startActivity(intent);
    }

    protected void openDrugClassification() {
        Intent intent = new Intent(this,DrugClassificationActivity.class);
        intent.putExtra("jump_type",1);
        startActivity(intent);
    }

    @Override
    protected void onSoftkeyboardChange(boolean isShow) {
        super.onSoftkeyboardChange(isShow);
        // In add mode the time row and reminder button appear once, on the first keyboard change
        // after a dose is typed.
        if (!getIntent().hasExtra("bean")) {
            if (timeLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            if (!TextUtils.isEmpty(dosageEdit.getText())) {
                timeLayout.setVisibility(View.VISIBLE);
                setWarnButton.setVisibility(View.VISIBLE);
                AnimationUtil.upAndAlphaAnimation(timeLayout, 200, 500);
                setWarnButton.animate().alpha(1f).setStartDelay(500);
            }
        }
    }

    @Override
    public void onTagClick(int position, String text) {
        // position indexes regularMedications directly, which holds because the tags are built
        // from its first entries in order.
        RegularMedicationBean bean = regularMedications.get(position);
        drugName = bean.getMedical_name();
        drugSpec = bean.getDrug_spec();
        drugSpec = TextUtils.isEmpty(drugSpec)?"":drugSpec;
        drugId = bean.getDrug_id();
        // The type is set before the radio is checked, so changing radio buttons here does not
        // open the edit warning.
        medicationType = bean.getType();
        if (2 == medicationType){
            pillRadio.setChecked(true);
        }else{
            medicineRadio.setChecked(true);
        }

        medicalNameText.setText(drugName + drugSpec);
        drugUnit = bean.getMedical_unit();
        unitText.setText(drugUnit);
        // Shows the dosage row but not the time row, so the time keeps its default of now.
        dosageEdit.setText(bean.getDrug_dose());
        regularMedicationLayout.setVisibility(View.GONE);
        dosageLayout.setVisibility(View.VISIBLE);
        AnimationUtil.upAndAlphaAnimation(dosageLayout, 200, 500);
    }

    @Override
    public void onTagCrossClick(int position) {
    }

    @Override
    public void onTagLongClick(final int position, String text) {
        CommonMsgDialogFragment.init()
                .setText(null, "确认要删除吗", null)
                .setContent1TextSize(16)
                .setPositiveButton("确定", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                        //删除标签
                        tagLabels.remove(position);
                        // Removes the same position from the labels, the stored list and the view
                        // so all three stay aligned, then saves the shorter list.
                        regularMedications.remove(position);
                        tagContainer.removeTag(position);
                        if ("bg".equals(moduleType)){
                            ListDataSave.putList(context,"bg_medication_list",regularMedications);
                        }else if ("bp".equals(moduleType)){
                            ListDataSave.putList(context,"bp_medication_list",regularMedications);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogFragmentOnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setMargin(30)
                .setOutCancel(false)
                .show(getSupportFragmentManager());
    }


    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // A user change of type updates medicationType, and asks for confirmation only if a drug
        // name is already filled in.
        if (!suppressRadioChange) {
            String drugName = medicalNameText.getText().toString();

            if (checkedId == R.id.rb_medicine) {
                if (2 == medicationType) {
                    medicationType = 1;
                    if (!TextUtils.isEmpty(drugName)) {
                        showEditWarningDialog();
                    }
                }
            } else if (checkedId == R.id.rb_pill) {
                if (1 == medicationType) {
                    medicationType = 2;
                    if (!TextUtils.isEmpty(drugName)) {
                        showEditWarningDialog();
                    }
                }
            }
        } else {
            // After a cancelled change the flag is cleared at once, so only this single
            // programmatic flip skips the dialog.
            suppressRadioChange = false;
            if (checkedId == R.id.rb_medicine) {
                medicationType = 1;
            } else if (checkedId == R.id.rb_pill) {
                medicationType = 2;
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    protected void onResume() {
        // The add-mode page tag is set before the base class handles resume or pause; edit mode
        // leaves it as it was.
        setResumeStatisticsTag();
        super.onResume();
    }

    @Override
    protected void onPause() {
        setPauseStatisticsTag();
        super.onPause();
    }
    protected void setResumeStatisticsTag(){
        if (!getIntent().hasExtra("bean")) {
            statistisTag ="添加用药记录";
        }
    }
    protected void setPauseStatisticsTag(){
        if (!getIntent().hasExtra("bean")) {
            statistisTag ="添加用药记录";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it already holds while the base activity is set up.
        needMonitorSoftkeyboardChange = true;
        super.onCreate(savedInstanceState);
    }


    public class ChangeNameBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String changedMedName = intent.getStringExtra("medName");
            // Only the name changes; spec, unit and id stay as they were, and an empty or
            // identical name is ignored.
            if (!TextUtils.isEmpty(changedMedName) && !changedMedName.equals(drugName)){
                drugName = changedMedName;
                medicalNameText.setText(changedMedName);
            }
        }
    }

    private void submitRecord(final String dose) {
        // The time text is the "yyyy-MM-dd HH:mm" string set at start, from a record or from the
        // picker, and is turned into milliseconds below.
        final String time = timeText.getText().toString().trim();

        final HashMap map = new HashMap<String, String>() {
            {
                // record_id is sent only when editing, drug_id only for a non-zero id, and
                // use_time only for a non-empty time.
                if (null != record) {
                    put("record_id", "" + record.getId());
                }
                put("type", "" + medicationType); //medicationType: 1用药方式、2用针方式
                put("module",moduleType);
                put("drug_name", drugName);
                put("drug_dose", dose);
                if (0 != drugId) {
                    put("drug_id", "" + drugId);
                }
                if (!TextUtils.isEmpty(time)) {
                    put("use_time", CommonTimeUtil.String2mLong(time));
                }
            }
        };

        if (null != record) {
            presenter.editData(map);
        } else {
            presenter.addData(map);
        }
    }
}
