/*
 * Wraps the WeiXin SDK: startWXPay stores the listener, creates and registers an IWXAPI for the
 * given appId, then either sends a PayReq or reports WEIXIN_VERSION_LOW. onResp is the other half
 * of the flow, turning the SDK's errCode into at most one listener call and then dropping the
 * listener. The static instance and its wxApi persist between payments until unregisterApp.
 */
package cn.garrotro.miao.pay.weixin;

import android.app.Activity;

import cn.garrotro.miao.pay.IPayListener;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 **/
public class WeiXinPay {
    private static WeiXinPay weixinInstance;
    private IWXAPI wxApi;
    private Activity hostActivity;
    private IPayListener payListener;

    public static final int WEIXIN_VERSION_LOW = 1;
    public static final int PAY_PARAMETERS_ERROE = 2;
    public static final int PAY_ERROR = 3;

    private WeiXinPay(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * 判断微信客户端是否安装且版本支持支付
     */
    private boolean isWxAvailable() {
        // Both checks dereference wxApi, so init has to run first; startWXPay calls init right
        // before this.
        return wxApi.isWXAppInstalled()
                && wxApi.getWXAppSupportAPI() >= 570425345;
    }

    /**
     * 获取微信支付实例
     * 采用同步机制
     */
    public static WeiXinPay getInstance(Activity activity) {
        if (weixinInstance == null) {
            synchronized (WeiXinPay.class) {
                if (weixinInstance == null) {
                    weixinInstance = new WeiXinPay(activity);
                }
            }
        }
        return weixinInstance;
    }

    /**
     * 释放微信支付单例
     */
    public static void unregisterApp() {
        if (weixinInstance == null) {
            return;
        }
        // When wxApi was never created, this returns before clearing weixinInstance, so the
        // singleton stays cached.
        if (weixinInstance.wxApi == null) {
            return;
        }
        weixinInstance.wxApi.unregisterApp();
        weixinInstance.wxApi = null;
        weixinInstance = null;
    }

    /**
     * 获取微信支付api接口
     *
     * @return weixin支付api接口
     */
    public IWXAPI getWXApi() {
        return this.wxApi;
    }

    /**
     * 初始化微信api
     *
     * @param appId 微信分配的appId
     */
    public void init(String appId) {

        // Each call creates a fresh IWXAPI and registers appId with it, replacing the one held
        // before.
        wxApi = WXAPIFactory.createWXAPI(hostActivity, null);
        wxApi.registerApp(appId);
    }


    /**
     * 微信支付返回结果
     *
     * @param errCode 微信返回的错误码
     * @param errMsg  微信返回的错误信息
     */
    public void onResp(int errCode, String errMsg) {
        if (payListener == null) {
            return;
        }
        // 0 maps to success, -1 to PAY_ERROR with the SDK message, and -2 to cancel; any other
        // code triggers no call, but the listener is still cleared below.
        if (errCode == 0) {
            payListener.onPaySuccess();
        } else if (errCode == -1) {
            payListener.onPayError(PAY_ERROR, errMsg);
        } else if (errCode == -2) {
            payListener.onPayCancel();
        }
        // Clearing means a later duplicate response reaches no listener.
        payListener = null;
    }

    /**
     * 启动微信支付
     */
    public void startWXPay(String appId, String partnerId, String prepayId, String nonceStr,
                           String timeStamp, String sign, IPayListener payListener) {
        // Stored first so that onResp can reach it once the SDK answers.
        this.payListener = payListener;
        init(appId);
        if (isWxAvailable()) {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            // The same constant package value goes with every request; only the other fields come
            // from the caller.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            wxApi.sendReq(req);
        } else {
            // On this path the listener stays stored and is cleared only by a later onResp.
            if (payListener != null) {
                payListener.onPayError(WEIXIN_VERSION_LOW, "未安装微信或者微信版本过低");
            }
        }
    }
}
