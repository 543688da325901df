/*
 * Shows how a payment ended and sends the user back to the screen that started the payment.
 * onCreate picks a layout and reads the order, card and result code from the extras, and then
 * bindViews builds the result text from them. The done button is the only way out: it reflectively
 * opens the class named in PayRoutes.targetClassName and hands it the order id and result, or
 * opens PayRoutes.fallbackActivity if that class can't be loaded. The back key is swallowed.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.model.BankCardInfo;
import com.brilavia.order.OrderInfo;
import com.brilavia.util.AppConfig;
import com.brilavia.util.CommonUtils;

/**
 * 支付结果页面.
 */
public class BrilaviaPayResultActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 订单信息.
	 */
	private OrderInfo orderInfo;

	/**
	 * 银行卡信息.
	 */
	private BankCardInfo cardInfo;

	/**
	 * 支付结果.
	 */
	private String payResultCode;
	/**
	 * result.
	 */
	private TextView resultText;

	/**
	 * the hidden label
	 */
	private TextView stepOneLabel, stepTwoLabel, stepThreeLabel;
	/**
	 * done button.
	 */
	private Button doneButton;

	/**
	 * create.
	 * 
	 * @param savedInstanceState
	 *            cached
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initScreen must run before bindViews because bindViews reads the orderInfo and
		// payResultCode fields that initScreen fills.
		super.onCreate(savedInstanceState);
		initScreen();
		bindViews();
		bindListeners();
	}

	/**
	 * 初始化UI.
	 */
	private void initScreen() {
		// 设定窗口
		BankCardInfo.setupWindow(this);

		 // First match wins, in the same order as the payment screen. Here both the 720x1280 and
		 // the 800x1280 cases use the 800x1280 result layout.
		 if (AppConfig.screenWidth <= 240
		 && AppConfig.screenHeight <= 320) {
		 setContentView(new com.brilavia.ui.size240x320.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 320
		 && AppConfig.screenHeight <= 480) {
		 setContentView(new com.brilavia.ui.size320x480.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 480
		 && AppConfig.screenHeight <= 800) {
		 setContentView(new com.brilavia.ui.size480x800.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 480
		 && AppConfig.screenHeight <= 854) {
		 setContentView(new com.brilavia.ui.size480x854.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 540
		 && AppConfig.screenHeight <= 960) {
		 setContentView(new com.brilavia.ui.size540x960.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 640
		 && AppConfig.screenHeight <= 960) {
		 setContentView(new com.brilavia.ui.size640x960.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 600
		 && AppConfig.screenHeight <= 1024) {
		 setContentView(new com.brilavia.ui.size600x1024.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 720
		 && AppConfig.screenHeight <= 1280) {
		 setContentView(new com.brilavia.ui.size800x1280.PayResultLayout().build(this));
		 } else if (AppConfig.screenWidth <= 800
		 && AppConfig.screenHeight <= 1280) {
		 setContentView(new com.brilavia.ui.size800x1280.PayResultLayout().build(this));
		 } else {
		 setContentView(new com.brilavia.ui.size800x1280.PayResultLayout().build(this));
		 }

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Keys match those put by BrilaviaPayActivity.openResultPage. With no extras, orderInfo
			// stays null and the default result text is kept.
			payResultCode = bundle
					.getString("payResultCode");
			cardInfo = (BankCardInfo) bundle.getSerializable("cardInfo");
			orderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
		}
	}

	/**
	 * interface: findViewById.
	 */
	private void bindViews() {
		stepThreeLabel = (TextView) findViewById(150002);
		stepOneLabel = (TextView) findViewById(150000);
		stepTwoLabel = (TextView) findViewById(150001);
		// All three step labels are hidden on this page, so none of them can serve as a back
		// control.
		stepOneLabel.setVisibility(View.GONE);
		stepTwoLabel.setVisibility(View.GONE);
		stepThreeLabel.setVisibility(View.GONE);
		resultText = (TextView) findViewById(170005);
		// The page opens for a paid ("1") or a failed ("2") payment; only a paid one shows the amount.
		if (orderInfo != null && "1".equals(payResultCode)) {
			// The amount is formatted by CommonUtils.formatAmount and put in place of the
			// placeholder with String.replace. Any code other than "1" or "2" keeps the layout's
			// default text.
			resultText.setText("您已经成功支付%1$s感谢您使用示例支付"
					.replace("%1$s",
							CommonUtils.formatAmount(orderInfo.getAmount())));
		} else if ("2".equals(payResultCode)) {
			resultText.setText("支付失败");
		}
		doneButton = (Button) findViewById(170006);
	}

	/**
	 * interface: OnClickListener.
	 */
	private void bindListeners() {
		doneButton.setOnClickListener(this);
	}

	/**
	 * response the click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 170006:
			returnToMerchant();
			break;
		default:
			break;
		}
	}

	/**
	 * return to the merchant.
	 */
	private void returnToMerchant() {
		Class<?> myClass = null;
		try {
			// Loads the return target by name; if the class is missing, the exception is only
			// logged and myClass stays null, which picks the fallback branch.
			myClass = Class.forName(PayRoutes.targetClassName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();

		}
		// Closes this result screen through BankCardInfo's helper before the next activity is
		// started.
		BankCardInfo.closeActivity(BrilaviaPayResultActivity.class);
		if (myClass != null) {
			Intent intent = new Intent(this, myClass);
			// CLEAR_TOP brings an existing instance of the target to the front and removes the
			// activities stacked above it, which include the payment screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			// The order id is sent as null when no order arrived in the extras; payResult is the
			// same code the page displayed.
			bundle.putString("orderId",
					orderInfo != null ? orderInfo.getOrderId() : null);
			bundle.putString("payResult", payResultCode);
			intent.putExtras(bundle);
			startActivity(intent);
			System.gc();
			finish();
		} else {
			Intent intent = new Intent(this,
					PayRoutes.fallbackActivity);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			System.gc();
			finish();
		}
	}

	/**
	 * listen the keypressed, intercept exit handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, returning true without calling super, so the done button is the only
		// way to leave this page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Left empty: this page starts no tasks and posts no messages of its own.
	 */
	@Override
	public void onTaskResult(Object result, int tag) {
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
