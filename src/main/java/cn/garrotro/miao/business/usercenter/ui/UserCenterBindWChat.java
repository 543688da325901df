/*
 * Conflict screen for a WeChat account that cannot simply be bound, shown in one of two modes
 * picked by the "is_standalone" extra. In standalone mode the main button opens a confirm dialog
 * whose OK runs mergeAccount; on status 1 that sets the merging flag, returns result 12 and
 * finishes. Otherwise the button logs out, and message 999, sent two seconds later, opens the
 * login route and finishes. Separately, once READ_PHONE_STATE is granted or denied, telAuthHelper
 * authenticates. A token then goes through registerWithShanYanToken and handleLoginResult, while
 * most failures open the normal login screen, whose result onActivityResult handles.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.Intent;
import android.os.Message;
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
import cn.garrotro.miao.business.usercenter.utils.MyUtils;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.route.StartAppMiddleWare;
import cn.garrotro.miao.getuipush.GeTuiPushManager;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.sdk.shanyan.TelNoAuthListener;
import cn.garrotro.miao.utils.CommonLog;
import cn.jalvovio.ncncd.vm.model.NcncdRegisterModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserCenterBindWChat extends MiaoActivity {

    /**
     * Read once in initData; it decides both the texts shown and whether toExit merges or logs
     * out.
     */
    private boolean isStandalone;

    //true时合并成功后不弹提示
    private boolean hideShowTip;

    private TextView tip1View;

    private TextView tip2View;

    private TextView exitView;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private CustomDialog exitDialog;

    /**
     * Created in initData and driven only from the permission callbacks below.
     */
    private TelAuthHelper telAuthHelper;

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_bind_wchat;
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what){
            // Posted by toExit with a 2000 ms delay after the logout request; the progress dialog
            // shown there is hidden here.
            case 999:
                hideProgressBar();

                // The flag is cleared before the login route is opened and this screen finishes.
                LoginManager.getINSTANCE().setHasLaunch(false);
                ModuleJumpUtil_New.toJump(context,"mjk://login");
                finish();
                break;
        }
    }

    @Override
    public void initData() {

        statusBarTheme = 1;

        // Both extras default to false when absent, which gives the logout mode with the success
        // toast enabled.
        hideShowTip = getIntent().getBooleanExtra("hide_show_tip", false);
        isStandalone = getIntent().getBooleanExtra("is_standalone", false);
        // Uses the tip views found in initView, so initView must already have run.
        if(isStandalone){
            tip1View.setText("您使用的微信、手机号\n均单独注册过示例应用账户");
            tip2View.setText("您可以合并账户:\n合并后将只保留手机号账户内的\n信息，微信账户将被清除\n(包含个人数据及钱包数据)");
            exitView.setText("合并账户");
        }else {
            tip1View.setText("该微信账号\n已与其他手机号绑定");
            tip2View.setText("您可以：\n退出当前账号，登录该微信对应示例应用账号在个人中心解绑微信后，重新登录该账号并绑定该微信");
            exitView.setText("退出当前账号");
        }


        // The listener field is initialised with the instance, so it already exists for this
        // constructor call; the third argument is passed as null.
        telAuthHelper = new TelAuthHelper(this, telNoAuthListener,null);

    }

    private TelNoAuthListener telNoAuthListener = new TelNoAuthListener() {
        @Override
        public void onAuth(String accessToken, boolean isuseIMEI2) {
            registerWithShanYanToken(accessToken);
        }
        @Override
        public void authFailbacknormalAuth(int errorCode, boolean isuseIMEI2) {
            // Any error code other than 1031 opens the normal login screen; 1031 leaves this
            // screen as it is.
            if(errorCode != 1031){
                //打开登录界面
                toLogin();
            }
        }
    };
    /**
     * 打开登录界面
     */
    private void toLogin(){
        Intent intent0 = new Intent(UserCenterBindWChat.this,UserLoginNormal.class);
        // Request code 98 is the one onActivityResult checks for.
        startActivityForResult(intent0, 98);
    }

    private void registerWithShanYanToken(String time) {
        showProgressBarDialog();
        // The parameter holds the access token from onAuth and is sent as is.
        UsercenterModel.getIns().shanYanCmccTokenReg(time, new ProgressSuscriber<User>() {
            @Override
            protected void onErro(int code, String e) {
                super.onErro(code, e);
                hideProgressBar();
                // An empty error message falls back to the generic info-error string.
                if (TextUtils.isEmpty(e))
                    MToast.showToast(getString(R.string.mycenter_get_info_error));
                else
                    MToast.showToast(e);
            }

            @Override
            public void onNext(User returnObject) {
                super.onNext(returnObject);
                // The generic info-error string is what handleLoginResult shows if the user comes
                // back null.
                handleLoginResult(returnObject, getString(R.string.mycenter_get_info_error));
            }
        });
    }
    /**
     * 处理登陆结果
     */
    private void handleLoginResult(User user, String erroStr) {
        hideProgressBar();
        // A null user only shows erroStr and leaves this screen open; a non-null one is saved and
        // initialised before any navigation.
        if (user != null) {
            //保存用户信息
            UserManager.getInstance(this).saveLoginInfo(user);
            CommonLog.d(TAG, "登录成功保存用户信息，user===" + user.toString());
            MyUtils.loginSuccessnit(this, user);
            //判断是否是新注册用户
            if (1 == user.getIs_new_user()) {
                SharedPreferencesUtil.getSharedPreferencesUtil(getApplicationContext(), "guide_common").save("to_look_gift_detail", false);
                StartAppMiddleWare.jumpInApp(UserCenterBindWChat.this);
            } else {
                setResult(1);
            }
            //同步Cookie
            H5Utils.synCookies(this, null);
            //绑定个推别名
            GeTuiPushManager.getInstance().bindAlias(context, user.getProfile_id() + "");
            //yk数据上传
            uploadNcncdData(user);
            // Finishes after the cookie sync, push alias and data upload have been triggered, on
            // both the new-user and existing-user paths.
            finish();
        } else {
            MToast.showToast(erroStr);
        }
    }

    private void mergeAccount(){
        showProgressBarDialog();

        // Intent values win. An empty profile id or token falls back to the logged-in user's; for
        // example, with no extra and a stored id of 42, "42" is sent.
        String profile_id = getIntent().getStringExtra("profile_id");
        if (TextUtils.isEmpty(profile_id)) {
            profile_id = "" + UserManager.getInstance(getApplicationContext()).getProfile_id();
        }

        String token = getIntent().getStringExtra("token");
        if(TextUtils.isEmpty(token)) {
            token = UserManager.getInstance(getApplicationContext()).getToken();
        }

        // open_id has no fallback and is null when the extra is missing.
        String openId = getIntent().getStringExtra("open_id");

        UsercenterModel.getIns().toMergeAccount(profile_id, token, openId, 3, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String e) {
                super.onErro(code, e);
                hideProgressBar();

                if(!TextUtils.isEmpty(e))
                    MToast.showToast(e);
                else
                    MToast.showToast(getString(R.string.mycenter_get_info_error));
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                hideProgressBar();

                // Success needs status 1. The toast is skipped when hide_show_tip was set, but the
                // merging flag, result 12 and finish happen either way.
                if(statusBean != null && statusBean.getStatus() == 1) {
                    if(!hideShowTip) {
                        MToast.showToast("账号合并成功，请重新登录");
                    }
                    LoginManager.getINSTANCE().setMerrging(true);
                    setResult(12);
                    finish();
                }else {
                    // A non-success result shows the server's msg if there is one, else the
                    // generic error string, and the screen stays open.
                    if(statusBean != null && !TextUtils.isEmpty(statusBean.getMsg()))
                        MToast.showToast(statusBean.getMsg());
                    else
                        MToast.showToast(getString(R.string.mycenter_get_info_error));
                }
            }
        });
    }


    /**
     * yk数据上传
     */
    private void uploadNcncdData(User user) {
        int sex = user.getSex();
        // A sex value of 3 is sent as 0 and every other value passes through, so 1 stays 1; weight
        // is narrowed to float.
        int ncncd_sex = sex==3?0:sex;
        //上传yk数据
        new NcncdRegisterModel(this).uploadUserData(
                user.getMobile(), ncncd_sex, user.getBirth(), user.getHeight(), (float) user.getWeight());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 98 with result 20 is handled as a login. The user is then saved and
        // initialised like handleLoginResult's existing-user path, but no result is set.
        if(requestCode == 98 && resultCode ==20){
            //登录成功的逻辑处理
            User user = (User) data.getSerializableExtra("user_info");
            //保存用户信息
            UserManager.getInstance(this).saveLoginInfo(user);
            CommonLog.d(TAG, "登录成功保存用户信息，user===" + user.toString());
            MyUtils.loginSuccessnit(this, user);
            //同步Cookie
            H5Utils.synCookies(this, null);
            //绑定个推别名
            GeTuiPushManager.getInstance().bindAlias(context, user.getProfile_id() + "");
            uploadNcncdData(user);
        }
        // Runs for every request and result code, so returning from the login screen in any way
        // also closes this screen.
        finish();
    }

    @Override
    public void initView() {
        tip1View = (TextView) findViewById(R.id.mycenter_bind_wchat_tip1);
        tip2View = (TextView) findViewById(R.id.mycenter_bind_wchat_tip2);
        exitView = (TextView) findViewById(R.id.mycenter_bind_wchat_exit);
        titleBarView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //拒绝
    public void toCancel(View view){
        finish();
    }

    //合并账号或退出当前账号
    public void toExit(View view){
        if(isStandalone){
            // Standalone mode asks for confirmation first: OK starts the merge and then dismisses
            // the dialog, while Cancel only dismisses it. The button ids come from other modules'
            // R classes and must exist in the inflated layout.
            exitDialog = new CustomDialog.Builder(context)
                    .view(R.layout.mycenter_dialog_merger_account)
                    .style(R.style.StartTransparent)
                    .wndowsBackground(0.8f)
                    .addViewOnclick(com.tencent.qcloud.tim.uikit.R.id.btnOK, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            mergeAccount();
                            exitDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .addViewOnclick(com.miaopuls1.util.R.id.btnCancel, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            exitDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .build();
            exitDialog.show();
        }else{
            // In logout mode the logout request is started with a null argument, and message 999
            // is scheduled 2000 ms later to finish the flow.
            showProgressBarDialog();
            AccountCenterManager.getInstance(this).toACLogout(null);
            sendHandlerMessage(999,0,0,null,2000L);
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        // The phone-state permission result starts auth whether it is granted or denied (see
        // permissionDenied); other request codes are left to the base class.
        if (requestCode == MiaoPermissionBean.READ_PHONE_STATE().getPermissionCode()) {
            showProgressBarDialog();
            telAuthHelper.auth();
        }
    }
    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        if (requestCode == MiaoPermissionBean.READ_PHONE_STATE().getPermissionCode()) {
            showProgressBarDialog();
            telAuthHelper.auth();
        }
    }


}
