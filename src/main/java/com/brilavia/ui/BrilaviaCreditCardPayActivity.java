/*
 * The card and order arrive as intent extras, and the bank rule looked up for the card decides
 * which input rows are shown and which checks validateAndSubmit applies. The valid-date, CVV2 and
 * phone fields take input only through the shared SecurityKeyboard, which opens when a field gains
 * focus or is clicked and closes on back. Submitting starts a task through
 * startTaskIfNetworkAvailable, and its task type brings control back into onTaskResult. The
 * request methods report their outcome by message, and handleMessage then dismisses the progress
 * dialog and either shows the server's text or opens the pay screen. An SMS-sent message starts a
 * further payment task in the same way.
 */
package com.brilavia.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavia.BaseActivity;
import com.brilavia.order.OrderInfo;
import com.brilavia.model.BankCardInfo;
import com.brilavia.model.BankRule;
import com.brilavia.net.pay.PayClient;
import com.brilavia.net.pay.PayRequest;
import com.brilavia.net.pay.PayResponse;
import com.brilavia.net.sms.SmsCodeClient;
import com.brilavia.net.sms.SmsCodeRequest;
import com.brilavia.net.sms.SmsCodeResponse;
import com.brilavia.net.verify.VerifyCardClient;
import com.brilavia.net.verify.VerifyCardRequest;
import com.brilavia.net.verify.VerifyCardResponse;
import com.brilavia.ui.dvga.CreditCardLayoutG;
import com.brilavia.ui.fwvga.CreditCardLayoutD;
import com.brilavia.ui.hd.CreditCardLayoutH;
import com.brilavia.ui.hvga.CreditCardLayoutB;
import com.brilavia.ui.qhd.CreditCardLayoutE;
import com.brilavia.ui.qvga.CreditCardLayoutA;
import com.brilavia.ui.wsvga.CreditCardLayoutF;
import com.brilavia.ui.wvga.CreditCardLayoutC;
import com.brilavia.ui.wxga.CreditCardLayoutI;
import com.brilavia.util.AppConfig;
import com.brilavia.util.CommonUtils;
import com.brilavia.util.crypto.CryptoUtils;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Collects the card holder details that the bank rule asks for and verifies the card with the
 * server. On success it opens BrilaviaPayActivity with the returned token and the entered fields.
 */
public class BrilaviaCreditCardPayActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = ">>>>>QmoneyCreditCardPayActivity<<<<<";
	/**
	 * MSG_PAY and MSG_VERIFY_CARD are also passed as task types and come back in onTaskResult; the
	 * other codes are only used as message what values in handleMessage.
	 */
	private static final byte MSG_PAY = 1;
	private static final byte MSG_OPEN_PAY = 3;
	private static final byte MSG_PAY_ERROR = 4;
	private static final byte MSG_VERIFY_CARD = 7;
	private static final byte MSG_SMS_SENT = 8;
	private static final byte MSG_SMS_ERROR = 9;

	private TextView agreementLink;
	private CheckBox agreementCheck;
	private TextView faqLabel, faqLink;

	Button submitButton;
	RelativeLayout bottomLayout;
	private RelativeLayout nameRow, idRow, validDateRow, cvvRow, phoneRow;
	private TextView hiddenHeaderLeft, backButton, hiddenHeaderRight;
	ScrollView scrollView;
	private ImageView bankLogo;
	private TextView bankName, cardNumberText;
	private EditText nameInput, idNumberInput;
	EditText validDateInput, cvv2Input, phoneInput;

	ImageButton clearCvv2Button, clearValidDateButton, clearPhoneButton;
	private ImageButton clearNameButton;
	String encryptedPhone, encryptedCvv2;

	/**
	 * A single keyboard instance serves every secured field; showSecurityKeyboard points it at
	 * whichever field is being edited.
	 */
	SecurityKeyboard keyboard = new SecurityKeyboard();
	int l1 = -1, l2 = -1, l3 = -1;
	private BankCardInfo cardInfo;
	private BankRule bankRule;
	private OrderInfo orderInfo;
	/**
	 * Set from a successful verify or pay response before MSG_OPEN_PAY is sent, and read by
	 * openPayActivity as "mToken".
	 */
	private String token;
	/**
	 * Sent as it is in the verify and SMS requests.
	 */
	private int bindType = 0;
	private String bankFlag = "1";
	/**
	 * Read from the "gongshangFaq" extra; it decides whether the FAQ label and link are visible.
	 */
	private boolean faqEnabled = false;

	/**
	 * Created with the activity, so the runnables posted by scrollContentTo run later on the main
	 * looper, after the current event has been handled.
	 */
	private Handler mainHandler = new Handler();

	/**
	 * Runs when the invalid-date dialog is dismissed. It empties the field, focuses it, reopens
	 * the keyboard in numeric mode and scrolls down by two row heights plus 50 pixels.
	 */
	DialogInterface.OnClickListener expiryListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			validDateInput.setText("");
			validDateInput.requestFocus();
			showSecurityKeyboard(validDateInput, true);
			scrollContentTo(0, validDateInput.getHeight() * 2 + 50);
		}
	};
	DialogInterface.OnClickListener cvvListener = new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			cvv2Input.setText("");
			cvv2Input.requestFocus();
			showSecurityKeyboard(cvv2Input, true);
			scrollContentTo(0, cvv2Input.getHeight() + 20);
		}
	};
	DialogInterface.OnClickListener phoneListener = new android.content.DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			phoneInput.setText("");
			phoneInput.requestFocus();
			showSecurityKeyboard(phoneInput, false);
			scrollContentTo(0, phoneInput.getHeight() + 20);
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// Every branch that ends a request dismisses the progress dialog, so it is not left open
		// after a success or an error.
		switch (msg.what) {
			case MSG_OPEN_PAY:
				dismissProgress();
				openPayActivity();
				break;
			case MSG_PAY_ERROR:
				dismissProgress();
				CommonUtils.createDialog(this, "", msg.obj.toString(), null).show();
				break;
			case MSG_SMS_SENT:
				updateProgressMessage("获取短信验证码，请稍候...");
				// The card info carried in msg.obj becomes the MSG_PAY task, which onTaskResult
				// hands to requestPayment.
				startTaskIfNetworkAvailable(msg.obj, "获取短信验证码，请稍候...", MSG_PAY);
				break;
			case MSG_SMS_ERROR:
				dismissProgress();
				CommonUtils.createDialog(this, "", msg.obj.toString(), null).show();
				break;
			// This code is sent by the request methods when the network send throws.
			case 1110:
				CommonUtils.createDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
				dismissProgress();
				break;
			default:
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Progress is also dismissed in onPause and onStop, so no dialog outlives the visible
		// screen.
		dismissProgress();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissProgress();
	}

	@Override
	protected void onStop() {
		super.onStop();
		dismissProgress();
	}

	/**
	 * 设置Activity布局
	 */
	private void initLayout() {
		ActivityHelper.register(this);
		// 根据不同分辨率采用不同的layout
		if (AppConfig.screenWidth <= 240 && AppConfig.screenHeight <= 320) {
			CreditCardLayoutA ccPayA = new CreditCardLayoutA();
			setContentView(ccPayA.createView(this));
		} else if (AppConfig.screenWidth <= 320 && AppConfig.screenHeight <= 480) {
			CreditCardLayoutB ccPayB = new CreditCardLayoutB();
			setContentView(ccPayB.createView(this));
		} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 800) {
			CreditCardLayoutC ccPayC = new CreditCardLayoutC();
			setContentView(ccPayC.createView(this));
		} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 854) {
			CreditCardLayoutD ccPayD = new CreditCardLayoutD();
			setContentView(ccPayD.createView(this));
		} else if (AppConfig.screenWidth <= 540 && AppConfig.screenHeight <= 960) {
			CreditCardLayoutE ccPayE = new CreditCardLayoutE();
			setContentView(ccPayE.createView(this));

		} else if (AppConfig.screenWidth <= 640 && AppConfig.screenHeight <= 960) {
			CreditCardLayoutG ccPayG = new CreditCardLayoutG();
			setContentView(ccPayG.createView(this));
		} else if (AppConfig.screenWidth <= 600 && AppConfig.screenHeight <= 1024) {
			CreditCardLayoutF ccPayF = new CreditCardLayoutF();
			setContentView(ccPayF.createView(this));
		} else if (AppConfig.screenWidth <= 720 && AppConfig.screenHeight <= 1280) {
			CreditCardLayoutH ccPayH = new CreditCardLayoutH();
			setContentView(ccPayH.createView(this));
		} else if (AppConfig.screenWidth <= 800 && AppConfig.screenHeight <= 1280) {
			CreditCardLayoutI ccPayI = new CreditCardLayoutI();
			setContentView(ccPayI.createView(this));
		} else {
			CreditCardLayoutI ccPayI = new CreditCardLayoutI();
			setContentView(ccPayI.createView(this));
		}

		// 接收intent中的数据
		Bundle extras = getIntent().getExtras();
		// With no extras, cardInfo, orderInfo and bankRule stay null and faqEnabled stays false.
		if (extras != null) {
			cardInfo = (BankCardInfo) extras.getSerializable("cardInfo");
			orderInfo = (OrderInfo) extras.getSerializable("orderInfo");

			if (AppConfig.bankRules != null) {
				// Rules are keyed by bank code followed by card type; for example code "X" with
				// type "1" looks up "X1". If no rule matches, bankRule is null and every
				// rule-driven check is skipped.
				bankRule = AppConfig.bankRules.get(cardInfo.getBankCode() + cardInfo.getCardType());
			}
			faqEnabled = extras.getBoolean("gongshangFaq");
		}
	}

	/**
	 * 初始化界面控件，并按银行规则显示需要填写的输入项
	 */
	private void initViews() {
		backButton = (TextView) findViewById(150000);
		hiddenHeaderLeft = (TextView) findViewById(150001);
		hiddenHeaderRight = (TextView) findViewById(150002);
		hiddenHeaderLeft.setVisibility(View.GONE);
		hiddenHeaderRight.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		scrollView = (ScrollView) findViewById(120002);
		bankLogo = (ImageView) findViewById(120004);
		// The logo resource name is the prefix, then "bank_", then the bank code in lower case.
		bankLogo.setImageBitmap(ResourceLoader.loadBitmap(this, AppConfig.resourcePrefix + "bank_"
				+ cardInfo.getBankCode().toLowerCase()));
		bankName = (TextView) findViewById(120005);
		cardNumberText = (TextView) findViewById(120006);
		if (cardInfo != null) {
			String name = cardInfo.getBankName();
			// Card type "1" gets the credit card suffix; any other value gets the debit card
			// suffix.
			String finalname = "1".equals(cardInfo.getCardType()) ? name + "信用卡" : name + "借记卡";
			bankName.setText(finalname);
			cardNumberText.setText(CommonUtils.formatCardNumber(cardInfo.getCardNumber()));
		}
		nameRow = (RelativeLayout) findViewById(120007);
		idRow = (RelativeLayout) findViewById(120009);
		validDateRow = (RelativeLayout) findViewById(120011);
		cvvRow = (RelativeLayout) findViewById(120013);
		phoneRow = (RelativeLayout) findViewById(120017);

		// The rule block below also checks creditFieldsEnabled, so these rows stay hidden even
		// when the rule asks for them.
		if (!AppConfig.creditFieldsEnabled) {
			validDateRow.setVisibility(View.GONE);
			cvvRow.setVisibility(View.GONE);
		}

		nameInput = (EditText) findViewById(120008);
		idNumberInput = (EditText) findViewById(120010);
		validDateInput = (EditText) findViewById(120012);
		cvv2Input = (EditText) findViewById(120014);
		phoneInput = (EditText) findViewById(120018);
		// TYPE_NULL keeps the system soft keyboard from editing these fields, so text reaches them
		// only through SecurityKeyboard; the password transformation masks the CVV2 digits.
		cvv2Input.setInputType(InputType.TYPE_NULL);
		cvv2Input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		phoneInput.setInputType(InputType.TYPE_NULL);
		agreementLink = (TextView) findViewById(120021);
		agreementCheck = (CheckBox) findViewById(120022);
		submitButton = (Button) findViewById(120023);
		bottomLayout = (RelativeLayout) findViewById(120025);

		clearCvv2Button = (ImageButton) findViewById(120028);
		clearNameButton = (ImageButton) findViewById(120027);
		clearValidDateButton = (ImageButton) findViewById(120029);
		clearPhoneButton = (ImageButton) findViewById(120030);

		// Hides every row first and then shows only those whose rule flag equals "1".
		if (bankRule != null) {
			nameRow.setVisibility(View.GONE);
			idRow.setVisibility(View.GONE);
			validDateRow.setVisibility(View.GONE);
			cvvRow.setVisibility(View.GONE);
			phoneRow.setVisibility(View.GONE);
			if (bankRule.getNeedRealName().equals("1")) {
				nameRow.setVisibility(View.VISIBLE);
			}
			if (bankRule.getNeedIdNumber().equals("1")) {
				idRow.setVisibility(View.VISIBLE);
			}
			if (AppConfig.creditFieldsEnabled) {
				if (bankRule.getNeedValidDate().equals("1")) {
					validDateRow.setVisibility(View.VISIBLE);
				}
			}
			if (AppConfig.creditFieldsEnabled) {
				if (bankRule.getNeedCvv2().equals("1")) {
					cvvRow.setVisibility(View.VISIBLE);
				}
			}
			if (bankRule.getNeedPhone().equals("1")) {
				phoneRow.setVisibility(View.VISIBLE);
			}
		}

		// 是否显示工行协议帮助
		faqLabel = (TextView) findViewById(120032);
		faqLink = (TextView) findViewById(120033);
		if (faqEnabled) {
			faqLabel.setVisibility(View.VISIBLE);
			faqLink.setVisibility(View.VISIBLE);
		} else {
			faqLabel.setVisibility(View.GONE);
			faqLink.setVisibility(View.GONE);
		}
	}

	private void initListeners() {
		hiddenHeaderRight.setOnClickListener(this);
		backButton.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cvv2Input.setOnClickListener(this);
		phoneInput.setOnClickListener(this);
		faqLink.setOnClickListener(this);

		// Submit is enabled only while the agreement box is ticked; validateAndSubmit checks the
		// box again before sending anything.
		agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					submitButton.setEnabled(true);
				} else {
					submitButton.setEnabled(false);
				}
			}
		});
		// Gaining focus opens the keyboard for the field and scrolls to it. The valid date gets
		// the numeric mode, the same mode used for CVV2.
		validDateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showSecurityKeyboard(validDateInput, true);
					scrollToView(validDateInput);
				}
			}
		});

		cvv2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showSecurityKeyboard(cvv2Input, true);
					scrollToView(cvv2Input);
				}
			}
		});

		phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showSecurityKeyboard(phoneInput, false);
					scrollToView(phoneInput);
				}
			}
		});
		phoneInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		cvv2Input.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				postLayoutUpdate();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		// These cases use the same numeric ids that initViews looked the views up by.
		switch (view.getId()) {
			case 120023:
				validateAndSubmit();
				break;
			case 120021:
				Intent i = new Intent(BrilaviaCreditCardPayActivity.this,
						BrilaviaAgreementActivity.class);

				startActivity(i);
				break;
			case 120014:
				showSecurityKeyboard(cvv2Input, true);
				scrollContentTo(0, cvv2Input.getHeight() + 20);
				break;
			case 120018:
				showSecurityKeyboard(phoneInput, false);
				scrollContentTo(0, phoneInput.getHeight() * 2 + 50);
				break;
			case 150000:
				// The first press of the back button only closes an open keyboard; the next press
				// leaves the page.
				if (keyboard.isShowing()) {
					keyboard.hide();
				} else {
					exitPage();
				}
				break;
			case 150002:
				Toast.makeText(this, "setting...", Toast.LENGTH_SHORT).show();
				break;
			case 120033:
				// Opens the FAQ page in an external viewer through ACTION_VIEW.
				Uri uri = Uri.parse("http://wap.icbc.com.cn");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void showSecurityKeyboard(EditText inputEditText, boolean isNumKeyboard) {
		// If the keyboard is already open, it is hidden first so that show re-targets it to the
		// new field.
		if (keyboard.isShowing()) {
			keyboard.hide();
		}
		keyboard.show(this, inputEditText, new KeyboardListener() {

			@Override
			public void onImgUpdate(EditText inputEditText, RelativeLayout keyBoardLayout) {
				postLayoutUpdate();
			}
		}, isNumKeyboard);
	}

	/**
	 * Checks run in a fixed order, and only the first failing one shows its dialog; verification
	 * starts only when every check passes.
	 */
	private void validateAndSubmit() {
		String name = nameInput.getText().toString().trim();
		String idNumber = idNumberInput.getText().toString().trim();
		String validDate = validDateInput.getText().toString().trim();
		String cvv2 = cvv2Input.getText().toString().trim();
		String phone = phoneInput.getText().toString().trim();

		// Each rule check needs a non-null bankRule and that rule's flag set to "1".
		if (bankRule != null && bankRule.getNeedRealName().equals("1") && isInvalidName(name)) {
			CommonUtils.createDialog(this, "", "姓名格式不正确", null).show();
		} else if (bankRule != null && bankRule.getNeedIdNumber().equals("1")
				&& !CommonUtils.isValidIdNumber(idNumber)) {
			CommonUtils.createDialog(this, "", "身份证号格式不正确", null).show();
		} else if (bankRule != null && bankRule.getNeedValidDate().equals("1") && !isValidExpiry(validDate)
				&& AppConfig.creditFieldsEnabled) {
			// The date and CVV2 checks count only when creditFieldsEnabled is on, matching when
			// those rows are shown. Their dialogs reopen the field through expiryListener or
			// cvvListener.
			CommonUtils.createDialog(this, "", "有效期错误，请核对后重新输入", expiryListener).show();
		} else if (bankRule != null && bankRule.getNeedCvv2().equals("1") && !isValidCvv(cvv2)
				&& AppConfig.creditFieldsEnabled) {
			CommonUtils.createDialog(this, "", "CVV2输入错误，请核对后重新输入", cvvListener).show();
		} else if (bankRule != null && bankRule.getNeedPhone().equals("1") && phone.length() != 11) {
			// The phone number must be exactly 11 characters; its length is the only thing
			// checked.
			CommonUtils.createDialog(this, "", "手机号码格式不正确", phoneListener).show();
		} else if (!agreementCheck.isChecked()) {
			CommonUtils.createDialog(this, "", "请勾选同意易付快捷支付协议", null).show();
		} else {
			// The keyboard is hidden before verification starts so it does not cover the progress
			// dialog.
			keyboard.hide();
			verifyCard();
		}
	}

	/**
	 * Returns true for an empty name or one containing any character in the class, such as "a.b"
	 * or "a_b"; the '-' at the end of the class is a literal hyphen.
	 */
	private boolean isInvalidName(String name) {
		return TextUtils.isEmpty(name)
				|| Pattern.compile("[&(/',.:;)*&~%$#_+-]").matcher(name).find();
	}

	/**
	 * Expects MMYY. For "0825" the month is 8 and the year is 25, and it passes if 25 is at least
	 * the current two-digit year (getYear counts from 1900, so taking it modulo 100 gives the last
	 * two digits). "1325" fails on the month, and any length other than 4 fails.
	 */
	final boolean isValidExpiry(String validDate) {
		boolean result = true;
		if (!TextUtils.isEmpty(validDate) && validDate.length() == 4) {
			String monthStr = validDate.substring(0, 2);
			String yearStr = validDate.substring(2);
			int month = Integer.parseInt(monthStr);
			int year = Integer.parseInt(yearStr);
			if (month < 1 || month > 12) {
				result = false;
			} else if (year < new Date().getYear() % 100) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	final boolean isValidCvv(String cvv2) {
		// Accepts 3 or 4 characters; for example "12" and "12345" are rejected.
		return !TextUtils.isEmpty(cvv2) && (cvv2.length() >= 3) && (cvv2.length() <= 4);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the keyboard is open, the back key only hides it and is consumed.
			if (keyboard.isShowing()) {
				keyboard.hide();
				return true;
			}
			exitPage();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Mirrors the ActivityHelper.register call in initLayout before the activity finishes.
	 */
	private void exitPage() {
		hideKeyboard();
		ActivityHelper.unregister(this);
		System.gc();
		finish();
	}

	/**
	 * Sends order M005 with the card number, the decrypted phone, the order id and amount, and pay
	 * flag 1. A success stores the token and opens the pay screen; a failure sends the server's
	 * message text as MSG_PAY_ERROR.
	 */
	private void requestPayment(BankCardInfo bankCardInfo) {
		PayRequest req = new PayRequest();
		PayClient httpRequest = new PayClient();

		CommonUtils.initRequest(this, "M005", req);

		req.setCardNumber(bankCardInfo.getCardNumber());
		// 解密手机号，无效时使用输入框中的号码
		String bPhone = CryptoUtils.decrypt(encryptedPhone, AppConfig.cryptoKey);
		// Falls back to the typed phone when the decrypted value is empty, null or not 11
		// characters long.
		if ("".equals(bPhone) || bPhone == null || bPhone.length() != 11) {
			bPhone = phoneInput.getText().toString();
		}
		req.setPhone(bPhone);
		req.setOrderId(orderInfo.getOrderId());
		req.setAmount(orderInfo.getAmount());
		req.setPayFlag(1);
		PayResponse response = null;
		try {
			response = httpRequest.send(req, AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
			sendEmptyMessage(1110);
			return;
		}
		// "00" is the success code for this request; any other code goes to the error dialog.
		if (response.getResponseCode().equals("00")) {
			token = response.getToken();
			// goto openPayActivity
			sendEmptyMessage(MSG_OPEN_PAY);
		} else {
			Message message = new Message();
			message.obj = response.getResponseMessage();
			message.what = MSG_PAY_ERROR;
			sendMessage(message);
		}
	}

	/**
	 * Passes the token, the trimmed input fields, the card and the order to BrilaviaPayActivity.
	 * The valid date and CVV2 are included only when creditFieldsEnabled is on. This activity does
	 * not finish here.
	 */
	private void openPayActivity() {
		Intent intent = new Intent(this, BrilaviaPayActivity.class);
		Bundle data = new Bundle();
		data.putString("mToken", token);
		data.putString("realName", nameInput.getText().toString().trim());
		data.putString("IDNum", idNumberInput.getText().toString().trim());
		if (AppConfig.creditFieldsEnabled) {
			data.putString("validDate", validDateInput.getText().toString().trim());
			data.putString("CVV2", cvv2Input.getText().toString().trim());
		}
		data.putString("phoneNum", phoneInput.getText().toString().trim());
		data.putSerializable("cardInfo", cardInfo);
		data.putSerializable("orderInfo", orderInfo);
		intent.putExtras(data);

		this.startActivity(intent);
	}

	/**
	 * 校验银行卡
	 */
	private void verifyCard() {
		// The progress dialog opened here is closed by whichever message the verify request sends
		// back.
		showProgress("校验卡信息,请稍候...");
		startTaskIfNetworkAvailable(cardInfo, "校验卡信息,请稍候...", MSG_VERIFY_CARD);

	}

	/**
	 * Sends order M063 with the card, phone, bind type, identity fields, the credit fields when
	 * enabled, and the order. It reports back in the same way as requestPayment.
	 */
	private void submitCardVerification(BankCardInfo bankCardInfo) {
		VerifyCardClient httpRequest = new VerifyCardClient();

		VerifyCardRequest req = new VerifyCardRequest();

		CommonUtils.initRequest(this, "M063", req);
		req.setCardNumber(bankCardInfo.getCardNumber());
		req.setBankCode(bankCardInfo.getBankCode());
		String bPhone = CryptoUtils.decrypt(encryptedPhone, AppConfig.cryptoKey);
		// Unlike requestPayment, the decrypted phone is replaced with the typed one only when it
		// is empty or null; its length is not checked.
		if ("".equals(bPhone) || bPhone == null) {
			bPhone = phoneInput.getText().toString();
		}
		req.setPhone(bPhone);
		req.setBindType(bindType);
		req.setIdNumber(idNumberInput.getText().toString().trim());
		req.setRealName(nameInput.getText().toString().trim());
		if (AppConfig.creditFieldsEnabled) {
			req.setValidDate((validDateInput.getText().toString().trim()));
			// Uses the decrypted CVV2 when it is non-empty, and otherwise the raw field text.
			String cvv = CryptoUtils.decrypt(encryptedCvv2, AppConfig.cryptoKey);
			if ("".equals(cvv) || cvv == null) {
				cvv = cvv2Input.getText().toString();
			}
			req.setCvv2(cvv);
		}
		req.setOrderId(orderInfo.getOrderId());
		req.setAmount(orderInfo.getAmount());

		req.setPayFlag(1);

		VerifyCardResponse response = null;
		try {
			response = httpRequest.send(req, AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
			sendEmptyMessage(1110);
			return;
		}
		if (response.getResponseCode().equals("00")) {
			token = response.getToken();
			// goto openPayActivity
			sendEmptyMessage(MSG_OPEN_PAY);
		} else {
			Message message = new Message();
			message.obj = response.getResponseMessage();
			message.what = MSG_PAY_ERROR;
			sendMessage(message);
		}
	}

	/**
	 * Sends order M006. On "00" it sends MSG_SMS_SENT with the card, which handleMessage turns
	 * into a MSG_PAY task; any other code sends the server text as MSG_SMS_ERROR.
	 */
	private void requestSmsCode(BankCardInfo bankCardInfo) {
		SmsCodeClient httpRequest = new SmsCodeClient();

		SmsCodeRequest req = new SmsCodeRequest();

		CommonUtils.initRequest(this, "M006", req);
		req.setCardNumber(bankCardInfo.getCardNumber());
		req.setBankCode(bankCardInfo.getBankCode());
		String bPhone = CryptoUtils.decrypt(encryptedPhone, AppConfig.cryptoKey);
		if ("".equals(bPhone) || bPhone == null) {
			bPhone = phoneInput.getText().toString();
		}
		req.setPhone(bPhone);
		req.setBindType(bindType);
		req.setIdNumber(idNumberInput.getText().toString().trim());
		req.setRealName(nameInput.getText().toString().trim());
		if (AppConfig.creditFieldsEnabled) {
			req.setValidDate(validDateInput.getText().toString().trim());
			// The CVV2 is taken only from its decrypted value here, with no fallback to the field
			// text.
			req.setCvv2(CryptoUtils.decrypt(encryptedCvv2, AppConfig.cryptoKey));
		}
		req.setPayFlag(1);

		SmsCodeResponse response = null;
		try {
			response = httpRequest.send(req, AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message message = new Message();
		if ("00".equals(response.getResponseCode())) {
			message.what = MSG_SMS_SENT;
			message.obj = bankCardInfo;
			sendMessage(message);
		} else {
			message.obj = response.getResponseMessage();
			message.what = MSG_SMS_ERROR;
			sendMessage(message);
		}
	}

	@Override
	public void onTaskResult(Object taskResult, int taskType) {
		// Dispatches on the task type passed to startTaskIfNetworkAvailable: MSG_PAY leads to
		// requestPayment and MSG_VERIFY_CARD leads to submitCardVerification.
		switch (taskType) {
			case MSG_PAY:
				requestPayment((BankCardInfo) taskResult);
				break;
			case MSG_VERIFY_CARD:
				submitCardVerification((BankCardInfo) taskResult);
				break;
			default:
				break;
		}
	}

	private void postLayoutUpdate() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Posting the scroll lets it run after pending layout work such as a keyboard that has just
	 * been shown.
	 */
	private void scrollContentTo(final int x, final int y) {
		mainHandler.post(new Runnable() {
			public void run() {
				scrollView.scrollTo(x, y);
			}
		});
	}

	/**
	 * Scrolls horizontally to the view's on-screen x position and vertically to the view's height
	 * plus 20 pixels.
	 */
	private void scrollToView(View v) {
		int[] l= new int[2];
		v.getLocationOnScreen(l);
		int x = l[0];
		int y = l[1];
		scrollContentTo(x, v.getHeight() + 20);
	}
}
