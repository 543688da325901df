/*
 * Routes payment requests from one host Activity to the WeiXinPay and Alipay helpers; for PingXX
 * it only holds the listener until a cancel arrives. init must run before getIntance, which
 * otherwise returns null, and the first Activity passed to init stays the host for every later
 * payment. Each path checks its input and reports bad input through the listener's onPayError with
 * that helper's own parameter-error code, so the number differs by channel (2 for WeiXinPay, 7 for
 * Alipay). unregisterApp drops both helper singletons and the stored PingXX listener.
 */
package cn.garrotro.miao.pay;

import android.app.Activity;
import android.text.TextUtils;

import cn.garrotro.miao.pay.alipay.Alipay;
import cn.garrotro.miao.pay.weixin.WeiXinPay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聚合三方支付管理类，所有三方支付手段都经此类唤起
 */

public class PayManager {
    //单例
    private static PayManager payManagerInstance;
    //第三方支付监听器
    private IPayListener pingXXListener;
    //宿主Activity
    private Activity hostActivity;

    public enum PayMode {
        WXPAY,
        ALIPAY,
        PingXX
    }

    /**
     * Private, so instances only come from init.
     */
    private PayManager(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Returns null until init has run; BaseZhaoHangPayActivity calls this directly, so init must
     * come before that Activity opens.
     */
    public static PayManager getIntance() {
        return payManagerInstance;
    }

    /**
     * 初始化方法
     */
    public static void init(Activity activity) {
        // A second init, even with a different Activity, is ignored, so the host stays the first
        // one given.
        if (payManagerInstance != null) {
            return;
        }
        //同步创建实例
        synchronized (PayManager.class) {
            payManagerInstance = new PayManager(activity);
        }
    }

    /**
     * 根据支付方式唤起对应的支付
     *
     * @param payMode     支付方式
     * @param reqJsonData 服务器返回的支付数据
     * @param payListener 支付回调监听器
     */
    public void toPay(PayMode payMode, String reqJsonData, IPayListener payListener) {
        // Compares enum names ignoring case; a mode that matches none of the three branches does
        // nothing and never calls the listener.
        if (payMode.name().equalsIgnoreCase(PayMode.WXPAY.name())) {
            toWxPay(reqJsonData, payListener);
        } else if (payMode.name().equalsIgnoreCase(PayMode.ALIPAY.name())) {
            toAliPay(reqJsonData, payListener);
        } else if (payMode.name().equalsIgnoreCase(PayMode.PingXX.name())) {
            // The PingXX branch ignores reqJsonData; only the listener is kept.
            toPingXXPay(payListener);
        }
    }

    /**
     * 唤起微信支付，可以让调用者自由设置微信支付的所有参数
     *
     * @param appId:微信支付的appId
     * @param partnerId:商户号
     * @param prepayId:预支付交易会话ID
     * @param nonceStr:随机字符串
     * @param timeStamp:时间戳
     * @param sign:签名
     * @param payListener:支付回调监听器
     */
    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr,
                        String timeStamp, String sign, IPayListener payListener) {
        // Any null or empty field short-circuits to an error callback, so the WeiXin SDK is never
        // called with partial data.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(prepayId) ||
                TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(sign)) {
            if (payListener != null) {
                payListener.onPayError(WeiXinPay.PAY_PARAMETERS_ERROE, "参数异常");
            }
        } else {
            // WeiXinPay.getInstance reuses a cached helper, so its Activity is whichever was
            // passed when the helper was first created after the last unregister.
            WeiXinPay.getInstance(hostActivity).startWXPay(appId, partnerId, prepayId,
                    nonceStr, timeStamp, sign, payListener);
        }
    }

    /**
     * 唤起微信支付，必须提供微信支付所需的参数。
     *
     * @param payJsonParams:微信支付时服务器返回的数据
     * @param payListener:支付回调监听器
     */
    public void toWxPay(String payJsonParams, IPayListener payListener) {
        // Null input and unparseable text both end in the same parameter-error callback and return
        // without starting a payment.
        if (payJsonParams == null) {
            if (payListener != null) {
                payListener.onPayError(WeiXinPay.PAY_PARAMETERS_ERROE, "参数异常");
            }
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(payJsonParams);
        } catch (JSONException e) {
            e.printStackTrace();
            if (payListener != null) {
                payListener.onPayError(WeiXinPay.PAY_PARAMETERS_ERROE, "参数异常");
            }
            return;
        }
        // optString yields an empty string for a missing key, so absent fields fall into the
        // emptiness check below instead of throwing; keys must be lowercase, as in
        // {"appid":...,"partnerid":...}.
        String appId = jsonObject.optString("appid");
        String partnerId = jsonObject.optString("partnerid");
        String prepayId = jsonObject.optString("prepayid");
        String nonceStr = jsonObject.optString("noncestr");
        String timeStamp = jsonObject.optString("timestamp");
        String sign = jsonObject.optString("sign");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(prepayId) ||
                TextUtils.isEmpty(nonceStr) || TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(sign)) {
            if (payListener != null) {
                payListener.onPayError(WeiXinPay.PAY_PARAMETERS_ERROE, "参数异常");
            }
        } else {
            WeiXinPay.getInstance(hostActivity).startWXPay(appId, partnerId, prepayId,
                    nonceStr, timeStamp, sign, payListener);
        }
    }

    /**
     * 唤起支付宝支付，必须提供支付宝支付所需的参数。
     *
     * @param aliPayOrderJson:支付宝支付时服务器返回的数据
     * @param payListener:支付回调监听器
     */
    public void toAliPay(String aliPayOrderJson, IPayListener payListener) {
        // Unlike the WeiXin path, the order string is passed through unparsed, and only null is
        // rejected here; the payment starts only when a listener is supplied.
        if (aliPayOrderJson == null) {
            if (payListener != null) {
                payListener.onPayError(Alipay.PAY_PARAMETERS_ERROE, "参数异常");
            }
            return;
        } else if (payListener != null) {
            Alipay.getInstance(hostActivity).startAliPay(aliPayOrderJson, payListener);
        }
    }

    /**
     * 唤起ping++支付
     *
     * @param payListener:支付回调监听器
     */
    public void toPingXXPay(IPayListener payListener) {
        // Nothing is launched here; the listener waits for toCancelPingXXPay or unregisterApp.
        this.pingXXListener = payListener;
    }

    /**
     * 取消PingXX支付
     */
    public void toCancelPingXXPay() {
        // Clearing the listener after the callback means repeated cancels fire onPayCancel at most
        // once per toPingXXPay.
        if (pingXXListener == null) {
            return;
        }
        pingXXListener.onPayCancel();
        this.pingXXListener = null;
    }

    /**
     * 释放微信支付与支付宝单例，确保wxApi置空
     */
    public void unregisterApp() {
        // These only drop cached singletons; the next payment recreates them through getInstance.
        WeiXinPay.unregisterApp();
        Alipay.unregisterApp();
        pingXXListener=null;
    }
}
