/*
 * Shows the booking summary for a chosen appointment and submits it as an order. Hospital,
 * department, doctor, date and fee come from the "common" shared preferences written by earlier
 * screens. The patient list is fetched from the server. The picked or fixed patient is written
 * back to the same preferences under truename, card, sex, birth and trueAutoid, and submitOrder
 * reads trueAutoid from there, so a patient should be chosen before submitting. Both requests
 * report to onDataChanged, which tells them apart by their tag.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import android.app.ProgressDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @描述 : 微预约 确认预约页面
 */
public class ConfirmReservation extends MiaoActivity implements View.OnClickListener, DomCallbackListener {

    /**
     * One dialog is reused for both the patient picker and the pay-type picker; each tap on those
     * rows replaces its content view and binds its listeners again.
     */
    private AlertDialog dialog;
    /**
     * Container inside whichever layout the dialog currently shows; it must be looked up after
     * setContentView, and showIllPersons fills it.
     */
    private LinearLayout ll;
    private TextView tvTreatingPerson;  //患者
    private TextView tvHospital;  //医院
    private TextView tvKeshi; //科室
    private TextView tvDoctor; //医生
    private TextView tvDoctorLevel;    //医生等级
    private TextView tvDate; //就诊日期

    private TextView tvFeiyong; //费用

    private TextView tv_set_pay_type;

    private TextView third_party;

    /**
     * Holds only the latest request; submitOrder and loadIllPersons each replace it, and replies
     * are routed by tag rather than by this field.
     */
    private HttpRequest request;
    /**
     * Latest patients array from the server, kept so the picker can be filled without a new
     * request; null until the first list reply.
     */
    private JSONArray array;
    private AppContext ac;
    private ProgressDialog myDialog;
    private LayoutInflater inflater;
    /**
     * Index of the patient the server marks with is_fix 2, or -1 when there is none; it is
     * recomputed on every list reply.
     */
    private int fixedPatientIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取上下文和提示窗口
        initHelpers();
        initViews();
        // The progress dialog is dismissed in onDataChanged or onError, or directly in
        // loadIllPersons when no user is logged in.
        myDialog.show();
        // 加载就诊人信息
        loadIllPersons();
    }

    private void initHelpers() {
        dialog = new AlertDialog.Builder(this, R.style.hcb_dialog).create();
        ac = (AppContext) getApplication();
        myDialog = new ProgressDialog(this);
        // 填充就诊人界面
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void initViews() {
        setHeaderTitleName("确认预约");
        findViewById(R.id.ll_treating_person).setOnClickListener(this);
        findViewById(R.id.ll_pay_type).setOnClickListener(this);
        tvTreatingPerson = (TextView) findViewById(R.id.tv_ill_person);
        findViewById(R.id.bt_submit).setOnClickListener(this);

        tvHospital = (TextView) findViewById(R.id.tv_yuyue_hospital);
        tvKeshi = (TextView) findViewById(R.id.tv_yuyue_keshi);
        tvDoctor = (TextView) findViewById(R.id.tv_yuyue_doctor);
        tvDoctorLevel = (TextView) findViewById(R.id.tv_yuyue_doctor_level);
        tvDate = (TextView) findViewById(R.id.tv_yuyue_date);
        tvFeiyong = (TextView) findViewById(R.id.tv_yuyue_feiyong);
        tv_set_pay_type = (TextView) findViewById(R.id.tv_set_pay_type);//设置支付类型

        third_party = (TextView) findViewById(R.id.third_party);
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(), "common");
        // The selected patient id is reset to 0 each time the screen is built, so an earlier
        // booking's choice is not submitted. It becomes non-zero only when a fixed patient loads
        // or a patient is tapped in the picker.
        preferencesUtil.putInt("trueAutoid", 0);
        tvHospital.setText(preferencesUtil.getString("hospital_name", ""));
        tvKeshi.setText(preferencesUtil.getString("keshi_name", ""));
        tvDoctor.setText(preferencesUtil.getString("doctor_name", ""));
        tvDoctorLevel.setText(preferencesUtil.getString("zcid", ""));
        tvDate.setText(preferencesUtil.getString("jiuzhen_date", "")
                + "  " + preferencesUtil.getString("begin_time", ""));
        // The fee is shown as stored with the yuan sign in front; an empty value leaves only the
        // sign.
        tvFeiyong.setText("￥" + preferencesUtil.getString("guahao_amt", ""));
        String third = preferencesUtil.getString("third_party", "");
        // Any other third_party value leaves the source label at its layout default.
        if ("joytone".equals(third)) {
            third_party.setText("本号源由就医160提供");
        } else if ("quyi".equals(third)) {
            third_party.setText("本号源由趣医网提供");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit: //点击预约下单
                // Only logged-in users submit; others are sent to the login screen by class name,
                // and returning here runs onResume, which reloads the patients.
                if (AccountManager.getInstance(ac).isLogin()) {
                    myDialog.show();
                    myDialog.setMessage("正在提交订单，请稍后...");
                    submitOrder();
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(this, "cn.garrotro.miao.business.usercenter.ui.UserLoginNew");
                    intent.setPackage("cn.garrotro.miao");
                    startActivity(intent);
                }
                break;
            case R.id.ll_treating_person: // 点击就诊人信息
                dialog.show();
                // setContentView comes after show() because showing the dialog first runs its
                // creation, which installs the standard alert layout and would replace a view set
                // earlier.
                dialog.getWindow().setContentView(R.layout.ms_ill_person);
                dialog.setCanceledOnTouchOutside(false);
                ll = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_ill_person);
                // With no patients loaded, the picker shows only its add and close actions.
                if (array != null && array.length() > 0) {
                    showIllPersons(array);
                }
                dialog.getWindow().findViewById(R.id.tv_add_ill_person).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Coming back from AddIllPerson runs onResume, which requests the list
                        // again so the new patient appears.
                        startActivity(new Intent(ConfirmReservation.this, AddIllPerson.class));
                    }
                });
                dialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            //设置支付类型
            case R.id.ll_pay_type:
                dialog.show();
                dialog.getWindow().setContentView(R.layout.ms_pay_type);
                dialog.setCanceledOnTouchOutside(false);
                ll = (LinearLayout) dialog.getWindow().findViewById(R.id.ll_pay_type);

                final TextView pay_type = (TextView) dialog.getWindow().findViewById(R.id.tv_pay_type);

                pay_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The chosen option's trimmed text is only displayed; submitOrder sends no
                        // pay-type field.
                        tv_set_pay_type.setText(pay_type.getText().toString().trim());
                    }
                });
                dialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                break;
        }

    }


    /**
     * 提交订单
     */
    private void submitOrder() {
        // The myregistration_service tag makes onDataChanged treat the reply as the order result.
        request = new HttpRequest(this, "myregistration_service");
        request.setCallbackListener(this);
        final SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(), "common");
        // An anonymous HashMap subclass whose initializer fills the form fields from the common
        // preferences; the preferences reference is final so the initializer can capture it.
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("doctor_id", "" + preferencesUtil.getString("docid", ""));
                // trueAutoid defaults to 0, so with no patient chosen or fixed this sends "0".
                put("true_id", "" + preferencesUtil.getInt("trueAutoid", 0));
                String paramsTIme = preferencesUtil.getString("sch_id", "");
                String detlid = preferencesUtil.getString("detlid", "");
                put("sch_id", paramsTIme);
                put("detl_id", detlid);
                put("to_date", preferencesUtil.getString("to_date", ""));
                // begin_time is sent as the interval, the same value shown after the date in the
                // summary.
                put("interval", preferencesUtil.getString("begin_time", ""));
                put("cost", preferencesUtil.getString("guahao_amt", ""));
            }
        };
        request.post(URLs.ACTION_ORDER_ADD, params);
    }

    /**
     * 加载就诊人信息
     */
    private void loadIllPersons() {
        // Logged-out users get no request, so the progress dialog shown by the caller is dismissed
        // here instead of in a callback.
        if (AccountManager.getInstance(ac).isLogin()) {
            request = new HttpRequest(this, "registration_ill_person");
            request.setCallbackListener(this);
            // The patient list request sends no fields.
            HashMap<String, Object> params = new HashMap<String, Object>() {
            };
            request.get(URLs.ACTION_PATIENT_LIST, params);
        } else if (myDialog != null) {
            myDialog.dismiss();
        }
    }

    /**
     * 展示就诊人信息
     */
    private void showIllPersons(JSONArray jsonA) {
        // The container is cleared first so reopening the picker does not add duplicate rows.
        ll.removeAllViews();
        for (int i = 0; i < jsonA.length(); i++) {
            JSONObject data = jsonA.optJSONObject(i);
            final String trueName = data.optString("true_name");
            final String cardId = data.optString("card_id");
            final int sex = data.optInt("sex");
            final String birthDate = data.optString("birth_date");
            final int trueAutoId = data.optInt("true_id");
            View view = inflater.inflate(R.layout.ms_ill_person_item, null);
            ((TextView) view.findViewById(R.id.tv_item_ill_person)).setText(trueName);
            view.setClickable(true);
            final SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(),
                    "common");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap writes the same preference keys as the fixed-patient branch of
                    // onDataChanged, so either path leaves a true_id for submitOrder.
                    preferencesUtil.putString("truename", trueName);
                    preferencesUtil.putString("card", cardId);
                    preferencesUtil.putInt("sex", sex);
                    preferencesUtil.putString("birth", birthDate);
                    preferencesUtil.putInt("trueAutoid", trueAutoId);
                    tvTreatingPerson.setText(trueName);
                    dialog.dismiss();
                }
            });
            ll.addView(view);
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.confirm_reservation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example from AddIllPerson or the login screen,
        // so new patients and the fixed patient are picked up.
        myDialog.show();
        loadIllPersons();
    }

    @Override
    public void onDataChanged(String tag, Object object) {
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(), "common");
        if ("myregistration_service".equals(tag)) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            JSONObject obj = (JSONObject) object;
            JSONObject data = obj.optJSONObject("data");
            // Only status 1 counts as success; any other value, including a missing status read as
            // 0, shows the failure toast.
            int status = data.optInt("status");
            if (1 == status) {
                JSONObject data1 = data.optJSONObject("order");
               final String orderNo = data1.optString("order_no");
                // order_no is stored in the common preferences before ReservationSuccess starts;
                // finish() removes this screen, so going back from the success page skips it.
                preferencesUtil.putString("order_no", orderNo);
               startActivity(new Intent(ConfirmReservation.this, ReservationSuccess.class));
                finish();
            } else {
                ToastUtils.show("预约下单失败");
            }
        } else if ("registration_ill_person".equals(tag)) {
            if (myDialog != null) {
                myDialog.dismiss();
            }
            JSONObject jsonO = (JSONObject) object;
            JSONObject data = jsonO.optJSONObject("data");
            array = data.optJSONArray("patients");
            // Reset before scanning so a list without a fixed patient does not keep an old index.
            fixedPatientIndex = -1;
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // The scan runs to the end, so when several entries have is_fix 2 the last one
                    // wins; for example, values 0, 2, 2 give index 2.
                    if (2 == array.optJSONObject(i).optInt("is_fix")) {
                        fixedPatientIndex = i;
                    }
                }
                // Without a fixed patient, the label and the stored patient stay as they were.
                if (fixedPatientIndex != -1) {
                    tvTreatingPerson.setText(array.optJSONObject(fixedPatientIndex).optString("true_name"));
                    preferencesUtil.putString("card", array.optJSONObject(fixedPatientIndex).optString("card_id"));
                    preferencesUtil.putString("truename", array.optJSONObject(fixedPatientIndex).optString("true_name"));
                    preferencesUtil.putInt("sex", array.optJSONObject(fixedPatientIndex).optInt("sex"));
                    preferencesUtil.putString("birth", array.optJSONObject(fixedPatientIndex).optString("birth_date"));
                    preferencesUtil.putInt("trueAutoid", array.optJSONObject(fixedPatientIndex).optInt("true_id"));
                }
            }
        }
    }

    @Override
    public void onError(String tag, String msg) {
        if (myDialog != null) {
            myDialog.dismiss();
        }
        // Used for both requests; the message text comes straight from the request layer.
        ToastUtils.show(msg);
    }
}
