/*
 * Runs a registration form that collects a phone number, sex, birthday, height and weight, and
 * hands them to NcncdRegisterModel.uploadUserData once the phone passes ValidatorUtils.isMobile
 * and the agreement box is ticked. onCreate sets the layout and then runs initBoot, initView,
 * initData and initEvent in that order. The listeners wired in initEvent write the shared fields
 * sex, isChecked and birthday, which the confirm handler reads. The three date text views all open
 * one date picker whose choice fills birthday and those views. Each listener set in initEvent also
 * reports the interaction to SensorsDataAutoTrackHelper after its own work.
 */
package cn.jalvovio.ncncd.vm;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jalvovio.ncncd.R;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.ValidatorUtils;
import cn.jalvovio.ncncd.vm.model.NcncdRegisterModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NcncdRegisterActivity extends AppCompatActivity {


    /**
     * 用户性别，0：保密，1：男，2：女
     */
    private int sex = 0;

    /**
     * View references filled by initView; they are null until then, so initData and initEvent must
     * run after it.
     */
    private RadioGroup rgSex;
    private RadioButton rbMan;
    private RadioButton rbWoman;
    private RadioButton rbSecrecy;
    private EditText etHeight;
    private EditText etWeight;
    private EditText etPhone;
    private TextView tvYear;
    private TextView tvMonth;
    private TextView tvDate;
    private CheckBox cbAgreement;
    private TextView tvAgreementRegister;
    private TextView tvAgreementLicense;
    private ImageButton ibClose;
    private Button btnConfirm;

    /**
     * Date the picker opens on: today after initBoot, then the last picked date. mMonth is
     * zero-based, like Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Earliest date the picker allows: 150 years before the moment initBoot ran.
     */
    private Date minDate;
    /**
     * Text form of the picked date; it stays null until a date is set in the dialog and is passed
     * to uploadUserData as it stands.
     */
    private String birthday;
    /**
     * Mirrors the agreement checkbox; the confirm handler uploads only while it is true.
     */
    private boolean isChecked;

    private NcncdRegisterModel ncncdRegisterModel;


    /**
     * Sets up state that needs no views: the model, the picker's start date and its lower bound.
     * Calendar.add moves this same calendar back 150 years, so the year, month and day must be
     * read before it.
     */
    public void initBoot() {
        ncncdRegisterModel = new NcncdRegisterModel(this);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.add(Calendar.YEAR, -150);
        minDate = calendar.getTime();

        isChecked = false;
    }

    /**
     * Looks up every widget in activity_ncncd_register; it must run after setContentView, or each
     * findViewById returns null.
     */
    public void initView() {
        ibClose = (ImageButton) findViewById(R.id.ib_close);
        etPhone = (EditText) findViewById(R.id.et_phone);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        rbMan = (RadioButton) findViewById(R.id.rb_man);
        rbWoman = (RadioButton) findViewById(R.id.rb_woman);
        rbSecrecy = (RadioButton) findViewById(R.id.rb_secrecy);
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvMonth = (TextView) findViewById(R.id.tv_month);
        tvDate = (TextView) findViewById(R.id.tv_date);
        etHeight = (EditText) findViewById(R.id.et_height);
        etWeight = (EditText) findViewById(R.id.et_weight);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        tvAgreementRegister = (TextView) findViewById(R.id.tv_agreement_register);
        tvAgreementLicense = (TextView) findViewById(R.id.tv_agreement_license);

    }

    /**
     * Selects the secrecy option to match the default sex = 0. The sex listener is attached later,
     * in initEvent, so this call does not fire it and sex is unchanged.
     */
    public void initData() {
        rbSecrecy.setChecked(true);

    }

    public void initEvent() {
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Maps the checked radio to the sex code; any other id, such as -1 when the group is
        // cleared, leaves sex as it was.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == rbMan.getId()) {
                    sex = 1;
                } else if (checkedId == rbWoman.getId()) {
                    sex = 2;
                } else if (checkedId == rbSecrecy.getId()) {
                    sex = 0;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
            }
        });
        // The year, month and day views all open the same picker.
        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showDateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showDateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                showDateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isChecked = b;
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String phone = etPhone.getText().toString();
                // Empty fields become 0. Other text must parse as an int for height and a float
                // for weight, or the failure is only logged and nothing is uploaded; for example,
                // "170.5" fails for height.
                int height;
                float weight;
                try {
                    height = etHeight.getText().toString().isEmpty() ? 0 : Integer.parseInt(etHeight.getText().toString());
                    weight = etWeight.getText().toString().isEmpty() ? 0 : Float.parseFloat(etWeight.getText().toString());
                } catch (NumberFormatException e) {
                    LogUtils.d(NcncdRegisterActivity.class, "身高或体重格式错误");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Checks run in this order and only the first failure is logged. The upload runs
                // only when the phone is non-empty, passes ValidatorUtils.isMobile and the
                // agreement is ticked. Sex and birthday are not checked, so a birthday that was
                // never picked is sent as null.
                if (phone.isEmpty()) {
                    LogUtils.d(NcncdRegisterActivity.class, "请输入手机号码");
                } else if (!ValidatorUtils.isMobile(phone)) {
                    LogUtils.d(NcncdRegisterActivity.class, "手机号格式错误");
                } else if (!isChecked) {
                    LogUtils.d(NcncdRegisterActivity.class, "请阅读并选中条款");
                } else {
                    ncncdRegisterModel.uploadUserData(phone, sex, birthday, height, weight);
                }
                // Reached on every validation outcome; the early return above does its own
                // tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Opens the registration agreement in NcncdWebViewActivity, passing its title and URL
        // through two intent extras; the privacy link below uses the same keys.
        tvAgreementRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(NcncdRegisterActivity.this, NcncdWebViewActivity.class);
                intent.putExtra("INTENT_EXTRA_WEB_TITLE", "《VVHHGGJ》");
                intent.putExtra("INTENT_EXTRA_WEB_URL", HttpConstant.PATH_DATA_HEALTH_AGREEMENT_REGIST);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvAgreementLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(NcncdRegisterActivity.this, NcncdWebViewActivity.class);
                intent.putExtra("INTENT_EXTRA_WEB_TITLE", "《隐私保护说明》");
                intent.putExtra("INTENT_EXTRA_WEB_URL", HttpConstant.PATH_DATA_HEALTH_AGREEMENT_PRIVACY);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Order matters: the layout must be set before initView looks up widgets, and initBoot must
     * run before any date dialog reads mYear or minDate. initData runs before initEvent, so its
     * radio selection reaches no listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ncncd_register);
        initBoot();
        initView();
        initData();
        initEvent();
    }

    /**
     * Opens a dark Holo date picker that starts at the last chosen date, or at today before any
     * choice.
     */
    public void showDateDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_DARK, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Storing the pick makes the next opening start on it. birthday has no zero
                // padding, so month index 2 with day 5 gives year-3-5.
                mYear = year;
                mMonth = month;
                mDay = day;
                // DatePicker months are zero-based
                birthday = mYear + "-" + (mMonth + 1) + "-" + mDay;
                // The views also show the month one-based, matching birthday.
                tvYear.setText(year + "");
                tvMonth.setText((month + 1) + "");
                tvDate.setText(day + "");
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.setMessage("请选择日期");
        // The upper bound is read from the clock each time the dialog opens, so future dates
        // cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        datePickerDialog.show();
    }
}
