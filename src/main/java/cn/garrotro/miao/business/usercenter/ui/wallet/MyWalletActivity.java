/*
 * Shows the logged-in user's wallet balance and routes the withdraw button to the right next step.
 * initData attaches a WalletPresent and asks it for the allowed payout methods. onResume asks it
 * for the balance. The presenter's callbacks fill the balance text, maxMoney and the two
 * payout-method flags. A withdraw click reads those values and the user's identify status. It then
 * opens a certification dialog, an account-binding dialog, or WithdrawMoneyActivity. A BindAccount
 * instance reports binding results back through onBindState.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.entity.wallet.WalletInfo;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.walletDetail.MyWalletDetailActivity;
import cn.garrotro.miao.business.usercenter.ui.walletPay.WithdrawMoneyActivity;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.social.SocialManager;
import cn.garrotro.miao.utils.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/*
 * 我的钱包
 */
@Route(path = "/app/MyWalletActivity")
public class MyWalletActivity extends MiaoActivity implements WalletContract.IWalletView,
        BindAccount.OnBindStateListener {
    /**
     * Application context, set in initView; used for intents, UserManager and the presenter, while
     * dialogs are built with the base class's context.
     */
    private Context appContext;
    private BindAccount bindAccount;
    private ConstraintLayout walletLayout;  //钱包layout
    private LinearLayout contentLayout;
    private TextView moneyText; //钱包余额的文本

    private WalletPresent presenter;
    /**
     * Balance string from the last onWalletInfoDataBack, passed to WithdrawMoneyActivity as the
     * "maxMoney" extra; it stays null until the first balance response arrives.
     */
    private String maxMoney;  //当前用户最大提现金额
    /**
     * Set to true by onWithdrawWaysDataBack when a method code 1 or 3 appears; the shown code
     * never sets them back to false, so once true they stay true for this activity.
     */
    private Boolean hasAlipayWay = false;//是否有支付宝提现方式
    private Boolean hasWeixinWay = false;//是否有微信提现方式
    private CustomDialog certificationDialog;//提现认证的弹出框---因为认证、认证中的提示框属于同一个布局，所以类型属性相同了
    private CustomDialog bindDialog;//绑定账号的 弹出框

    String flag = "1";

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.setSize(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        appContext = getApplicationContext();

        titleBarView.setTitleText("余额");
        titleBarView.setDividerHeight(0);
        ((TextView) titleBarView.addRightText("余额明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, MyWalletDetailActivity.class);
                startActivity(intent);
            }
        })).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        walletLayout = (ConstraintLayout) getViewById(R.id.rlWallet);
        moneyText = (TextView) getViewById(R.id.tvMoney);
        CommonUtils.settingCommonNumberFonts(context, moneyText);

        getViewById(R.id.btnGetMoney).setOnClickListener(this);
        getViewById(R.id.ll_rules).setOnClickListener(this);

        AutoUtils.auto(walletLayout);
    }

    @Override
    public void initData() {
        // The presenter is attached before loadWithdrawWays is called, so the response can find a
        // view to deliver to.
        presenter = new WalletPresent(appContext);
        presenter.attachView(this);
        bindAccount = new BindAccount(this);
        bindAccount.setOnBindStateListener(this);
        presenter.loadWithdrawWays();
    }

    /**
     * 显示绑定账号弹框
     */
    private void showBindDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View viewDialog = android.view.View.inflate(this, R.layout.mycenter_wallet_bind_account,
                null);
        AutoUtils.auto(viewDialog);
        // The dialog is built on the first call and reused on later calls; each row click starts
        // binding through bindAccount.
        if (bindDialog == null) {
            bindDialog = builder.view(viewDialog).style(R.style.StartTransparent)
                    .addViewOnclick(R.id.llAlipay, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bindAccount.bindAlipay();
                        }
                    })
                    .addViewOnclick(R.id.llWeixin, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bindAccount.bindWeiXin(context);
                        }
                    })
                    .addViewOnclick(R.id.ivCancle, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (bindDialog != null) {
                                bindDialog.dismiss();
                            }
                        }
                    }).build();
        }
        bindDialog.show();
    }

    /**
     * 点击我要提现按钮进行跳转
     */
    private void startWithdraw() {
        Intent intent = new Intent(appContext, WithdrawMoneyActivity.class);
        // Sends whatever balance string was last received, possibly null if the balance request
        // has not returned yet.
        intent.putExtra("maxMoney", maxMoney);
        startActivity(intent);
    }

    @Override
    public void createPresenter() {
    }

    @Override
    public void showLoding(String message) {
    }

    @Override
    public void hideLoding() {
    }

    @Override
    public void onError(int code, String msg) {
        MToast.showToast(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance every time the screen comes to the foreground, for example after
        // returning from a withdrawal; the null check skips the call if initData has not yet
        // created the presenter.
        if (UserManager.getInstance(appContext).isLogin() && presenter != null) {
            presenter.loadWalletInfo();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        User user = UserManager.getInstance(context).geMLoginInfo();

        // The checks run in order: identify status 0 shows the certification prompt first;
        // otherwise having neither payout flag set shows the bind dialog; only with at least one
        // flag set does it go to the withdraw screen.
        if (id == R.id.btnGetMoney) {//点击了 我要提现 按钮
            if (user.getIdentifyStatus() == 0) {
                showCertificationDialog(R.string.certification);//提现认证弹出框
            } else {
                if (hasWeixinWay == false && hasAlipayWay == false) {//如果当前支付方式 无支付宝 及 微信，那么显示 绑定弹出框
                    showBindDialog();
                } else {
                    startWithdraw();
                }
            }
        } else if (id == R.id.ll_rules) {
            ModuleJumpUtil_New.toJump(context, H5Urls.getWalletRules());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to SocialManager after the base handling.
        SocialManager.onActivityResult(this, requestCode, resultCode, data);
    }

    //绑定账号成功后的回调
    @Override
    public void onBindState(int state) {
        // State 1 refreshes the payout methods, closes the bind dialog and goes straight to
        // withdrawal; state 0 shows a failure toast; any other value is ignored.
        if (state == 1) {
            presenter.loadWithdrawWays();
            bindDialog.dismiss();
            startWithdraw();
        }
        if (state == 0) {
            MToast.showToast("绑定失败");
        }
    }

    //钱包详情
    @Override
    public void onWalletInfoDataBack(WalletInfo walletInfo) {
        if (walletInfo != null) {
            maxMoney = walletInfo.getBalanceYuan();
            // The same balance string fills maxMoney and the label; for a balance of "12.50" the
            // text becomes "¥12.50".
            SpannableString spanText = new SpannableString("¥" + walletInfo.getBalanceYuan());
            // The span covers only index 0 to 1, so just the "¥" sign is drawn at 22dp (the true
            // flag means dip units) and the digits keep the layout's size.
            spanText.setSpan(new AbsoluteSizeSpan(22, true)
                    , 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            moneyText.setText(spanText);
        }
    }

    //可提现方式
    @Override
    public void onWithdrawWaysDataBack(List<WalletWithdrawBean.WithdrawWaysBean> walletWithdrawWays) {
        if (walletWithdrawWays != null) {
            // Scans every entry; either flag can be set by any matching entry, and a null list
            // leaves both flags unchanged.
            for (int i = 0; i < walletWithdrawWays.size(); i++) {
                if (walletWithdrawWays.get(i).getPayMethod() == 1) {//支付宝
                    hasAlipayWay = true;
                }
                if (walletWithdrawWays.get(i).getPayMethod() == 3) {//微信
                    hasWeixinWay = true;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching disposes the presenter's pending requests, so no callback reaches this
        // activity after it is destroyed.
        if (presenter != null) {
            presenter.detachView();
        }
        if (bindAccount != null) {
            bindAccount.onDestory();
        }
    }

    /**
     * 认证对话框
     *
     * @param messageRes 弹框内容的字符串资源
     */
    private void showCertificationDialog(final int messageRes) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        View viewDialog = View.inflate(this, R.layout.mycenter_wallet_certification,
                null);
        TextView tvContent = (TextView) viewDialog.findViewById(R.id.tvContent);
        tvContent.setText(messageRes);

        Button btnConfirm = (Button) viewDialog.findViewById(com.tencent.qcloud
                .tim.uikit.R.id.btnOK);

        ImageView icon_ok_ing = (ImageView) viewDialog.findViewById(R.id.ic_ok_ing);
        Button btnCancel = (Button) viewDialog.findViewById(com.miaopuls1.util.R.id.btnCancel);

        // Visibility is reset to the default state before the in-progress variant is applied,
        // because the same layout serves both messages.
        icon_ok_ing.setVisibility(View.GONE);
        btnCancel.setVisibility(View.VISIBLE);
        // For certification_ing the dialog shows the progress icon, hides cancel and relabels the
        // confirm button as an acknowledgement.
        if (messageRes == R.string.certification_ing) {
            icon_ok_ing.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            btnConfirm.setText("知道了");
        }

        AutoUtils.auto(viewDialog);
        // Built on the first call and reused afterwards; the click listeners keep the messageRes
        // captured at that first build.
        if (certificationDialog == null) {
            certificationDialog = builder.view(viewDialog).style(R.style.StartTransparent)
                    .addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // In the in-progress case, confirm only closes the dialog; otherwise
                            // it opens CertificationActivity and then closes the dialog.
                            if (messageRes == R.string.certification_ing) {
                                certificationDialog.dismiss();
                            } else {
                                //认证跳转
                                Intent intent = new Intent(appContext, CertificationActivity.class);
                                startActivity(intent);
                                certificationDialog.dismiss();
                            }
                        }
                    })
                    .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            certificationDialog.dismiss();
                        }
                    })
                    .addViewOnclick(R.id.ic_ok_ing, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            certificationDialog.dismiss();
                        }
                    }).build();
        }
        certificationDialog.show();
    }
}
