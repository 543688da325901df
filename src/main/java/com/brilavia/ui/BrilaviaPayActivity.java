/*
 * Runs the second step of a card payment: the user enters an SMS verification code, and the screen
 * submits the payment, then asks for its result. Each network call is started with
 * startTaskIfNetworkAvailable under an ACTION_ tag, and onTaskResult switches on those tags to
 * build and send one request. Each request method reports back by posting a MSG_ code that
 * handleMessage turns into UI changes or the next step. The fields token, transactionId, cardInfo
 * and orderInfo are shared between these steps. So a bind or query must set token before a payment
 * is made, and a payment must set transactionId before queryPayResult reads it.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilavia.BaseActivity;
import com.brilavia.model.BankCardInfo;
import com.brilavia.net.bindcard.BindCardClient;
import com.brilavia.net.bindcard.BindCardRequest;
import com.brilavia.net.bindcard.BindCardResponse;
import com.brilavia.net.payment.PaymentClient;
import com.brilavia.net.payment.PaymentRequest;
import com.brilavia.net.payment.PaymentResponse;
import com.brilavia.net.paymentcode.PaymentCodeClient;
import com.brilavia.net.paymentcode.PaymentCodeRequest;
import com.brilavia.net.paymentcode.PaymentCodeResponse;
import com.brilavia.net.payquery.QueryPayResponse;
import com.brilavia.net.querycard.QueryCardClient;
import com.brilavia.net.querycard.QueryCardRequest;
import com.brilavia.net.querycard.QueryCardResponse;
import com.brilavia.net.sendcode.SendCodeClient;
import com.brilavia.net.sendcode.SendCodeRequest;
import com.brilavia.net.sendcode.SendCodeResponse;
import com.brilavia.order.OrderInfo;
import com.brilavia.util.AppConfig;
import com.brilavia.util.CommonUtils;

/**
 * 支付页面.
 */
public class BrilaviaPayActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * debug logging tag.
	 */
	private static final String TAG = ">>>>>PayActivity<<<<<";

	/**
	 * task tag: bind the card and request the sms code.
	 */
	private static final byte ACTION_SEND_CODE = 1;

	/**
	 * task tag: submit the payment.
	 */
	private static final byte ACTION_PROCESS = 2;

	/**
	 * Posted by submitCardBind and submitCardQuery when the server answers "00"; handleMessage
	 * then closes the progress dialog and restarts the resend countdown.
	 */
	private static final byte MSG_BIND_SUCCESS = 3;

	/**
	 * Posted when binding fails; obj always carries the text shown in the dialog, either a network
	 * error string or the server's message.
	 */
	private static final byte MSG_BIND_FAILED = 4;

	/**
	 * Set by queryPayResult for status "1" and sent to resultHandler2, not to this activity's
	 * handleMessage.
	 */
	private static final byte MSG_PAY_SUCCESS = 5;

	/**
	 * Set by queryPayResult for status "2", with the server message in obj, and sent to
	 * resultHandler2.
	 */
	private static final byte MSG_PAY_FAILED = 6;

	/**
	 * task tag: check the card info.
	 */
	private static final byte ACTION_CHECK_CARD = 7;

	/**
	 * task tag: submit the payment with the card token.
	 */
	private static final byte ACTION_PAY_BY_TOKEN = 8;

	private static final byte MSG_PAY_TIMEOUT = 10;

	/**
	 * Set by queryPayResult for status "0" or "3"; it carries no obj.
	 */
	private static final byte MSG_PAY_PROCESSING = 11;

	/**
	 * Posted by both payment request methods when the code is not "00"; obj holds the server
	 * message for the dialog.
	 */
	private static final byte MSG_FAILURE = 12;

	/**
	 * Posted after a payment request returns "00"; handleMessage answers by asking sendHandler to
	 * start the result query.
	 */
	private static final byte MSG_DONE = 22;

	/**
	 * Set by queryPayResult when the query itself does not return "00", and sent to
	 * resultHandler2.
	 */
	private static final byte MSG_QUERY_FAILED = 12;

	/**
	 * Sent to sendHandler, not to this activity, once a payment has been accepted.
	 */
	private static final byte MSG_START_QUERY = 7;

	/**
	 * Posted by sendVerificationCode on success with the card in obj; handleMessage passes that
	 * card on to an ACTION_SEND_CODE task.
	 */
	private static final byte MSG_CODE_SENT = 8;

	/**
	 * task tag: query the payment result.
	 */
	private static final byte ACTION_QUERY_RESULT = 11;

	/**
	 * Posted by sendVerificationCode on failure and shown in the same dialog as MSG_FAILURE.
	 */
	private static final byte MSG_SEND_CODE_FAILED = 9;

	private static final int MSG_COUNTDOWN_TICK = 1000;

	/**
	 * Sent to countdownHandler by submitCode, right after the pending countdown runnable is
	 * removed.
	 */
	private static final int MSG_STOP_COUNTDOWN = 1001;
    /**
     * the payment result code.
     */
    String payResultCode;
    /**
     * the serial no of the payment.
     */
    String transactionId;
    /**
     * card info
     */
    private BankCardInfo cardInfo;
    /**
     * real name
     */
    private String realName;
    /**
     * the certificate number.
     */
    private String idNumber;
    /**
     * card type.
     */
    private int cardType = 0;
    /**
     * credit card valid date.
     */
    private String validDate;
    /**
     * CVV2.
     */
    private String cvv2;
    /**
     * phone number.
     */
    private String phoneNumber;
    /**
     * the order info.
     */
    OrderInfo orderInfo;
    /**
     * message handler.
     */
    Handler sendHandler = new SendHandler(this);
    /**
     * message handler.
     */
    Handler resultHandler2 = new ResultHandler(this);
    /**
     * runnable used by the sendHandler.
     */
    Runnable sendRunnable = new SendRunnable(this);
    /**
     * runnable used by the resultHandler2.
     */
    private Runnable resultRunnable = new ResultRunnable(this);
    /**
     * the seconds left.
     */
    int countdownSeconds = 59;
    /**
     * the runnable used for the countdown task.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);
    /**
     * message handler used for the countdown.
     */
    Handler countdownHandler = new CountdownHandler(this);
    /**
     * the token got in bind phase.
     */
    private String token;
    /**
     * view
     */
    private EditText codeInput;
    /**
     * view
     */
    private Button confirmButton;
    /**
     * view
     */
    private TextView hintText;
    /**
     * view
     */
    Button sendCodeButton;
    /**
     * view
     */
    private TextView stepOneLabel;
    /**
     * view
     */
    private TextView stepTwoLabel;
    /**
     * view
     */
    private TextView stepThreeLabel;
    /**
     * view
     */
    private TextView helpLink;
    /**
     * view
     */
    private TextView bankLink;
    /**
     * background of the resend button.
     */
    StateListDrawable sendButtonBackground;

    /**
     * get the message from the handler.
     *
     * @param msg message.
     */
    @Override
    public void handleMessage(Message msg) {
        // Runs the results posted by the request methods; only the MSG_ codes listed below change
        // anything, and any other code is ignored.
        switch (msg.what) {
            case MSG_BIND_SUCCESS:
                dismissProgress();
                startCountdown();
                break;
            case MSG_BIND_FAILED:
                dismissProgress();
                CommonUtils.showDialog(this, "", msg.obj.toString(), null)
                        .show();
                // Re-enables the send button with its white text and normal background. This
                // undoes the grey, unclickable state that startCountdown set, so the user can ask
                // for the code again.
                sendCodeButton.setText("重新获取验证码");
                sendCodeButton.setBackgroundDrawable(sendButtonBackground);
                sendCodeButton.setClickable(true);
                sendCodeButton.setTextColor(Color.WHITE);
                break;
            case MSG_CODE_SENT:
                updateProgressMessage("获取短信验证码，请稍候...");
                // Continues the chain: card check, then code sent, then ACTION_SEND_CODE, which
                // binds the card. The card object from msg.obj becomes the task result.
                startTaskIfNetworkAvailable(msg.obj, "获取短信验证码，请稍候...",
                        ACTION_SEND_CODE);
                break;
            case MSG_SEND_CODE_FAILED:
            case MSG_FAILURE:
                dismissProgress();
                CommonUtils.showDialog(this, "", msg.obj.toString(), null)
                        .show();
                break;
            case MSG_DONE:
                sendHandler.sendEmptyMessage(MSG_START_QUERY);
                break;
            // network failure
            case 1110:
                CommonUtils.showDialog(this, "", "网络连接错误，请稍候重新尝试", null).show();
                dismissProgress();
                break;
            default:
                break;
        }
    }

    /**
     * cancel the pending tasks.
     */
    final void cancelPendingTasks() {
        // Removes the queued runnables from both handlers, so no later send or result step runs
        // after the caller gives up.
        dismissProgress();
        sendHandler.removeCallbacks(sendRunnable);
        resultHandler2.removeCallbacks(resultRunnable);
    }

    /**
     * called when create activity.
     *
     * @param savedInstanceState cached
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        bindViews();
        bindListeners();
        // The countdown starts as soon as the screen opens, so the send button begins greyed out
        // and can't be clicked.
        startCountdown();
    }

    private void setupLayout() {
        // 设定窗口
        BankCardInfo.setupWindow(this);

        // 设定布局
        if (AppConfig.screenWidth <= 240
                && AppConfig.screenHeight <= 320) {
            setContentView(new com.brilavia.ui.size240x320.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 320
                && AppConfig.screenHeight <= 480) {
            setContentView(new com.brilavia.ui.size320x480.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 480
                && AppConfig.screenHeight <= 800) {
            setContentView(new com.brilavia.ui.size480x800.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 480
                && AppConfig.screenHeight <= 854) {
            setContentView(new com.brilavia.ui.size480x854.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 540
                && AppConfig.screenHeight <= 960) {
            setContentView(new com.brilavia.ui.size540x960.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 640
                && AppConfig.screenHeight <= 960) {
            setContentView(new com.brilavia.ui.size640x960.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 600
                && AppConfig.screenHeight <= 1024) {
            setContentView(new com.brilavia.ui.size600x1024.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 720
                && AppConfig.screenHeight <= 1280) {
            setContentView(new com.brilavia.ui.size720x1280.PayLayout().build(this));
        } else if (AppConfig.screenWidth <= 800
                && AppConfig.screenHeight <= 1280) {
            setContentView(new com.brilavia.ui.size800x1280.PayLayout().build(this));
        } else {
            setContentView(new com.brilavia.ui.size800x1280.PayLayout().build(this));
        }

        // With no extras, every field stays null, and later steps call methods on cardInfo and
        // orderInfo, so the calling screen must supply them. token starts as "mToken" and is
        // replaced after a successful bind or card query.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            token = bundle.getString("mToken");
            realName = bundle.getString("realName");
            idNumber = bundle.getString("IDNum");

            // Expiry date and CVV2 are read only when card details are configured as needed;
            // otherwise they stay null, and every request skips them under the same flag.
            if (AppConfig.needsCardDetails) {
                validDate = bundle.getString("validDate");
                cvv2 = bundle.getString("CVV2");
            }

            // the phone number used in the bind phase.
            phoneNumber = bundle.getString("phoneNum");
            cardInfo = (BankCardInfo) bundle
                    .getSerializable("cardInfo");
            orderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
        }

        // setup the send button.
        sendButtonBackground = StateDrawableBuilder
                .build(this,
                        DrawableLoader.loadDrawable(this, AppConfig.themeId + "a00000bottom"),
                        DrawableLoader.loadDrawable(this, AppConfig.themeId + "a00000bottom_press"),
                        null,
                        DrawableLoader.loadDrawable(this, AppConfig.themeId + "a00000bottom_grey"));

    }

    private void bindViews() {
        // layout
        stepOneLabel = (TextView) findViewById(150000);
        stepTwoLabel = (TextView) findViewById(150001);
        stepThreeLabel = (TextView) findViewById(150002);
        stepTwoLabel.setVisibility(View.GONE);
        stepThreeLabel.setVisibility(View.GONE);
        stepOneLabel.setVisibility(View.VISIBLE);
        // welcome String.
        hintText = (TextView) findViewById(160003);
        // input box.
        codeInput = (EditText) findViewById(160005);
        // resend button.
        sendCodeButton = (Button) findViewById(160006);
        // begin with the welcome String.
        if (!TextUtils.isEmpty(phoneNumber)) {
            hintText.setText("已向手机%1$s发送短信验证码，请输入您收到的验证码以完成身份验证"
                    .replace("%1$s", CommonUtils.maskPhone(phoneNumber)));
        } else if (cardInfo != null) {
            hintText.setText("已向手机%1$s发送短信验证码，请输入您收到的验证码以完成身份验证"
                    .replace("%1$s",
                            CommonUtils.maskPhone(cardInfo.getPhoneNumber())));
        }
        // confirm button.
        confirmButton = (Button) findViewById(160007);
        // helper.
        helpLink = (TextView) findViewById(160009);
        bankLink = (TextView) findViewById(1600010);
        // 隐藏两个链接
        helpLink.setVisibility(View.INVISIBLE);
        bankLink.setVisibility(View.INVISIBLE);
    }

    private void bindListeners() {
        stepOneLabel.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        bankLink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id: resend code, confirm code, back via the step-one label, and the
        // bank link, which opens a web page in an external viewer.
        switch (v.getId()) {
            case 160006:
                resendCode();
                break;
            case 160007:
                submitCode();
                break;
            case 150000:
                exitPage();
                break;
            case 1600010:
                Uri uri = Uri.parse("http://wap.icbc.com.cn");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void resendCode() {
        // popup the progress bar
        showProgress("获取短信验证码，请稍候...");
        startTaskIfNetworkAvailable(cardInfo,
                "获取短信验证码，请稍候...",
                ACTION_SEND_CODE);
    }

    private void verifyCard() {
        // Starts the full chain, from card check to SMS to bind; its result arrives as
        // MSG_CODE_SENT or MSG_SEND_CODE_FAILED.
        showProgress("校验卡信息,请稍候...");
        startTaskIfNetworkAvailable(cardInfo,
                "校验卡信息,请稍候...",
                ACTION_CHECK_CARD);
    }

    private void submitCode() {
        // Only the trimmed length is checked, and digits are not. " 12345 " trims to 5 characters
        // and brings up the dialog, while "abcdef" passes.
        if (codeInput.getText().toString().trim().length() != 6) {
            CommonUtils.showDialog(this, "", "请输入您收到的6位数字验证码", null)
                    .show();
        } else {
            showProgress("处理中，请稍候...");
            // A card without a token goes through the full-details payment (ACTION_PROCESS). A
            // card that has a token pays by that token (ACTION_PAY_BY_TOKEN). Both ignore the null
            // task object and read the fields.
            if (cardInfo == null
                    || TextUtils.isEmpty(cardInfo.getToken())) {
                startTaskIfNetworkAvailable(null,
                        "处理中，请稍候...",
                        ACTION_PROCESS);
            } else {
                startTaskIfNetworkAvailable(null,
                        "处理中，请稍候...",
                        ACTION_PAY_BY_TOKEN);
            }
            // Stops the resend countdown once a code has been submitted: the queued tick is
            // removed first, then a stop message follows.
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler.sendEmptyMessage(MSG_STOP_COUNTDOWN);
        }
    }

    private void startCountdown() {
        // Greys out the send button and makes it unclickable while countdownRunnable runs;
        // MSG_BIND_FAILED is the path in handleMessage that enables it again.
        sendCodeButton.setBackgroundDrawable(DrawableLoader.loadDrawable(this,
                AppConfig.themeId + "a00000bottom_grey"));
        sendCodeButton.setClickable(false);
        sendCodeButton.setTextColor(0xffa6a6a6);
        countdownHandler.post(countdownRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the countdown runnable so it does not keep posting ticks to a destroyed
        // activity.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    private void submitCardBind(BankCardInfo cardInfo2) {
        BindCardClient client = new BindCardClient();
        BindCardRequest request = new BindCardRequest();
        // The request is filled with common fields under its own transaction code before the
        // card-specific values are set.
        CommonUtils.fillRequest(this, "M063", request);
        // A saved card is identified by its token, and a new card by its raw number. The bind flag
        // below follows the same test: an empty token gives 1 (bind a new card) and a token gives
        // 0.
        if (TextUtils.isEmpty(cardInfo2.getToken())) {
            request.setCardNumber(cardInfo2.getCardNumber());
        } else {
            request.setCardToken(cardInfo2.getToken());
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            request.setPhoneNumber(phoneNumber);
        }
        request.setBankCode(cardInfo2.getBankCode());
        request.setCardType(cardType);
        request.setRealName(realName);
        request.setCardType(cardType);
        request.setIdNumber(idNumber);
        if (AppConfig.needsCardDetails) {
            request.setValidDate(validDate);
            request.setCvv2(cvv2);
        }
        request.setAmount(orderInfo.getAmount());
        request.setOrderId(orderInfo.getOrderId());
        request.setBindFlag(TextUtils.isEmpty(cardInfo2.getToken()) ? 1 : 0);
        BindCardResponse response = null;

        // A thrown exception becomes a network-error MSG_BIND_FAILED, and the method returns at
        // once, so the response is never read.
        try {
            response = client.send(request, AppConfig.serverUrl);
        } catch (Exception e) {
            e.printStackTrace();
            Message failMsg = new Message();
            failMsg.obj = "网络连接错误，请稍候重新尝试";
            failMsg.what = MSG_BIND_FAILED;
            sendMessage(failMsg);
            return;
        }

        // "00" means success; the token returned replaces the one from the extras and is later
        // sent by both payment requests.
        if (response.getCode().equals("00")) {
            token = response.getToken();
            sendEmptyMessage(MSG_BIND_SUCCESS);
        } else {
            Message msg = new Message();
            msg.obj = response.getMessage();
            msg.what = MSG_BIND_FAILED;
            sendMessage(msg);
        }
    }

    private void submitCardQuery(BankCardInfo cardInfo2) {
        QueryCardRequest request = new QueryCardRequest();
        QueryCardClient client = new QueryCardClient();
        // Builds a request much like submitCardBind's but with fewer fields, and reports through
        // the same bind success and failure messages.
        CommonUtils.fillRequest(this, "M005", request);
        // 银行卡信息
        if (TextUtils.isEmpty(cardInfo2.getToken())) {
            request.setCardNumber(cardInfo2.getCardNumber());
        } else {
            request.setCardToken(cardInfo2.getToken());
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            request.setPhoneNumber(phoneNumber);
        }
        request.setAmount(orderInfo.getAmount());
        request.setOrderId(orderInfo.getOrderId());
        request.setBindFlag(TextUtils.isEmpty(cardInfo2.getToken()) ? 1 : 0);
        // This call has no try/catch, unlike submitCardBind, so any exception from send passes
        // straight to the caller.
        QueryCardResponse response = client.send(request, AppConfig.serverUrl);
        if (response.getCode().equals("00")) {
            sendEmptyMessage(MSG_BIND_SUCCESS);
            token = response.getToken();
        } else {
            Message msg = new Message();
            msg.obj = response.getMessage();
            msg.what = MSG_BIND_FAILED;
            sendMessage(msg);
        }
    }

    private void submitPayment(BankCardInfo cardInfo2, OrderInfo orderInfo2) {
        PaymentRequest request = new PaymentRequest();
        PaymentClient client = new PaymentClient();
        CommonUtils.fillRequest(this, "M009", request);
        request.setCardNumber(cardInfo2.getCardNumber());
        request.setPhoneNumber(phoneNumber);
        // token is the value stored by the last bind or card query, or the one from the extras if
        // neither has run.
        request.setToken(token);
        if (AppConfig.needsCardDetails) {
            request.setValidDate(validDate);
            request.setCvv2(cvv2);
        }
        request.setCardType(cardType);
        // 个人身份证
        request.setIdNumber(idNumber);
        request.setRealName(realName);
        request.setOrderId(orderInfo2.getOrderId());
        request.setAmount(orderInfo2.getAmount());
        request.setVerifyCode(codeInput.getText().toString().trim());
        request.setMerchantId(orderInfo2.getMerchantId());
        request.setTradeDate(orderInfo2.getTradeDate());

        // 支付流水号
        transactionId = CommonUtils.generateSerialNo();
        request.setTransactionId(transactionId);

        PaymentResponse response = client.send(request, AppConfig.serverUrl);
        Message msg = new Message();
        if (response.getCode().equals("00")) {
            msg.what = MSG_DONE;
            sendMessage(msg);
        } else {
            msg.obj = response.getMessage();
            msg.what = MSG_FAILURE;
            sendMessage(msg);
        }
    }

    private void submitPaymentByCode(BankCardInfo cardInfo2, OrderInfo orderInfo2) {
        // 构建定义消息
        PaymentCodeRequest request = new PaymentCodeRequest();
        PaymentCodeClient client = new PaymentCodeClient();

        CommonUtils.fillRequest(this, "M010", request);
        // 银行卡信息
        request.setToken(cardInfo2.getToken());
        request.setSessionToken(token);
        if (AppConfig.needsCardDetails) {
            request.setCvv2(cvv2);
        }

        // 校验码
        request.setVerifyCode(codeInput.getText().toString().trim());
        request.setMerchantId(orderInfo2.getMerchantId());
        request.setTradeDate(orderInfo2.getTradeDate());
        // 支付金额
        request.setAmount(orderInfo2.getAmount());
        request.setOrderId(orderInfo2.getOrderId());

        // 支付流水号
        transactionId = CommonUtils.generateSerialNo();
        request.setTransactionId(transactionId);

        // call the interface
        PaymentCodeResponse response = client.send(request, AppConfig.serverUrl);

        Message msg = new Message();
        if (response.getCode().equals("00")) {
            msg.what = MSG_DONE;
            sendMessage(msg);
        } else {
            msg.obj = response.getMessage();
            msg.what = MSG_FAILURE;
            sendMessage(msg);
        }
    }

    /**
     * send the card info for checking.
     *
     * @param cardInfo2 card info
     */
    private void sendVerificationCode(BankCardInfo cardInfo2) {
        SendCodeClient client = new SendCodeClient();
        SendCodeRequest request = new SendCodeRequest();
        // Asks the server to check the card details and send the SMS code; on success the card is
        // passed on through MSG_CODE_SENT.
        CommonUtils.fillRequest(this, "M006", request);
        // 银行卡信息
        request.setCardNumber(cardInfo2.getCardNumber());
        request.setBankCode(cardInfo2.getBankCode());
        request.setPhoneNumber(phoneNumber);
        request.setCardType(cardType);
        // 个人身份证
        request.setIdNumber(idNumber);
        request.setRealName(realName);
        if (AppConfig.needsCardDetails) {
            request.setValidDate(validDate);
            request.setCvv2(cvv2);
        }
        // Always 1 here, whatever the card token, unlike the bind and query requests.
        request.setBindFlag(1);
        // call the interface
        SendCodeResponse response = client.send(request, AppConfig.serverUrl);
        Message msg = new Message();
        // A null response code goes to the failure branch because the constant is the receiver of
        // equals.
        if ("00".equals(response.getCode())) {
            msg.what = MSG_CODE_SENT;
            msg.obj = cardInfo2;
            sendMessage(msg);
        } else {
            msg.obj = response.getMessage();
            msg.what = MSG_SEND_CODE_FAILED;
            sendMessage(msg);
        }
    }

    /**
     * back to the previous activity.
     */
    private void exitPage() {
        hideKeyboard();
        // Clears the cached card details before the activity finishes and drops back to the
        // previous screen.
        BankCardInfo.clearCardInfo(this);
        System.gc();
        finish();
    }

    /**
     * run the task for the given tag.
     */
    @Override
    public void onTaskResult(Object result, int tag) {
        // Only ACTION_CHECK_CARD and ACTION_SEND_CODE use the task result. The two payment tags
        // read the cardInfo and orderInfo fields, and the query tag takes no input.
        switch (tag) {
            case ACTION_SEND_CODE:
                submitCardBind((BankCardInfo) result);
                break;
            case ACTION_PROCESS:
                submitPayment(cardInfo, orderInfo);
                break;
            case ACTION_CHECK_CARD:
                sendVerificationCode((BankCardInfo) result);
                break;
            case ACTION_PAY_BY_TOKEN:
                submitPaymentByCode(cardInfo, orderInfo);
                break;
            case ACTION_QUERY_RESULT:
                queryPayResult();
                break;
            default:
                break;
        }
    }

    /**
     * query the payment based on the transaction id and order id.
     */
    private void queryPayResult() {
        // Needs transactionId from a payment submitted earlier on this screen, together with the
        // order id. A status other than "0" to "3" under code "00" leaves msg.what at 0.
        QueryPayResponse response = (QueryPayResponse) PayQueryClient.query(
                this, orderInfo.getOrderId(), transactionId,
                AppConfig.serverUrl);
        String result = response.getStatus();
        Log.i(TAG, "result: " + result);
        Message msg = new Message();


        if ("00".equals(response.getCode())) {

            if ("1".equals(result)) {
                msg.obj = response.getMessage();
                msg.what = MSG_PAY_SUCCESS;
            } else if ("2".equals(result)) {
                msg.obj = response.getMessage();
                msg.what = MSG_PAY_FAILED;
            } else if ("0".equals(result) || "3".equals(result)) {
                msg.what = MSG_PAY_PROCESSING;
            }
        } else {
            msg.obj = response.getMessage();
            msg.what = MSG_QUERY_FAILED;
        }
        // Results go to resultHandler2, not to this activity's handleMessage, so success, failure
        // and processing are handled there.
        resultHandler2.sendMessage(msg);
    }

    /**
     * open the result page.
     */
    final void openResultPage() {
        // Passes the result code, card and order on to the result screen; it reads payResultCode
        // as it stands, since no code shown here sets it.
        Intent intent = new Intent(this, BrilaviaPayResultActivity.class);
        Bundle bundle = new Bundle();
        // These keys must match the ones read in BrilaviaPayResultActivity.initScreen.
        bundle.putString("payResultCode", payResultCode);
        bundle.putSerializable("cardInfo", cardInfo);
        bundle.putSerializable("orderInfo", orderInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
