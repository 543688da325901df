/*
 * Shows the bookable time slots of the chosen doctor and routes a tap to login, identity
 * certification or booking confirmation. Each onResume shows the progress dialog and sends two
 * requests: one for the slots, built from the stored docid, am_id and pm_id, and, when logged in,
 * one for the patient list. Both replies land in onDataChanged under their action strings. The
 * slot reply rebuilds the rows in timeSlotContainer, and the patient reply sets patients, which
 * each tap then checks. A tap on a slot with places left stores its ids in the "common"
 * preferences before deciding which page to open.
 */
package cn.garrotro.miao.ui.registeringservice;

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
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectTime extends MiaoActivity implements DomCallbackListener {

    private HttpRequest httpRequest;
    private LayoutInflater layoutInflater;
    private LinearLayout timeSlotContainer;//早上
    private Intent nextIntent;

    /**
     * Null until the patient list arrives, and it stays null when not logged in. A tap while it is
     * null asks for the list again, and a tap while it is empty goes to Certification.
     */
    private JSONArray patients;
    /**
     * Used to look up the login state through AccountManager on each tap and before asking for
     * patients.
     */
    private AppContext appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
        initViews();
    }


    private void loadDoctorDetails() {
        // onDataChanged matches this action string to recognise the slot reply.
        httpRequest = new HttpRequest(this,
                "myregistration_service");
        httpRequest.setCallback(this);
        final SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this.getApplicationContext(), "common");
        HashMap<String, Object> param = new HashMap<String, Object>() {{
            // All three ids come from preferences, not the intent.
            put("doctor_id", sharedPreferencesUtil.getString("docid", ""));
            String amid = sharedPreferencesUtil.getString("am_id", "");
            String pmid = sharedPreferencesUtil.getString("pm_id", "");
            put("am_id", amid);
            put("pm_id", pmid);
        }};
        httpRequest.post(URLs.ACTION_DOCTOR_DETLS, param);
    }

    /**
     * 初始化一些对象
     */
    private void initContext() {
        appContext = (AppContext) getApplication();
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        this.setHeaderTitleName("选择时间");
        timeSlotContainer = (LinearLayout) findViewById(R.id.ll_am_time);
    }

    /**
     * 展示可预约的时间段
     *
     * @param timeslots
     */
    private void showTimeSlots(final JSONArray timeslots) {
        // Old rows are removed first, so the reload on each onResume does not add a second set.
        timeSlotContainer.removeAllViews();
        for (int i = 0; i < timeslots.length(); i++) {
            JSONObject object = timeslots.optJSONObject(i);
            final String begintime = object.optString("begin_time");
            final String endtime = object.optString("end_time");
            final String detlId = object.optString("detl_id");
            final String schId = object.optString("sch_id");
            String time_type = object.optString("time_type");
            final String thirdParty = object.optString("third_party");
            View view = layoutInflater.inflate(R.layout.select_time_item, null);
            TextView timetype = (TextView) view.findViewById(R.id.time_type);
            timetype.setText(time_type);
            String leftnum = object.optString("left_num");
            // Slots are judged by the text of left_num. Only exactly "0" marks a slot as full: it
            // gets the yueman background and no click listener. Any other text makes the row
            // clickable and is shown before " 个可预约号"; for example "5" shows "5 个可预约号".
            if ("0".equals(leftnum)) {
                TextView text = (TextView) view.findViewById(R.id.haoyuan_num);
                text.setBackgroundResource(R.drawable.yueman);
                view.setFocusable(false);
                view.setClickable(false);
            } else {
                TextView text = (TextView) view.findViewById(R.id.haoyuan_num);
                text.setText(leftnum + " 个可预约号");
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These are stored before any branch, so they are saved even when the tap
                        // only opens login or reloads the patient list.
                        SharedPreferencesUtil.getInstance(SelectTime.this.getApplicationContext(), "common")
                                .put("detlid", detlId)
                                .put("sch_id", schId)
                                .put("third_party", thirdParty);
                        if (AccountManager.getInstance(appContext).isLoggedIn()) {

                            if (patients == null) {
                                // The list is not known yet: it is asked for again, and the next
                                // tap goes on.
                                showProgressBarDialog();
                                loadPatientList();
                                return;
                            }
                            // With no saved patients the user goes to Certification, otherwise to
                            // ConfirmReservation. In both cases begin_time is stored first,
                            // joining the two ends with a dash, e.g. "08:00" and "08:30" become
                            // "08:00-08:30".
                            if (patients == null || patients.length() <= 0) {
                                //进入身份证认证
                                SharedPreferencesUtil.getInstance(SelectTime.this.getApplicationContext(), "common")
                                        .put("begin_time", begintime + "-" + endtime);
                                nextIntent = new Intent(SelectTime.this, Certification.class);
                            } else {
                                //进入确认预约页面
                                SharedPreferencesUtil.getInstance(SelectTime.this.getApplicationContext(), "common")
                                        .put("begin_time", begintime + "-" + endtime);
                                nextIntent = new Intent(SelectTime.this, ConfirmReservation.class);
                            }
                            startActivity(nextIntent);
                        } else {
                            nextIntent = new Intent();
                            // When not logged in, select_time_flag is set to 1 and the login
                            // screen is started by its class name rather than a class reference.
                            SharedPreferencesUtil.getInstance(SelectTime.this.getApplicationContext(), "common").put("select_time_flag", 1);
                            nextIntent.setClassName(SelectTime.this, "cn.garrotro.miao.business.usercenter.ui.UserLoginNew");
                            nextIntent.setPackage("cn.garrotro.miao");
                            SelectTime.this.startActivity(nextIntent);
                        }
                    }
                });
            }
            timeSlotContainer.addView(view);
        }
    }

    /**
     * 请求常用就诊人
     */
    private void loadPatientList() {
        // Does nothing when logged out, so patients stays null. A logged-out tap never reads it,
        // because that tap takes the login branch.
        if (AccountManager.getInstance(appContext).isLoggedIn()) {
            httpRequest = new HttpRequest(SelectTime.this,
                    "registration_ill_person");
            httpRequest.setCallback(SelectTime.this);
            // The patient request sends no parameters.
            HashMap<String, Object> param = new HashMap<String, Object>() {{
            }};
            httpRequest.post(URLs.ACTION_PATIENT_LIST, param);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are sent again on every return to this page, for example back from
        // Certification or login. One progress dialog covers both, and the first reply to arrive
        // hides it.
        showProgressBarDialog();
        loadDoctorDetails();
        loadPatientList();
    }

    @Override
    public void onDataChanged(String url, Object data) {
        if ("myregistration_service".equals(url)) {
            hideProgressBar();
            JSONArray timeslots = ((JSONObject) data).optJSONObject("data")
                    .optJSONArray("detls");
            // A missing or empty slot array clears any rows shown earlier.
            showTimeSlots(timeslots != null ? timeslots : new JSONArray());
        } else if ("registration_ill_person".equals(url)) {
            hideProgressBar();
            JSONArray loadedPatients = ((JSONObject) data).optJSONObject("data").optJSONArray("patients");
            // A reply without a patients array counts as an empty list, so the next tap goes to
            // Certification instead of asking again.
            patients = loadedPatients != null ? loadedPatients : new JSONArray();
        }
    }

    @Override
    public void onError(String action, String errMsg) {
        // A failure keeps whatever rows and patients were there before. If patients never loaded
        // it stays null, so the next tap asks for it again.
        hideProgressBar();
        LogUtil.debug(TAG, "选择时间页面" + errMsg);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        // This layout holds the ll_am_time container that the slot rows go into.
        return R.layout.select_time;
    }
}
