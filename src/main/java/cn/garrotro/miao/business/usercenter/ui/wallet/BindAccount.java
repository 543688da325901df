/*
 * Links a WeChat or Alipay account as a withdrawal method and reports the result through
 * OnBindStateListener as SUCCESS (1) or FILED (0). bindWeiXin runs a social OAuth, and its
 * listener sends the openid and access_token with pay_method "3" to addWithdrawMoneyWay.
 * bindAlipay fetches an auth string from the server, runs AuthTask off the main thread, and on
 * success sends the auth code with pay_method 1. Both network requests go into one
 * CompositeDisposable, which onDestory disposes. Set the listener before starting a bind, because
 * the Alipay result is dropped completely when no listener is set.
 */
package cn.garrotro.miao.business.usercenter.ui.wallet;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.wallet.AuthInfoBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.social.SocialManager;
import cn.garrotro.miao.utils.CommonLog;

import com.alipay.sdk.app.AuthTask;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindAccount {

    private Activity activity;
    private String openId;
    private String accessToken;
    /**
     * Holds the two server requests, and disposing it stops their callbacks from reaching the
     * listener.
     */
    private CompositeDisposable disposables;//网络请求管理
    private OnBindStateListener bindStateListener;

    private String tag = BindAccount.class.getName();

    public BindAccount(Activity activity) {
        this.activity = activity;
        disposables = new CompositeDisposable();
        // Runs on every construction and passes the social platform keys from AppConfig to
        // SocialManager.
        SocialManager.initSocial(activity,
                AppConfig.getInstance().getAPP_ID(),
                AppConfig.getInstance().getAPP_SECRET(),
                AppConfig.getInstance().getTENCENT_APP_ID(),
                AppConfig.getInstance().getTENCENT_APP_KEY(),
                AppConfig.getInstance().getSINAWB_APP_ID(),
                AppConfig.getInstance().getSINAWB_APP_KEY());
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            // Cleared first so that values from an earlier authorisation can't satisfy the check
            // below.
            openId = null;
            accessToken = null;
            if (map != null) {
                CommonLog.d(tag, "BindInfo = " + map.keySet().toString());
                if (map.containsKey("openid")) {
                    openId = map.get("openid");
                }
                // Falls back to uid when openid is missing or empty. For example, {uid:"u1",
                // access_token:"t"} gives openId "u1".
                if (TextUtils.isEmpty(openId)) {
                    if (map.containsKey("uid")) {
                        openId = map.get("uid");
                    }
                }
                if (map.containsKey("access_token")) {
                    accessToken = map.get("access_token");
                }
            }
            // Both values are required, and missing either one reports FILED.
            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken)) {
                CommonLog.d(tag, "获取用户信息失败，" + " action = " + action);
                if (bindStateListener != null) {
                    bindStateListener.onBindState(FILED);
                }
            } else {
                // Only WeChat is handled, so valid tokens from any other platform lead to no
                // callback at all.
                if (share_media == SHARE_MEDIA.WEIXIN) {//微信
                    Map<String, String> params = new HashMap<>(16);
                    params.put("pay_method", "3");
                    params.put("access_token", accessToken);
                    params.put("openid", openId);
                    addWithdrawMoneyWay(params);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            CommonLog.d(tag,
                    "message:" + throwable.getMessage() + " action:" + action);
            if (bindStateListener != null) {
                bindStateListener.onBindState(FILED);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            // A cancelled authorisation is only logged, and the listener hears nothing.
            CommonLog.d(tag, "onCancel message: action:" + action);
        }
    };

    /**
     * 保存绑定
     */
    public void addWithdrawMoneyWay(Map params) {
        // params is a raw Map, so it accepts the WeChat map of strings and the Alipay map that
        // holds an int pay_method.
        Disposable disposable=UsercenterModel.getIns().addWithdrawWay(params, new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                if (bindStateListener != null) {
                    bindStateListener.onBindState(FILED);
                }
            }

            @Override
            public void onNext(StatusBean t) {
                super.onNext(t);
                // Only status 1 is success; any other status reports FILED.
                if (t.getStatus() == 1) {//1成功
                    // The dialog is dismissed only on success, and only when one is held.
                    if (aliPayDialog != null) aliPayDialog.dissmiss();
                    if (bindStateListener != null) {
                        bindStateListener.onBindState(SUCCESS);
                    }
                } else if (bindStateListener != null) {
                    bindStateListener.onBindState(FILED);
                }
            }
        });
        disposables.add(disposable);
    }


    /**
     * 绑定支付宝
     */
    public void bindAlipay() {
        // Checks by exact package name before asking the server for auth info.
        if (isClientAvailable("com.eg.android.AlipayGphone")) {
            getAlipayInfo();
        } else {
            MToast.showToast("未安装支付宝");
        }
    }

    /**
     * 绑定微信
     */
    public void bindWeiXin(Activity activity) {
        // OAuth runs with the activity passed in here, not with the field set in the constructor.
        if (isClientAvailable("com.tencent.mm")) {
            //授权
           SocialManager.Oauth(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            MToast.showToast("未安装微信");
        }
    }

    /**
     * 获取支付宝code
     */
    public void getAlipayInfo() {
        // The server builds the Alipay auth string for the current user's profile id.
        long pid = UserManager.getInstance(activity).getProfile_id();
        Disposable disposable=UsercenterModel.getIns().getAlipayAuthInfo(pid, new ProgressSuscriber<AuthInfoBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                if (bindStateListener != null) {
                    bindStateListener.onBindState(FILED);
                }
            }

            @Override
            public void onNext(AuthInfoBean authInfoBean) {
                super.onNext(authInfoBean);
                // A null response reports FILED, while a non-null one passes its auth string
                // straight to the Alipay SDK.
                if (authInfoBean != null) {
                    startAlipayAuth(authInfoBean.getAuth());

                } else {
                    if (bindStateListener != null) {
                        bindStateListener.onBindState(FILED);
                    }
                }
            }
        });
        disposables.add(disposable);
    }

    /**
     * These are the only two values ever passed to onBindState.
     */
    public static final int FILED=0;//绑定失败
    public static final int SUCCESS=1;//绑定成功


    public interface OnBindStateListener {
        void onBindState( int state);
    }

    public OnBindStateListener getOnBindStateListener() {
        return bindStateListener;
    }

    public void setOnBindStateListener(OnBindStateListener bindStateListener) {
        this.bindStateListener = bindStateListener;
    }

    /**
     * 判断第三方app是否安装
     */
    public boolean isClientAvailable(String url) {
        // Does a linear scan of the installed packages and compares the exact package name. A null
        // or empty list returns false.
        PackageManager mPackageManager = activity.getApplicationContext().getPackageManager();
        List<PackageInfo> mPackageInfoList = mPackageManager.getInstalledPackages(0);
        if (mPackageInfoList != null) {
            for (int i = 0; i < mPackageInfoList.size(); i++) {
                if (mPackageInfoList.get(i).packageName.equals(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onDestory() {
        if (disposables != null) disposables.dispose();
    }


    private EditAliPayAccountDialog aliPayDialog;//支付宝输入feagment

    /**
     * 支付宝授权登录
     */
    private void startAlipayAuth(String buildAlipayInfo) {

        // authV2 blocks while the Alipay flow runs, so it is called on the io scheduler and its
        // result is handled on the main thread.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {

                AuthTask authTask = new AuthTask(activity);
                Map<String, String> resultMap = authTask.authV2(buildAlipayInfo, true);
                // Emits exactly one result map and never completes.
                emitter.onNext(resultMap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<String, String>>() {
                    @Override
                    public void accept(Map<String, String> stringStringMap) throws Exception {
                        // With no listener set, even a successful authorisation is dropped and no
                        // bind request is sent.
                        if (bindStateListener != null) {
                            AuthResult authResult = new AuthResult(stringStringMap, true);
                            // Both must match. Status "9000" with code "200" goes on to bind,
                            // while any other status or code reports FILED.
                            if (TextUtils.equals(authResult.getResultStatus(), "9000")
                                    && TextUtils.equals(authResult.getResultCode(), "200")) {
                                Map<String, Object> params = new HashMap<>(16);
                                // Sent as the int 1 here, whereas the WeChat path sends the string
                                // "3".
                                params.put("pay_method", 1);//1：支付宝，3：微信
                                params.put("code", authResult.getAuthCode());
                                addWithdrawMoneyWay(params);
                            } else {
                                bindStateListener.onBindState(FILED);
                            }
                        }
                    }
                });
    }
}
