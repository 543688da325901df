/*
 * Shows one of two account-conflict screens, chosen by the is_standalone extra, and runs the
 * matching action from its single button. In the standalone case the button opens a confirmation
 * dialog whose OK sends a merge request with the profile id, token and bound phone. A successful
 * merge returns result 12, posts a launch-login event and finishes. Otherwise the button asks for
 * the phone-state permission, and either answer starts one-tap auth through TelAuthHelper; its
 * token goes to shanYanTokenReg, and a successful login returns result 20 with the user. Auth
 * failures other than code 1031 open the normal login page, whose result 20 is forwarded back with
 * its data.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.ui.shanyan.TelAuthHelper;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.events.EventLogin;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.sdk.shanyan.Shanyan;
import cn.garrotro.miao.sdk.shanyan.TelNoAuthListener;
import cn.garrotro.miao.statistis.StatisticsUtil;

import java.util.ArrayList;

/**
 * 合并账号
 */
public class CombineAccountActivity extends MiaoActivity {

    private TextView tipView;
    private TextView tipView2;
    private TextView tipView3;
    private TextView loginButton;
    /**
     * Set each time the merge dialog is built, so the dialog's own button handlers can dismiss it.
     */
    private CustomDialog mergeDialog;
    /**
     * Read from the intent in initData: true selects the merge texts and dialog flow, false
     * selects the login flow.
     */
    private boolean isStandalone;
    private String bindPhone;
    /**
     * Created in initData and started from both permission callbacks.
     */
    private TelAuthHelper telAuthHelper;
    /**
     * Profile id and token sent with the merge request; each falls back to the logged-in user's
     * value when its intent extra is empty.
     */
    private String profileId;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        isStandalone = getIntent().getBooleanExtra("is_standalone",false);
        bindPhone = getIntent().getStringExtra("bind_phone");
        profileId = getIntent().getStringExtra("profile_id");
        if(TextUtils.isEmpty(profileId)){
            // Concatenating with an empty string turns the stored profile id into a String.
            profileId = ""+UserManager.getInstance(getApplicationContext()).getProfile_id();
        }
        token = getIntent().getStringExtra("token");
        if(TextUtils.isEmpty(token)){
            token = UserManager.getInstance(getApplicationContext()).getToken();
        }
        if (isStandalone){
            tipView.setText("您使用的微信、手机号\n均单独注册过示例账户");
            tipView2.setText("1、合并账户");
            tipView3.setText("合并后将只保留一个手机号账户内的信息，\n微信账户将被清除\n（包含个人数据及钱包数据）");
            loginButton.setText("合并账户");
        }else{
            tipView.setText("该手机号\n已与其他微信账号绑定");
            // Masks the middle four digits of an 11-digit run, so 12345678901 becomes 123****8901;
            // text with no such run is left as it is.
            String phone = bindPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tipView2.setText(String.format("1、登录该手机号（%s）", phone));
            tipView3.setText("在个人中心解绑原微信后，重新绑定当前微信");
            loginButton.setText("登录");
        }

        // The listener routes one-tap auth results: a token goes on to server login, and a failure
        // may fall back to the normal login page.
        telAuthHelper = new TelAuthHelper(CombineAccountActivity.this, new TelNoAuthListener() {

            @Override
            public void authFailbacknormalAuth(int code, boolean bind) {
                // Code 1031 is the one failure that does not open the normal login page.
                if(code != 1031){
                    goLoginNormal();
                }
            }

            @Override
            public void onAuth(String token, boolean bind) {
                // This token comes from the auth callback and shadows the field of the same name;
                // the field is not used on this path.
                shanYanTokenReg(token);
            }
        }, null);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        titleBarView.setVisibility(View.GONE);
        tipView = findViewById(R.id.mycenter_bind_phone_tip);
        tipView2 = findViewById(R.id.mycenter_bind_phone_tip2);
        tipView3 = findViewById(R.id.mycenter_bind_phone_tip3);
        loginButton = findViewById(R.id.mycenter_bind_phone_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStandalone){
                    // The dialog is rebuilt on every click and stored in mergeDialog before it is
                    // shown, so OK and Cancel dismiss the most recent one.
                    CustomDialog dialog = new CustomDialog.Builder(CombineAccountActivity.this.context).
                            view(R.layout.mycenter_dialog_merger_account).style(R.style.StartTransparent).wndowsBackground(0.8f).
                            addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, new View.OnClickListener() {
                                @Override
                                public void onClick(View v){
                                    // The request starts before the dialog closes; its outcome
                                    // arrives later in the subscriber.
                                    mergeAccount();
                                    mergeDialog.dismiss();
                                }
                            }).addViewOnclick(com.miaopuls1.util.R.id.btnCancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v){
                            mergeDialog.dismiss();
                        }
                    }).build();
                    mergeDialog = dialog;
                    dialog.show();
                } else {
                    StatisticsUtil.statisticsOnEvent(context, "51-03-01", "登录按钮");
                    ArrayList<MiaoPermissionBean> mList = new ArrayList<>();
                    mList.add(MiaoPermissionBean.READ_PHONE_STATE());
                    // The answer comes back through permissionGranted or permissionDenied with the
                    // phone-state permission code.
                    requesetPermissions(mList, false);
                }
            }
        });
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_bind_other_phone;
    }

    /**
     * 合并账户
     */
    private void mergeAccount() {
        showProgressBarDialog();
        // Sends the merge with the fixed type value 4 and the profile id, token and phone set in
        // initData.
        UsercenterModel.getIns().toMergeAccount(profileId, token, bindPhone, 4, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String erroStr) {
                super.onErro(code, erroStr);
                hideProgressBar();
                if (!TextUtils.isEmpty(erroStr)) {
                    MToast.showToast(erroStr);
                } else {
                    MToast.showToast(CombineAccountActivity.this.getString(R.string.mycenter_get_info_error));
                }
            }

            @Override
            public void onNext(StatusBean user) {
                super.onNext(user);
                hideProgressBar();
                // Only status 1 counts as success; any other status, or a null body, shows the
                // server message, or the generic error when that message is empty.
                if (user != null && user.getStatus() == 1) {
                    MToast.showToast("账号合并成功，请重新登录");
                    // Result 12 marks a finished merge for the caller. EVENT_LAUNCH_LOGIN is then
                    // posted with a null user, and the merging flag is set on LoginManager before
                    // the auth page and this screen close.
                    setResult(12);
                    LiveEventBus.get().with(EventLogin.EVENT_LAUNCH_LOGIN, EventLogin.class)
                            .post(new EventLogin(null));
                    LoginManager.getINSTANCE().setMerrging(true);
                    Shanyan.finish();
                    finish();
                } else {
                    if (user != null && !TextUtils.isEmpty(user.getMsg())) {
                        MToast.showToast(user.getMsg());
                    } else {
                        MToast.showToast(CombineAccountActivity.this.getString(R.string.mycenter_get_info_error));
                    }
                }
            }
        });
    }

    /**
     * 切换回普通登录方式
     */
    private void goLoginNormal() {
        Intent intent = new Intent(this, UserLoginNormal.class);
        // The request code is matched in onActivityResult.
        startActivityForResult(intent, AccountCenterManager.jumpNormalLoginPage);
        // Closes the one-tap auth page once the normal login page has been launched.
        Shanyan.finish();
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        if(requestCode ==MiaoPermissionBean.READ_PHONE_STATE().getPermissionCode()){
            showProgressBarDialog();
            telAuthHelper.auth();
        }
    }


    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        // A denied permission is handled the same way as a granted one, so auth starts either way.
        if(requestCode ==MiaoPermissionBean.READ_PHONE_STATE().getPermissionCode()){
            showProgressBarDialog();
            telAuthHelper.auth();


        }
    }


    public void toBack(View v){
        finish();
        // Posts backNotice on the BindingMobile channel, the same notice onBackPressed sends.
        LiveEventBus.get().with("BindingMobile", String.class).post("backNotice");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 20 from the login page is forwarded with its data. Any other result still
        // finishes this screen.
        if(requestCode == AccountCenterManager.jumpNormalLoginPage && resultCode == 20){
            setResult(20 , data);
        }

        finish();
    }

    /**
     * 去绑定其他手机号
     */
    public void toBindOther(View v){
        StatisticsUtil.statisticsOnEvent(context, "51-03-02", "绑定其它手机号");
        // Result 11 tells the caller to bind a different phone; the auth page is closed as well.
        setResult(11);
        Shanyan.finish();
        finish();
    }

    private void shanYanTokenReg(String token) {
        showProgressBarDialog();
        UsercenterModel.getIns().shanYanCmccTokenReg(token, new ProgressSuscriber<User>() {
            @Override
            protected void onErro(int code, String erroStr) {
                super.onErro(code, erroStr);
                hideProgressBar();
                if (TextUtils.isEmpty(erroStr)) {
                    MToast.showToast(getString(R.string.mycenter_get_info_error));
                } else {
                    MToast.showToast(erroStr);
                }
            }

            @Override
            public void onNext(User user) {
                super.onNext(user);
                // A null user makes handleLoginResult show the generic error instead of returning
                // a result.
                handleLoginResult(user, getString(R.string.mycenter_get_info_error));
            }
        });
    }

    /**
     * Hides progress, then returns the user under user_info with result 20 and finishes. This is
     * the same code onActivityResult forwards from the normal login page. For a null user it only
     * shows the message.
     */
    private void handleLoginResult(User user, String message) {
        hideProgressBar();
        if (user != null) {
            Intent intent = new Intent();
            intent.putExtra("user_info",user);
            this.setResult(20, intent);
            finish();
        } else {
            MToast.showToast(message);
        }
    }

    @Override
    public void onBackPressed() {
        // Notifies BindingMobile listeners before the default back handling finishes the screen.
        LiveEventBus.get().with("BindingMobile", String.class).post("backNotice");
        super.onBackPressed();
    }
}
