/*
 * Screen for entering or changing the bank card that receives cash-back: holder name, card number,
 * relation and password, with the bank picked from a popup list. onCreate builds the views first
 * and then fills them from the intent, which in change mode pre-fills fields and masks the stored
 * card number. validateInput checks every field and toasts each problem. Binding and unbinding
 * each run on a new thread through a runnable that receives this activity and a wake action.
 */
package net.torvero.app.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.velsaro.app.adapter.PopupItemAdapter;
import net.velsaro.app.widget.HeaderView;
import net.torvero.app.AppContext;

public class BindBankCardAcitivity extends BaseActivity implements PopupItemAdapter.OnItemSelectListener,
		HeaderView.OnHeaderViewListener {
	/** 提交按钮 */
	private Button commitButton;
	/** 姓名 */
	EditText nameInput;
	/** 卡号 */
	EditText cardIdInput;
	/** 密码 */
	EditText pswInput;
	/** 称呼 */
	EditText relationInput;
	/** 银行名称 */
	TextView cardNameView;
	String privateId;
	/** 当前用户id */
	String currentId;
	/** 加载圈 */
	ProgressDialog loadingDialog;
	AppContext appContext;
	/** 当前用户昵称 */
	private String nickName;
	private HeaderView headerView;
	/** 银行名的弹出列表 */
	private ItemPopupWindow bankListPopup;
	private final int requestCode = 11;
	/** 修改模式 */
	private boolean changeMode = false;
	/** 银行卡号 */
	String cardNumber;
	/** 称呼 */
	private String relation;
	/** 绑定类型 */
	int bindType = 0;
	/** 银行名 */
	private String bankName;
	/**
	 * One map per bank with the single key "text", the form handed to the popup's setItems.
	 */
	private List<HashMap<String, String>> bankList = new ArrayList<HashMap<String, String>>();
	/**
	 * Set true by validateInput when the card field is left blank but the stored cardNumber from
	 * the intent is a valid number.
	 */
	boolean cardNumberOptional = false;
	Handler handler = new BindBankCardHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bank_card);
		initViews();
		// Must run after initViews, because change mode writes into the views that initViews looks
		// up.
		loadIntentData();
	}

	public void initViews() {
		headerView = (HeaderView) findViewById(R.id.headview);
		headerView.setTitleText("绑定返现银行卡");
		headerView.setHeaderViewListener(this);
		loadingDialog = DialogUtil.createProgressDialog(this);
		bankListPopup = new ItemPopupWindow(this);
		bankListPopup.setOnItemSelectListener(this);
		// 初始化弹出列表
		String[] bankNames = this.getResources().getStringArray(
				R.array.bank_list);
		for (int i = 0; i < bankNames.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("text", bankNames[i]);
			bankList.add(map);
		}
		bankListPopup.setItems(bankList, 0);

		commitButton = (Button) findViewById(R.id.btn_commit);
		cardNameView = (TextView) findViewById(R.id.card_name);
		cardIdInput = (EditText) findViewById(R.id.card_id_info);
		nameInput = (EditText) findViewById(R.id.name_info);
		relationInput = (EditText) findViewById(R.id.relation_info);
		pswInput = (EditText) findViewById(R.id.psw);
		commitButton.setOnClickListener(new BankCardCommitClickListener(this));
		
		cardNameView.setOnClickListener(new BankNameClickListener(this));
	}

	public void loadIntentData() {
		Intent intent = this.getIntent();
		bindType = intent.getIntExtra("bindType", 0);
		privateId = intent.getStringExtra("privateId");
		nickName = intent.getStringExtra("nickName");
		currentId = intent.getStringExtra("currentId");
		changeMode = intent.getBooleanExtra("isChange", false);
		appContext = (AppContext) getApplication();

		if (changeMode) {
			cardNumber = intent.getStringExtra("cardNumber");
			relation = intent.getStringExtra("relation");
			bankName = intent.getStringExtra("bankName");
			Log.i("test", "bankName=2==" + bankName);
			relationInput.setText(relation);
			nameInput.setText(nickName);
			// 银行卡设置成修改模式时，如果长度大于8位，取前6位，后面成*号
			if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() > 8) {
				cardIdInput.setHint(cardNumber.substring(0, 6)
						+ "************");
			} else {
				cardIdInput.setHint("" + cardNumber);
			}
			cardNameView.setText(bankName);
		}
	}

	/**
	 * The popup is sized to the clicked view's width, and the bank currently shown is marked
	 * selected after it opens.
	 */
	void showBankPopup(View v) {
		bankListPopup.setWidth(v.getWidth());
		bankListPopup.showAsDropDown(v);
		bankListPopup.setSelectedText(cardNameView.getText().toString());
	}

	private void selectBank(int position) {
		if (position >= 0 && position <= bankList.size()) {
			// Reads the "text" entry of the chosen map, the same key filled in initViews.
			String bankName = bankList.get(position).get("text");
			cardNameView.setText(bankName);
		}
		
	}

	/**
	 * 在子线程中执行绑定
	 */
	final void startBindTask(final boolean validate, final int wakeAction) {
		// Each call starts a new thread; the runnable gets this activity and wakeAction.
		new Thread(new BindBankCardRunnable(this, wakeAction)).start();
	}

	/** 校验银行卡 */
	private boolean isValidCardNumber(String cardNumber) {
		// After trimming, the number must be exactly 16 or 19 digits: " 1234567890123456 " passes,
		// while 17 digits or inner spaces fail.
		String pattern = "^(\\d{16}|\\d{19})$";
		return cardNumber.trim().matches(pattern);
	}


	/**
	 * 在子线程中执行解绑
	 */
	final void startUnbindTask(final boolean validate, final int wakeAction) {
		new Thread(new UnbindBankCardRunnable(this, wakeAction)).start();

	}


	/** 校验输入 */
	public boolean validateInput(String cardName, String cardNo,
			String callName, String password) {
		// Every check runs, so several toasts can queue up. The result is true only when the
		// password is non-empty and no earlier check failed.
		boolean result = false;
		boolean valid;
		if (TextUtils.isEmpty(cardName)) {
			Toast.makeText(this, "持卡人姓名不能为空", Toast.LENGTH_SHORT).show();
			valid = false;
		} else if (cardName.length() > 30) {
			Toast.makeText(this, "持卡人姓名过长", Toast.LENGTH_SHORT).show();
			valid = false;
		} else {
			valid = true;
		}
		if (TextUtils.isEmpty(cardNo)) {
			// A blank field is accepted in change mode if the stored number passes
			// isValidCardNumber, and cardNumberOptional records that the stored number is meant.
			if (!TextUtils.isEmpty(cardNumber) && isValidCardNumber(cardNumber)) {
				cardNumberOptional = true;
			} else {
				Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
				valid = false;
			}
		} else if (!isValidCardNumber(cardIdInput.getText().toString())) {
			Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
			valid = false;
		}
		if (TextUtils.isEmpty(callName)) {
			Toast.makeText(this, "称呼不能为空", Toast.LENGTH_SHORT).show();
			valid = false;
		}
		// An empty password leaves result false whatever the other checks found.
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			result = valid;
		}
		return result;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can time this screen's session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onMenuClick() {
	}

	@Override
	public void onReturnClick() {
		finish();
	}

	@Override
	public void onItemSelected(int index) {
		selectBank(index);
	}
}
