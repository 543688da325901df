/*
 * Hosts a payment demo screen: it fills the amount, count and account fields with defaults, loads
 * a PEM private key from the app assets, and attaches separate listener objects, each given this
 * activity, to the save, confirm and bank-name views. The chosen bank comes back through
 * onActivityResult into bankId and the bank field, and the radio buttons set the card type in
 * radioValue; both are plain fields the listeners can read. Payment outcomes arrive as a new
 * intent carrying orderId and payResult and are shown as a toast. The start, resume, pause and
 * stop callbacks each call CommonUtils.syncState before the superclass.
 */
package com.brilavia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.brilavia.util.helper.LogHelper;
import com.brilavia.util.helper.MessageHelper;
import com.brilavia.util.security.KeyLoader;
import com.brilavia.util.CommonUtils;

import java.io.IOException;

/**
 * demo的主界面，列出按钮，并载入密钥文件
 * 
 */
public class TestDemoActivity extends Activity implements View.OnClickListener{

	// 保存和确认按钮
	Button saveButton;
	private Button confirmButton;
	private Button clearBankButton;
	// 付款银行编号
	String bankId = "";
	// 卡类型单选
	String radioValue = "";

	private RadioButton radioOne;
	private RadioButton radioTwo;
	private RadioButton radioThree;

	EditText amountField;
	EditText accountField;
	EditText bankNameField;
	EditText countField;
	EditText noteField;

	private String defaultAmount = "100";
	String defaultAccount = "12346";
	private String defaultCount = "7";

	// 支付回调
	PayCallback callback = new PayCallbackImpl(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiry_need_to_know);
		// Views must be bound first, because bindListeners dereferences saveButton, confirmButton
		// and bankNameField, which stay null until bindViews runs.
		bindViews();
		loadPrivateKey();
		bindListeners();
	}

	// 显示屏幕大小，使用像素来衡量
	private void showScreenSize() {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		LogHelper.log(" 当前屏幕的高宽度 = "
				+ getWindowManager().getDefaultDisplay().getWidth() + "x"
				+ getWindowManager().getDefaultDisplay().getHeight());
		MessageHelper.show(this, width + " x " + height);
	}

	// 绑定界面元素
	private void bindViews() {
		saveButton = (Button) findViewById(R.id.miao_cun);
		amountField = (EditText) findViewById(R.id.miao_fu);
		amountField.setText(defaultAmount);
		countField = (EditText)findViewById(R.id.newdatatoast);
		countField.setText(defaultCount);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		accountField = (EditText) findViewById(R.id.notificationsound);
		accountField.setText(defaultAccount);
		noteField = (EditText) findViewById(R.id.pub);

		// 银行
		bankNameField = (EditText) findViewById(R.id.edittext_bank_name);
		// Not focusable, so the bank name is not typed in; in this class its text changes only in
		// onActivityResult and through the clear button, and taps go to the BankClickListener
		// attached in bindListeners.
		bankNameField.setFocusable(false);
		radioOne = (RadioButton) findViewById(R.id.radio0);
		radioOne.setOnClickListener(this);
		radioTwo = (RadioButton) findViewById(R.id.radio1);
		radioTwo.setOnClickListener(this);
		radioThree = (RadioButton) findViewById(R.id.radio2);
		radioThree.setOnClickListener(this);
		clearBankButton = (Button) findViewById(R.id.button_clear);
		clearBankButton.setOnClickListener(this);
	}

	private void loadPrivateKey() {
		readKeyFile();
	}

	/**
	 * 把密钥读入内
	 */
	private void readKeyFile() {
		// If the asset cannot be opened, only the stack trace is printed and onCreate still
		// completes without calling KeyLoader.load.
		try {
			KeyLoader.load(getAssets().open(
					"keys/PrivateKey_Produce.pem"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		saveButton.setOnClickListener(new SaveClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		bankNameField.setOnClickListener(new BankClickListener(TestDemoActivity.this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String orderId = intent.getStringExtra("orderId");
		String tempPayResult = intent.getStringExtra("payResult");
		// Both extras must be non-empty, or the intent only goes to the superclass. For example,
		// payResult "1" gives "成功"; a number outside 0 to 2 leaves result empty, so the toast ends
		// with a blank result.
		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(tempPayResult)) {
			int payResult = Integer.parseInt(tempPayResult);
			String result = "";
			switch (payResult) {
			case 0:
				result = "交易取消";
				break;
			case 1:
				result = "成功";
				break;
			case 2:
				result = "失败";
				break;
			default:
				break;
			}
			Toast.makeText(this, "订单号：" + orderId + "，支付结果：" + result,
					Toast.LENGTH_SHORT).show();
		}
		super.onNewIntent(intent);
	}

	private String randomNumber() {
		return (int) (Math.random() * 10000) + "";

	}

	/**
	 * 返回时获得用户选择的银行
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 0 is taken, and the returned extras must then hold bankName and bankId.
		if (resultCode == 0) {
			String bankName = data.getExtras().getString("bankName");
			bankId = data.getExtras().getString("bankId");
			bankNameField.setText(bankName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing resets both the id and the visible name so the two stay in step.
		case R.id.button_clear:
			bankId = "";
			bankNameField.setText("");
			break;
		case R.id.radio0:
			radioValue = "1";
			break;
		case R.id.radio1:
			radioValue = "2";
			break;
		// The third option maps to an empty card type, the same as the initial value of
		// radioValue.
		case R.id.radio2:
			radioValue = "";
			break;

		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		CommonUtils.syncState();
		super.onStop();
	}

	@Override
	protected void onPause() {
		CommonUtils.syncState();
		super.onPause();
	}

	@Override
	protected void onStart() {
		CommonUtils.syncState();
		super.onStart();
	}

	@Override
	protected void onResume() {
		CommonUtils.syncState();
		super.onResume();
	}

}
