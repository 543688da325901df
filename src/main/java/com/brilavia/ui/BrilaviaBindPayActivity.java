/*
 * Lets the user pay an order with a card that is already bound. It picks a layout by screen size
 * and reads the card and order passed in the intent. It then shows the order details, an inline
 * card list, a bottom popup card pager and a CVV2 field typed through SecureKeyboard. Confirming
 * validates CVV2 when needed, shows progress and starts a TYPE_FIRST task; onTaskResult then calls
 * requestPayOrder, which reports TYPE_THIRD, TYPE_FOURTH or 1110 to handleMessage, and
 * handleMessage either opens the pay page or shows a dialog. cardInfo and bankInfo must change
 * together, and the static AppConfig.cvv2Required, cardList and bankInfoMap are shared with other
 * pages.
 */
package com.brilavia.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilavia.AppConstants;
import com.brilavia.BaseActivity;
import com.brilavia.model.BankCardInfo;
import com.brilavia.model.BankInfo;
import com.brilavia.net.pay.PayRequest;
import com.brilavia.net.pay.PayResponse;
import com.brilavia.net.pay.PayService;
import com.brilavia.net.bind.BindRequest;
import com.brilavia.net.bind.BindResponse;
import com.brilavia.net.bind.BindService;
import com.brilavia.order.OrderInfo;
import com.brilavia.util.AppConfig;
import com.brilavia.util.CommonUtils;
import com.brilavia.util.crypto.CipherUtils;
import com.brilavia.widget.picker.CardPager;
import com.brilavia.widget.picker.CardPagerAdapter;
import com.brilavia.widget.picker.PopupFactory;
import com.brilavia.ui.qvga.QvgaBindPayLayout;
import com.brilavia.ui.hvga.HvgaBindPayLayout;
import com.brilavia.ui.wvga.WvgaBindPayLayout;
import com.brilavia.ui.fwvga.FwvgaBindPayLayout;
import com.brilavia.ui.qhd.QhdBindPayLayout;
import com.brilavia.ui.wsvga.WsvgaBindPayLayout;
import com.brilavia.ui.dvga.DvgaBindPayLayout;
import com.brilavia.ui.hd.HdBindPayLayout;
import com.brilavia.ui.wxga.WxgaBindPayLayout;

/**
 * 绑卡支付页面
 */
public class BrilaviaBindPayActivity extends BaseActivity implements
		View.OnClickListener {	
	private static final String TAG = ">>>>>QmoneyBindPayActivity<<<<<";
	/**
	 * TYPE_FIRST is the task type given to startTaskIfNetworkAvailable and matched in
	 * onTaskResult. TYPE_THIRD and TYPE_FOURTH are message codes for handleMessage, alongside the
	 * literal 1110 for a failed request.
	 */
	private static final byte TYPE_FIRST = 1;  // 请求下单的任务类型
	private static final byte TYPE_THIRD = 3;  // 下单成功
	private static final byte TYPE_FOURTH = 4;  // 下单失败
	private LinearLayout bankListContainer;   // 银行卡列表容器
	private RelativeLayout cvv2Layout;        // cvv2整体布局
	private ImageView cardArrow;               // 卡右边的箭头
	private Button confirmButton;             // 确认支付按钮
	private TextView backText;                // 返回文本按钮
	private TextView hiddenText;              // 隐藏的标题文本
	private TextView bindCardsText;           // 绑定其他卡文本按钮
	private ImageView bankLogo;              // 选定银行卡的logo
	private ScrollView scrollView;
	private StringBuilder textBuilder;
	private TextView cardLabel;           // 选定的卡标签
	private TextView cardBankName;       // 订单名
	private TextView cardNumber;         // 交易金额
	private TextView orderName;          // 订单号
	private TextView amountText;			// 交易币种
	private TextView amountSumText;		// 订单描述
	private TextView summaryName;		// 交易摘要名
	private TextView summaryAmount;		// 交易摘要金额  	
	private RelativeLayout addCardLayout;                 // 添加其他银行按钮
	private ImageButton expandButton;         // 展开/隐藏marker
	private RelativeLayout cardSelectLayout;   // 选择条
	private RelativeLayout cardListHeader;     // 顶部卡片布局
	private RelativeLayout bankListHeader;     // 顶部银行列表布局
	private RelativeLayout cardListLayout;    // 卡列表布局
	EditText cvvInput;				   // 输入cvv2的编辑框
	/**
	 * toggleBankList uses this as the x scroll when collapsing and as the y scroll when expanding.
	 */
	public static final int SCROLL_OFFSET = 220;
	BankCardInfo cardInfo;
	BankInfo bankInfo;
	RelativeLayout keyboardLayout;
	/**
	 * 订单信息
	 */
	private OrderInfo orderInfo;
	private String token;
	private String smsCode;
	/**
	 * requestPayOrder decrypts this with AppConfig.encryptKey; if the result is empty, the typed
	 * CVV2 text is sent instead.
	 */
	String cardNoCipher;  // CVV2密文
	/**
	 * 键盘相关变量和常量
	 */
	private SecureKeyboard keyboard = new SecureKeyboard(); // 安全键盘
	/**
	 * Set true when showSelectedCard picks a card with a different number, or when the bound-card
	 * page asks for a refresh; set false when that page returns without one.
	 */
	boolean cardChanged = false; // 所选卡是否已改变
	/**
	 * Direction passed to rotateArrow for cardArrow: false while the bottom picker is open, true
	 * after its close button is pressed.
	 */
	private boolean arrowDown = true;
	/**
	 * Listener for the dialog that confirmCvv2 shows when CVV2 is rejected.
	 */
	DialogInterface.OnClickListener cvvErrorListener = new CvvErrorListener(this);
	
	private PopupWindow popupWindow;
	private View popupView;
	/**
	 * Pager inside the popup. Its pages are the bound cards plus one trailing add-bank page, so
	 * index cardList.size() means add a card.
	 */
	private CardPager bankPager;
	private Button popupCloseButton;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here. initContentView loads cardInfo and bankInfo, which initViews reads.
		// bindListeners needs the views that initViews found. initPopup must run before any click
		// handler calls popupWindow.dismiss.
		initContentView();
		initViews();
		bindListeners();
		initPopup();
	}
	
	private void initContentView() {
		BankCardInfo.setFullScreen(this);
		// 按屏幕尺寸选择布局
		if (AppConfig.screenWidth <= 240 && AppConfig.screenHeight <= 320) {
			// Buckets are tested top to bottom, and the first one whose width and height both fit
			// wins. For example, 540x960 skips the 480-wide buckets and gets Qhd, while 600x1024
			// fails the 640x960 test on height and gets Wsvga. Anything larger than 800x1280 falls
			// back to Wxga.
			setContentView(new QvgaBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 320 && AppConfig.screenHeight <= 480) {
			setContentView(new HvgaBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 800) {
			setContentView(new WvgaBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 854) {
			setContentView(new FwvgaBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 540 && AppConfig.screenHeight <= 960) {
			setContentView(new QhdBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 640 && AppConfig.screenHeight <= 960) {
			setContentView(new DvgaBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 600 && AppConfig.screenHeight <= 1024) {
			setContentView(new WsvgaBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 720 && AppConfig.screenHeight <= 1280) {
			setContentView(new HdBindPayLayout().build(this));
		} else if (AppConfig.screenWidth <= 800 && AppConfig.screenHeight <= 1280) {
			setContentView(new WxgaBindPayLayout().build(this));
		} else {
			setContentView(new WxgaBindPayLayout().build(this));
		}
		// 从其他activity带过来的数据
		Bundle bundle = getIntent().getExtras();
		// The caller must supply a cardInfo extra, because initViews and updateCardInfo
		// dereference it without a null check.
		if (bundle != null) {
			cardInfo = (BankCardInfo) bundle.getSerializable("cardInfo");
			orderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
			if (AppConfig.bankInfoMap != null) {
				// bankInfoMap is keyed by bank code followed by card type; for example, code "ABC"
				// with type "1" looks up "ABC1". A missing key leaves bankInfo null, and the CVV2
				// box then stays hidden.
				bankInfo = AppConfig.bankInfoMap.get(cardInfo.getBankCode()+cardInfo.getCardType());
			}
		}
	}
	
	/**
	 * 初始化页面组件
	 */
	private void initViews() {
		// 整个页的标题布局
		hiddenText = (TextView) findViewById(150000);
		backText = (TextView) findViewById(150001);
		bindCardsText = (TextView) findViewById(150002);
		
		backText.setVisibility(View.VISIBLE);
		hiddenText.setVisibility(View.GONE);
		// 确认支付按钮
		confirmButton = (Button) findViewById(140012);
		keyboardLayout = (RelativeLayout) findViewById(140016);
		
		scrollView = (ScrollView) findViewById(140002);
		// 选择支付卡列表头部组件初始化
		expandButton = (ImageButton) findViewById(600006);
		cardListHeader = (RelativeLayout) findViewById(600000);
		bankListHeader = (RelativeLayout) findViewById(600004);
		cardSelectLayout = (RelativeLayout) findViewById(140005);
		cardLabel = (TextView) findViewById(140007);
		bankLogo = (ImageView) findViewById(140006);
		// The logo path is AppConfig.imagePath plus "bank_" plus the lowercased bank code. The
		// logo is hidden right after loading, and later reloads in showSelectedCard and
		// updateSelectedCard do not make it visible.
		bankLogo.setImageBitmap(BitmapLoader.loadBitmap(this, AppConfig.imagePath+"bank_"+cardInfo.getBankCode().toLowerCase()));
		bankLogo.setVisibility(View.GONE);
		cardArrow = (ImageView) findViewById(140015);
		// CVV2
		cvv2Layout = (RelativeLayout) findViewById(140008);
		cvvInput = (EditText) findViewById(140009);
		// TYPE_NULL stops the system input method from opening for this field; digits are entered
		// through the SecureKeyboard that showKeyboard opens, and the password transformation
		// masks them.
		cvvInput.setInputType(EditorInfo.TYPE_NULL);
		cvvInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		updateCardInfo();
		// Repeats the decision updateCardInfo just made. With a null bankInfo the box keeps the
		// GONE state that updateCardInfo gave it.
		if (bankInfo != null) {
			cvv2Layout.setVisibility(View.GONE);
			if (AppConfig.cvv2Required && bankInfo.getCvv2Flag().equals("1")) {
				cvv2Layout.setVisibility(View.VISIBLE);
			}
		}
		// 订单详细信息
		cardBankName = (TextView) findViewById(600014);
		cardNumber = (TextView) findViewById(600013);
		orderName = (TextView) findViewById(600015);
		amountText = (TextView) findViewById(600016);
		amountSumText = (TextView) findViewById(600017);
		// 订单摘要信息
		summaryName = (TextView) findViewById(600001);
		summaryAmount = (TextView) findViewById(600002);
		// The views are filled by position. cardBankName shows the order name, cardNumber the
		// formatted amount, orderName the order number, amountText the currency and amountSumText
		// the description. Without an orderInfo extra they keep their layout text.
		if (orderInfo != null) {
			cardBankName.setText(orderInfo.getName());
			cardNumber.setText(CommonUtils.formatAmount(orderInfo.getAmount()));
			orderName.setText(orderInfo.getOrderNo());
			amountText.setText(CommonUtils.formatCurrency(orderInfo.getCurrency()));
			amountSumText.setText(orderInfo.getDescription());
			summaryName.setText(orderInfo.getName());
			summaryAmount.setText(CommonUtils.formatAmount(orderInfo.getAmount()));
		}
		cardListLayout = (RelativeLayout) findViewById(140013);
		addCardLayout = (RelativeLayout) findViewById(200001);
		bankListContainer = (LinearLayout) findViewById(200004);
		refreshBankList();
	}
	
	/**
	 * 更新当前银行卡信息
	 */
	final void updateCardInfo() {
		// cardInfo is still dereferenced below when this check fails, so callers must have set it.
		if (cardInfo != null) {
			cardLabel.setText(CommonUtils.getCardLabel(cardInfo));
		}
		// Card type "1" turns on the static AppConfig.cvv2Required and any other type turns it
		// off. Because the flag is static and shared, it also governs confirmCvv2, goToPay and
		// requestPayOrder.
		String cardType = cardInfo.getCardType();
		if ("1".equals(cardType)) {
			AppConfig.cvv2Required = true;
		} 
		else {
			AppConfig.cvv2Required = false;
		}
		// The box shows only if cvv2Required is on, a bankInfo exists and its flag is "1". For
		// example, type "1" with flag "0" hides it.
		if (AppConfig.cvv2Required && bankInfo != null && bankInfo.getCvv2Flag().equals("1")) {
			cvv2Layout.setVisibility(View.VISIBLE);
		}
		else {
			cvv2Layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 绑定监听器事件
	 */
	private void bindListeners() {
		bindCardsText.setOnClickListener(this);
		backText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		expandButton.setOnClickListener(this);
		cardSelectLayout.setOnClickListener(this);
		addCardLayout.setOnClickListener(this);
		cvvInput.setOnClickListener(this);
		// The CVV2 field reacts to clicks, focus changes and text changes, and each listener is
		// given this activity.
		cvvInput.setOnFocusChangeListener(new FocusListener(this));
		cvvInput.addTextChangedListener(new CvvTextWatcher(this));
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. 150001 is backText and 300002 is the popup close
		// button, as found in initViews and initPopup.
		switch (v.getId()) {
		case 140012:  // 确认支付
			confirmCvv2();
			break;
		case 150002:  // 到绑卡页
			keyboard.hide();
			goToBindCards();
			popupWindow.dismiss();
			break;
		case 600006:       // 展开/闭合箭头
			keyboard.hide();
			toggleBankList();
			popupWindow.dismiss();
			break;
		case 140005: // 整个Layout
			keyboard.hide();
			// Opening the bottom picker turns the card arrow to 180 degrees; the popup close
			// button turns it back.
			arrowDown = false;
			rotateArrow(cardArrow, arrowDown);
			showBankPicker();
			break;
		// Inline add-card row. It opens the order form with the current card, the order and
		// isFromSecondPayPage set true.
		case 200001:
			keyboard.hide();
			// 到添加卡页面
			Intent intent = new Intent(this, BrilaviaOrderFormActivity.class);
			Bundle b = new Bundle();
			b.putBoolean("isFromSecondPayPage", true);
			b.putSerializable("cardInfo", (BankCardInfo)cardInfo);
			b.putSerializable("orderInfo", (OrderInfo)orderInfo);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case 140009:   // CVV2输入编辑框
			// An open inline card list is closed and its arrow turned back before the keyboard
			// comes up.
			if (cardListLayout.getVisibility() == View.VISIBLE) {
				rotateArrow(cardArrow, true);
				cardListLayout.setVisibility(View.GONE);
			}
			showKeyboard();
			popupWindow.dismiss();
			break;
		case 150001:
			exitPage();
			break;
		// The close button also confirms the pager choice. With 2 bound cards, index 2 is the
		// add-bank page and opens the order form, while index 0 or 1 selects that card through
		// showSelectedCard.
		case 300002:
			arrowDown = true;
			rotateArrow(cardArrow, arrowDown);
			if (bankPager.getCurrentItem() == (AppConfig.cardList == null ? 0 : AppConfig.cardList.size())) {
				keyboard.hide();
				// 到添加卡页面
				Intent i = new Intent(this, BrilaviaOrderFormActivity.class);
				Bundle bu = new Bundle();
				bu.putBoolean("isFromSecondPayPage", true);
				bu.putSerializable("cardInfo", (BankCardInfo)cardInfo);
				bu.putSerializable("orderInfo", (OrderInfo)orderInfo);
				i.putExtras(bu);
				startActivity(i);
				// This break leaves the switch from inside the if.
				break;
			} else {
				int pageIndex = bankPager.getCurrentItem();
				BankCardInfo card = AppConfig.cardList.get(pageIndex);
				CommonUtils.getCardLabel(card);
				showSelectedCard(card);
			}
			break;
		}
	}
	
	/**
	 * Shows the picked card's label and logo and closes the popup. Only if the card number differs
	 * from the current one does it replace cardInfo, look up bankInfo again by bank code plus
	 * type, and reset the CVV2 state.
	 */
	private void showSelectedCard(BankCardInfo card) {
		if (card != null) {
			String cardName = CommonUtils.getCardLabel(card);
			cardLabel.setText(cardName);
			bankLogo.setImageBitmap(BitmapLoader.loadBitmap(this, AppConfig.imagePath+"bank_"+card.getBankCode().toLowerCase()));
			popupWindow.dismiss();
			// 判断选定的卡是否是下单时使用的卡
			if (cardInfo != null && card != null && !cardInfo.getCardNo().equals(card.getCardNo())) {
				cardChanged = true;
				cardInfo = card;
				if (AppConfig.bankInfoMap != null) {
					bankInfo = AppConfig.bankInfoMap.get(cardInfo.getBankCode()+cardInfo.getCardType());
				}
				// updateSelectedCard runs first and clears the CVV2 text; updateCardInfo then sets
				// cvv2Required and the final visibility. For example, a type "3" card is switched
				// on by updateSelectedCard and off again by updateCardInfo.
				updateSelectedCard(cardInfo);
				updateCardInfo();
			}
		}
	}

	/**
	 * 显示键盘
	 */
	private void showKeyboard() {
		if (!keyboard.isShowing()) {
			keyboard.show(this, cvvInput, new KeyboardListener(this), true);
		}
	}

	/**
	 * 切换卡列表的显示及箭头方向
	 */
	final void toggleCardList() {
		// The arrow follows the list: opening rotates it from 0 to 180 degrees, and closing
		// rotates it back to 0.
		if(cardListLayout.getVisibility() == View.GONE) {
			rotateArrow(cardArrow, false);
			cardListLayout.setVisibility(View.VISIBLE);
		} else {
			rotateArrow(cardArrow, true);
			cardListLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 确认CVV2
	 */
	private void confirmCvv2() {
		// CVV2 is checked only when bankInfo exists, its flag is "1" and the global cvv2Required
		// is on. The trimmed text "12" fails and shows the dialog, while "123" or "1234" goes on
		// to close the keyboard and start the order request.
		if (bankInfo != null && bankInfo.getCvv2Flag().equals("1") && AppConfig.cvv2Required && !isValidCvv(cvvInput.getText().toString().trim())) {
			CommonUtils.createDialog(this, "", "CVV2输入错误，请核对后重新输入", cvvErrorListener).show();
		} else {
			keyboard.hide();
			requestSmsCode();
		}
	}
	
	/**
	 * 到支付页面
	 */
	private void goToPay() {
		Intent intent = new Intent(this, BrilaviaPayActivity.class);
		Bundle b = new Bundle();
		// 把cvv2和token带过去
		if (bankInfo != null && bankInfo.getCvv2Flag().equals("1") && AppConfig.cvv2Required) {
			b.putString("CVV2", cvvInput.getText().toString().trim());
		}
		b.putString("mToken", token);
		b.putBoolean("gongshangFaq", false);
		b.putSerializable("cardInfo", (BankCardInfo)cardInfo);
		b.putSerializable("orderInfo", (OrderInfo)orderInfo);
		intent.putExtras(b);
		startActivity(intent);
	}
	
	/**
	 * 到绑定卡页面
	 */
	private void goToBindCards() {
		Intent intent = new Intent(this, BrilaviaBindCardsActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("cardInfo", (BankCardInfo)cardInfo);
		intent.putExtras(b);
		// Started for a result; onActivityResult reads the returned extras to decide whether to
		// refresh the selected card and list.
		startActivityForResult(intent, 0);
	}
	
	/**
	 * 请求短信验证码
	 */
	private void requestSmsCode() {
		// After this task finishes, onTaskResult sends the order request. Every outcome that
		// handleMessage handles closes this progress dialog.
		showProgress("获取短信验证码，请稍候...");
		startTaskIfNetworkAvailable(cardInfo, "获取短信验证码，请稍候...", TYPE_FIRST);
	}
	
	/**
	 * 发送下单请求
	 */
	private void requestPayOrder(BankCardInfo cardInfo, OrderInfo orderInfo) {
		// Builds a request under code "M063" and sends it synchronously to AppConfig.serverUrl.
		// Amount and description come from the field this.orderInfo, not from the parameter.
		PayService bankPayService = new PayService();
		PayRequest bankPayRequest = new PayRequest();
		CommonUtils.fillRequest(this, "M063", bankPayRequest);
		bankPayRequest.setCardNo(cardInfo.getCardNo());
		bankPayRequest.setAmount(this.orderInfo.getAmount());
		bankPayRequest.setOrderDesc(this.orderInfo.getDescription());
		bankPayRequest.setCardType(TextUtils.isEmpty(cardInfo.getCardNo())?1:0);
		if (AppConfig.cvv2Required) {
			// Only the global cvv2Required is tested here, not the bank's flag. A non-empty
			// decrypted cardNoCipher wins over the field text, which is sent untrimmed.
			String cvv2 = CipherUtils.decrypt(cardNoCipher, AppConfig.encryptKey);
			bankPayRequest.setCvv2(TextUtils.isEmpty(cvv2)?cvvInput.getText().toString():cvv2);
		}
		PayResponse bankPayResponse = null;
		try {
			bankPayResponse = bankPayService.send(bankPayRequest, AppConfig.serverUrl);
		} catch (Exception e) {
			e.printStackTrace();

		}
		// A thrown exception or a null response both end as message 1110, the network error
		// dialog.
		if (bankPayResponse == null) {
			// 请求异常，提示网络错误
			sendEmptyMessage(1110);
			return;
		}
		// Code "00" stores the token for goToPay. Any other code sends the server's message as
		// TYPE_FOURTH so it appears in a dialog.
		if (bankPayResponse.getCode().equals("00")) {
			token = bankPayResponse.getToken();
			bankPayResponse.getMessage();
			sendEmptyMessage(TYPE_THIRD);
		} else {
			// 下单失败，更新UI
			Message message = new Message();
			message.obj = bankPayResponse.getMessage();
			message.what = TYPE_FOURTH;
			sendMessage(message);
		}
	}
	
	/**
	 * 绑卡
	 */
	private void requestBindOrder(BankCardInfo cardInfo, OrderInfo orderInfo) {
		// Follows requestPayOrder's flow with a BindRequest under code "M005". It takes amount and
		// description from the orderInfo parameter, and sets bind type 1 for an empty card number,
		// otherwise 0.
		BindRequest bindRequest = new BindRequest();
		BindService bindService = new BindService();
		CommonUtils.fillRequest(this, "M005", bindRequest);
		bindRequest.setCardNo(cardInfo.getCardNo());
		bindRequest.setAmount(orderInfo.getAmount());
		bindRequest.setDescription(orderInfo.getDescription());
		int bindType = TextUtils.isEmpty(cardInfo.getCardNo())?1:0;
		bindRequest.setBindType(bindType);
		BindResponse bindResponse = bindService.send(bindRequest, AppConfig.serverUrl);
		if (bindResponse.getCode().equals("00")) {
			token = bindResponse.getToken();
			sendEmptyMessage(TYPE_THIRD);
		} else {
			// 下单失败，更新UI
			Message message = new Message();
			message.obj = bindResponse.getMessage();
			message.what = TYPE_FOURTH;
			sendMessage(message);
		}
	}
	
	/**
	 * 是否有效的CVV（3到4位）
	 */
	final boolean isValidCvv(String cvv) {
		// Counts characters, not digits. For example, "123" and "1234" pass, while "12" and
		// "12345" fail.
		return !TextUtils.isEmpty(cvv) && cvv.length() >= 3 && cvv.length() <= 4;
	}
	
	/**
	 * 返回键：键盘显示时先关闭键盘，否则退出页面
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		// Back with the keyboard up only closes the keyboard and consumes the event. Otherwise
		// exitPage finishes the page and the event still goes to the superclass.
		if (keyCoder == KeyEvent.KEYCODE_BACK) {
			if (keyboard.isShowing()) {
				keyboard.hide();
				return true;
			} else {
				exitPage();
			}
		}
		return super.onKeyDown(keyCoder, event);
	}
	
	/**
	 * Shared exit for the back text and the back key; it closes the keyboard and popup before
	 * finishing.
	 */
	private void exitPage() {
		hideKeyboard();
		popupWindow.dismiss();
		BankCardInfo.recycle(this);
		System.gc();
		finish();
	}
	
	/**
	 * 切换展开、隐藏列表
	 */
	private void toggleBankList() {
		// Swaps the visible header and re-anchors expandButton 10 px from the right at the bottom
		// of the header now shown: 600000 when collapsing, 600004 when expanding. The arrow turns
		// to 0 degrees on collapse and to 180 on expand.
		if (bankListHeader.getVisibility() == View.VISIBLE) {
			LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, 600000);
			params.rightMargin = 10;
			expandButton.setLayoutParams(params);
			scrollView.smoothScrollTo(SCROLL_OFFSET, 0);
			bankListHeader.setVisibility(View.GONE);
			cardListHeader.setVisibility(View.VISIBLE);
			rotateArrow(expandButton, true);
		} else {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_BOTTOM, 600004);
			params.rightMargin = 10;
			expandButton.setLayoutParams(params);
			bankListHeader.setVisibility(View.VISIBLE);
			cardListHeader.setVisibility(View.GONE);
			scrollView.smoothScrollTo(0, SCROLL_OFFSET);
			rotateArrow(expandButton, false);
		}
	}
	
	/**
	 * 转换箭头显示、隐藏
	 * @param arrow 要旋转的箭头
	 * @param down 为true时从180度转回0度，否则从0度转到180度
	 */
	private void rotateArrow(View arrow, boolean down) {
		// Both branches turn the view for 500 ms around its center and keep the final angle, so it
		// rests at 0 or 180 degrees.
		if (down) {
			RotateAnimation rotate = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(500);
			rotate.setFillAfter(true);
			arrow.startAnimation(rotate);
		} else {
			RotateAnimation r = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			r.setDuration(500);
			r.setFillAfter(true);
			arrow.startAnimation(r);
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
		// UI side of requestPayOrder's results. Each handled code closes the progress dialog.
		switch (msg.what) {
		case TYPE_THIRD:
			dismissProgress();
			goToPay();
			break;
		case TYPE_FOURTH:
			dismissProgress();
			// obj holds the server message set by requestPayOrder for a non-"00" code.
			CommonUtils.createDialog(this, "", msg.obj.toString(), null).show();
			break;
		case 1110:
			CommonUtils.createDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
			dismissProgress();
			break;
		}
	}
	
	@Override
	public void onTaskResult(Object result, int type) {
		// Only TYPE_FIRST is handled: the finished task triggers the order request with the
		// current cardInfo and orderInfo.
		switch (type) {
		case TYPE_FIRST:
			requestPayOrder(cardInfo, orderInfo);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. Only RESULT_CANCELED is handled, and only when
		// data came back.
		switch (resultCode) {
		case RESULT_CANCELED:
			if (data != null) {
				Bundle bundle = data.getExtras();
				// A missing bundle counts as no refresh.
				boolean needRefresh = bundle != null ? bundle.getBoolean("isNeedRefreshBindCardsList") : false;
				if (needRefresh) {
					cardChanged = true;
					// 从绑定列表过来，根据返回的值更新默认选中的卡
					if (!AppConfig.cardList.isEmpty()) {
						BankCardInfo card = AppConfig.cardList.get(0);
						if (card != null) {
							cardInfo = card;
						}
					}
					if (AppConfig.bankInfoMap != null) {
						bankInfo = AppConfig.bankInfoMap.get(cardInfo.getBankCode()+cardInfo.getCardType());
					}
					updateSelectedCard(cardInfo);
					refreshBankList();
				} else {
					cardChanged = false;
				}
			}
			break;
		}
		
	}
	
	/**
	 * 更新选定的卡
	 * @param cardInfo
	 */
	private void updateSelectedCard(BankCardInfo cardInfo) {
		// Card type "2" clears and hides CVV2 and turns cvv2Required off. Any other type turns it
		// on, and also clears and shows the box when the bank flag is "1".
		if ("2".equals(cardInfo.getCardType())) {
			cvvInput.setText("");
			cvv2Layout.setVisibility(View.GONE);
			AppConfig.cvv2Required = false;
		} else {
			if (bankInfo != null && bankInfo.getCvv2Flag().equals("1")) {
				cvvInput.setText("");  //清空原输入框中的信息
				cvv2Layout.setVisibility(View.VISIBLE);
			}
			AppConfig.cvv2Required = true;
		}
		bankLogo.setImageBitmap(BitmapLoader.loadBitmap(this, AppConfig.imagePath+"bank_"+cardInfo.getBankCode().toLowerCase()));
		if (cardInfo != null) {
			cardLabel.setText(CommonUtils.getCardLabel(cardInfo));
		}
	}
	
	/**
	 * 刷新列表
	 */
	private void refreshBankList() {
		// Rebuilds the inline list from AppConfig.cardList: one white row per card with logo and
		// label, with a 1 px grey divider before every row except the first. A null or empty list
		// returns before the container is touched.
		if (AppConfig.cardList == null || AppConfig.cardList.size()  <= 0) {
			return;
		} else {
			int fontSize = 18;
			LayoutParams layoutParamsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 90);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params1.leftMargin = 10;
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params2.leftMargin = 14;
			// Sizes follow coarser screen buckets than initContentView. For example, 320x480 gets
			// 60 px rows, 32x32 icons and 14 sp text, while anything wider or taller than 480x800
			// gets 100 px rows, 54x54 icons and the default 18 sp.
			if (AppConfig.screenWidth <= 240 && AppConfig.screenHeight <= 320) {
				layoutParamsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 50);
				params1.leftMargin = 6;
				params2.leftMargin = 8;
				fontSize = 14;
			} else if (AppConfig.screenWidth <= 320 && AppConfig.screenHeight <= 480) {
				layoutParamsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 60);
				params1 = new LinearLayout.LayoutParams(32, 32);
				params1.leftMargin = 6;
				params2.leftMargin = 8;
				fontSize = 14;
			} else if (AppConfig.screenWidth <= 480 && AppConfig.screenHeight <= 800) {
				layoutParamsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 90);
				params1.leftMargin = 10;
				params2.leftMargin = 14;
				fontSize = 16;
			} else if (AppConfig.screenWidth <= 800 && AppConfig.screenHeight <= 1280) {
				params1 = new LinearLayout.LayoutParams(54, 54);
				layoutParamsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 100);
				params1.leftMargin = 14;
				params2.leftMargin = 18;
			} else {
				params1 = new LinearLayout.LayoutParams(54, 54);
				layoutParamsLine = new LayoutParams(LayoutParams.MATCH_PARENT, 100);
				params1.leftMargin = 14;
				params2.leftMargin = 18;
			}
			bankListContainer.removeAllViews();
			for (int i = 0; i < AppConfig.cardList.size(); i++) {
				BankCardInfo cardInfo = AppConfig.cardList.get(i);
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setPadding(10, 0, 12, 0);
				ll.setGravity(Gravity.CENTER_VERTICAL);
				ll.setBackgroundColor(Color.WHITE);
				ImageView bankIcon = new ImageView(this);
				bankIcon.setImageBitmap(BitmapLoader.loadBitmap(this, AppConfig.imagePath + "bank_"+cardInfo.getBankCode().toLowerCase()));
				ll.addView(bankIcon, params1);
				TextView bankName = new TextView(this);
				bankName.setText(CommonUtils.getCardLabel(cardInfo));
				bankName.setTextSize(fontSize);
				bankName.setTextColor(0xff404040);
				bankName.setGravity(Gravity.CENTER_VERTICAL);
				ll.addView(bankName, params2);
				// Each row's click goes to a BankItemClickListener holding that row's card.
				ll.setOnClickListener(new BankItemClickListener(this, cardInfo));
				if (i > 0 && i <= AppConfig.cardList.size()) {
					TextView line = new TextView(this);
					line.setBackgroundColor(0xffcfcfcf);
					bankListContainer.addView(line, layoutParams);
				}
				bankListContainer.addView(ll, layoutParamsLine);
			}
		}
	}
	
	/**
	 * Opens the popup, then fills the pager with each card's label plus a final add-bank entry.
	 * For example, 2 cards give 3 pages with that entry at index 2; with no card list the pager
	 * holds only that entry, at index 0.
	 */
	private void showBankPicker() {
		showPopup();
		int cardCount = AppConfig.cardList == null ? 0 : AppConfig.cardList.size();
		String[] cardStrArr = new String[cardCount + 1];
		if (AppConfig.cardList != null && AppConfig.cardList.size() > 0) {
			for (int i = 0; i < AppConfig.cardList.size(); i++) {
				cardStrArr[i] = CommonUtils.getCardLabel(AppConfig.cardList.get(i));
			}
		}
		cardStrArr[cardCount] = "添加其他银行";
		bankPager.setAdapter(new CardPagerAdapter<String>(cardStrArr));
	}
	
	private void initPopup() {
		// Built once in onCreate. Outside touches are not passed to it, and
		// INPUT_METHOD_NOT_NEEDED lets it overlap the input method. The shown code closes it
		// through dismiss calls in onClick, showSelectedCard and exitPage.
		popupWindow = new PopupWindow(this);
		popupView = PopupFactory.createView(this);
		popupWindow.setContentView(popupView);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		bankPager = (CardPager) popupView.findViewById(300005);
		popupCloseButton = (Button) popupView.findViewById(300002);
		bankPager.pageMode = AppConstants.DEFAULT_PAGE_MODE;
		popupCloseButton.setOnClickListener(this);
	}
	
	private void showPopup() {
		// Shows the popup at the bottom edge, full width as set in initPopup.
		popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
	}
}
