/*
 * Screen where the user enters a new patient's name, sex and birth date before asking a question.
 * initView wires the views and creates the presenter. initData reads the question bean and the
 * from-main flag from the intent and watches the name field, so it relies on nameEdit already
 * being set. The save button becomes clickable only when all three fields are filled. Saving
 * writes them into the bean and passes it to the presenter, which calls back skipDetail or
 * onError.
 */
package cn.garrotro.miao.doctor.mvp.addinterrogationpeople;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.doctor.mvp.doctorquestiondetail.DoctorQuestionDetailActivity;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;

/**
 * 添加问诊人员
 */
public class AddInterrogationPeopleActivity extends MiaoActivity implements IAddIllPeopleContract.IAddIllPeopleView {
    private EditText nameEdit;
    private TextView sexText,ageText;
    private Button saveButton;
    /**
     * List order fixes the gender code sent to the server: index 0 becomes 1 and index 1 becomes 2
     * on save.
     */
    private ArrayList<String> genders = new ArrayList<String>(){{
        add("男");add("女");
    }};
    private AddIllPeoplePresenter presenter;
    /**
     * Holds the most recently picked date, even a rejected future one; saving reads ageText
     * instead.
     */
    private String birthDate;
    /**
     * Taken from the "from_module_main" extra and passed on as "back_to_main" when opening the
     * detail screen.
     */
    private boolean fromMainModule;

    private SubmitQuestionParameterBean parameterBean;
    @Override
    public void onError(int statusCode, String msg) {
        // Closes the progress dialog opened when save was tapped.
        hideProgressBar();
        MToast.showToast(msg);
    }

    //跳转问诊详情页
    @Override
    public void skipDetail(String problem_id,Long patient_id,int type,String name) {
        hideProgressBar();
        Intent intent = new Intent(this, DoctorQuestionDetailActivity.class);
        intent.putExtra("problem_id",problem_id);
        intent.putExtra("other_id",patient_id);
        intent.putExtra("type",type);
        intent.putExtra("name",name);
        // The extra is added only when true; otherwise the detail screen gets no "back_to_main" at
        // all.
        if (fromMainModule){
            intent.putExtra("back_to_main",true);
        }
        startActivity(intent);
    }

    /**
     * Left empty: the presenter created in initView is kept in its own field.
     */
    @Override
    public void setPresenter(IAddIllPeopleContract.IAddIllPeoplePresenter illPeoplePresenter) {

    }

    @Override
    public int getContentViewName() {
        return R.layout.doctor_add_interrogation_people_activity;
    }

    @Override
    public void backClick(View v) {
        super.backClick(v);
        StatisticsUtil.statisticsOnEvent(context, "02-05-001", "在线问－添加问诊人－返回");
    }

    @Override
    public void initData() {
        // The bean comes from the caller; save fills in name, gender and birth date, and the
        // presenter later adds the server's patient data.
        parameterBean = (SubmitQuestionParameterBean) this.getIntent().getParcelableExtra("parameterBean");
        fromMainModule = this.getIntent().getBooleanExtra("from_module_main",false);
        setHeaderTitleName("添加问诊人");
        // Re-checks the save button after every change to the name.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        presenter = new AddIllPeoplePresenter(this,context);
        findViewById(R.id.rl_sex).setOnClickListener(this);
        findViewById(R.id.rl_age).setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.et_people_name);
        sexText = (TextView) findViewById(R.id.tv_add_sex);
        ageText = (TextView) findViewById(R.id.tv_add_age);
        saveButton = (Button) findViewById(R.id.btn_save_submit);
        saveButton.setOnClickListener(this);
        // Saving is gated by clickability, not the enabled state, and starts off because nothing
        // has been entered.
        saveButton.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference after the activity's own teardown.
        presenter.unBind();
    }

    private void updateSubmitButton(){
        String s = sexText.getText().toString().trim();
        String a = ageText.getText().toString().trim();
        // Sex and date count as unset only while their text equals these exact placeholders, so
        // the initial texts of those views must match them.
        if (TextUtils.isEmpty(nameEdit.getText()) || "请选择性别".equals(s) || "请选择出生日期".equals(a)){
            //disable
            saveButton.setBackgroundColor(getResources().getColor(R.color.resColorFontLight));
            saveButton.setClickable(false);
        }else {
            saveButton.setBackgroundColor(getResources().getColor(R.color.resPrimaryColor));
            saveButton.setClickable(true);
        }
    }
    /**
     * Kept across dialogs so the sex picker reopens on the last choice; starts at the first entry.
     */
    private int genderIndex = 0;
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.rl_sex){
            new StringPickerDialog.Builder(this).setData(genders).setSelection(genderIndex).setTitle("选择性别").setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(String string) {
                    // Finds the picked string's index; if nothing matches, the index and the shown
                    // text stay as they were.
                    for (int i = 0; i < genders.size() ; i++) {
                        if (string.equals(genders.get(i))){
                            genderIndex = i;
                            sexText.setText(genders.get(genderIndex));
                        }
                    }
                    updateSubmitButton();
                }
            }).create().show();
        }else if (id == R.id.rl_age){
            new DatePickerDialog.Builder(this).setLocation(Gravity.BOTTOM).setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int[] data) {
                    // Builds a zero-padded year-month-day string from the three array slots, e.g.
                    // {1990, 3, 7} gives "1990-03-07".
                    birthDate = data[0] + "-" + String.format("%02d",data[1]) + "-" + String.format("%02d",data[2]);
                    long currentTimeMillis = System.currentTimeMillis();
                    long mselectTimeMillis = CommonTimeUtil.String3mLong(birthDate);
                    // A future date only shows a toast; ageText keeps its previous value, so the
                    // button check below still sees the old state.
                    if (mselectTimeMillis > currentTimeMillis){
                        MToast.showToast("时间不能大于当前时间");
                    }else {
                        ageText.setText(birthDate);
                    }
                    updateSubmitButton();
                }
            }).create().show();
        }else if(id == R.id.btn_save_submit){
            StatisticsUtil.statisticsOnEvent(context,"02-05-002","在线问－添加问诊人－保存并提问");
            // Dismissed again by onError or skipDetail.
            showProgressBarDialog();
            String ageTextS = ageText.getText().toString().trim();
            String nameS = nameEdit.getText().toString().trim();
            parameterBean.setName(nameS);
            // Gender codes are 1 or 2, from the picker index.
            parameterBean.setGender(genderIndex + 1);
            // Uses the shown text, so a rejected future date is never saved.
            parameterBean.setBirth_date(ageTextS);
            presenter.addIllPerple(parameterBean);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Assigned before super.onResume so the value is already in place when the inherited
        // resume code runs.
        statistisTag = "在线问诊－添加问诊人页面";
        super.onResume();
    }
}
