/*
 * Shows the agreement screen: onCreate registers the activity with the session, builds a code-made
 * layout chosen by screen size, then looks up three text views by numeric id. Only the first stays
 * visible, and clicking it hides the keyboard, unregisters the activity and finishes it. The
 * layout must be set before findViews runs, or the lookups find nothing.
 */
package com.brilavia.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.util.AppConfig;
import com.brilavia.ui.qvga.LayoutDefault;
import com.brilavia.ui.hvga.LayoutSmallPhone;
import com.brilavia.ui.wvga.LayoutPhoneWvga;
import com.brilavia.ui.fwvga.LayoutPhoneFwvga;
import com.brilavia.ui.qhd.LayoutPhoneQhd;
import com.brilavia.ui.wsvga.LayoutTablet600;
import com.brilavia.ui.dvga.LayoutTablet640;
import com.brilavia.ui.hd.LayoutTablet720;
import com.brilavia.ui.wxga.LayoutTablet800;

/**
 * 开通协议Activity
 */
public class BrilaviaAgreementActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView agreeText;
	private TextView secondaryText;
	private TextView tertiaryText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutByScreen();
		findViews();
		bindListeners();

	}

	/**
	 * 设置界面布局
	 */
	private void setLayoutByScreen() {
		// Registration here is paired with session.removeActivity in onAgreeClicked.
		session.addActivity(this);
		// Screens no wider than 240 or no taller than 320 fall through to LayoutDefault. Inside,
		// branches are tried in order and the first match wins: 480x854 fails the 320x480 and
		// 480x800 tests and gets LayoutPhoneFwvga; 600x1024 fails the 540 and 640x960 tests and
		// gets LayoutTablet600.
		if (AppConfig.screenWidth > 240 && AppConfig.screenHeight > 320) {

			if (AppConfig.screenWidth <= 320 && AppConfig.screenHeight <= 480) {
				setContentView(new LayoutSmallPhone().createView(this));
			} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 800) {
				// 480*800
				setContentView(new LayoutPhoneWvga().createView(this));
			} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 854) {
				// 480*854
				setContentView(new LayoutPhoneFwvga().createView(this));
			} else if (AppConfig.screenWidth <= 540 && AppConfig.screenHeight <= 960) {
				// 540*960
				setContentView(new LayoutPhoneQhd().createView(this));
			} else if (AppConfig.screenWidth <= 640 && AppConfig.screenHeight <= 960) {
				// 640*960
				setContentView(new LayoutTablet640().createView(this));
			} else if (AppConfig.screenWidth <= 600 && AppConfig.screenHeight <= 1024) {
				// 600*1024
				setContentView(new LayoutTablet600().createView(this));
			} else if (AppConfig.screenWidth <= 720 && AppConfig.screenHeight <= 1280) {
				// 720*1280
				setContentView(new LayoutTablet720().createView(this));
			} else if (AppConfig.screenWidth <= 800 && AppConfig.screenHeight <= 1280) {
				// 800*1280
				setContentView(new LayoutTablet800().createView(this));
			} else {
				// Reached when no bound fits, for example 1080x1920, which reuses the 800x1280
				// layout.
				setContentView(new LayoutTablet800().createView(this));
			}

		} else {

			setContentView(new LayoutDefault().createView(this));
		}
	}

	private void findViews() {
		// The chosen layout must give its views these ids, or findViewById returns null and the
		// setVisibility calls below throw NullPointerException.
		agreeText = (TextView) findViewById(150000);
		secondaryText = (TextView) findViewById(150001);
		tertiaryText = (TextView) findViewById(150002);
		secondaryText.setVisibility(View.GONE);
		tertiaryText.setVisibility(View.GONE);
		agreeText.setVisibility(View.VISIBLE);

	}

	private void bindListeners() {
		agreeText.setOnClickListener(this);
	}

	/**
	 * Left empty because this screen starts no network task and sends no messages.
	 */
	@Override
	public void onTaskResult(Object result, int what) {

	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Matches the id looked up for agreeText, the only view given this listener.
		case 150000:
			onAgreeClicked();
			break;

		default:
			break;
		}
	}

	/**
	 * System.gc only requests a collection; finish then ends this activity after it has left the
	 * session.
	 */
	private void onAgreeClicked() {
		hideKeyboard();
		session.removeActivity(this);
		System.gc();
		finish();
	}
}
