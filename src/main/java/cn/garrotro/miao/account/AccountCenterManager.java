package cn.garrotro.miao.account;

import android.content.Context;

import cn.garrotro.data.entity.CommonHttpResult;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account._model.AccountCenterModel;

import com.galmenix.android.sdk.HHDoctor;

import java.util.HashMap;

/**
 * Entry point for account requests. Each method forwards to AccountCenterModel and reports the
 * outcome through a single IAccountCenterListener.onResponse call. The listener may be null, and
 * then the outcome is simply not reported.
 */
public class AccountCenterManager {

    private static AccountCenterManager instance;
    private Context context;

    /* 验证码类型 */
    public static final int VERIFICATION_TYPE_REGISTER = 1; // 注册
    public static final int VERIFICATION_TYPE_RESET = 2; // 重置
    public static final int VERIFICATION_TYPE_BIND = 3; // 绑定
    public static final int VERIFICATION_TYPE_UNBIND = 4; // 解绑
    public static final int VERIFICATION_TYPE_SET_PWD = 5; // 设置登录密码
    public static final int VERIFICATION_TYPE_QUICK_LOGIN = 6; // 快捷登录
    public static final int VERIFICATION_TYPE_DELETE_ACCOUNT = 7;   // 注销账号
    /* jump type parameter */
    public static final int jumpNormalBindPage = 0x61;
    public static final int jumpNormalLoginPage = 0x62;
    public static final int jumpCombineAccountActivity = 0x63;

    private AccountCenterManager(Context context) {
        // Only the application context is kept, so this long-lived singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call wins. Later calls return early and keep the context of the first instance.
     */
    public static void init(Context context) {
        if (instance != null)
            return;
        synchronized (AccountCenterManager.class) {
            instance = new AccountCenterManager(context);
        }
    }

    /**
     * Creates the instance on first use, so callers need not call init beforehand.
     */
    public static AccountCenterManager getInstance(Context context) {
        init(context);
        return instance;
    }

    /**
     * 通过手机号登录
     *
     * @param mobile   手机号
     * @param authcode 验证码
     * @param listener 接口
     */
    public void toACQuickLogin(String mobile, String authcode, String recommendCode, final IAccountCenterListener listener) {

        // On success a non-null user is saved through UserManager before the listener runs, so a
        // listener reading UserManager sees the new login. A null user still reaches the listener
        // with code -1.
        AccountCenterModel.getInstance().quickLogin(mobile, authcode, recommendCode, new ProgressSuscriber<User>() {

            @Override
            protected void onErro(int errorcode, String message) {
                // Failure contract for every method here: result is null, the server error code is
                // passed on, and the message is passed through.
                super.onErro(errorcode, message);
                if (listener != null) {
                    listener.onResponse(null, errorcode, message);
                }
            }

            @Override
            public void onNext(User user) {
                super.onNext(user);
                if (user != null) {
                    UserManager.getInstance(AccountCenterManager.this.context).saveLoginInfo(user);
                }
                if (listener != null) {
                    listener.onResponse(user, -1, null);
                }
            }
        });
    }

    /**
     * 发送手机验证码
     *
     * @param mobile    手机号码
     * @param authtype  验证码服务类型 1 注册 2 重置 3 绑定 4 解绑 5 设置登录密码
     * @param iListener 验证码回调通知
     */
    public void toGetVerificationCode(String mobile, int authtype, final IAccountCenterListener iListener) {

        // Sends authtype as given, with no range check. The VERIFICATION_TYPE_* constants list the
        // known values 1 to 7.
        AccountCenterModel.getInstance().getVerificationCode(mobile, authtype, new ProgressSuscriber<CommonHttpResult>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (iListener != null) {
                    iListener.onResponse(null, errorcode, message);
                }
            }

            @Override
            public void onNext(CommonHttpResult res) {
                super.onNext(res);
                if (iListener != null) {
                    // Status 1 is the only success and reports the Integer 1. Any other status
                    // also arrives with code -1, but with a null result and the fixed message
                    // "解析失败". Callers must therefore test the result, not the code.
                    if (res.getStatus() == 1) {
                        iListener.onResponse(1, -1, null);
                    } else {
                        iListener.onResponse(null, -1, "解析失败");
                    }
                }
            }

        });
    }

    /**
     * 用户登出
     *
     * @param listener 登出结果通知
     */
    public void toACLogout(final IAccountCenterListener listener) {

        // Local sign-out happens only after the server returns status 1. On an error callback the
        // local login stays in place.
        AccountCenterModel.getInstance().logout(new ProgressSuscriber<CommonHttpResult>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);

                if (listener != null) {
                    listener.onResponse(null, errorcode, message);
                }

            }

            @Override
            public void onNext(CommonHttpResult res) {
                super.onNext(res);
                // The local sign-out below runs whether or not a listener is set.
                if (res.getStatus() == 1) {
                    // Stored user data is wiped first, then the HHDoctor SDK session is ended,
                    // and only then is the caller told.
                    UserManager.getInstance(AccountCenterManager.this.context).Logout();
                    HHDoctor.loginOut(AccountCenterManager.this.context);
                    if (listener != null) {
                        listener.onResponse(1, -1, null);
                    }
                } else if (listener != null) {
                    listener.onResponse(null, -1, "解析失败");
                }
            }
        });
    }

    /**
     * 修改登录密码
     *
     * @param listener 结果通知
     */
    public void toACModifyUserPsw(String repass, String pass, final IAccountCenterListener listener) {
        AccountCenterModel.getInstance().modifyUserPsw(repass, pass, new ProgressSuscriber<CommonHttpResult>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (listener != null) {
                    listener.onResponse(null, errorcode, message);
                }
            }

            @Override
            public void onNext(CommonHttpResult res) {
                super.onNext(res);
                if (listener != null) {
                    if (res.getStatus() == 1) {
                        listener.onResponse(1, -1, null);
                    } else {
                        listener.onResponse(null, -1, "解析失败");
                    }
                }
            }

        });
    }

    /**
     * 重置登录用户登录密码
     *
     * @param mobile   手机号码
     * @param authcode 验证码
     * @param password 新密码
     * @param listener 结果通知
     */
    public void toACPasswordReset(String mobile, String authcode, String password, final IAccountCenterListener listener) {

        AccountCenterModel.getInstance().passwordReset(mobile, authcode, password, new ProgressSuscriber<CommonHttpResult>() {

            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);

                if (listener != null) {
                    listener.onResponse(null, errorcode, message);
                }

            }

            @Override
            public void onNext(CommonHttpResult res) {
                super.onNext(res);

                if (listener != null) {
                    if (res.getStatus() == 1) {
                        listener.onResponse(1, -1, null);
                    } else {
                        listener.onResponse(null, -1, "解析失败");
                    }
                }
            }
        });
    }

    /**
     * 用户登录
     *
     * @param account  手机号 或 用户名
     * @param password 用户密码
     * @param listener 登录结果通知
     */
    public void toACLogin(String account, String password, String mtype, final IAccountCenterListener listener) {
        // Shorter overload that always uses logintype "4".
        toACLogin(account, password, mtype, "4", listener);
    }

    /**
     * 用户登录
     *
     * @param account  手机号 或 用户名
     * @param password 用户密码
     * @param listener 登录结果通知
     */
    public void toACLogin(String account, String password, String mtype, String logintype, final IAccountCenterListener listener) {

        AccountCenterModel.getInstance().login(account, password, mtype, logintype, new ProgressSuscriber<User>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (listener != null) {
                    listener.onResponse(null, errorcode, message);
                }

            }

            @Override
            public void onNext(User user) {
                super.onNext(user);
                // Same saving rule as quick login: a non-null user is stored before the listener
                // is called.
                if (user != null) {
                    UserManager.getInstance(AccountCenterManager.this.context).saveLoginInfo(user);
                }
                if (listener != null) {
                    listener.onResponse(user, -1, null);
                }
            }

        });
    }

    /**
     * 获取用户信息
     */
    public void toUserinfoQuery(final IAccountCenterListener listener) {

        // Only reports the fetched user. Nothing is saved into UserManager, so the caller must
        // store it if needed.
        AccountCenterModel.getInstance().userinfoQuery(new ProgressSuscriber<User>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (listener != null) {
                    listener.onResponse(null, errorcode, message);
                }

            }

            @Override
            public void onNext(User user) {
                super.onNext(user);
                if (listener != null) {
                    listener.onResponse(user, -1, null);
                }
            }
        });
    }

    /**
     * 手机绑定
     *
     * @param authCode   验证码
     * @param mobile     手机号码
     * @param iListener  回调
     */
    public void toACBindMobile(String authCode, String mobile, final IAccountCenterListener iListener) {
        AccountCenterModel.getInstance().bindMobile(authCode, mobile, new ProgressSuscriber<CommonHttpResult>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (iListener != null) {
                    iListener.onResponse(null, errorcode, message);
                }
            }

            @Override
            public void onNext(CommonHttpResult res) {
                super.onNext(res);
                if (iListener != null) {
                    if (res.getStatus() == 1) {
                        iListener.onResponse(1, -1, null);
                    } else {
                        iListener.onResponse(null, -1, "解析失败");
                    }
                }
            }
        });
    }

    /**
     * 解绑手机
     *
     * @param mobile    手机号码
     * @param iListener 监听
     */
    public void toACUnBindMobile(String mobile, final IAccountCenterListener iListener) {
        AccountCenterModel.getInstance().unBindMobile(mobile, new ProgressSuscriber<CommonHttpResult>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (iListener != null) {
                    iListener.onResponse(null, errorcode, message);
                }
            }

            @Override
            public void onNext(CommonHttpResult res) {
                super.onNext(res);
                if (iListener != null) {
                    if (res.getStatus() == 1) {
                        iListener.onResponse(1, -1, null);
                    } else {
                        iListener.onResponse(null, -1, "解析失败");
                    }
                }
            }
        });
    }

    /**
     * 第三方快捷注册接口
     */
    public void toACThirdPartyQuickReg(HashMap<String, String> params, final IAccountCenterListener iListener) {
        // The returned user is passed on but not saved as the login. The caller must call
        // UserManager.saveLoginInfo itself.
        AccountCenterModel.getInstance().thirdPartyQuickReg(params, new ProgressSuscriber<User>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (iListener != null) {
                    iListener.onResponse(null, errorcode, message);
                }
            }

            @Override
            public void onNext(User user) {
                super.onNext(user);
                if (iListener != null) {
                    iListener.onResponse(user, -1, null);
                }
            }
        });
    }

    /**
     * 第三方绑定手机号接口
     */
    public void toACThirdPartyBindMobile(HashMap<String, String> params, final IAccountCenterListener iListener) {
        // Like third-party registration, the user is only forwarded, not saved.
        AccountCenterModel.getInstance().thirdPartyBindMobile(params, new ProgressSuscriber<User>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (iListener != null) {
                    iListener.onResponse(null, errorcode, message);
                }
            }

            @Override
            public void onNext(User user) {
                super.onNext(user);
                if (iListener != null) {
                    iListener.onResponse(user, -1, null);
                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void toACBindMobile2(String mobile, String authcode, String recommendCode, String token, final IAccountCenterListener listener) {

        // Unlike toACBindMobile, this variant also carries a recommend code and a token, and
        // reports only the status.
        AccountCenterModel.getInstance().bindMobile2(mobile, authcode, recommendCode, token, new ProgressSuscriber<CommonHttpResult>() {
            @Override
            protected void onErro(int errorcode, String message) {
                super.onErro(errorcode, message);
                if (listener != null) {
                    listener.onResponse(null, errorcode, message);
                }

            }

            @Override
            public void onNext(CommonHttpResult res) {
                super.onNext(res);
                if (listener != null) {
                    if (res.getStatus() == 1) {
                        listener.onResponse(1, -1, null);
                    } else {
                        listener.onResponse(null, -1, "解析失败");
                    }
                }
            }
        });
    }
}
