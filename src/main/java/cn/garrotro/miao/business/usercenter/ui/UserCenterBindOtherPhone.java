/*
 * Screen that handles a phone-number binding conflict by offering either an account merge or a
 * login with that number. initData reads the intent extras, falling back to the stored profile id
 * and token, and picks one of two text sets by the standalone flag. The single button follows the
 * same flag: merge confirms in a dialog and calls the merge endpoint, while login requests a
 * permission, tries the carrier one-tap SDK and falls back to the regular login screen. Outcomes
 * reach the caller through result codes 11, 12 and 20, each set just before finish().
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.data.entity.User;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.business.usercenter.UserCenterResource;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.business.usercenter.utils.LoginAuthUtils;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.permissions.PermissionItem;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserCenterBindOtherPhone extends MiaoActivity {
    /**
     * Created in initData; used only by the one-tap login path, and quitAuthActivity is called on
     * it before leaving that path.
     */
    private AuthnHelper authHelper;
    /**
     * Rebuilt on every merge click; both dialog buttons dismiss through this field, so they act on
     * the most recently built dialog.
     */
    private CustomDialog mergeDialog;

    private TextView tipText;
    private TextView firstItemText;
    private TextView secondItemText;
    private TextView loginButton;

    /**
     * Read once from the intent; decides both the texts shown and what the button does.
     */
    private boolean isStandalone;

    /**
     * These three values are sent unchanged to the merge request.
     */
    private String bindPhone;
    private String profileId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with a 750 by 1334 design size; initView later repeats the
        // single-argument form after finding its views.
        ScreenAdapter.adapt(this, false, 750, 1334);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ScreenAdapter.adapt(this);
        tipText = (TextView) findViewById(UserCenterResource.id.mycenter_bind_phone_tip);
        firstItemText = (TextView) findViewById(UserCenterResource.id.mycenter_bind_phone_tip2);
        secondItemText = (TextView) findViewById(UserCenterResource.id.mycenter_bind_phone_tip3);
        loginButton = (TextView) findViewById(UserCenterResource.id.mycenter_bind_phone_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStandalone) {
                    CustomDialog.DialogBuilder tipBuilder = new CustomDialog.DialogBuilder(context);
                    mergeDialog = tipBuilder.setLayout(UserCenterResource.layout.mycenter_dialog_merger_account).setTheme(UserCenterResource.style.StartTransparent).setDimAmount(0.8f).setOnClickListener(UserCenterResource.id.btnOK, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The merge request opens its own progress dialog, so this
                            // confirmation dialog can be dismissed right away.
                            mergeAccount();
                            mergeDialog.dismiss();

                        }
                    }).setOnClickListener(UserCenterResource.id.btnCancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mergeDialog.dismiss();
                        }
                    }).build();
                    mergeDialog.show();
                } else {
                    StatisticsUtil.statisticsOnEvent(context, "51-03-01", "登录按钮");
                    ArrayList<PermissionItem> permissionItems = new ArrayList<>();
                    permissionItems.add(PermissionItem.loginPermission());
                    // The result arrives in permissionGranted or permissionDenied, and both
                    // continue to startOperatorLogin.
                    requesetPermissions(permissionItems, false);
                }
            }
        });
        this.titleBarView.setVisibility(View.GONE);
        this.setStatusBarBackgroundColor(Color.WHITE);
    }

    @Override
    public void initData() {
        // SDK debug logging is on whenever the app config is not the real environment.
        AuthnHelper.setDebugMode(!AppConfig.getInstance().isReal());
        this.authHelper = AuthnHelper.getInstance(getApplicationContext());
        isStandalone = getIntent().getBooleanExtra("is_standalone", false);
        bindPhone = getIntent().getStringExtra("bind_phone");
        profileId = getIntent().getStringExtra("profile_id");
        // An empty or missing extra falls back to the stored account, with the profile id turned
        // into a string by concatenation.
        if (TextUtils.isEmpty(profileId)) {
            profileId = AccountManager.getInstance(getApplicationContext()).getProfileId() + "";
        }
        token = getIntent().getStringExtra("token");
        if (TextUtils.isEmpty(token)) {
            token = AccountManager.getInstance(getApplicationContext()).getToken();
        }
        if (isStandalone) {
            tipText.setText("您使用的微信、手机号\n均单独注册过妙健康账户");
            firstItemText.setText("1、合并账户");
            secondItemText.setText("合并后将只保留一个手机号账户内的信息，\n微信账户将被清除（包含个人数据及钱包数据）");
            loginButton.setText("合并账户");
        } else {
            tipText.setText("该手机号\n已与其他微信账号绑定");
            // Masks the middle four digits of an 11-digit number, e.g. 12345678901 becomes
            // 123****8901; a string that does not match is shown unchanged.
            String subPhone = bindPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            firstItemText.setText(String.format("1、登录该手机号（%s）", subPhone));
            secondItemText.setText("在个人中心解绑原微信后，重新绑定当前微信");
            loginButton.setText("登录");
        }
    }

    @Override
    public int getContentViewName() {
        return UserCenterResource.layout.mycenter_bind_other_phone;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void toBack(View view) {
        finish();
    }

    public void toBindOther(View view) {
        StatisticsUtil.statisticsOnEvent(context, "51-03-02", "绑定其它手机号");
        // Result 11 tells the caller the user chose to bind a different number.
        setResult(11);
        finish();
    }

    //合并账户
    private void mergeAccount() {
        showProgressBarDialog();
        UsercenterModel.getIns().toMergeAccount(profileId, token, bindPhone, 4, new ProgressSuscriber() {
            @Override
            public void onNext(Object obj) {
                StatusBean status = (StatusBean) obj;
                // Success and failure handling both live in handleMergeStatus so the progress bar
                // is hidden on every response.
                handleMergeStatus(status);
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                // On a network or server error the activity stays open, showing the server message
                // or a generic one.
                hideProgressBar();
                if (!TextUtils.isEmpty(message)) {
                    MToast.showToast(message);
                } else {
                    MToast.showToast(getString(UserCenterResource.string.mycenter_get_info_error));
                }
            }

            public void handleMergeStatus(StatusBean result) {
                super.onNext(result);
                hideProgressBar();
                // Only status 1 counts as success, returning 12 and closing; any other status or a
                // null body shows the server message when present and keeps the screen open.
                if (result != null && result.getStatus() == 1) {
                    MToast.showToast("账号合并成功，请重新登录");
                    setResult(12);
                    finish();
                } else {
                    if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                        MToast.showToast(result.getMsg());
                    } else {
                        MToast.showToast(getString(UserCenterResource.string.mycenter_get_info_error));
                    }
                }
            }
        });
    }

    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        // Login proceeds whether or not the permission was granted; the permission only affects
        // what the SDK can detect.
        if (requestCode == PermissionItem.loginPermission().getRequestCode()) {
            startOperatorLogin();
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        if (requestCode == PermissionItem.loginPermission().getRequestCode()) {
            startOperatorLogin();
        }
    }

    private void startOperatorLogin() {
        // The current user is logged out before any login attempt, so both the one-tap and
        // fallback paths start from a logged-out state.
        UserManager.getInstance(this).Logout();
        try {
            JSONObject netWorkJsonObject = authHelper.getNetworkType(this);
            // A missing operatorType defaults to "0"; only "1" or "3" try one-tap login, and
            // anything else, including an exception from the SDK, goes to the regular login
            // screen.
            String operatorType = netWorkJsonObject.optString("operatorType", "0");
            if (operatorType.equals("1") || operatorType.equals("3")) {
                //支持一键登录
                oneKeyLogin();
            } else {
                fallbackLogin();
            }
        } catch (Throwable t) {
            fallbackLogin();
        }
    }

    private void oneKeyLogin() {
        try {
            showProgressBarDialog();
            // The theme must be set before loginAuth so the SDK's auth page uses it.
            authHelper.setAuthThemeConfig(LoginAuthUtils.createThemeConfig("mycenter_close2", "登录", "本机号码一键登录").build());
            authHelper.loginAuth(LoginAuthUtils.APP_ID, LoginAuthUtils.APP_KEY, new TokenListener() {
                @Override
                public void onGetTokenComplete(int code, JSONObject jsonObject) {
                    // The progress dialog is hidden first so no exit path leaves it showing.
                    hideProgressBar();
                    if (jsonObject == null) {
                        fallbackLogin();
                        return;
                    }
                    System.out.println("一键登录结果：" + jsonObject.optString("resultCode"));
                    String resultCode = jsonObject.optString("resultCode");
                    String token = jsonObject.optString("token");
                    // An empty resultCode only closes the SDK auth page and leaves this screen
                    // open without any fallback.
                    if (!TextUtils.isEmpty(resultCode)) {
                        // For these two codes the callback ends without action and this screen
                        // remains.
                        if (resultCode.equals("200020") || resultCode.equals("102121")) {
                            // nothing further to do for these codes
                        } else if (resultCode.equals("103000")) {
                            // Only this code yields a usable token, which is exchanged with the
                            // server for a user.
                            mergeWithToken(token);
                        } else if (resultCode.equals("200060")) {
                            fallbackLogin();
                        } else {
                            //授权失败，其它失败都使用普通方式登录
                            Message msg = new Message();
                            // Message 198 goes to the handler before the regular login screen is
                            // opened.
                            msg.what = 198;
                            msg.obj = "授权失败，请使用普通方式登录";
                            sendHandlerMessage(msg);
                            fallbackLogin();
                        }

                    } else {
                        //资源回收
                        authHelper.quitAuthActivity();
                    }

                }
            });
        } catch (Throwable t) {
            fallbackLogin();
        }
    }

    private void fallbackLogin() {
        // Closes any open SDK auth page so it does not stay above the login screen.
        if (authHelper != null) {
            authHelper.quitAuthActivity();
        }
        Intent intent = new Intent(this, UserLoginNew2.class);
        // Request code 98 is the one onActivityResult checks.
        startActivityForResult(intent, 98);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 20 from this login request is forwarded with its data, but finish() runs for
        // any result, so returning from the login screen always closes this one too.
        if (requestCode == 98 && resultCode == 20) {
            setResult(20, data);
        }
        finish();
    }

    private void mergeWithToken(String token) {
        // The SDK auth page is closed before the server call, so only this screen's progress
        // dialog is shown.
        if (authHelper != null) {
            authHelper.quitAuthActivity();
        }
        showProgressBarDialog();
        UsercenterModel.getIns().getCmccTokenReg(token, new ProgressSuscriber() {
            @Override
            public void onNext(Object obj) {
                User user = (User) obj;
                handleMergeUser(user);
            }

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                // Errors are routed through onMergeFinished with a null user, which only shows the
                // message.
                if (TextUtils.isEmpty(message)) {
                    onMergeFinished(null, getString(UserCenterResource.string.mycenter_get_info_error));
                } else {
                    onMergeFinished(null, message);
                }
            }

            public void handleMergeUser(User result) {
                super.onNext(result);
                // The generic error text is used only when the server returns a null user.
                onMergeFinished(result, getString(UserCenterResource.string.mycenter_get_info_error));
            }
        });
    }

    private void onMergeFinished(User user, String message) {
        hideProgressBar();
        // A non-null user is returned as the user_info extra under result 20, the same code
        // forwarded from the login screen, so the caller handles both routes alike.
        if (user != null) {
            Intent intent = new Intent();
            intent.putExtra("user_info", user);
            setResult(20, intent);
            finish();
        } else {
            MToast.showToast(message);
        }
    }
}
