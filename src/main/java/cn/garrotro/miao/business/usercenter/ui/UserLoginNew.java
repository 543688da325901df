/*
 * Runs a login screen with two entry paths, WeChat authorization and phone number, and finishes
 * with a saved user or a jump home. WeChat data goes to the account center. When the returned user
 * has no mobile number, or quick registration after error 10030 yields a user, the phone-state
 * permission is requested. The permission callbacks then pick a one-key bind through AuthnHelper
 * or fall back to the BindingMobile screen. The phone path either requests the same permission to
 * reach one-key login, when the stored cmcc_sdk_switch is 1, or opens UserLoginNew2 directly. The
 * `user` field tells the permission callback whether to bind or log in, and child screens report
 * back under request codes 97, 98 and 99.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.data.entity.User;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.screen.ScreenAdapter;
import cn.garrotro.miao.R;
import cn.garrotro.data.entity.QuickBindMobileBean;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.business.usercenter.utils.LoginAuthUtils;
import cn.garrotro.miao.business.usercenter.utils.MyUtils;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonConfirmDialog;
import cn.garrotro.miao.dataswap.push.PushManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.permissions.PermissionItem;
import cn.garrotro.miao.social.SocialManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.LogUtil;
import cn.garrotro.miao.utils.CommonDeviceSign;
import cn.jalvovio.ncncd.vm.model.NcncdRegisterModel;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 微信、手机号登录
 */
public class UserLoginNew extends MiaoActivity implements DomCallbackListener {

    /**
     * Launch flags read from the starting intent. They are forwarded unchanged to BindingMobile
     * and UserLoginNew2, and they decide where onLoginSuccess and exitToHome jump.
     */
    private boolean fromChild;
    private boolean fromMsg;
    private boolean fromGuid;
    private boolean needGoMain;
    private boolean needGoHealthy;

    /**
     * Created in onCreateAft and set to null in finish; gotoBindMobile, gotoPasswordLogin and
     * handleAuthToken check it for null before closing the SDK's auth page.
     */
    private AuthnHelper authnHelper;

    /**
     * Filled by the latest WeChat authorization in onComplete, which resets these first so a
     * failed authorization does not reuse an older identity.
     */
    private String openId;
    private String thirdPartyToken;
    private String nickName;
    private String headPicUrl;
    /**
     * Defaults to 1 and is overwritten on each authorization that returns data; it is sent as the
     * "sex" string.
     */
    private int gender = 1;
    /**
     * A user that still needs a phone binding. When it is non-null, retryAuthAfterPermission
     * chooses binding over login, and the bind branch of handleAuthToken takes the profile id and
     * token from it. It is cleared by gotoBindMobile and at the end of every onActivityResult.
     */
    private User user;

    /**
     * Sent as login_type, in its string form "3", to both the account-center login and the
     * third-party quick registration.
     */
    private final static int thirdPartyLoginType = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adapts the screen against a 750x1334 design size, and sets the base-activity fields,
        // before super.onCreate so they are in place while the base creation runs.
        ScreenAdapter.adapt(this, false, 750, 1334);
        statusBarTheme = 1;
        needMonitorSoftkeyboardChange = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateAft() {
        // The SDK runs in debug mode whenever AppConfig reports a non-real environment.
        AuthnHelper.setDebugMode(!AppConfig.getInstance().isReal());
        authnHelper = AuthnHelper.getInstance(getApplicationContext());
        // Each flag falls back to false when its extra is absent.
        if (null != getIntent()) {
            fromChild = getIntent().getBooleanExtra("from_child", false);
            fromMsg = getIntent().getBooleanExtra("from_msg", false);
            fromGuid = getIntent().getBooleanExtra("from_guid", false);
            needGoMain = getIntent().getBooleanExtra("needGoMain", false);
            needGoHealthy = getIntent().getBooleanExtra("needGoHealthy", false);
        }
        super.onCreateAft();
        setStatusBarVisibility(View.GONE);
    }

    @Override
    public void initView() {
        ScreenAdapter.adapt(this);
        findViewById(R.id.wechat_login).setOnClickListener(this);
        findViewById(R.id.phone_login).setOnClickListener(this);
        findViewById(R.id.btn_login_close).setOnClickListener(this);
        // Pads the close button's top by the status bar height so it sits below that area, since
        // the status bar view is hidden in onCreateAft.
        findViewById(R.id.btn_login_close).setPadding(0, getStatusHeight(context), 0, 0);
        overridePendingTransition(R.anim.mycenter_anim_enter_up, R.anim.mycenter_anim_enter_stay);

    }

    @Override
    public void initData() {
        // Clears any stored login each time this screen initializes its data, so every path below
        // starts logged out.
        UserManager.getInstance(this).Logout();

        // Social SDK setup must happen before onNoDoubleClick can call SocialManager.Oauth.
        SocialManager.initSocial(this, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY",
                "YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_user_login_new;
    }

    /**
     * Click dispatcher; each branch records its own statistics event before acting.
     */
    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        int id = v.getId();
        if (id == R.id.btn_login_close) {
            showGiveUpDialog();
            StatisticsUtil.statisticsOnEvent(context, "51-01-01", "关闭页面按钮");
        } else if (id == R.id.wechat_login) {
            StatisticsUtil.statisticsOnEvent(context, "51-01-02", "微信登录");
            // WeChat authorization is attempted only when the app is installed; otherwise a toast
            // is shown and nothing else happens.
            if (SocialManager.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                SocialManager.Oauth(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            } else {
                MToast.showToast(context, getString(R.string.mycenter_no_wechat));
            }
        } else if (id == R.id.phone_login) {
            StatisticsUtil.statisticsOnEvent(context, "51-01-03", "手机号登录");
            // The switch is read from the "common" prefs. A value of 1 requests the phone-state
            // permission, whose callback reaches loginByOperator(true) while `user` is null. Any
            // other value, including the default 0 when the key is missing, goes straight to
            // password login.
            if (AppPrefs.getInstance(this, "common").getInt("cmcc_sdk_switch", 0) == 1) {
                ArrayList<PermissionItem> perList = new ArrayList<>();
                perList.add(PermissionItem.readPhoneState());
                requesetPermissions(perList, false);
            } else {
                gotoPasswordLogin(false);
            }
        }
    }

    /**
     * Both network callbacks only dismiss the progress dialog.
     */
    @Override
    public void onDataChanged(String id, Object data) {
        hideProgressBar();
    }

    @Override
    public void onError(String id, String error) {
        hideProgressBar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is handled like giving up, so exitToHome may jump home before
        // finishing; repeated key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exitToHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // super.finish runs first, then the listener and SDK references are dropped and the
        // slide-down exit animation is applied.
        super.finish();
        if (umAuthListener != null) {
            umAuthListener = null;
        }
        if (authnHelper != null) {
            authnHelper = null;
        }
        overridePendingTransition(0, R.anim.mycenter_anim_enter_down);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Fields are reset on every completion so that missing keys leave them null rather
            // than stale.
            openId = null;
            headPicUrl = null;
            nickName = null;
            thirdPartyToken = null;
            if (data != null) {
                LogUtil.log(TAG, "user info = " + data.keySet().toString());
                if (data.containsKey("openid")) {
                    openId = data.get("openid");
                }
                // Falls back to "uid" when "openid" is absent or empty.
                if (TextUtils.isEmpty(openId)) {
                    if (data.containsKey("uid")) {
                        openId = data.get("uid");
                    }
                }
                if (data.containsKey("access_token")) {
                    thirdPartyToken = data.get("access_token");
                }
                if (data.containsKey("screen_name")) {
                    nickName = data.get("screen_name");
                }
                if (data.containsKey("profile_image_url")) {
                    headPicUrl = data.get("profile_image_url");
                }
                String str_sex = "1";
                if (data.containsKey("gender")) {
                    str_sex = data.get("gender");
                }
                // A numeric gender parses directly, for example "2" gives 2. Text equal to the
                // mycenter_female string gives 2, and any other text gives 1.
                try {
                    gender = Integer.parseInt(str_sex);
                } catch (Throwable e) {
                    if (str_sex.equals(getString(R.string.mycenter_female))) {
                        gender = 2;
                    } else {
                        gender = 1;
                    }
                }
            }

            // Both an id and an access token are required; a null data map leaves both null and
            // ends here with a toast.
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(thirdPartyToken)) {
                LogUtil.log(TAG, "获取用户信息失败， action = " + action);
                MToast.showToast("微信授权失败");
                return;
            }
            showProgressBarDialog();
            // Logs in to the account center with the open id, access token, cookie GID and login
            // type "3"; the reply arrives in onResponse.
            AccountCenterManager.getInstance(getApplicationContext()).toACLogin(openId, thirdPartyToken, CommonCookieUtil.getCookieUtil().getGID(), String.valueOf(thirdPartyLoginType), new IAccountCenterListener() {
                @Override
                public void onResponse(Object objects, int errorCode, String errorInfo) {
                    hideProgressBar();
                    // Clears any stored login again before the reply is applied.
                    UserManager.getInstance(UserLoginNew.this).Logout();
                    if (objects != null) {
                        final User user = (User) objects;
                        // A user without a mobile number is kept in the field, and the permission
                        // request that follows routes through retryAuthAfterPermission to binding.
                        if (TextUtils.isEmpty(user.getMobile())) {
                            UserLoginNew.this.user = user;
                            final HashMap<String , String > param = new HashMap<>();
                            param.put("open_id", openId);
                            param.put("thirdparty_token", thirdPartyToken);
                            param.put("login_type", String.valueOf(thirdPartyLoginType));
                            param.put("nickname" ,nickName);
                            param.put("headpic" ,headPicUrl);
                            param.put("sex" ,gender + "");

                            ArrayList<PermissionItem> perList = new ArrayList<>();
                            perList.add(PermissionItem.readPhoneState());
                            requesetPermissions(perList, false);
                            MToast.showToast("微信授权成功");
                        } else {
                            // A user that already has a mobile number is fully logged in here:
                            // WeChat flag, save, cookie sync, push binding, profile upload, then
                            // exit.
                            AccountManager.getInstance(UserLoginNew.this).setWechatLogin(true);
                            MyUtils.loginSuccessnit(UserLoginNew.this, user);
                            AccountManager.getInstance(UserLoginNew.this).saveUser(user);
                            H5Utils.synCookies(UserLoginNew.this, null);
                            PushManager.getInstance(context).bind(context);
                            registerUserData(user);
                            MToast.showToast("登录成功");
                            exitToHome();
                        }
                    } else {
                        // With no user, error 10030 starts a third-party quick registration; any
                        // other error shows the server's message.
                        if (10030 == errorCode) {
                            HashMap<String ,String > param = new HashMap<>();
                            param.put("open_id", openId);
                            param.put("thirdparty_token", thirdPartyToken);
                            param.put("login_type", String.valueOf(thirdPartyLoginType));
                            param.put("nickname" ,nickName);
                            param.put("headpic" ,headPicUrl);
                            param.put("sex" ,gender + "");
                            loginWithThirdParty(param);
                        } else {
                            MToast.showToast(errorInfo);
                        }
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors are logged and shown as the generic get-info error.
            LogUtil.log(TAG, "message:" + t.getMessage() + " action:" + action);
            MToast.showToast(getString(R.string.mycenter_get_info_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancellation only logs; the screen stays as it is.
            LogUtil.log(TAG, "onCancel " + "" + " action:" + action);
        }
    };

    /**
     * Uploads profile data after a login. A sex value of 3 is sent as 0 and others pass unchanged,
     * for example 3 becomes 0 and 2 stays 2. Weight is narrowed to float.
     */
    private void registerUserData(User user) {
        int sex = user.getSex();
        if (sex == 3) {
            sex = 0;
        }
        NcncdRegisterModel model = new NcncdRegisterModel(this);
        model.uploadUserData(user.getMobile() ,sex ,user.getBirth() ,user.getHeight() ,(float) user.getWeight());
    }

    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        // Denied and granted both continue the same way, so the permission outcome does not change
        // the route; only the phone-state request code is acted on.
        if(requestCode == PermissionItem.readPhoneState().getRequestCode()) {
            retryAuthAfterPermission();
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        if(requestCode == PermissionItem.readPhoneState().getRequestCode()) {
            retryAuthAfterPermission();
        }
    }

    /**
     * A pending user means a WeChat account still needs a number, so binding runs; otherwise
     * one-key login runs with a password-login fallback.
     */
    private void retryAuthAfterPermission() {
        if (user != null) {
            bindByOperator();
        } else {
            loginByOperator(true);
        }
    }

    /**
     * One-key login through the operator SDK. A null result goes to password login, and an empty
     * resultCode only closes the auth page. "103000" exchanges the token via
     * handleAuthToken(true). "200020" and "102121" do nothing more. "200060" goes to password
     * login without a toast, and any other code shows a toast and then goes to password login. Any
     * throwable also falls back to password login.
     */
    private void startOneKeyLogin() {
        try {
            showProgressBarDialog();
            authnHelper.setAuthThemeConfig(LoginAuthUtils.createThemeConfig("mycenter_close2", "登录", "本机号码一键登录").build());
            authnHelper.loginAuth(LoginAuthUtils.APP_ID, LoginAuthUtils.APP_KEY, new TokenListener() {
                @Override
                public void onGetTokenComplete(int i, JSONObject jsonObject) {
                    hideProgressBar();
                    if (jsonObject == null) {
                        // 密码登陆方式
                        gotoPasswordLogin(true);
                        return;
                    }
                    System.out.println("一键登录结果：" + jsonObject.optString("resultCode"));
                    String resultCode = jsonObject.optString("resultCode");
                    String token = jsonObject.optString("token");
                    if (TextUtils.isEmpty(resultCode)) {
                        authnHelper.quitAuthActivity();
                    } else if (resultCode.equals("103000")) {
                        handleAuthToken(true, token);
                    } else if (!resultCode.equals("200020") && !resultCode.equals("102121")) {
                        if (!resultCode.equals("200060")) {
                            // Posted through the activity's handler with what 198, which
                            // handleMessages turns into a toast of obj.
                            Message message = new Message();
                            message.what = 198;
                            message.obj = "授权失败，请使用普通方式登录";
                            sendHandlerMessage(message);
                        }
                        // 密码登陆方式
                        gotoPasswordLogin(true);
                    }
                }
            });
        } catch (Throwable throwable) {
            // 密码登陆方式
            gotoPasswordLogin(true);
        }
    }

    /**
     * One-key bind mirrors startOneKeyLogin but falls back to BindingMobile. "200060" or a null
     * result opens it directly. "103000" calls handleAuthToken(false). "200020" and "102121" only
     * clear the pending user. Other codes open BindingMobile after a debug-only toast. A throwable
     * here falls back to password login instead.
     */
    private void startOneKeyBind() {
        try {
            showProgressBarDialog();
            authnHelper.setAuthThemeConfig(LoginAuthUtils.createThemeConfig("mycenter_custom_fanhui", "绑定手机号", "本机号码一键绑定").build());
            authnHelper.loginAuth(LoginAuthUtils.APP_ID, LoginAuthUtils.APP_KEY, new TokenListener() {
                @Override
                public void onGetTokenComplete(int i, JSONObject jsonObject) {
                    hideProgressBar();
                    if (jsonObject == null) {
                        gotoBindMobile();
                        return;
                    }

                    System.out.println("一键绑定结果：" + jsonObject.optString("resultCode"));
                    String resultCode = jsonObject.optString("resultCode");
                    String token = jsonObject.optString("token");

                    if (TextUtils.isEmpty(resultCode)) {
                        authnHelper.quitAuthActivity();
                        return;
                    }
                    if (resultCode.equals("200060")) {
                        gotoBindMobile();
                    } else if (resultCode.equals("103000")) {
                        handleAuthToken(false, token);
                    } else if (resultCode.equals("200020") || resultCode.equals("102121")) {
                        user = null;
                    } else {
                        // The code and description toast is shown only outside the real
                        // environment.
                        if (!AppConfig.getInstance().isReal()) {
                            Message message = new Message();
                            message.what = 198;
                            String msg = "正式环境不会显示：" + jsonObject.optString("resultCode") + "：" + jsonObject.optString("resultDesc");
                            message.obj = msg;
                            sendHandlerMessage(message);
                        }
                        gotoBindMobile();
                    }
                }
            });
        } catch (Throwable throwable) {
            // 密码登陆方式
            gotoPasswordLogin(true);
        }
    }


    /**
     * 只有 operatorType 为 "1" 或 "3" 时使用一键登录
     */
    private void loginByOperator(boolean needGoToPasswordLogin) {
        // The operatorType comes from the SDK's network-type JSON and defaults to "0". Only "1"
        // and "3" start one-key login; any other value, or any exception, goes to password login
        // with the flag passed along.
        try {
            JSONObject mobileNetworkType = authnHelper.getNetworkType(this);
            String operatorType = mobileNetworkType.optString("operatorType", "0");
            if (!operatorType.equals("1") && !operatorType.equals("3")) {
                gotoPasswordLogin(needGoToPasswordLogin);
            } else {
                startOneKeyLogin();
            }
        } catch (Throwable throwable) {
            gotoPasswordLogin(needGoToPasswordLogin);
        }
    }

    /**
     * Same operator check as loginByOperator, but the fallback for other operators or failures is
     * the BindingMobile screen.
     */
    private void bindByOperator() {
        try {
            JSONObject mobileNetworkType = authnHelper.getNetworkType(this);

            String operatorType = mobileNetworkType.optString("operatorType", "0");
            if (!operatorType.equals("1") && !operatorType.equals("3")) {
                gotoBindMobile();
            } else {
                startOneKeyBind();
            }
        } catch (Throwable throwable) {
            gotoBindMobile();
        }
    }

    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        // Message 198 carries a ready-made toast text in obj.
        if (msg.what == 198) {
            MToast.showToast(msg.obj.toString());
        }
    }

    /**
     * Closes any SDK auth page and opens BindingMobile with the launch flags, adding token and
     * profile_id when a pending user exists. Its result returns under request code 97.
     */
    private void gotoBindMobile() {
        if (authnHelper != null) {
            authnHelper.quitAuthActivity();
        }
        Intent intent = new Intent(UserLoginNew.this, BindingMobile.class);

        intent.putExtra("from_child", fromChild);
        intent.putExtra("from_msg", fromMsg);
        intent.putExtra("from_guid", fromGuid);
        intent.putExtra("needGoMain", needGoMain);
        intent.putExtra("needGoHealthy", needGoHealthy);

        if (user != null) {
            intent.putExtra("token", user.getToken());
            intent.putExtra("profile_id", String.valueOf(user.getProfile_id()));
        }

        startActivityForResult(intent, 97);
        // The pending user is cleared once handed over, so a later permission callback falls back
        // to login.
        user = null;
    }

    /**
     * 跳转到密码登陆
     */
    private void gotoPasswordLogin(boolean fromOneKey) {
        // Closes any SDK auth page and opens UserLoginNew2 with the same launch flags; its result
        // returns under request code 98.
        if (authnHelper != null) {
            authnHelper.quitAuthActivity();
        }
        Intent intent = new Intent(UserLoginNew.this, UserLoginNew2.class);

        intent.putExtra("from_child", fromChild);
        intent.putExtra("from_msg", fromMsg);
        intent.putExtra("from_guid", fromGuid);
        intent.putExtra("needGoMain", needGoMain);
        intent.putExtra("needGoHealthy", needGoHealthy);

        startActivityForResult(intent, 98);
    }

    private void exitToHome() {
        // needGoMain takes priority over needGoHealthy; with neither set the screen just finishes.
        // For example, both true jumps to homePage.
        if (needGoMain) {
            ModuleJumpUtil_New.toJump(UserLoginNew.this, "mjk://homePage");
        } else if (needGoHealthy) {
            ModuleJumpUtil_New.toJump(UserLoginNew.this, "mjk://homePageHealthy");
        }
        finish();
    }

    private void showGiveUpDialog() {
        // The dialog cannot be cancelled, so a choice is required. "去登录" only dismisses and keeps
        // this screen, while "咬牙放弃" dismisses and runs exitToHome.
        CommonConfirmDialog.Builder dialog = new CommonConfirmDialog.Builder(this, "登录才可以领妙币、红包，享受在线医生服务哦！");
        dialog.setCanCancel(false).setPositiveButton("去登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsUtil.statisticsOnEvent(context, "47-01-003", "弹窗“去登录”按钮");
                dialog.dismiss();
            }
        }).setNegativeButton("咬牙放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StatisticsUtil.statisticsOnEvent(context, "47-01-004", "弹窗“残忍拒绝”按钮");
                dialog.dismiss();
                exitToHome();
            }
        });
        dialog.create().show();
    }

    /**
     * Exchanges an operator token after closing the auth page. The login branch fetches a User and
     * passes it to handleUserResult. The bind branch binds the token to an existing profile and
     * handles the QuickBindMobileBean outcome.
     */
    private void handleAuthToken(boolean isLogin, final String authToken) {
        if (authnHelper != null) {
            authnHelper.quitAuthActivity();
        }

        showProgressBarDialog();
        if (isLogin) {
            // 一键登录

            UsercenterModel.getIns().getCmccTokenReg(authToken, new ProgressSuscriber() {
                @Override
                public void onNext(Object o) {
                    onUserLoaded((User) o);
                }

                @Override
                protected void onErro(int code, String error) {
                    super.onErro(code, error);
                    // An empty server error is replaced by the generic get-info error text.
                    if (TextUtils.isEmpty(error)) {
                        handleUserResult(null, getString(R.string.mycenter_get_info_error));
                    } else {
                        handleUserResult(null, error);
                    }
                }

                // Forwards the user to handleUserResult, which shows the generic error when the
                // user is null.
                public void onUserLoaded(User user) {
                    super.onNext(user);
                    handleUserResult(user, getString(R.string.mycenter_get_info_error));
                }
            });
        } else {
            // 一键绑定。
            long profileId = AccountManager.getInstance(this).getUserId();
            String token = AccountManager.getInstance(this).getToken();
            if (user != null) {
                profileId = user.getProfile_id();
                token = user.getToken();
            }
            // Final copies let the callback pass the same credentials to UserCenterBindOtherPhone.
            final String fdProfileId = String.valueOf(profileId);
            final String fdToken = token;

            UsercenterModel.getIns().getBindCmccTokenReg(profileId, token, authToken, new ProgressSuscriber() {
                @Override
                public void onNext(Object o) {
                    onBindResult((QuickBindMobileBean) o);
                }

                @Override
                protected void onErro(int code, String error) {
                    super.onErro(code, error);
                    hideProgressBar();
                    if (TextUtils.isEmpty(error)) {
                        MToast.showToast(getString(R.string.mycenter_get_info_error));
                    } else {
                        MToast.showToast(error);
                    }
                }

                public void onBindResult(QuickBindMobileBean bindMobileBean) {
                    super.onNext(bindMobileBean);
                    hideProgressBar();

                    if (bindMobileBean == null) {
                        MToast.showToast(getString(R.string.mycenter_get_info_error));
                    } else if (bindMobileBean.getStatus() == 1) {
                        user.setMobile(bindMobileBean.getMobile());
                        AccountManager.getInstance(UserLoginNew.this).setWechatLogin(true);
                        MyUtils.loginSuccessnit(UserLoginNew.this, user);
                        AccountManager.getInstance(UserLoginNew.this).saveUser(user);
                        H5Utils.synCookies(UserLoginNew.this, null);
                        PushManager.getInstance(context).bind(context);
                        registerUserData(user);
                        MToast.showToast("绑定成功");
                        exitToHome();
                    } else {
                        // Errors 40731 and 40730 both open UserCenterBindOtherPhone under request
                        // code 99, differing only in is_standalone, false versus true.
                        if (bindMobileBean.getErrorCode() == 40731) {
                            Intent intent = new Intent(UserLoginNew.this, UserCenterBindOtherPhone.class);
                            intent.putExtra("is_standalone", false);
                            intent.putExtra("profile_id", fdProfileId);
                            intent.putExtra("token", fdToken);
                            intent.putExtra("bind_phone", bindMobileBean.getMobile());
                            startActivityForResult(intent, 99);
                        } else if (bindMobileBean.getErrorCode() == 40730) {
                            Intent intent = new Intent(UserLoginNew.this, UserCenterBindOtherPhone.class);
                            intent.putExtra("is_standalone", true);
                            intent.putExtra("profile_id", fdProfileId);
                            intent.putExtra("token", fdToken);
                            intent.putExtra("bind_phone", bindMobileBean.getMobile());
                            startActivityForResult(intent, 99);
                        } else {
                            // Any other failure shows the bean's error message, or the generic
                            // error when that is empty.
                            if (TextUtils.isEmpty(bindMobileBean.getErrorMessage())) {
                                MToast.showToast(getString(R.string.mycenter_get_info_error));
                            } else {
                                MToast.showToast(bindMobileBean.getErrorMessage());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 is the other-phone screen: 11 rebinds, 10 exits, 12 does nothing, and 20 logs in
        // with the returned "user_info".
        if (requestCode == 99) {
            if (resultCode == 11) {
                //跳转绑定手机
                gotoBindMobile();
            } else if (resultCode == 10) {
                exitToHome();
            } else if (resultCode == 12) {
                // 无需处理
            } else if (resultCode == 20) {
                //登录成功
                User user = (User) data.getSerializableExtra("user_info");
                onLoginSuccess(user);
            }
        } else if (requestCode == 98) {
            //密码登录
            if (resultCode == 20) {
                //登录成功
                User user = (User) data.getSerializableExtra("user_info");
                onLoginSuccess(user);
            } else if (resultCode == 11) {
                //跳转绑定手机
                gotoBindMobile();
            }
        } else if (requestCode == 97) {
            //绑定手机
            if (resultCode == 11) {
                user = (User) data.getSerializableExtra("user_info");
                gotoBindMobile();
            } else if (resultCode == 20) {
                //登录成功
                User user = (User) data.getSerializableExtra("user_info");
                onLoginSuccess(user);
            }
        }
        // The pending user is cleared after every result, so no stale binding target survives a
        // child screen.
        user = null;

        // Every result is also forwarded to the social SDK so a WeChat authorization in progress
        // can complete.
        SocialManager.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Third-party quick registration. The signed fields are built first, then the profile fields
     * are added. A User reply becomes the pending user and triggers the phone-state permission
     * request, which leads to binding; any other reply shows the error text.
     */
    private void loginWithThirdParty(final HashMap<String , String > sso_map) {
        HashMap<String , String > params = new HashMap<String , String>(){
            {
                put("open_id" ,sso_map.get("open_id"));
                put("thirdparty_token" ,sso_map.get("thirdparty_token"));
                put("login_type" , sso_map.get("login_type"));
                // Timestamp in milliseconds; it is part of the signed fields.
                put("timestamp" ,System.currentTimeMillis() + "");
                put("gid" , CommonCookieUtil.getCookieUtil().getGID());
                put("appid" ,"1");
                put("plat" , "1");
                put("pn" , CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN));
            }
        };
        // The sign covers only the entries present at this point, so nickname, headpic and sex are
        // left out of it.
        params.put("sign" , CommonDeviceSign.getSign(params ,"YOUR_SIGN_KEY"));
        params.put("nickname" , sso_map.get("nickname"));
        params.put("headpic" , sso_map.get("headpic"));
        params.put("sex" , sso_map.get("sex"));
        showProgressBarDialog();
        AccountCenterManager.getInstance(this).toACThirdPartyQuickReg(params, new IAccountCenterListener() {
            @Override
            public void onResponse(Object objects, int errorCode, String errorInfo) {
                hideProgressBar();
                if (objects != null && objects instanceof User) {
                    user = (User) objects;
                    final HashMap<String , String > param = new HashMap<>();
                    param.put("open_id", openId);
                    param.put("thirdparty_token", thirdPartyToken);
                    param.put("login_type", String.valueOf(thirdPartyLoginType));
                    param.put("nickname" ,nickName);
                    param.put("headpic" ,headPicUrl);
                    param.put("sex" ,gender + "");
                    ArrayList<PermissionItem> perList = new ArrayList<>();
                    perList.add(PermissionItem.readPhoneState());
                    requesetPermissions(perList, false);
                } else {
                    MToast.showToast(errorInfo);
                }
            }
        });
    }


    /**
     * 处理一键登录获取到用户信息后的步骤
     */
    private void handleUserResult(User user, String error) {
        // Hides progress first; a null user shows the supplied error instead of logging in.
        hideProgressBar();
        if (user != null) {
            onLoginSuccess(user);
        } else {
            MToast.showToast(error);
        }
    }

    /**
     * Finishes a non-WeChat login; a null user is ignored. A new user, where is_new_user is 1,
     * gets the isregister pref, a home jump and RegisterSuccessActivity. For an existing user,
     * fromChild sets result 1, fromMsg opens messages, and fromGuid, needGoMain or needGoHealthy
     * jump to homePage and broadcast "finish_guide". Cookie sync, push binding, profile upload and
     * finish follow in every non-null case.
     */
    private void onLoginSuccess(User user) {
        if(user == null) {
            return;
        }
        // Marked false here, while the WeChat success paths mark it true.
        AccountManager.getInstance(this).setWechatLogin(false);
        AccountManager.getInstance(this).saveUser(user);
        LogUtil.log(TAG , "登录成功保存用户信息，user===" + user.toString());
        MyUtils.loginSuccessnit(this, user);

        if (1 == user.getIs_new_user()) {
            // 新用户
            AppPrefs.getInstance(UserLoginNew.this, "guide_common").putBoolean("isregister", true);
            ModuleJumpUtil_New.toJump(this, "mjk://homePage");
            startActivity(new Intent(UserLoginNew.this, RegisterSuccessActivity.class));
        } else {
            // 老用户
            if (fromChild) {
                setResult(1);
            } else if (fromMsg) {
                ModuleJumpUtil_New.toJump(UserLoginNew.this, "mjk://message");
            } else if (fromGuid || needGoMain || needGoHealthy) {
                ModuleJumpUtil_New.toJump(UserLoginNew.this, "mjk://homePage");
                sendBroadcast(new Intent("finish_guide").addFlags(16777216));
            }
        }
        H5Utils.synCookies(UserLoginNew.this, null);
        PushManager.getInstance(context).bind(context);
        registerUserData(user);
        finish();

        // The toast is shown after finish, so it appears as the screen closes.
        MToast.showToast("登录成功");
    }

}
