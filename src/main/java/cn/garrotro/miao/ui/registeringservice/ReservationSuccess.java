/*
 * Shows the confirmation of a finished booking, filling each field from values held in the
 * "common" preferences and masking the phone and card numbers. On creation it binds and fills the
 * views, then sends a patient-update request carrying the stored patient id; the reply's status is
 * only logged. The header back button and the hardware back key both start
 * RegisteringServiceActivity with CLEAR_TOP and finish this screen. If that activity is already in
 * the task, the screens above it are removed.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ReservationSuccess extends MiaoActivity implements OnClickListener,DomCallbackListener{
	
	private TextView orderNoView,hospitalView,keshiView,doctorView,dateView,feeView,patientNameView,cardView,phoneView;
	private HttpRequest registrationRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindViews();
		// The views are filled before the request is sent, so the stored booking is shown whatever
		// the request returns; errors are ignored.
		requestPatientUpdate();
	}

	private void requestPatientUpdate(){
		registrationRequest = new HttpRequest(this, "myregistration_service");
		registrationRequest.setCallback(this);
		HashMap<String,String> map = new HashMap<String,String>(){
			{
				// The stored "trueAutoid" int is sent as a string, and "0" is sent when none is
				// stored.
				put("true_id",""+SharedPreferencesUtil.getInstance(getApplicationContext(),"common").getInt("trueAutoid",0));
			}
		};
		registrationRequest.sendStrings(URLs.ACTION_PATIENT_UPDATE, map);
	}
	
	@Override
	public void backClick(View v) {
		Intent intent = new Intent(getApplicationContext(), RegisteringServiceActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	private void bindViews(){
		setHeaderTitleName("预约成功");

		orderNoView = (TextView) findViewById(R.id.tv_success_orderNo);
		hospitalView = (TextView) findViewById(R.id.tv_success_hospital);
		keshiView = (TextView) findViewById(R.id.tv_success_keshi);
		doctorView = (TextView) findViewById(R.id.tv_success_doctor);
		dateView = (TextView) findViewById(R.id.tv_success_date);
		feeView = (TextView) findViewById(R.id.tv_success_feiyong);
		patientNameView = (TextView) findViewById(R.id.tv_ill_person);
		cardView = (TextView) findViewById(R.id.tv_success_card);
		phoneView = (TextView) findViewById(R.id.tv_success_phone);
		String phone = AccountManager.getInstance(getApplication()).getPhone();
		SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getApplicationContext(),"common");
		// The account's phone is preferred; the stored "phone" value is used only when the account
		// has none.
		if(StringUtils.isEmpty(phone))
			phone = sharedPreferencesUtil.getString("phone", "");
		String card = sharedPreferencesUtil.getString("card", "");
		// A phone shorter than 7 characters is shown as it is. "13812345678" becomes
		// "138****5678".
		String phone_masked = phone.length() >= 7 ? phone.substring(0,3)+"****"+phone.substring(7,phone.length()) : phone;
		// A card shorter than 12 characters is shown as it is. An 18-character value keeps
		// its first 3 and last 6 characters around 9 stars.
		String card_masked = card.length() >= 12 ? card.substring(0,3)+"*********"+card.substring(12,card.length()) : card;

		phoneView.setText(phone_masked);
		// The hospital, department and doctor names are read from the same "common" keys that the
		// search screen writes when a result is chosen.
		orderNoView.setText(""+sharedPreferencesUtil.getString("order_no",""));
		hospitalView.setText(""+sharedPreferencesUtil.getString("hospital_name",""));
		keshiView.setText(""+sharedPreferencesUtil.getString("keshi_name",""));
		doctorView.setText(""+sharedPreferencesUtil.getString("doctor_name",""));
		dateView.setText(""+sharedPreferencesUtil.getString("to_date",""));
		// The fee is shown with a ￥ prefix even when the stored amount is empty.
		feeView.setText("￥"+sharedPreferencesUtil.getString("guahao_amt",""));
		patientNameView.setText(""+sharedPreferencesUtil.getString("truename",""));
		cardView.setText(card_masked);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public int getContentViewName() {
		return R.layout.success_reservation;
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the registration home screen just as backClick does, and returns true so
		// the default back handling does not also run.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent(getApplicationContext(), RegisteringServiceActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDataChanged(String cmd, Object result) {
		JSONObject obj = ((JSONObject)result).optJSONObject("data");
		// Only the status is read and logged; the screen does not change with the reply.
		int status = obj.optInt("status");
		LogUtil.debug(TAG,"dev---->status="+status);
	}

	@Override
	public void onError(String cmd, String error) {
		
	}

}
