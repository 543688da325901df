/*
 * Runs the wallet withdrawal screen: the user enters an amount, picks a payout method, confirms
 * with an SMS code, and is sent to the status screen on success. Each edit of the amount field is
 * parsed into amount and checked against maxMoney (from the launch intent) and a 500 cap, which
 * turns the withdraw button on or off. The presenter loads the payout methods into weixinWay,
 * alipayWay and selectedWay. A withdraw tap then goes through a bound-mobile check, a minimum of
 * 2, a server eligibility check and the verification dialog before the request is sent. Dialog
 * view fields are set when their dialog opens and nulled when it closes, and initData relies on
 * descText and appContext, so initView must run first.
 */
package cn.garrotro.miao.business.usercenter.ui.walletPay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.BindingMobile;
import cn.garrotro.miao.business.usercenter.ui.wallet.BindAccount;
import cn.garrotro.miao.business.usercenter.ui.wallet.EditAliPayAccountDialog;
import cn.garrotro.miao.business.usercenter.ui.wallet.MBottomSheetDialog;
import cn.garrotro.miao.business.usercenter.ui.wallet.WalletStatus;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.social.SocialManager;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class WithdrawMoneyActivity extends MiaoActivity implements
        WithdrawMoneyContract.IWithdrawMoneyView, BindAccount.OnBindStateListener {
    private EditText moneyInput;
    private ImageView clearIcon;
    private TextView descText;
    private Button withdrawButton;
    /**
     * Withdrawable balance parsed from the launch intent; used as the upper bound in the amount
     * watcher and by the "max" shortcut.
     */
    private double maxMoney = 0.0;
    private TextView accountText;
    private TextView accountNameText;
    private TextView withdrawMaxText;
    private CustomDialog warningDialog;
    private CustomDialog verifyDialog;
    private CustomDialog bindMobileDialog;
    private WithdrawMoneyPresent presenter;
    private BindAccount bindAccount;
    private Context appContext;
    /**
     * Filled by onWithdrawWaysDataBack from the entry whose pay method is 3; alipayWay below takes
     * pay method 1. A null field means that method is not bound, which sends its bottom-sheet row
     * into the bind flow.
     */
    private WalletWithdrawBean.WithdrawWaysBean weixinWay;
    private WalletWithdrawBean.WithdrawWaysBean alipayWay;
    /**
     * Method the withdrawal is sent with; submitWithdraw sends nothing while it is null.
     */
    private WalletWithdrawBean.WithdrawWaysBean selectedWay;
    /**
     * Last value parsed from the amount field, or 0.0 once the field is emptied; read by the
     * withdraw click, the verify dialog and submitWithdraw.
     */
    private double amount = 0.0;
    /**
     * Non-null only while the method bottom sheet is open, so a later method list refreshes the
     * sheet only while it is showing.
     */
    View bottomSheetView;
    MBottomSheetDialog bottomSheetDialog;
    EditAliPayAccountDialog editAlipayDialog;
    /**
     * These three views belong to the verify dialog; they are set in setupVerifyView and nulled in
     * dismissVerifyDialog.
     */
    private EditText codeInput;
    private Button confirmButton;
    private Button getCodeButton;
    /**
     * Handle for the running code countdown, kept so closing the verify dialog can stop ticks that
     * would otherwise write to a nulled getCodeButton.
     */
    Disposable countdownDisposable;
    /**
     * Validates every edit of the amount field and sets the hint text and the withdraw button
     * state. Example with maxMoney 800: typing 900 gives the over-balance message, 600 gives the
     * 500-cap message, and 120 restores the balance hint and enables the button.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For empty text this block runs and so does the else branch below. Its final
            // setWithdrawEnabled(false, …) call overrides the enabling done by showMaxMoneyHint,
            // so the button ends up disabled.
            if (s.toString().length() == 0) {
                clearIcon.setVisibility(View.INVISIBLE);
                setWithdrawEnabled(false, R.drawable.mycenter_wallet_btn_bg_gray);
            }
            if (s.toString().length() > 0) {
                clearIcon.setVisibility(View.VISIBLE);
                // Parses the raw text, so it relies on the input filter and the Locale.US
                // formatting used elsewhere to keep the text a plain decimal number.
                amount = Double.parseDouble(s.toString());
                if (amount > maxMoney) {
                    descText.setText("金额已超过可提现金额");
                    descText.setTextColor(Color.RED);
                    setWithdrawEnabled(false, R.drawable.mycenter_wallet_btn_bg_gray);
                } else if (amount <= maxMoney && amount > 500) {
                    descText.setTextColor(Color.RED);
                    setWithdrawEnabled(false, R.drawable.mycenter_wallet_btn_bg_gray);
                    descText.setText("单次提现金额不超过500");
                } else {

                    showMaxMoneyHint();
                }

            } else {
                amount = 0.0;
                showMaxMoneyHint();
                setWithdrawEnabled(false, R.drawable.mycenter_wallet_btn_bg_gray);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Restores the grey balance hint, with the balance shown to two decimals (e.g. 86.5 shows as
     * 86.50), and enables the withdraw button. Callers that need it disabled must call
     * setWithdrawEnabled afterwards.
     */
    private void showMaxMoneyHint() {
        descText.setTextColor(Color.parseColor("#8d8d8d"));
        descText.setText("可提现金额¥" + String.format("%.2f", maxMoney));
        setWithdrawEnabled(true, R.drawable.mycenter_wallet_btn_bg_orange);
    }

    @Override
    public void hideLoding() {

    }

    @Override
    public void initData() {
        // The extra must be present and numeric, since Double.parseDouble fails on a missing or
        // non-numeric value.
        Intent intent = getIntent();
        if (intent != null) {
            maxMoney = Double.parseDouble(intent.getStringExtra("maxMoney"));
            descText.setText("可提现金额¥" + String.format("%.2f", maxMoney));
        }
        // The presenter gets the application context, not the activity; the view is attached
        // before loadWithdrawWays so the list callback has a target.
        presenter = new WithdrawMoneyPresent(appContext);
        presenter.attachView(this);
        presenter.loadWithdrawWays();
        // BindAccount reports bind results back through onBindState on this activity.
        bindAccount = new BindAccount(this);
        bindAccount.setOnBindStateListener(this);
    }

    @Override
    public void initView() {
        // Set first because initData builds the presenter from appContext.
        appContext = getApplicationContext();
        titleBarView.setTitleText("提现");
        titleBarView.setDividerHeight(0);
        AutoUtils.auto(getViewById(R.id.llpage));
        moneyInput = (EditText) getViewById(R.id.etInput);
        // Focuses the amount field and shows the keyboard as soon as the screen opens.
        openKeyBoard(moneyInput);
        clearIcon = (ImageView) getViewById(R.id.ivClear);
        descText = (TextView) getViewById(cn.garrotro.miao.mlib.R.id.tvDesc);
        accountText = (TextView) getViewById(R.id.tvAccount);
        accountNameText = (TextView) getViewById(R.id.tvAccountName);
        withdrawMaxText = (TextView) getViewById(R.id.tvWithdrawMax);
        withdrawMaxText.setOnClickListener(this);
        withdrawButton = (Button) getViewById(R.id.btnWithdrawMoney);
        withdrawButton.setOnClickListener(this);
        // The withdraw button starts unclickable; only the amount watcher and the clear action
        // change its state.
        withdrawButton.setClickable(false);
        clearIcon.setOnClickListener(this);
        getViewById(R.id.llTop).setOnClickListener(this);
        moneyInput.addTextChangedListener(amountWatcher);
        moneyInput.setSelection(moneyInput.getText().length());
        // Replaces any filters already on the field with a single LimitMoneyFilter.
        moneyInput.setFilters(new InputFilter[]{new LimitMoneyFilter()});
        disableCopyAndPaste(moneyInput);
    }

    /**
     * Blocks copy and paste on the field: long presses are consumed, text is made non-selectable,
     * and the selection action mode is refused because onCreateActionMode returns false.
     */
    public void disableCopyAndPaste(EditText edittext) {
        if (edittext == null) return;
        try {
            edittext.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });

            edittext.setLongClickable(false);
            //删除选中文本属性
            edittext.setTextIsSelectable(false);
            edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to SocialManager, after the normal handling.
        SocialManager.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * A code of 1 means a binding succeeded, so the method list is reloaded and any open Alipay
     * account dialog is closed; 0 shows a failure toast; any other code is ignored.
     */
    @Override
    public void onBindState(int codeState) {
        if (codeState == 1) {
            //更新账户列表
            presenter.loadWithdrawWays();
            if (editAlipayDialog != null) {
                editAlipayDialog.dissmiss();
            }
        }
        if (codeState == 0) {
            MToast.showToast("绑定失败");
        }
    }

    @Override
    public void onCanWidthDrawState(StatusBean statusBean) {
        // Only status 1 opens the code verification step. Any other status shows the server's
        // title and content, and a null bean falls back to the minimum-amount text, because
        // showWarningDialog checks for null.
        if (statusBean != null && statusBean.getStatus() == 1) {
            showVerifyDialog();
        } else {
            showWarningDialog(true, statusBean);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so AutoUtils is set up before the base activity starts.
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onError(int code, String message) {
        MToast.showToast(message);
    }


    /**
     * Routes clicks by view id. This covers the main screen and also the bottom-sheet rows, which
     * refreshBindStatus registers against this activity.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.ivClear) {
            // Clearing the text also fires the amount watcher; the explicit hint reset and disable
            // that follow give the same end state.
            moneyInput.setText("");
            descText.setTextColor(Color.parseColor("#8d8d8d"));
            descText.setText("可提现金额¥" + String.format("%.2f", maxMoney));
            setWithdrawEnabled(false, R.drawable.mycenter_wallet_btn_bg_gray);

        } else if (id == R.id.llTop) {
            //选择提现方式
            bottomSheetDialog = new MBottomSheetDialog(this);
            // A fresh sheet and view are built on each open, and refreshBindStatus wires their
            // rows and labels from the current method fields.
            bottomSheetView = getLayoutInflater().inflate(R.layout.mycenter_wallet_bind_dialog, null);

            AutoUtils.auto(bottomSheetView);
            bottomSheetView.findViewById(R.id.llDissmiss).setOnClickListener(this);
            refreshBindStatus(bottomSheetView);
            bottomSheetDialog.setContentView(bottomSheetView);
            bottomSheetDialog.show();
        } else if (id == R.id.btnWithdrawMoney) {
            //提现
            if (!TextUtils.isEmpty(UserManager
                    .getInstance(context).getMobile())) {
                // Minimum amount check, e.g. 1.5 shows the "must reach ¥2.00" warning, while 2
                // goes on to the server check, which receives the amount as Double text such as
                // "2.0".
                if (amount < 2) {
                    showWarningDialog(false, null);
                } else {
                    presenter.checkCanWithdraw("" + amount);
                }

            } else {
                showBindMobileDialog();
            }
        } else if (id == R.id.llDissmiss) {
            dismissBottomSheet();
        } else if (id == R.id.llWeixin) {
            //微信
            if (weixinWay != null) {
                selectedWay = weixinWay;
                updateWayDisplay();
                dismissBottomSheet();
            } else {
                // No WeChat method is bound yet, so this starts binding instead of selecting;
                // success comes back through onBindState.
                bindAccount.bindWeiXin(context);
            }

        } else if (id == R.id.llAlipay) {
            //支付宝
            if (alipayWay != null) {
                selectedWay = alipayWay;
                updateWayDisplay();
                dismissBottomSheet();
            } else {
                bindAccount.bindAlipay();
            }

        } else if (id == R.id.tvModify) {
            //更换支付宝账户
            if (!bindAccount.isClientAvailable("com.eg.android.AlipayGphone")) {
                editAlipayDialog = new EditAliPayAccountDialog(context);
                editAlipayDialog.showDialog();
                editAlipayDialog.setListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        String account = editAlipayDialog.getAccount();
                        if (!TextUtils.isEmpty(account)) {
                            HashMap<String, Object> saveMap = new HashMap<>(16);
                            saveMap.put("pay_method", 1);
                            saveMap.put("account", account);
                            bindAccount.addWithdrawMoneyWay(saveMap);
                        } else {
                            MToast.showToast("账号不能为空");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                bindAccount.bindAlipay();
            }
        } else if (id == R.id.tvWithdrawMax) {
            // Locale.US keeps a dot as the decimal separator so the watcher can parse the text,
            // e.g. 123.456 becomes "123.46". Setting the text runs the amount watcher, which also
            // sets amount.
            moneyInput.setText(String.format(Locale.US, "%.2f", maxMoney));
            moneyInput.setSelection(moneyInput.getText().length());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onVerifycodeBack(StatusBean statusBean) {
        // The 59-second countdown starts only after the server reports the code as sent (status
        // 1).
        if (statusBean != null && statusBean.getStatus() == 1) {
            startCountdown(59);
        }
    }

    @Override
    public void onWithdrawMoneySuccess(StatusBean statusBean) {
        //转到状态页面
        if (statusBean.getStatus() == 1) {
            dismissVerifyDialog();
            startActivity(new Intent(appContext, WalletStatus.class));
            finish();
        }
    }

    @Override
    public void onWithdrawWaysDataBack(List<WalletWithdrawBean.WithdrawWaysBean> waysBeans) {
        // Method fields are only assigned, never cleared, so a method missing from this list keeps
        // any earlier value.
        if (waysBeans == null) {
            return;
        }
        for (int i = 0; i < waysBeans.size(); i++) {
            WalletWithdrawBean.WithdrawWaysBean waysBean = waysBeans.get(i);
            // When several entries share a pay method, the last one in the list wins.
            if (waysBean.getPayMethod() == 3) {
                weixinWay = waysBean;
            }
            if (waysBean.getPayMethod() == 1) {
                alipayWay = waysBean;
            }
        }
        // WeChat is preferred as the default method, with Alipay used only when no WeChat method
        // exists.
        if (weixinWay != null) {
            selectedWay = weixinWay;
        } else {
            selectedWay = alipayWay;
        }
        if (selectedWay != null) {
            updateWayDisplay();
        }
        // Refreshes the bottom sheet's labels only when it is open, so a bind finished from the
        // sheet shows up at once.
        if (bottomSheetView != null) {
            refreshBindStatus(bottomSheetView);
        }
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_withdraw_money;
    }

    @Override
    public void showLoding(String msg) {

    }


    /**
     * Sends the amount with two decimals in Locale.US, e.g. 12.5 as "12.50". Must run while the
     * verify dialog is open, because codeInput is read here and is null otherwise.
     */
    private void submitWithdraw() {
        HashMap<String, Object> params = new HashMap<>(16);
        if (selectedWay != null) {
            String amountStr = String.format(Locale.US, "%.2f",amount);
            params.put("pay_method", selectedWay.getPayMethod() + "");
            params.put("amount", amountStr);
            params.put("mobile", UserManager.getInstance(context).getMobile());
            params.put("verify_code", codeInput.getText());
            presenter.withdrawMoney(params);
        }
    }

    public void openKeyBoard(EditText editText) {
        //自动弹出键盘
        //设置可获得焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        //请求获得焦点
        editText.requestFocus();
        //调用系统输入法
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                editText.setSelection(editText.getText().length());
            }
        }, 200);
    }

    // Toggles the soft keyboard when a touch on the amount field ends
    private void setupKeyboardToggle() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        moneyInput.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Returning false leaves the touch to the EditText's own handling after the keyboard
            // toggle.
            return false;
        });
    }


    private void dismissBottomSheet() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            // Nulling the view as well stops onWithdrawWaysDataBack from refreshing a sheet that
            // is closed.
            bottomSheetView = null;
            bottomSheetDialog = null;
        }
    }

    /**
     * Requires a non-null selectedWay; both callers check this. Alipay shows the account nickname,
     * while WeChat shows only a fixed "bound" label.
     */
    private void updateWayDisplay() {
        if (selectedWay.getPayMethod() == 1) {
            accountNameText.setText("提现至支付宝");
            accountText.setText(selectedWay.getNickname());
        }
        if (selectedWay.getPayMethod() == 3) {
            accountNameText.setText("提现至微信");
            accountText.setText("已绑定");
        }
    }


    private void refreshBindStatus(View view) {
        TextView weixinAccount = view.findViewById(R.id.tvWeiXinAccount);
        TextView AlipayAccount = view.findViewById(R.id.tvAlipayAccount);
        TextView modify = view.findViewById(R.id.tvModify);
        // The rows are rewired on each call because each open inflates a new sheet view.
        view.findViewById(R.id.llWeixin).setOnClickListener(this);
        view.findViewById(R.id.llAlipay).setOnClickListener(this);
        if (weixinWay != null) {
            weixinAccount.setText("已绑定");
        } else {
            weixinAccount.setText("绑定微信");
        }
        // The modify link gets its click listener only when Alipay is bound, but it stays hidden
        // in both branches.
        if (alipayWay != null) {
            AlipayAccount.setText(alipayWay.getNickname());
            modify.setVisibility(View.GONE);
            modify.setOnClickListener(this);
        } else {
            modify.setVisibility(View.GONE);
            AlipayAccount.setText("绑定支付宝");
        }
    }

    private void setupVerifyView(View contentView) {
        // Stores the dialog's views in fields so codeWatcher, startCountdown and submitWithdraw
        // can reach them while the dialog is open.
        codeInput = contentView.findViewById(R.id.etCode);
        codeInput.addTextChangedListener(codeWatcher);
        getCodeButton = contentView.findViewById(R.id.btnGetCode);
        confirmButton = contentView.findViewById(R.id.btnWithdrawMoney);
        TextView mobileTV = contentView.findViewById(R.id.tvMobile);
        TextView moneyTV = contentView.findViewById(R.id.tvMoney);
        CommonUtils.settingCommonNumberFonts(context, moneyTV);
        String str = String.format("%.2f", amount);
        SpannableString styledText =
                new SpannableString("¥" + str);
        // Shrinks only the leading "¥" (index 0 to 1) to 22 dp, leaving the amount digits in the
        // view's own size.
        styledText.setSpan(new AbsoluteSizeSpan(22, true), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTV.setText(styledText);
        String mobile = UserManager.getInstance(context).getMobile();
        // Masks the middle digits, e.g. "13812345678" becomes "138****5678". It needs at least
        // seven characters, since the bound-mobile check only ensures the number is not empty.
        String showMobile = mobile.substring(0, 3) + "****" +
                mobile.substring(7);
        mobileTV.setText("已绑手机号（" + showMobile + "）");
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only requests the code; the countdown starts later, in onVerifycodeBack, once
                // the server confirms.
                presenter.requestVerifyCode(mobile);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showBindMobileDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View bindMobileView = View.inflate(context, R.layout.mycenter_bind_mobile_dialog, null);
        AutoUtils.auto(bindMobileView);
        bindMobileDialog = builder.view(bindMobileView)
                .style(R.style.StartTransparent)
                .addViewOnclick(R.id.btnBind, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //转到绑定/更换手机
                        startActivity(new Intent(context,
                                BindingMobile.class));
                        // The dialog is closed right after the bind screen is started, so
                        // returning here leaves no stale dialog.
                        dismissBindMobileDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).addViewOnclick(R.id.ivCancle, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismissBindMobileDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        bindMobileDialog.show();
    }

    /**
     * Shows the code's state by style only: bold text while typing and an orange confirm button
     * when text is present. The confirm button's clickability is never changed here.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (codeInput != null) {
                codeInput.getPaint().setFakeBoldText(true);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the field is emptied the bold style is dropped and the confirm button goes back
            // to grey.
            if (s.length() <= 0) {
                if (codeInput != null) {
                    codeInput.getPaint().setFakeBoldText(false);
                    confirmButton.setBackgroundResource(R.drawable.mycenter_wallet_btn_bg_gray);
                }
            } else {
                if (confirmButton != null) {
                    confirmButton.setBackgroundResource(R.drawable.mycenter_wallet_btn_bg_orange);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void showVerifyDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View verifyView = View.inflate(this, R.layout.mycenter_verification_dialog, null);
        AutoUtils.auto(verifyView);
        // The views must be wired before build, since setupVerifyView reads the current amount and
        // the bound mobile into the dialog.
        setupVerifyView(verifyView);
        verifyDialog = builder.view(verifyView).style(R.style.StartTransparent)
                .addViewOnclick(R.id.btnWithdrawMoney, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //提现接口
                        submitWithdraw();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .addViewOnclick(R.id.ivCancle, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        dismissVerifyDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();
        verifyDialog.show();
    }

    private void dismissBindMobileDialog() {
        if (bindMobileDialog != null) {
            bindMobileDialog.dismiss();
            bindMobileDialog = null;
        }
    }

    private void dismissVerifyDialog() {
        if (verifyDialog != null) {
            //销毁定时
            if (countdownDisposable != null) {
                // Disposing first stops any further countdown callbacks, which would otherwise
                // reach getCodeButton after it is set to null below.
                countdownDisposable.dispose();
            }
            verifyDialog.dismiss();
            codeInput = null;
            confirmButton = null;
            getCodeButton = null;
            verifyDialog = null;
        }
    }

    /**
     * Changes only clickability and background; the button stays enabled as a view, so its look
     * and its response are kept in step only by passing matching arguments.
     */
    private void setWithdrawEnabled(boolean enable, int background) {
        withdrawButton.setClickable(enable);
        withdrawButton.setBackgroundResource(background);
    }

    private void startCountdown(final int seconds) {
        // interval emits 0, 1, 2 and so on, one per second starting at once; take(seconds + 1)
        // keeps 60 values for 59, and the map turns them into 59 down to 0.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The button is locked and greyed when the subscription starts, so the
                        // code cannot be requested again until the count ends.
                        getCodeButton.setClickable(false);
                        getCodeButton.setTextColor(Color.parseColor("#8d8d8d"));
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onComplete() {
                        // After the count reaches 0 the button gets back its label, its
                        // clickability and its orange colour.
                        getCodeButton.setText("获取验证码");
                        getCodeButton.setClickable(true);
                        getCodeButton.setTextColor(Color.parseColor("#ff8200"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saves the handle so dismissVerifyDialog can stop the countdown early.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        getCodeButton.setText(aLong + "");
                    }
                });
    }

    /**
     * Used for two cases: the local minimum-amount warning (false, null) and a server refusal,
     * which shows the bean's title and content.
     */
    private void showWarningDialog(boolean showStatusContent, StatusBean statusBean) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View warningView = View.inflate(context, R.layout.mycenter_widthdraw_waring, null);
        AutoUtils.auto(warningView);
        warningDialog = builder.view(warningView).style(R.style.StartTransparent)
                .addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (warningDialog != null) {
                            warningDialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }).build();

        TextView titleTV = warningView.findViewById(cn.garrotro.clean.data.R.id.tv_title);
        TextView contentTV = warningView.findViewById(com.xuexiang.xui.R.id.tv_content);
        // Server text is used only when asked for and a bean exists; otherwise the content line is
        // hidden and the fixed ¥2.00 minimum title is shown.
        if (showStatusContent && statusBean != null) {
            contentTV.setVisibility(View.VISIBLE);
            contentTV.setText(statusBean.getContent());
            titleTV.setText(statusBean.getTitle());
        } else {
            contentTV.setVisibility(View.GONE);
            titleTV.setText("提现金额需满 ¥2.00");
        }
        warningDialog.show();
    }
}
