/*
 * Shows an appointment for confirmation and lets the user choose the treating person and pay type
 * before submitting the order. The hospital, department, doctor, title, date and fee come from
 * stored preferences. The reservation query, the ill-person load and the submit each run on a new
 * thread with this activity, and results come back through ConfirmReservationHandler. A single
 * AlertDialog is reused for both pickers, with containerLayout pointed at whichever picker is
 * open. Submitting requires a logged-in user; otherwise the login screen opens instead.
 */
package net.torvero.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.util.PreferenceUtil;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.LoadingDialog;
import net.torvero.app.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认预约
 */
public class ConfirmReservation extends BaseActivity implements
        View.OnClickListener, HeaderView.OnHeaderViewListener {
    AppContext app;
    /**
     * Created during construction, so it exists before any worker started from onCreate can post
     * to it.
     */
    Handler handler = new ConfirmReservationHandler(this);
    private TextView hospitalText;
    private TextView departmentText;
    private TextView doctorText;
    private TextView doctorLevelText;
    private TextView dateText;
    private TextView feeText;
    private LayoutInflater inflater;
    /**
     * This is the label on the screen itself; the pay-type picker's option view is a separate
     * local variable in onClick.
     */
    TextView payTypeText;
    TextView illPersonText;
    private HeaderView headerView;
    private LinearLayout containerLayout;
    LoadingDialog loadingDialog;
    AlertDialog dialog;
    /**
     * Filled from outside this class; when it is null or empty, the person picker opens with no
     * rows added.
     */
    JSONArray illPersons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_reservation);
        // Must precede the loadingDialog.show() below and any click, since it creates both dialogs
        // and the inflater that showIllPersons uses.
        initDialog();
        initViews();
        loadingDialog.show();
        // 131087 is the page type the query worker receives; onResume passes the same value.
        queryReservation(131087);
    }

    private void initDialog() {
        // One dialog instance serves both pickers; each time it opens, its content view is
        // replaced.
        dialog = new AlertDialog.Builder(this, R.style.hcb_dialog).create();
        app = (AppContext) getApplication();
        loadingDialog = new LoadingDialog(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    private void initViews() {
        headerView = ((HeaderView) findViewById(R.id.headview));
        headerView.setTitleText("确认预约");
        headerView.setHeaderViewListener(this);
        findViewById(R.id.ll_treating_person).setOnClickListener(this);
        findViewById(R.id.ll_pay_type).setOnClickListener(this);
        illPersonText = (TextView) findViewById(R.id.tv_ill_person);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        hospitalText = (TextView) findViewById(R.id.tv_yuyue_hospital);
        departmentText = (TextView) findViewById(R.id.tv_yuyue_keshi);
        doctorText = (TextView) findViewById(R.id.tv_yuyue_doctor);
        doctorLevelText = (TextView) findViewById(R.id.tv_yuyue_doctor_level);
        dateText = (TextView) findViewById(R.id.tv_yuyue_date);
        feeText = (TextView) findViewById(R.id.tv_yuyue_feiyong);
        payTypeText = (TextView) findViewById(R.id.tv_set_pay_type);
        // Each value falls back to the empty-string default, so a missing key shows a blank field.
        hospitalText.setText("" + PreferenceUtil.getString(getApplicationContext(), "hospital_name", ""));
        departmentText.setText("" + PreferenceUtil.getString(getApplicationContext(), "keshi_name", ""));
        doctorText.setText("" + PreferenceUtil.getString(getApplicationContext(), "doctor_name", ""));
        doctorLevelText.setText("" + PreferenceUtil.getString(getApplicationContext(), "zcid", ""));
        // Date and start time are joined by two spaces; when both are missing, the field shows
        // only those spaces.
        dateText.setText(PreferenceUtil.getString(
                getApplicationContext(), "jiuzhen_date", "")
                + "  " + PreferenceUtil.getString(getApplicationContext(), "begin_time", ""));
        // The fee gets a fullwidth yuan sign prefix even when the stored amount is empty.
        feeText.setText("￥" + PreferenceUtil.getString(getApplicationContext(), "guahao_amt", ""));
    }

    @Override
    public void onMenuClick() {
        // The header's menu button opens the reservation rules screen.
        Intent intent = new Intent(this, ReservationRule.class);
        startActivity(intent);
    }

    @Override
    public void onReturnClick() {
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // Without a login nothing is submitted; the user lands on the login screen and
                // must tap submit again on return.
                if (app.isLogin()) {
                    loadingDialog.show();
                    loadingDialog.setMessage("正在提交订单，请稍后...");
                    submitOrder(131088);
                } else {
                    Intent intent = new Intent(this, UserLogin.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_treating_person:
                // show() comes before setContentView because AlertDialog sets up its own window
                // content when first shown, which would replace content set earlier.
                dialog.show();
                dialog.getWindow().setContentView(R.layout.ms_ill_person);
                dialog.setCanceledOnTouchOutside(false);
                // containerLayout must point at this dialog's container before showIllPersons
                // runs, since that method fills whatever layout the field references.
                containerLayout = (LinearLayout) dialog.getWindow().findViewById(
                        R.id.ll_ill_person);
                if (illPersons != null && illPersons.length() > 0) {
                    showIllPersons(illPersons);
                }
                dialog.getWindow().findViewById(R.id.tv_add_ill_person)
                        .setOnClickListener(new AddIllPersonListener(this));
                // Each picker's close button gets its own listener class.
                dialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new IllPersonDialogCloseListener(this));
                break;
            case R.id.ll_pay_type:
                dialog.show();
                dialog.getWindow().setContentView(R.layout.ms_pay_type);
                dialog.setCanceledOnTouchOutside(false);
                containerLayout = (LinearLayout) dialog.getWindow().findViewById(
                        R.id.ll_pay_type);
                // This local shadows the payTypeText field: the listener receives the dialog's
                // option view, while the field still refers to the label on the screen.
                TextView payTypeText = (TextView) dialog.getWindow().findViewById(
                        R.id.tv_pay_type);
                payTypeText.setOnClickListener(new PayTypeClickListener(this, payTypeText));
                dialog.getWindow().findViewById(R.id.tv_delete).setOnClickListener(new PayTypeDialogCloseListener(this));
                break;
        }
    }

    private void submitOrder(final int pageType) {
        Thread backgroundThread = new Thread(new SubmitOrderTask(this, pageType));
        backgroundThread.start();
    }

    /**
     * Starts LoadIllPersonsTask on a fresh thread; this class itself never calls this method.
     */
    final void loadIllPersons(final int pageId) {
        Thread backgroundThread = new Thread(new LoadIllPersonsTask(this, pageId));
        backgroundThread.start();
    }

    private void queryReservation(final int pageType) {
        Thread backgroundThread = new Thread(new QueryReservationTask(this, pageType));
        backgroundThread.start();
    }

    private void showIllPersons(JSONArray illPersons) {
        // Clearing first keeps a reopened picker from stacking duplicate rows.
        containerLayout.removeAllViews();
        for (int i = 0; i < illPersons.length(); i++) {
            JSONObject object = illPersons.optJSONObject(i);
            // optString and optInt return "" and 0 when a key is missing, so a row still appears,
            // with a blank name.
            final String name = object.optString("TRUE_NAME");
            final String idNo = object.optString("CARD_ID");
            final int type = object.optInt("SEX");
            final String birthday = object.optString("BIRTH_DATE");
            final int id = object.optInt("TRUE_AUTOID");
            View convertView = inflater.inflate(R.layout.ms_ill_person_item, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_item_ill_person);
            textView.setText(name);
            convertView.setClickable(true);
            // Each row's listener captures that person's name, ID number, sex code, birth date and
            // auto ID.
            convertView.setOnClickListener(new IllPersonItemListener(this, name, idNo, type, birthday, id));
            containerLayout.addView(convertView);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries each time the screen returns to the front, such as after the login screen
        // closes; onCreate is always followed by onResume, so a fresh start issues the query from
        // both.
        loadingDialog.show();
        queryReservation(131087);
    }


}
