/*
 * Runs the Alipay payV2 call on a new background thread and hands its result map to a Handler on
 * the main looper, which maps resultStatus to one call on the listener set by startAliPay. The
 * static instance is reused until a result arrives with a listener present or unregisterApp clears
 * it; the next getInstance then builds a fresh one bound to the Activity passed at that time.
 */
package cn.garrotro.miao.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.garrotro.miao.pay.IPayListener;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付
 */

public class Alipay {
    private static Alipay alipayInstance;
    private Activity hostActivity;
    private IPayListener payListener;

    public static final int PAY_ERROR = 1;
    public static final int PAY_NETWORK_ERROR = 2;
    public static final int RESULT_ERROR = 3;
    public static final int PAY_DEALING = 4;
    public static final int PAY_OTHER_ERROR = 6;
    public static final int PAY_PARAMETERS_ERROE = 7;

    /**
     * Bound to the main looper so listener callbacks run on the UI thread, not on the pay thread.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            Log.e("aliPay call ",payResult.toString());
            String resultStatus = payResult.getResultStatus();
            // With no listener, this early return also skips the singleton reset at the end,
            // leaving the instance cached.
            if (payListener == null) {
                return;
            }
            //判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                payListener.onPaySuccess();
            }else if(TextUtils.equals(resultStatus, "8000")){
                // "8000" maps to PAY_DEALING; any status not listed, including null, is passed as
                // the message with PAY_OTHER_ERROR.
                payListener.onPayError(PAY_DEALING, "支付结果确认中");
            } else {
                if (TextUtils.equals(resultStatus, "6001")) {
                    payListener.onPayCancel();
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    payListener.onPayError(PAY_NETWORK_ERROR, "网络连接出错");
                }else if (TextUtils.equals(resultStatus, "4000")) {
                    payListener.onPayError(PAY_ERROR, "支付失败");
                }else{
                    payListener.onPayError(PAY_OTHER_ERROR, resultStatus);
                }
            }
            // Clearing the singleton after each delivered result means the next payment starts
            // from a new instance.
            alipayInstance = null;
        }
    };

    private Alipay(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * 获取支付宝实例
     */
    public static Alipay getInstance(Activity activity) {
        // Double-checked creation under the class lock; the Activity argument is ignored when an
        // instance already exists.
        if (alipayInstance == null) {
            synchronized (Alipay.class) {
                if (alipayInstance == null) {
                    alipayInstance = new Alipay(activity);
                }
            }
        }
        return alipayInstance;
    }

    /**
     * 释放支付宝单例
     */
    public static void unregisterApp() {
        if (alipayInstance == null) {
            return;
        }
        alipayInstance = null;
    }

    /**
     * 唤起支付宝支付
     * payInfo：服务器返回的调用订单信息
     */
    public void startAliPay(final String payInfo, IPayListener payListener) {
        // The listener is a single field, so a second start before the first result arrives
        // replaces it, and both results go to the newer listener.
        this.payListener = payListener;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(hostActivity);
                // payV2 blocks until the payment flow ends, which is why it runs on its own thread
                // instead of the main thread.
                Map<String, String> result = alipay.payV2(payInfo, true);

                Message msg = new Message();
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
