/*
 * Runs the login entry screen: on start it resets the session and, after a one-second delay,
 * starts a one-tap phone-number authorization through loginAuthhelper, falling back to the
 * account-input page or the mobile-binding page when that fails. A WeChat authorization map,
 * arriving from the UMAuthListener or the SOLVE_WX_LOGIN bus event, goes to solveWXlogin, which
 * logs in through the account center or quick-registers. A returned user without a mobile is kept
 * in quickRegUser, which switches handlePermissionResult to bind mode. The success paths,
 * including child-page results in onActivityResult, end in handleLoginSuccess, which saves the
 * user, jumps home, posts login events and finishes after 500 ms.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import cn.garrotro.data.entity.QuickBindMobileBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.IAccountCenterListener;
import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.shanyan.TelAuthHelper;
import cn.garrotro.miao.business.usercenter.utils.MyUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.CommonInit;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.dataswap.common.Constant;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.events.EventLogin;
import cn.garrotro.miao.getuipush.GeTuiPushManager;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.lib.webview.utils.H5Utils;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.sdk.shanyan.Shanyan;
import cn.garrotro.miao.sdk.shanyan.TelNoAuthListener;
import cn.garrotro.miao.social.SocialManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonDeviceSign;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.jalvovio.ncncd.vm.model.NcncdRegisterModel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.ImInit;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录分发页面
 */
@Route(path = "/app/UserLoginDispatcher")
public class UserLoginDispatcher extends MiaoActivity {


    /**
     * Set only by the third-party login and quick-registration callbacks when the user has no
     * mobile; while non-null, handlePermissionResult runs the one-tap flow in bind mode, and
     * onBindAuthOk and jumpNormalBindPage use this user's profile id and token instead of the
     * stored session.
     */
    private User quickRegUser;

    // 三方账号 openid，缺省时取 uid
    private String openid;
    // 存放微信的token
    private String access_token;
    // 存放微信的昵称
    private String nickname;
    // 存放微信的头像
    private String portrait;
    /**
     * Defaults to 1; solveWXlogin overwrites it from the map's "gender" entry and sends it as the
     * "sex" field.
     */
    private int gender = 1;
    // 三方登录类型
    private static final int type = 3;
    /**
     * Assigned in onCreateAft, so the bus observers and delayed runnables that call it depend on
     * that method having run first; onDestroy sets it to null.
     */
    private TelAuthHelper loginAuthhelper;

    /**
     * 三方授权回调
     */
    private UMAuthListener umGetUserInfoAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Forwards the authorization map unchanged to solveWXlogin after recording the statistic;
        // the same path is taken when the map arrives on the SOLVE_WX_LOGIN bus event.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            StatisticsUtil.statisticsOnEvent(context,"71-00-04","选中协议点击【微信登录】并授权成功");
            solveWXlogin(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only logs and shows a generic toast; nothing is retried and no progress dialog is
            // touched.
            CommonLog.d(TAG, "message:" + throwable.getMessage() + " action:" + i);
            MToast.showToast(getString(R.string.mycenter_get_info_error));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // A cancel is only logged, so the screen stays as it was with no toast.
            CommonLog.d(TAG, "onCancel  action:" + i);
        }
    };

    /**
     * Before super.onCreate it initializes shared modules, cancels every notification, closes any
     * open one-tap page via Shanyan.finish and marks LoginManager as launched (onDestroy resets
     * that flag); statusBarTheme and needMonitorSoftkeyboardChange are assigned first so they are
     * already set when the base onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 初始化数据
        CommonInit.init(BaseApplication.getApplication());
        ImInit.init(BaseApplication.getApplication());
        // 取消所有通知
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        Shanyan.finish();
        LoginManager.getINSTANCE().setHasLaunch(true);
        AutoUtils.setSize(this, false, 750, 1334);
        statusBarTheme = 1;
        needMonitorSoftkeyboardChange = true;
        super.onCreate(savedInstanceState);
        StatisticsUtil.trackPageEvent("登录界面");
    }

    @Override
    public void onCreateAft() {
        // Registers three bus observers bound to this activity, builds the auth helper whose bind
        // flag decides the routing, then calls handlePermissionResult to schedule the first
        // one-tap attempt.
        super.onCreateAft();
        setStatusBarVisibility(View.GONE);
        LiveEventBus.get().with("SOLVE_WX_LOGIN", Map.class).observe(this, (Observer<Map>) map -> {
            solveWXlogin(map);
        });
        //绑定手机号的闪验回调
        LiveEventBus.get().with("BindingMobile", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showProgressBarDialog();
                loginAuthhelper.auth();
            }
        });
        //跳转到账号输入页
        LiveEventBus.get().with(EventLogin.EVENT_LAUNCH_LOGIN, EventLogin.class).observe(this, new Observer<EventLogin>() {
            @Override
            public void onChanged(EventLogin eventLogin) {
                // The event's content is ignored; the account page always opens without the WeChat
                // prompt.
                jumpNormalLoginPage(false);
            }
        });

        // A true bind routes to the bind path (bind page or bind request) and false to the login
        // path.
        loginAuthhelper = new TelAuthHelper(this, new TelNoAuthListener() {
            @Override
            public void authFailbacknormalAuth(int code, boolean bind) {
                hideProgressBarDialog();
                if (bind) {
                    StatisticsUtil.statisticsOnEvent(UserLoginDispatcher.this.context,"71-00-07","选择【本机号码一键绑定】失败");
                    jumpNormalBindPage();
                } else {
                    StatisticsUtil.statisticsOnEvent(UserLoginDispatcher.this.context,"71-00-01","选中协议点击【本机号码一键登录】失败");
                    jumpNormalLoginPage(true);
                }
            }

            @Override
            public void onAuth(String cmccToken, boolean bind) {
                hideProgressBarDialog();
                if (bind) {
                    onBindAuthOk(cmccToken);
                } else {
                    onLoginAuthOk(cmccToken);
                }
            }
        }, umGetUserInfoAuthListener);

        // quickRegUser is still null at creation because it is only set in network callbacks, so
        // this schedules a login-mode auth.
        handlePermissionResult();
    }

    @Override
    public void initData() {
        // Logging out first means the screen always starts without a stored session, which also
        // lets handlePermissionResult's isLogin check pass.
        UserManager.getInstance(this).Logout();

        // 三方登录
        SocialManager.initSocial(this, AppConfig.getInstance().getAPP_ID(),
                AppConfig.getInstance().getAPP_SECRET(), AppConfig.getInstance().getTENCENT_APP_ID(),
                AppConfig.getInstance().getTENCENT_APP_KEY(), AppConfig.getInstance().getSINAWB_APP_ID(),
                AppConfig.getInstance().getSINAWB_APP_KEY());
    }

    @Override
    public void initView() {

    }

    /**
     * Routes child-page results by request code: result 11 opens the bind page, 12 (combine page
     * only) opens the account page, and 20 carries a logged-in User in the "user_info" extra. For
     * example, CombineAccountActivity returning 20 with a user leads to handleLoginSuccess; other
     * codes fall through to the social forwarding only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AccountCenterManager.jumpCombineAccountActivity) {
            if (resultCode == 11) {
                jumpNormalBindPage();
            } else if (resultCode == 12) {
                //跳转到账号输入页
                jumpNormalLoginPage(false);
            } else if (resultCode == 20) {
                //绑定成功
                User loginUser = (User) data.getSerializableExtra("user_info");
                // handleLoginSuccess ignores a null user, so a result without a "user_info" extra
                // ends quietly.
                handleLoginSuccess(loginUser);
            }
        } else if (requestCode == AccountCenterManager.jumpNormalLoginPage) {
            if (resultCode == 20) {
                User loginUser = (User) data.getSerializableExtra("user_info");
                handleLoginSuccess(loginUser);
            } else if (resultCode == 11) {
                jumpNormalBindPage();
            }
        } else if (requestCode == AccountCenterManager.jumpNormalBindPage) {
            if (resultCode == 20) {
                User loginUser = (User) data.getSerializableExtra("user_info");
                handleLoginSuccess(loginUser);
            }
        }
        // Called for every request code after the routing above, so the social SDK still receives
        // its own authorization results.
        SocialManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        if (umGetUserInfoAuthListener != null) {
            umGetUserInfoAuthListener = null;
        }
        // The exit animation is set after super.finish so it applies to this close; clearing the
        // listener drops the reference held by this activity.
        overridePendingTransition(0, R.anim.mycenter_anim_enter_down);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both jump methods set this flag to true before opening a child page, so resetting it
        // here marks that no child page is in front once this screen is visible again.
        LoginManager.getINSTANCE().setHasLaunchSecondFloor(false);

    }


    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Double-press exit: with mnLastTimestamp 0, a press at 10000 ms stores it, toasts and
        // consumes the event; a press at 11500 (1500 ms later, not over 2000) exits the app; a
        // press at 12500 instead (2500 ms later) is treated as a new first press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { //按下的如果是BACK
            long currentTime = System.currentTimeMillis();
            if (mnLastTimestamp == 0 || currentTime - mnLastTimestamp > 2000) {
                mnLastTimestamp = currentTime;
                MToast.showToast("再按一次 退出程序");
                return true;
            } else {
                handleExitApp();
                return false;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Zero means no earlier back press has been recorded.
     */
    private long mnLastTimestamp;

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_user_login_new;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    /**
     * 闪验免密登录成功回调
     */
    private void onLoginAuthOk(String cmccToken) {
        // Exchanges the one-tap token for a User; on error the toast joins the code and message
        // with no separator, so code 500 with "fail" shows "500fail", and a null user shows the
        // generic error string.
        UsercenterModel.getIns().shanYanCmccTokenReg(cmccToken, new ProgressSuscriber<User>() {
            @Override
            protected void onErro(int erro, String message) {
                super.onErro(erro, message);
                hideProgressBar();
                MToast.showToast("" + erro + message);
            }

            @Override
            public void onNext(User loginBean) {
                super.onNext(loginBean);
                hideProgressBar();
                if (loginBean != null) {
                    handleLoginSuccess(loginBean);
                } else {
                    MToast.showToast(getString(R.string.mycenter_get_info_error));
                }
            }
        });
    }



    /**
     * 闪验绑定授权成功回调
     */
    private void onBindAuthOk(String cmccToken) {
        // Credentials default to the stored session and are replaced by quickRegUser's when a
        // third-party registration is in progress.
        long profileId = UserManager.getInstance(this).getProfile_id();
        String token = UserManager.getInstance(this).getToken();
        if (quickRegUser != null) {
            profileId = quickRegUser.getProfile_id();
            token = quickRegUser.getToken();
        }
        // profileId and token are reassigned above, so these copies exist to be captured by the
        // anonymous subscriber, which needs effectively final variables.
        String userId = String.valueOf(profileId);
        String userToken = token;
        UsercenterModel.getIns().shanYanBindCmccTokenReg(token, profileId, cmccToken, new ProgressSuscriber<QuickBindMobileBean>() {
            @Override
            protected void onErro(int error, String message) {
                super.onErro(error, message);
                hideProgressBar();
                if (TextUtils.isEmpty(message)) {
                    MToast.showToast(getString(R.string.mycenter_get_info_error));
                } else {
                    MToast.showToast(message);
                }
            }

            @Override
            public void onNext(QuickBindMobileBean bean) {
                super.onNext(bean);
                hideProgressBar();
                if (bean == null) {
                    MToast.showToast(getString(R.string.mycenter_get_info_error));
                } else {
                    int status = bean.getStatus();
                    // Status 1 means the mobile was bound: it is copied onto quickRegUser, which
                    // then completes login like any other user.
                    if (status == 1) {
                        quickRegUser.setMobile(bean.getMobile());
                        handleLoginSuccess(quickRegUser);
                    } else {
                        int code = bean.getErrorCode();
                        // Error codes 40730 and 40731 both open CombineAccountActivity, with
                        // is_standalone true only for 40730; its result returns through
                        // onActivityResult under jumpCombineAccountActivity. Any other code shows
                        // the server message, or the generic string when that message is empty.
                        if (code == 40730 || code == 40731) {
                            Intent intent = new Intent(UserLoginDispatcher.this, CombineAccountActivity.class);
                            intent.putExtra("is_standalone", code == 40730);
                            intent.putExtra("profile_id", userId);
                            intent.putExtra("token", userToken);
                            intent.putExtra("bind_phone", bean.getMobile());
                            startActivityForResult(intent, AccountCenterManager.jumpCombineAccountActivity);
                        } else {
                            if (TextUtils.isEmpty(bean.getErrorMessage())) {
                                MToast.showToast(getString(R.string.mycenter_get_info_error));
                            } else {
                                MToast.showToast(bean.getErrorMessage());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 跳转到输入验证码页面
     */
    private void jumpNormalBindPage() {
        // Marks that a child page is open and closes the one-tap page before opening
        // BindingMobile; profile_id is passed as a string, and token and profile_id are only added
        // when a quick-registered user exists.
        LoginManager.getINSTANCE().setHasLaunchSecondFloor(true);
        // 关闭闪验页面

        Shanyan.finish();

        Intent intent = new Intent(this, BindingMobile.class);
        intent.putExtra("backNotice", true);
        if (quickRegUser != null) {
            intent.putExtra("token", quickRegUser.getToken());
            intent.putExtra("profile_id", String.valueOf(quickRegUser.getProfile_id()));
        }
        startActivityForResult(intent, AccountCenterManager.jumpNormalBindPage);

    }

    /**
     * 跳转到账号输入页
     *
     * @param needWX true 需要有引导微信登录,false 不需要引导微信登录
     */
    private void jumpNormalLoginPage(boolean needWX) {
        LoginManager.getINSTANCE().setHasLaunchSecondFloor(true);
        // If UserLoginNormal is already the current activity, no second copy is stacked; the
        // second-floor flag is still set to true even on this early return.
        if (AppManager.getAppManager().currentActivity().getClass().getSimpleName().equals(UserLoginNormal.class.getSimpleName())) {
            return;
        }
        Intent intent = new Intent(UserLoginDispatcher.this, UserLoginNormal.class);
        intent.putExtra("needWX", needWX);
        startActivityForResult(intent, AccountCenterManager.jumpNormalLoginPage);
    }

    /**
     * 微信登录
     */
    private void solveWXlogin(Map map) {
        // Clearing the fields first keeps values from an earlier attempt from reaching this
        // request when the new map lacks them.
        openid = null;
        portrait = null;
        nickname = null;
        access_token = null;

        if (null != map) {
            // 获取 openid or uid
            CommonLog.d(TAG, "user info = " + map.keySet().toString());
            openid = (String) map.get("openid");
            // When "openid" is empty the "uid" entry is used instead, if the map has that key.
            if (TextUtils.isEmpty(openid)) {
                if (map.containsKey("uid")) {
                    openid = (String) map.get("uid");
                }
            }
            access_token = (String) map.get("access_token");
            nickname = (String) map.get("screen_name");
            portrait = (String) map.get("profile_image_url");
            String genString = "1";
            if (map.containsKey("gender")) {
                genString = (String) map.get("gender");
            }

            // A numeric string is used as is, so "2" gives 2; a non-numeric value gives 2 only
            // when it equals the female string resource and 1 otherwise.
            try {
                gender = Integer.parseInt(genString);
            } catch (Throwable throwable) {
                gender = genString.equals(getString(R.string.mycenter_female)) ? 2 : 1;
            }

        }

        // Both openid and access_token are required; a null map leaves both null, so it also ends
        // here with the failure toast.
        if ((TextUtils.isEmpty(openid)) || TextUtils.isEmpty(access_token)) {
            CommonLog.d(TAG, "获取用户信息失败， action = ");
            MToast.showToast("微信授权失败");
            return;
        }

        // 第三方登录
        showProgressBarDialog();

        // Logs in with the third-party id and token plus the cookie GID. The session is cleared
        // again on every response; a user with a mobile completes login, one without is kept as
        // quickRegUser and handlePermissionResult starts bind mode, status 10030 with no user
        // starts quick registration, and any other empty response toasts the message.
        AccountCenterManager.getInstance(getApplicationContext()).toACLogin(openid, access_token, CommonCookieUtil.getCookieUtil().getGID(),
                String.valueOf(type), new IAccountCenterListener() {
                    @Override
                    public void onResponse(Object bean, int status, String msg) {
                        hideProgressBar();
                        UserManager.getInstance(UserLoginDispatcher.this).Logout();
                        if (null != bean) {
                            User loginUser = (User) bean;
                            if (TextUtils.isEmpty(loginUser.getMobile())) {
                                quickRegUser = loginUser;
                                // 没有绑定手机号的用户
                                final HashMap<String, String> map2 = new HashMap<String, String>();
                                map2.put("open_id", openid);
                                map2.put("thirdparty_token", access_token);
                                map2.put("login_type", String.valueOf(type));
                                map2.put("nickname", nickname);
                                map2.put("headpic", portrait);
                                map2.put("sex", gender + "");
                                handlePermissionResult();
                                MToast.showToast("微信授权成功");
                                StatisticsUtil.statisticsOnEvent(UserLoginDispatcher.this,"59-00-08","点击“微信登录”按钮");
                            } else {
                                handleLoginSuccess(loginUser);
                            }
                        } else {
                            // 账号不存在
                            if (10030 == status) {
                                final HashMap<String, String> map2 = new HashMap<String, String>();
                                map2.put("open_id", openid);
                                map2.put("thirdparty_token", access_token);
                                map2.put("login_type", String.valueOf(type));
                                map2.put("nickname", nickname);
                                map2.put("headpic", portrait);
                                map2.put("sex", gender + "");
                                // 第三方注册
                                thirdUserReg(map2);
                                return;
                            }

                            MToast.showToast(msg);
                        }
                    }

                });
    }

    /**
     * 第三方快速注册
     */
    private void thirdUserReg(HashMap<String, String> sso_map) {

        // Only the fields put here are passed to getSign; nickname, headpic and sex are added
        // after signing, so moving a field across the sign line changes what the signature covers.
        HashMap<String, String> map = new HashMap<String, String>() {
            {
                put("open_id", sso_map.get("open_id"));
                put("thirdparty_token", sso_map.get("thirdparty_token"));
                put("login_type", sso_map.get("login_type"));
                put("timestamp", System.currentTimeMillis() + "");
                put("gid", CommonCookieUtil.getCookieUtil().getGID());
                put("appid", "1");
                put("plat", "1");
                put("pn", CommonPackageUtil.getMetaData("UMENG_CHANNEL",
                        CommonPackageUtil.DEFAULT_PN));
            }
        };

        map.put("sign", CommonDeviceSign.getSign(map, AppConfig.getInstance().getPARAMS_SECRET()));
        map.put("nickname", sso_map.get("nickname"));
        map.put("headpic", sso_map.get("headpic"));
        map.put("sex", sso_map.get("sex"));

        showProgressBarDialog();

        AccountCenterManager.getInstance(this).toACThirdPartyQuickReg(map,
                new IAccountCenterListener() {

                    @Override
                    public void onResponse(Object data, int status,
                                           String msg) {
                        hideProgressBar();
                        // A User result becomes quickRegUser, the one-tap page is closed, and
                        // handlePermissionResult schedules the bind-mode flow; any other result
                        // only toasts the message.
                        if (null != data
                                && data instanceof User) {
                            // 微信快速注册成功
                            quickRegUser = (User) data;
                            final HashMap<String, String> map2 = new HashMap<String, String>();
                            map2.put("open_id", openid);
                            map2.put("thirdparty_token", access_token);
                            map2.put("login_type", String.valueOf(type));
                            map2.put("nickname", nickname);
                            map2.put("headpic", portrait);
                            map2.put("sex", gender + "");
                            Shanyan.finish();
                            handlePermissionResult();
                            //跳转到绑定
                        } else {
                            MToast.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Null users are ignored. Otherwise it saves the session, initializes user state, jumps to the
     * home page, syncs cookies, binds the push alias to the profile id, uploads profile data,
     * schedules finish after 500 ms, posts three login events and finally queries fresh user info.
     */
    private void handleLoginSuccess(User loginUser) {
        if (loginUser == null) {
            return;
        }
        UserManager.getInstance(this).saveLoginInfo(loginUser);
        CommonLog.d(TAG, "登录成功保存用户信息，user===" + loginUser.toString());
        // 初始化信息
        MyUtils.loginSuccessnit(this, loginUser);
        //登录成功跳转首页
        ModuleJumpUtil_New.toJump(context, "mjk://homePage");
        LiveEventBus.get().with("REQUEST_TODAY_CONTENT", String.class).post("-1");
        // 同步cookies
        H5Utils.synCookies(UserLoginDispatcher.this, null);
        // 绑定个推账号
        GeTuiPushManager.getInstance().bindAlias(context, "" + loginUser.getProfile_id());
        //登录成功后上传用户数据
        uploadNcncdData(loginUser);
        // Without a handler the finish is never scheduled, so this screen stays open behind the
        // home page.
        if (null != handler) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }

        MToast.showToast("登录成功");
        LiveEventBus.get().with("chuang_lan_finish").post(new SimpleEvent("", ""));
        LiveEventBus.get().with("EVENT_LOGIN_STATE").post(new SimpleEvent("1", "login_success"));
        LiveEventBus.get().with(EventLogin.EVENT_LOGIN, EventLogin.class).post(new EventLogin(loginUser));
        // The queried user overwrites the one saved above; MIAO_PLUS_INIT_SUCCESS is posted one
        // second later, and a null or non-User response changes nothing.
        AccountCenterManager.getInstance(UserLoginDispatcher.this).toUserinfoQuery(new IAccountCenterListener() {
            @Override
            public void onResponse(Object bean, int status, String msg) {
                if (bean == null) {
                    return;
                }
                if (bean instanceof User) {
                    User user = (User) bean;
                    UserManager.getInstance(UserLoginDispatcher.this).saveLoginInfo(user);
                    LiveEventBus.get().with(Constant.MIAO_PLUS_INIT_SUCCESS, String.class)
                            .postDelay("1", 1000);
                }
            }
        });
    }

    /**
     * 上传用户数据
     */
    private void uploadNcncdData(User loginUser) {
        // A sex value of 3 is sent as 0 and every other value unchanged; weight is cast to float
        // for the upload call.
        int sex = loginUser.getSex();
        if (sex != 3) {
            //性别不为 3 时原样上传
        } else {//性别为 3 时按 0 上传
            sex = 0;
        }

        NcncdRegisterModel ncncdRegisterModel = new NcncdRegisterModel(this);
        ncncdRegisterModel.uploadUserData(loginUser.getMobile(), sex, loginUser.getBirth(), loginUser.getHeight(), (float) loginUser.getWeight());
    }

    private void handleExitApp() {
        // Closes the app's activities, then tries to bring up the home screen; a failure there is
        // only printed before System.exit ends the process.
        AppManager.getAppManager().AppExit(this);
        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        System.exit(0);
        ImageLoader.trimMemory(0);
    }


    @Override
    protected void onDestroy() {
        // Resets the launched flag set in onCreate and drops the helper so delayed callbacks
        // cannot reach it through this field.
        LoginManager.getINSTANCE().setHasLaunch(false);
        loginAuthhelper = null;
        super.onDestroy();
    }

    /**
     * Both branches show the progress dialog and, only when a handler exists and no user is logged
     * in, act after one second. Bind mode (quickRegUser set) flags the helper for binding and
     * posts a "-1" event on chuang_lan_login_status_login instead of calling auth; login mode
     * clears the bind flag and calls auth directly.
     */
    private void handlePermissionResult() {
        if (quickRegUser != null) {
            showProgressBarDialog();//第三方快速登录成功  唤醒闪验
            Shanyan.finish();
            if (handler != null) {
                if (!UserManager.getInstance(this).isLogin()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginAuthhelper.setBind(true);
                            LiveEventBus.get().with("chuang_lan_login_status_login", SimpleEvent.class)
                                    .post(new SimpleEvent("-1", ""));
                        }
                    }, 1000);

                }
            }

        } else {
            showProgressBarDialog();//唤醒闪验一键登录
            if (handler != null) {
                if (!UserManager.getInstance(this).isLogin()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginAuthhelper.setBind(false);
                            loginAuthhelper.auth();
                        }
                    }, 1000);

                }
            }

        }
    }

    @Override
    public void permissionGranted(int i) {
        super.permissionGranted(i);
        // Granting and denying the phone-state permission lead to the same call, so the one-tap
        // attempt runs either way and its failure callback falls back to the normal pages.
        if (i == MiaoPermissionBean.READ_PHONE_STATE().getPermissionCode()) {
            handlePermissionResult();
        }
    }

    @Override
    public void permissionDenied(int i) {
        super.permissionDenied(i);
        if (i == MiaoPermissionBean.READ_PHONE_STATE().getPermissionCode()) {
            // Same handling as a grant, so a denial still starts the one-tap flow.
            handlePermissionResult();
        }
    }

}
