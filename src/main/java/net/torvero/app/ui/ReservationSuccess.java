/*
 * Shows a confirmation summary of a booking just made. Every field is read back from values saved
 * with PreferenceUtils, except the phone, which comes from the login info first. Phone and card
 * numbers are partly masked before display. Both the header's return button and the hardware back
 * key go to RegisteringServiceActivity with FLAG_ACTIVITY_CLEAR_TOP and close this screen.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.garrotro.miao.R;

import net.velsaro.app.util.PreferenceUtils;
import cn.garrotro.miao.common.StringUtils;
import net.velsaro.app.widget.HeaderView;
import net.velsaro.app.widget.HeaderView.OnHeaderViewListener;
import net.torvero.app.AppContext;

public class ReservationSuccess extends BaseActivity implements
		OnClickListener, OnHeaderViewListener {

	private HeaderView headerView;
	private TextView orderNoView;
	private TextView hospitalView;
	private TextView departmentView;
	private TextView doctorView;
	private TextView dateView;
	private TextView feeView;
	private TextView patientView;
	private TextView cardView;
	private TextView phoneView;

	private AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_reservation);

		// appContext must be set before initViews, which reads the login info from it.
		initContext();
		initViews();
	}

	private void initContext() {
		appContext = (AppContext) getApplicationContext();
	}

	private void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("预约成功");
		headerView.setHeaderViewListener(this);
		orderNoView = (TextView) findViewById(R.id.tv_success_orderNo);
		hospitalView = (TextView) findViewById(R.id.tv_success_hospital);
		departmentView = (TextView) findViewById(R.id.tv_success_keshi);
		doctorView = (TextView) findViewById(R.id.tv_success_doctor);
		dateView = (TextView) findViewById(R.id.tv_success_date);
		feeView = (TextView) findViewById(R.id.tv_success_feiyong);
		patientView = (TextView) findViewById(R.id.tv_ill_person);
		cardView = (TextView) findViewById(R.id.tv_success_card);
		phoneView = (TextView) findViewById(R.id.tv_success_phone);

		// Uses the logged-in user's phone when present and falls back to the saved "phone"
		// preference.
		String phone = appContext.getLoginInfo().getPhone();
		if (StringUtils.isEmpty(phone)) {
			phone = (String) PreferenceUtils.get(getApplicationContext(),
					"phone", "");
		}
		String card = (String) PreferenceUtils.get(getApplicationContext(),
				"card", "");
		// Keeps the first 3 and everything from index 7 on, so "abcdefghijk" becomes
		// "abc****hijk". The value needs at least 7 characters or substring throws.
		String phoneTxt = phone.substring(0, 3) + "****"
				+ phone.substring(7, phone.length());
		// Keeps the first 3 characters and everything from index 12 on, with nine asterisks
		// between. An 18-character value stays 18 characters long, and the value needs at least 12
		// characters.
		String cardTxt = card.substring(0, 3) + "*********"
				+ card.substring(12, card.length());
		phoneView.setText(phoneTxt);
		// The order number is read with an int default of 0, so a missing value shows "0".
		// Appending "" turns the returned Object into text.
		orderNoView.setText(PreferenceUtils.get(getApplicationContext(), "orderNo", 0) + "");
		hospitalView.setText(PreferenceUtils.get(getApplicationContext(),
				"hospital_name", "") + "");
		departmentView.setText(PreferenceUtils.get(getApplicationContext(), "keshi_name", "")
				+ "");
		doctorView
				.setText(PreferenceUtils.get(getApplicationContext(), "doctor_name", "") + "");
		dateView.setText(PreferenceUtils.get(getApplicationContext(), "jiuzhen_date", "") + "");
		feeView.setText("￥" + PreferenceUtils.get(getApplicationContext(), "guahao_amt", "") + "");
		patientView.setText(PreferenceUtils.get(getApplicationContext(),
				"truename", "") + "");
		cardView.setText(cardTxt);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onReturnClick() {
		Intent intent = new Intent(getApplicationContext(),
				RegisteringServiceActivity.class);
		// If RegisteringServiceActivity is already in the task, CLEAR_TOP removes the activities
		// above it instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled the same way as the header's return button, and returning true stops the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getApplicationContext(),
					RegisteringServiceActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onMenuClick() {
		
	}
}
