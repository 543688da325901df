/*
 * Shows and edits the logged-in user's personal profile. On each resume it fetches the profile,
 * fills every row and copies the values into a User object that serves as the edit buffer. A row
 * click opens a picker or input dialog; a confirmed choice writes the row's TextView and, for
 * numeric fields, the buffer, then calls saveProfile. saveProfile turns the shown labels of the
 * coded fields back into codes and hands the buffer to submitPersonalInfo. submitPersonalInfo
 * posts the set fields and, on status 1, copies them into the cached login user and sends a
 * broadcast. Once the profile is certified, name, sex, birth date and both ID fields are locked on
 * this screen.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.PersonalInfoBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.ui.captureIDCard.CertificationStateActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DataPickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog;
import cn.garrotro.miao.custom.dialog.selectdialog.StringPickerDialog;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人资料
 */
public class PersonInformation extends MiaoActivity {
    private TextView tv_sex;
    private TextView tv_birth;
    /**
     * et_name and et_id_number are typed as TextView and only display values. Edits reach them
     * through the name and ID number dialogs, and saveProfile later reads them back from these
     * views.
     */
    private TextView et_name;
    /**
     * Besides its text, this view's tag holds the ID type code 0, 1 or 2. loadData and
     * showStringDialog set the tag, and validateIdNumber and saveProfile read it.
     */
    private TextView et_id_number;
    private TextView et_id_type;
    private TextView tv_height;
    private TextView tv_weight;
    private TextView tv_marriage;
    private TextView tv_degree;
    private TextView tv_job;
    private TextView tv_insurance;
    private TextView tv_weight_lose;
    /**
     * These arrows mark the rows that certification locks. loadData hides them once the identify
     * status is 1.
     */
    private ImageView ivArrowSex, ivArrowBirthday, ivArrowIDName, ivArrowID;
    private ImageView ivCertificationState;//认证状态

    private UserManager userManager;
    /**
     * Birth date in year-month-day form, taken from the server or from the date picker. An empty
     * value becomes 1990-01-01 when the birth row is clicked.
     */
    private String birthDate;
    private CustomDialog idNumberDialog;
    private CustomDialog nameDialog;
    private String sexLabel;
    /**
     * An entry's position equals the id_type code. Code 0 selects the first entry with an
     * 18-character limit, 1 the second with 10, and 2 the third with 8.
     */
    private static final String[] idTypeNames = new String[]{"身份证", "护照", "军官证"};
    /**
     * Server codes for these option fields are 1-based positions in the arrays, and code 99 also
     * maps to the "其他" label. For example, marital_status 2 shows 已婚. optionLabel and optionIndex
     * convert in both directions.
     */
    private static final String[] maritalStatusOptions = new String[]{"未婚", "已婚", "丧偶", "离异", "其他"};
    private static final String[] educationOptions = new String[]{"小学以下", "初中", "高中", "中专及技校", "大学本科/大专", "研究生及以上"};
    private static final String[] professionOptions = new String[]{"国家公务员", "专业技术人员", "职员", "企业管理员", "工人", "农民",
            "学生", "现役军人", "自由职业者", "个体经营者", "无业人员", "退(离)休人员", "其他"};
    private static final String[] medicalInsuranceOptions = new String[]{"城镇职工医保", "城镇居民医保", "新农合医保", "无", "其他"};
    private static final String[] weightReduceOptions = new String[]{"否", "减2斤/月", "减4斤/月", "减6斤/月"};

    /**
     * 体重选择器的整数与小数部分
     */
    private ArrayList<String> weightIntegerList;
    private ArrayList<String> weightDecimalList;
    /**
     * Initial selection for every picker opened by showStringDialog. Nothing here assigns it, so
     * those pickers open on their first entry.
     */
    private int selectionIndex = 0;
    /**
     * One list shared by the height picker and the generic pickers. onClick clears it first, so
     * entries from one picker never carry into the next.
     */
    private List<String> pickerItems = new ArrayList<>();
    /**
     * Edit buffer sent by submitPersonalInfo. loadData fills it from the server, and each picker
     * updates its own field before saveProfile runs.
     */
    private User user = new User();
    /**
     * Height in centimetres, where 0 means not set. The height picker maps it to list index height
     * - 40.
     */
    private int height = 0;
    /**
     * Zero-based position in sexOptions. The sex code sent is sexIndex + 1, so 男 gives 1 and 女
     * gives 2. These match the codes loadData reads.
     */
    private int sexIndex = 0;
    private ArrayList<String> sexOptions = new ArrayList<String>() {
        {
            add("男");
            add("女");
        }
    };


    /**
     * Initial date for the birth-date picker. The click handler overwrites these from the shown
     * birth text before opening the dialog.
     */
    private Integer defaultYear = 1990;
    private Integer defaultMonth = 1;
    private Integer defaultDay = 1;
    /**
     * These point into the most recently built ID number and name dialogs. Both dialogs are built
     * again on every open.
     */
    EditText idNumberInput = null;
    EditText nameInput = null;
    //是否已经认证
    private boolean certified = false;

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_person_information;
    }

    /**
     * Fetches the profile, but only for a logged-in user, and renders it. The progress dialog
     * shown first is hidden on both the error path and the success path. A null bean leaves the
     * screen as it was.
     */
    private void loadData() {
        if (userManager.isLogin()) {
            showProgressBarDialog();
            UsercenterModel.getIns().getPersonalInfo(new ProgressSuscriber<PersonalInfoBean>() {
                @Override
                protected void onErro(int errCode, String erroMsg) {
                    super.onErro(errCode, erroMsg);
                    PersonInformation.this.hideProgressBar();
                    MToast.showToast(erroMsg);
                }

                @Override
                public void onNext(PersonalInfoBean personalInfoBean) {
                    super.onNext(personalInfoBean);
                    PersonInformation.this.hideProgressBar();
                    if (personalInfoBean == null) {
                        return;
                    }
                    String real_name = personalInfoBean.getReal_name();
                    String id_card = personalInfoBean.getId_card();
                    int id_type = personalInfoBean.getId_type();
                    String enterprise_name = personalInfoBean.getEnterprise_name();
                    int sex = personalInfoBean.getSex();
                    birthDate = personalInfoBean.getBirth();
                    height = personalInfoBean.getHeight();
                    float weight = personalInfoBean.getWeight();
                    int marital_status = personalInfoBean.getMarital_status();
                    int education_levels = personalInfoBean.getEducation_levels();
                    int profession = personalInfoBean.getProfession();
                    int medical_insurance = personalInfoBean.getMedical_insurance();
                    int reduce_weight_type = personalInfoBean.getReduce_weight_type();

                    // optionLabel turns each code into its label. For example, education_levels 3
                    // gives 高中 and profession 99 gives 其他. A code of 0 or one out of range gives
                    // 未设置, which saveProfile later maps back to -1.
                    String marriage = optionLabel(maritalStatusOptions, marital_status);
                    String degree = optionLabel(educationOptions, education_levels);
                    String job = optionLabel(professionOptions, profession);
                    String insurance = optionLabel(medicalInsuranceOptions, medical_insurance);
                    String weight_lose = optionLabel(weightReduceOptions, reduce_weight_type);

                    // Only codes 1 and 2 have labels. Any other value, including 0, shows the
                    // not-set string, and the raw code is still copied into the buffer below.
                    if (1 == sex) {
                        sexLabel = getString(R.string.mycenter_male);
                    } else if (2 == sex) {
                        sexLabel = getString(R.string.mycenter_female);
                    } else {
                        sexLabel = getString(R.string.mycenter_no_set);
                    }

                    // An empty name leaves the view's text untouched and shows a hint. Otherwise
                    // the name is shown and the hint cleared.
                    if (TextUtils.isEmpty(real_name)) {
                        et_name.setHint("请输入");
                    } else {
                        et_name.setText(real_name);
                        et_name.setHint("");
                    }

                    // 18位证件号中间部分打码显示
                    String shownIdCard = id_card;
                    // An 18-character number is shown as its first 6 characters, eight asterisks
                    // and its last 4 (indices 14 to 17), still 18 characters in all. Numbers of
                    // any other length are shown unchanged. saveProfile treats an asterisk as a
                    // sign that the text is masked.
                    if (!TextUtils.isEmpty(id_card) && id_card.length() == 18) {
                        String sub = id_card.substring(0, 6);
                        shownIdCard = sub + "********" + id_card.substring(14, 18);
                    }
                    et_id_number.setText(shownIdCard);
                    // The raw type code goes into the tag even when it has no entry of its own.
                    // The else branch below only decides the label and the length limit.
                    et_id_number.setTag(id_type);

                    // Type 1 gets a 10-character limit and type 2 an 8-character limit. Any other
                    // code, including 0, is shown as the first entry with an 18-character limit.
                    if (id_type == 1) {
                        et_id_type.setText(idTypeNames[1]);
                        et_id_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    } else if (id_type == 2) {
                        et_id_type.setText(idTypeNames[2]);
                        et_id_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    } else {
                        et_id_type.setText(idTypeNames[0]);
                        et_id_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    }

                    tv_sex.setText(sexLabel);
                    if (!TextUtils.isEmpty(birthDate)) {
                        tv_birth.setText(birthDate);
                    } else {
                        tv_birth.setText(getString(R.string.mycenter_no_set));
                    }

                    // A height of 0 and a weight of 0 are both treated as unset and show the
                    // not-set string instead of "0cm" or "0.0kg".
                    if (0 != height) {
                        tv_height.setText(height + "cm");
                    } else {
                        tv_height.setText(getString(R.string.mycenter_no_set));
                    }

                    if (0f != weight) {
                        tv_weight.setText(weight + "kg");
                    } else {
                        tv_weight.setText(getString(R.string.mycenter_no_set));
                    }

                    tv_marriage.setText(marriage);
                    tv_degree.setText(degree);
                    tv_job.setText(job);
                    tv_insurance.setText(insurance);
                    tv_weight_lose.setText(weight_lose);

                    // The buffer stores the full, unmasked ID number here. Because of that, a
                    // later save sends the real number even though the screen only shows the
                    // masked form.
                    user.setSex(sex);
                    user.setRealName(real_name);
                    user.setId_card(id_card);
                    user.setHeight(height);
                    user.setWeight(weight);
                    user.setBirth(birthDate);

                    user.setMedicalInsurance(medical_insurance);
                    user.setMaritalStatus(marital_status);
                    user.setProfession(profession);
                    user.setEducationLevels(education_levels);
                    user.setReduce_weight_type(reduce_weight_type);
                    user.setEnterprise_name(enterprise_name);

                    user.setIdentifyStatus(personalInfoBean.getIdentifyStatus());
                    // An identify status of 1 marks the profile certified, hides the arrows of the
                    // locked rows and shows the certified icon. Any other status shows the
                    // not-certified icon.
                    if (personalInfoBean.getIdentifyStatus() == 1) {
                        certified = true;
                        ivArrowIDName.setVisibility(View.INVISIBLE);
                        ivArrowSex.setVisibility(View.INVISIBLE);
                        ivArrowID.setVisibility(View.INVISIBLE);
                        ivArrowBirthday.setVisibility(View.INVISIBLE);
                        ivCertificationState.setImageResource(R.drawable.mycenter_certification_ok);
                    } else {
                        ivCertificationState.setImageResource(R.drawable.mycenter_certification_no);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // initPickerData builds the weight picker lists once, here. Every later weight dialog
        // reuses them.
        userManager = UserManager.getInstance(this);
        setHeaderTitleName("个人资料");
        initPickerData();
    }

    @Override
    public void initView() {
        // Each row registers this activity as its click listener, and onClick dispatches on the
        // view id.
        setStatusBarBackgroundColor(Color.WHITE);
        //性别 生日
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_birth).setOnClickListener(this);
        //证件
        findViewById(R.id.ll_id_type).setOnClickListener(this);
        //身高 体重
        findViewById(R.id.ll_height).setOnClickListener(this);
        findViewById(R.id.ll_weight).setOnClickListener(this);
        //婚姻
        findViewById(R.id.ll_marriage).setOnClickListener(this);
        findViewById(R.id.ll_degree).setOnClickListener(this);
        findViewById(R.id.ll_job).setOnClickListener(this);
        findViewById(R.id.ll_insurance).setOnClickListener(this);
        findViewById(R.id.ll_weight_lose).setOnClickListener(this);

        //性别标签
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        //生日标签
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        //证件类型标签
        et_id_type = (TextView) findViewById(R.id.et_id_type);
        //身高标签
        tv_height = (TextView) findViewById(R.id.tv_height);
        //体重标签
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        //婚姻标签
        tv_marriage = (TextView) findViewById(R.id.tv_marriage);
        //学历标签
        tv_degree = (TextView) findViewById(R.id.tv_degree);
        //职业标签
        tv_job = (TextView) findViewById(R.id.tv_job);
        //医保标签
        tv_insurance = (TextView) findViewById(R.id.tv_insurance);
        //是否减重标签
        tv_weight_lose = (TextView) findViewById(R.id.tv_weight_lose);
        //姓名 EditText
        et_name = (TextView) findViewById(R.id.et_name);
        // Both the name text and the llName row are clickable. onClick handles them differently
        // while the profile is not certified.
        et_name.setOnClickListener(this);
        //证件号码 EditText
        et_id_number = (TextView) findViewById(R.id.et_id_number);
        et_id_number.setOnClickListener(this);

        ivArrowSex = (ImageView) findViewById(R.id.ivArrowSex);
        ivArrowBirthday = (ImageView) findViewById(R.id.ivArrowBirthday);
        ivArrowIDName = (ImageView) findViewById(R.id.ivArrowIDName);
        ivArrowID = (ImageView) findViewById(R.id.ivArrowID);
        ivCertificationState = (ImageView) findViewById(R.id.ivCertificationState);

        findViewById(R.id.llName).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Branches that return early call trackViewOnClick themselves, because the call at the end
        // of the method is reached only by falling through.
        super.onClick(view);
        pickerItems.clear();
        // When certified, both name targets open the certification screen with state "yes". When
        // not certified, the name text opens the edit dialog and the llName row opens the
        // certification screen with state "no".
        if (view.getId() == R.id.et_name || view.getId() == R.id.llName) {
            if (certified) {
                Intent toCapture = new Intent(context, CertificationStateActivity.class);
                toCapture.putExtra("state", "yes");
                startActivity(toCapture);
            } else {
                if (view.getId() == R.id.et_name) {
                    showNameDialog();
                } else {
                    Intent toCapture = new Intent(context, CertificationStateActivity.class);
                    toCapture.putExtra("state", "no");
                    startActivity(toCapture);
                }
            }
        } else if (view.getId() == R.id.et_id_number) {
            // The ID number can be edited only while the profile is not certified. Otherwise the
            // click falls through to tracking alone.
            if (!certified) showIdNumberDialog();
        } else if (view.getId() == R.id.ll_sex) {
            if (certified) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (isEditLocked()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // The sex picker opens at sexIndex. A confirmed choice updates the label, sets the sex
            // code in the buffer and saves the profile.
            new StringPickerDialog.Builder(this).setData(sexOptions)
                    .setSelection(sexIndex)
                    .setTitle("选择性别")
                    .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                @Override
                public void onDataSelected(String selectedString) {
                    // The chosen string is matched back to its index. For example, 女 gives
                    // sexIndex 1 and sex code 2.
                    for (int i = 0; i < sexOptions.size(); i++) {
                        if (selectedString.equals(sexOptions.get(i))) {
                            sexIndex = i;
                            tv_sex.setText(sexOptions.get(sexIndex));
                            user.setSex(sexIndex + 1);
                            saveProfile();
                        }
                    }
                }
            }).create().show();
        } else if (view.getId() == R.id.ll_id_type) {
            if (certified) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // The types are copied in array order, so a picker position equals the id_type code
            // that showStringDialog later stores in the tag.
            for (String c : idTypeNames) {
                pickerItems.add(c);
            }
            showStringDialog(pickerItems, et_id_type);
        } else if (view.getId() == R.id.ll_birth) {
            if (certified) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (isEditLocked()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // An unset birth date defaults to 1990-01-01 and is written into the buffer before the
            // picker opens.
            if (TextUtils.isEmpty(birthDate)) {
                birthDate = "1990-01-01";
            }
            user.setBirth(birthDate);

            // 设置日期
            String birthText = tv_birth.getText().toString();
            // The shown text is split on "-". For example, "1985-07-20" gives year 1985, month 7
            // and day 20. Parsing is skipped when the text is empty or reads "未设置".
            if (!TextUtils.isEmpty(birthText) && !"未设置".equals(birthText)) {
                String[] birth = birthText.split("-");
                defaultYear = Integer.valueOf(birth[0]);
                defaultMonth = Integer.valueOf(birth[1]);
                defaultDay = Integer.valueOf(birth[2]);
            }

            // Month and day are each passed to the dialog one lower than their calendar values.
            // For "1985-07-20" it receives 6 and 19.
            new DatePickerDialog.Builder(this).setLocation(Gravity.BOTTOM).setDefaultYear(defaultYear)
                    .setDefaultMonth(defaultMonth - 1)
                    .setDefaultDay(defaultDay - 1)
                    .setBirthday(UserManager.getInstance(getApplication()).getBirth())
                    .setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(int[] date) {
                            // The date is built with zero-padded month and day. For example,
                            // {1985, 7, 3} becomes "1985-07-03". It is then compared with the
                            // current time before it is accepted.
                            String pickedDate = date[0] + "-" + String.format("%02d", date[1]) + "-" + String.format("%02d", date[2]);
                            long cuntTime = System.currentTimeMillis();
                            long pickerTime = CommonTimeUtil.String3mLong(pickedDate);
                            // Future dates are refused with a toast and nothing is saved.
                            // birthDate keeps its previous value.
                            if (pickerTime > cuntTime) {
                                MToast.showToast("时间不能大于当前时间");
                            } else {
                                birthDate = pickedDate;
                                tv_birth.setText(birthDate);
                                user.setBirth(birthDate);
                                saveProfile();
                            }

                        }
                    }).create().show();

        } else if (view.getId() == R.id.ll_height) {
            // The list holds heights 40 to 250, which is 211 entries, and an entry's index is
            // height - 40. A height of 175 opens at index 135, and an unset height opens at index
            // 130, which is 170 cm.
            for (int i = 40; i <= 250; i++) {
                pickerItems.add(i + "");
            }
            new StringPickerDialog.Builder(this).setData(pickerItems)
                    .setSelection(0 == height ? 130 : height - 40)
                    .setTitle("选择身高")
                    .setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(String selectedString) {
                            for (int i = 0; i < pickerItems.size(); i++) {
                                if (selectedString.equals(pickerItems.get(i))) {
                                    // Index i maps back to height i + 40 cm. The buffer and the
                                    // label are set before saveProfile runs.
                                    height = i + 40;
                                    user.setHeight(height);
                                    tv_height.setText(height + "cm");
                                    saveProfile();
                                }
                            }

                        }
                    }).create().show();

        } else if (view.getId() == R.id.ll_weight) {
            // Two wheels are used: whole kilograms from 0 to 220 and one decimal digit from 0 to
            // 9. The picker always opens at 60 and 0, whatever the current weight. The dialog
            // passes one combined string, which is parsed as a Double; for example, "65.5" gives
            // 65.5.
            new DataPickerDialog.Builder(this)
                    .setUnit("kg")
                    .setData(weightIntegerList)
                    .setData2(weightDecimalList)
                    .setLocation(Gravity.BOTTOM)
                    .setSelection(60)
                    .setSelection2(0)
                    .setTitle("体重")
                    .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(String string) {
                            user.setWeight(Double.valueOf(string));
                            tv_weight.setText(string + "kg");
                            saveProfile();
                        }
                    }).create().show();

        } else if (view.getId() == R.id.ll_weight_lose) {
            // The remaining rows copy their option array into pickerItems in order. Through
            // showStringDialog and saveProfile, the chosen label then becomes a 1-based code.
            for (String oi : weightReduceOptions) {
                pickerItems.add(oi);
            }
            showStringDialog(pickerItems, tv_weight_lose);
        } else if (view.getId() == R.id.ll_marriage) {
            for (String oi : maritalStatusOptions) {
                pickerItems.add(oi);
            }
            showStringDialog(pickerItems, tv_marriage);
        } else if (view.getId() == R.id.ll_degree) {
            for (String oi : educationOptions) {
                pickerItems.add(oi);
            }
            showStringDialog(pickerItems, tv_degree);
        } else if (view.getId() == R.id.ll_job) {
            for (String c : professionOptions) {
                pickerItems.add(c);
            }
            showStringDialog(pickerItems, tv_job);
        } else if (view.getId() == R.id.ll_insurance) {
            for (String c : medicalInsuranceOptions) {
                pickerItems.add(c);
            }
            showStringDialog(pickerItems, tv_insurance);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The tag is set before super.onResume() runs. The profile is reloaded on every resume, so
        // returning from the certification screen refreshes the certified state and the locks.
        statistisTag = "个人中心－个人资料";
        super.onResume();
        if (UserManager.getInstance(context).isLogin()) {
            loadData();
        }
    }

    /**
     * The chosen label is written into targetView before saveProfile runs, because saveProfile
     * reads the coded fields back from these views.
     */
    public void showStringDialog(List<String> pickerItems, TextView targetView) {

        new StringPickerDialog.Builder(this).setData(pickerItems).setSelection(selectionIndex).setTitle(" ").setOnDataSelectedListener(new StringPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String selectedString) {
                targetView.setText(selectedString);
                // For the ID type row, the tag and the length limit follow the chosen type. The
                // number field is cleared when the type changes; for example, switching from code
                // 0 to code 2 empties it.
                if (targetView == et_id_type) {
                    int lastType = 0;
                    if (et_id_number.getTag() != null) {
                        lastType = (int) et_id_number.getTag();
                    }
                    if (selectedString.equals(idTypeNames[0])) {
                        et_id_number.setTag(0);
                        et_id_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    } else if (selectedString.equals(idTypeNames[1])) {
                        et_id_number.setTag(1);
                        et_id_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    } else if (selectedString.equals(idTypeNames[2])) {
                        et_id_number.setTag(2);
                        et_id_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    }
                    if (lastType != (int) et_id_number.getTag()) {
                        et_id_number.setText("");
                    }
                }
                saveProfile();
            }
        }).create().show();
    }

    /**
     * Opens the name editor. OK rejects a trimmed name longer than 30 characters, or any name
     * containing a space, with a toast and keeps the dialog open. An empty name gets a toast and
     * the dialog closes without saving.
     */
    private void showNameDialog() {
        nameDialog = new CustomDialog.Builder(context).view(R.layout.dialog_send_email)
                .style(R.style.StartTransparent)
                .wndowsBackground(0.8f)
                .addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (nameInput != null && nameInput.getText().toString().trim().length() > 30) {
                            MToast.showToast("姓名最大长度为30");
                        } else {
                            if (nameInput.getText().toString().contains(" ")) {
                                MToast.showToast("姓名不能包含空格");
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }

                            if (TextUtils.isEmpty(nameInput.getText().toString())) {
                                MToast.showToast("姓名不能为空");
                            } else {
                                // The name is written into et_name before saveProfile runs,
                                // because saveProfile takes the name from that view.
                                et_name.setText(nameInput.getText());
                                saveProfile();
                            }
                            nameDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        nameDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                })
                .build();
        // Views are looked up in the freshly built dialog. The header text and the button styling
        // are set here, and the cursor is placed at the end of any existing input.
        nameInput = (EditText) nameDialog.getViewById(R.id.etInput);
        TextView tvContent = (TextView) nameDialog.getViewById(R.id.tvContent);
        tvContent.setText("修改姓名");
        tvContent.setTextColor(getResources().getColor(R.color.resPrimaryColor));
        Button btnOK = (Button) nameDialog.getViewById(com.tencent.qcloud.tim.uikit.R.id.btnOK);
        Button btnCancel = (Button) nameDialog.getViewById(com.miaopuls1.util.R.id.btnCancel);
        btnCancel.setTextColor(getResources().getColor(R.color.resPrimaryColor));
        btnOK.setBackgroundResource(R.drawable.mycenter_wallet_dialog_btn_ok);
        btnCancel.setBackgroundResource(R.drawable.mycenter_wallet_dialog_btn_cancle);
        nameInput.setSelection(nameInput.getText().length());
        nameDialog.show();
    }

    /**
     * 初始化滑轮选择器的数据
     */

    private void initPickerData() {
        // Builds 221 whole-kilogram strings ("0" to "220") and 10 decimal strings ("0" to "9") for
        // the weight picker.
        weightIntegerList = new ArrayList<String>();
        for (int i = 0; i <= 220; i++) {
            weightIntegerList.add(i + "");
        }
        weightDecimalList = new ArrayList<String>();
        for (int i = 0; i <= 9; i++) {
            weightDecimalList.add(i + "");
        }
    }

    /**
     * Opens the ID number editor. OK first copies the input into et_id_number, because
     * validateIdNumber reads both the text and the type tag from that view. If validation fails,
     * the previous text, possibly masked, is put back and nothing is saved. The dialog closes
     * either way.
     */
    private void showIdNumberDialog() {
        idNumberDialog = new CustomDialog.Builder(context).view(R.layout.dialog_send_email)
                .style(R.style.StartTransparent)
                .wndowsBackground(0.8f)
                .addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        String numberOld = et_id_number.getText().toString();
                        et_id_number.setText(idNumberInput.getText());
                        boolean isError = validateIdNumber(et_id_number);
                        if (!isError) {
                            saveProfile();
                        } else {
                            et_id_number.setText(numberOld);
                        }
                        idNumberDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        idNumberDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                })
                .build();
        idNumberInput = (EditText) idNumberDialog.getViewById(R.id.etInput);
        idNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The key listener limits input to the ASCII digits and letters listed, so passport and
        // officer numbers with letters can be typed.
        idNumberInput.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
        TextView tvContent = (TextView) idNumberDialog.getViewById(R.id.tvContent);
        tvContent.setText("输入证件号码");
        tvContent.setTextColor(getResources().getColor(R.color.resPrimaryColor));
        Button btnOK = (Button) idNumberDialog.getViewById(com.tencent.qcloud.tim.uikit.R.id.btnOK);
        Button btnCancel = (Button) idNumberDialog.getViewById(com.miaopuls1.util.R.id.btnCancel);
        btnCancel.setTextColor(getResources().getColor(R.color.resPrimaryColor));
        btnOK.setBackgroundResource(R.drawable.mycenter_wallet_dialog_btn_ok);
        btnCancel.setBackgroundResource(R.drawable.mycenter_wallet_dialog_btn_cancle);
        idNumberInput.setSelection(idNumberInput.getText().length());
        idNumberDialog.show();
    }

    private void readFromExtra() {
        getIntent().getStringExtra("from");
    }

    /**
     * 收集界面上的资料并提交
     */
    private void saveProfile() {
        // The progress dialog shown here is hidden in the callbacks of submitPersonalInfo's
        // request.
        showProgressBarDialog();
        String name = et_name.getText().toString().trim();
        String idNumber = et_id_number.getText().toString().trim();
        String marriageLabel = tv_marriage.getText().toString().trim();
        String degreeLabel = tv_degree.getText().toString().trim();
        String jobLabel = tv_job.getText().toString().trim();
        String insuranceLabel = tv_insurance.getText().toString().trim();
        String weightLoseLabel = tv_weight_lose.getText().toString().trim();


        // optionIndex returns the 1-based position of a label and -1 when it is not found. For
        // example, "未设置" gives -1, which submitPersonalInfo leaves out of the request.
        int marriageIndex = optionIndex(marriageLabel, maritalStatusOptions);
        int degreeIndex = optionIndex(degreeLabel, educationOptions);
        int jobIndex = optionIndex(jobLabel, professionOptions);
        int insuranceIndex = optionIndex(insuranceLabel, medicalInsuranceOptions);
        int weightLoseIndex = optionIndex(weightLoseLabel, weightReduceOptions);

        user.setRealName(name);
        // Masked text is never copied into the buffer. The full number stored by loadData, or
        // typed in the dialog, is kept instead.
        if (!idNumber.contains("*")) {
            user.setId_card(idNumber);
        }

        //99代表其他
        int marriageValue = 5 == marriageIndex ? 99 : marriageIndex;
        // "其他" is position 5 for marriage and insurance and position 13 for profession, so each of
        // those becomes 99. Education and weight-loss codes are sent unchanged.
        int jobValue = 13 == jobIndex ? 99 : jobIndex;
        int insuranceValue = 5 == insuranceIndex ? 99 : insuranceIndex;

        user.setMaritalStatus(marriageValue);
        user.setEducationLevels(degreeIndex);
        user.setProfession(jobValue);
        user.setMedicalInsurance(insuranceValue);
        user.setReduce_weight_type(weightLoseIndex);

        // The type comes from et_id_number's tag and falls back to 0 when the tag is missing or
        // not an Integer.
        int id_type = 0;
        if (et_id_number.getTag() != null && et_id_number.getTag() instanceof Integer) {
            id_type = (int) et_id_number.getTag();
        }
        submitPersonalInfo(user, id_type);
    }

    /**
     * Returns true when the number is invalid, after showing a toast. Type 1 accepts 8 to 10
     * characters, type 2 exactly 8, and any other type exactly 18. An empty number fails all three
     * rules.
     */
    private boolean validateIdNumber(TextView target) {
        int id_type = 0;
        if (target.getTag() == null) {
            id_type = 0;
        } else {
            id_type = (int) target.getTag();
        }

        String id_number = target.getText().toString();

        if (TextUtils.isEmpty(id_number)) {
            id_number = "";
        }

        if (id_type == 1) {
            if (id_number.length() < 8 || id_number.length() > 10) {
                MToast.showToast("请输入正确的证件号码");
                return true;
            }
        } else if (id_type == 2) {
            if (id_number.length() != 8) {
                MToast.showToast("请输入正确的证件号码");
                return true;
            }
        } else {
            if (id_number.length() != 18) {
                MToast.showToast("请输入正确的证件号码");
                return true;
            }
        }
        return false;
    }

    /**
     * 修改用户资料
     */
    private void submitPersonalInfo(User usr, int id_type) {
        // Posts the buffer only for a logged-in user. The request map is filled in the initializer
        // of an anonymous HashMap subclass.
        if (userManager.isLogin()) {

            HashMap<String, String> param = new HashMap<String, String>() {{
                if (!TextUtils.isEmpty(usr.getRealName())) {
                    put("real_name", usr.getRealName());
                }
                // The request leaves out an empty name, sex 0, an empty birth date and any option
                // code of -1. Height, weight, id_card and id_type are always sent; for example, an
                // unset height is sent as "0".
                if (0 != usr.getSex()) {
                    put("sex", usr.getSex() + "");
                }
                if (!TextUtils.isEmpty(usr.getBirth())) {
                    put("birth", usr.getBirth() + "");
                }
                put("height", usr.getHeight() + "");
                put("weight", usr.getWeight() + "");
                put("id_card", usr.getId_card() + "");
                put("id_type", id_type + "");
                if (-1 != usr.getMaritalStatus()) {
                    put("marital_status", usr.getMaritalStatus() + "");
                }
                if (-1 != usr.getEducationLevels()) {
                    put("education_levels", usr.getEducationLevels() + "");
                }
                if (-1 != usr.getProfession()) {
                    put("profession", usr.getProfession() + "");
                }
                if (-1 != usr.getMedicalInsurance()) {
                    put("medical_insurance", usr.getMedicalInsurance() + "");
                }
                if (-1 != usr.getReduce_weight_type()) {
                    put("reduce_weight_type", usr.getReduce_weight_type() + "");
                }
            }};

            MPModel.getInstance().updateArchivesPersonal(param, new ProgressSuscriber<StatusBean>() {

                @Override
                protected void onErro(int errCode, String erroMsg) {
                    super.onErro(errCode, erroMsg);
                    PersonInformation.this.hideProgressBar();
                    MToast.showNetToast();
                }

                @Override
                public void onNext(StatusBean statusBean) {
                    super.onNext(statusBean);
                    PersonInformation.this.hideProgressBar();
                    // Only status 1 counts as success. The buffer's fields are then copied into
                    // the cached login user and saved, and the broadcast below is sent. Any other
                    // status only hides the progress dialog.
                    if (null != statusBean && 1 == statusBean.getStatus()) {
                        User u = userManager.geMLoginInfo();
                        u.setRealName(usr.getRealName());
                        u.setSex(usr.getSex());
                        u.setBirth(usr.getBirth());
                        u.setHeight(usr.getHeight());
                        u.setWeight(usr.getWeight());
                        u.setMaritalStatus(usr.getMaritalStatus());
                        u.setEducationLevels(usr.getEducationLevels());
                        u.setProfession(usr.getProfession());
                        u.setMedicalInsurance(usr.getMedicalInsurance());
                        u.setReduce_weight_type(usr.getReduce_weight_type());
                        u.setId_card(usr.getId_card());
                        u.setEnterprise_name(usr.getEnterprise_name());
                        userManager.saveLoginInfo(u);
                        Intent i = new Intent();
                        // The broadcast carries this action, an "action" extra of 131079 and flags
                        // 16777216.
                        i.setAction("cn.garrotro.miao.USER");
                        i.putExtra("action", 131079);
                        i.addFlags(16777216);
                        sendBroadcast(i);

                        readFromExtra();

                    }
                }
            });

        }

    }

    /**
     * Turns a 1-based code into its label. For a 5-entry array, codes 1 to 5 map to entries 0 to
     * 4, 99 maps to "其他", and anything else, including 0 and negatives, maps to "未设置".
     */
    private String optionLabel(String[] options, int index) {
        if (index > 0 && index <= options.length) {
            return options[index - 1];
        }
        if (99 == index) {
            return "其他";
        }
        return "未设置";
    }

    /**
     * Returns the 1-based position of the first exact match and -1 when the label is absent. For
     * example, 已婚 in the marital options gives 2.
     */
    private int optionIndex(String label, String[] options) {
        for (int i = 0; i < options.length; i++) {
            if (label.equals(options[i])) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Returns false, so the lock checks in the sex and birth branches never stop those pickers
     * from opening.
     */
    private boolean isEditLocked() {
        return false;
    }
}
