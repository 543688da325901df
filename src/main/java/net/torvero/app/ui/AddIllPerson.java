/*
 * Collects a new patient's name, ID card number, sex, age and a fixed flag, and checks that none
 * of the four text values is empty. It then hands submission to a background task. Sex and age are
 * picked in one shared AlertDialog whose content is swapped to a sex or an age layout each time it
 * opens. The choices are applied by separate listener classes that receive this activity. On
 * submit, name, cardId and fixed are stored in fields before validation reads them; the loading
 * dialog is then shown and a thread runs the submit task.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.miao.R;

import cn.garrotro.miao.widget.registeringservice.NumericWheelAdapter;
import cn.garrotro.miao.widget.registeringservice.WheelView3;

import net.tellatra.util.DensityUtils;
import net.velsaro.app.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

/**
 * 添加就诊人
 */
public class AddIllPerson extends BaseActivity implements View.OnClickListener, HeaderView.OnHeaderViewListener {

    AppContext appContext;
    AlertDialog dialog;
    TextView sexText;
    TextView ageText;
    WheelView3 ageWheel;
    private HeaderView headerView;
    private EditText nameEdit;
    private EditText cardIdEdit;
    String name;
    String cardId;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    protected int state = -1;
    private CheckBox fixCheckBox;
    LoadingDialog progressDialog;
    Handler handler = new AddIllPersonHandler(this);
    /**
     * Stays -1 until the first submit tap, then becomes 1 when the checkbox is checked and 0 when
     * it is not.
     */
    int fixed = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_ill_person);
        initServices();
        initViews();
    }

    private void initServices() {
        appContext = (AppContext) getApplication();
        progressDialog = new LoadingDialog(this);
    }

    private void initViews() {
        // Created once and reused for both pickers, so the layout set on one show is replaced on
        // the next.
        dialog = new AlertDialog.Builder(this, R.style.hcb_dialog).create();
        headerView = (HeaderView) findViewById(R.id.headview);
        headerView.setTitleText("添加就诊人");
        headerView.setHeaderViewListener(this);
        findViewById(R.id.ll_ill_person_item_sex).setOnClickListener(this);
        findViewById(R.id.ll_age_item_sex).setOnClickListener(this);
        sexText = (TextView) findViewById(R.id.tv_set_sex);
        ageText = (TextView) findViewById(R.id.tv_set_age);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.et_addperson_name);
        cardIdEdit = (EditText) findViewById(R.id.et_addperson_cardId);
        fixCheckBox = (CheckBox) findViewById(R.id.cb_fix);
    }

    @Override
    public void onMenuClick() {
    }

    @Override
    public void onReturnClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ill_person_item_sex:
                // show() comes before setContentView so that the custom layout replaces the
                // content the dialog builds when it is first shown. The click targets are then
                // looked up in that new layout.
                dialog.show();
                dialog.getWindow().setContentView(R.layout.ms_sex);
                // Touching outside does not dismiss the dialog; the delete view inside the layout
                // has its own listener.
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().findViewById(R.id.tv_men).setOnClickListener(new AddIllPersonMaleClickListener(this));
                dialog.getWindow().findViewById(R.id.tv_women).setOnClickListener(new AddIllPersonFemaleClickListener(this));
                dialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new AddIllPersonSexDeleteClickListener(this));
                break;
            case R.id.ll_age_item_sex:
                dialog.show();
                dialog.getWindow().setContentView(R.layout.ms_age);
                dialog.setCanceledOnTouchOutside(false);
                ageWheel = (WheelView3) dialog.getWindow().findViewById(R.id.wl_age);
                ageWheel.setVisibleItems(5);
                ageWheel.setCyclic(true);
                // Offers ages 1 through 100 with five rows visible, wrapping from 100 back to 1.
                ageWheel.setAdapter(new NumericWheelAdapter(1, 100));
                dialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new AddIllPersonAgeDeleteClickListener(this));
                break;
            case R.id.bt_submit:
                // name and cardId are kept in fields because validateInput reads them from there
                // rather than from parameters.
                name = nameEdit.getText().toString().trim();
                cardId = cardIdEdit.getText().toString().trim();
                String sex = sexText.getText().toString().trim();
                String age = ageText.getText().toString().trim();
                // The flag is read on every submit tap, even when validation then fails.
                if (fixCheckBox.isChecked()) {
                    fixed = 1;
                } else {
                    fixed = 0;
                }
                if (validateInput(sex, age)) {
                    // Shown before the thread starts so that progress is visible while the request
                    // runs.
                    progressDialog.show();
                    // 提交添加就诊人请求
                    submitInBackground(131087);
                }
                break;

        }

    }

    /**
     * Checks name, ID card, sex and age in that order and stops at the first empty value, showing
     * one toast for it. For example, a filled name with an empty card number shows only the
     * card-number toast and returns false.
     */
    private Boolean validateInput(String sex, String age) {
        if (StringUtils.isEmpty(name)) {
            DensityUtils.showToast(getApplicationContext(), "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if (StringUtils.isEmpty(cardId)) {
            DensityUtils.showToast(getApplicationContext(), "\u8eab\u4efd\u8bc1\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if (StringUtils.isEmpty(sex)) {
            DensityUtils.showToast(getApplicationContext(), "\u6027\u522b\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        if (StringUtils.isEmpty(age)) {
            DensityUtils.showToast(getApplicationContext(), "\u5e74\u9f84\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        }
        return true;
    }

    private void submitInBackground(int action) {
        // The action code is passed unchanged to the task, which runs on a new plain thread.
        AddIllPersonSubmitTask runnable = new AddIllPersonSubmitTask(this, action);
        new Thread(runnable).start();
    }
}
