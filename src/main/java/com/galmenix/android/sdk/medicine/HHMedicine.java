/*
 * Static entry points that open the medicine screens. Each navigation method first checks
 * HHDoctor.isLogined(context). Only when that returns true does it forward its arguments to the
 * matching ORoute.INSTANCE call; otherwise it logs UN_LOGIN under TAG and does nothing else.
 * orderDetail also registers the caller's listener with OrderObserver.INSTANCE before it
 * navigates. setStatusMode has no login check and passes the mode straight to HHTheme.INSTANCE.
 */
package com.galmenix.android.sdk.medicine;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.medicine.listener.OnOrderListener;
import com.galmenix.android.sdk.medicine.order.ORoute;
import com.galmenix.android.sdk.medicine.order.OrderObserver;
import com.galmenix.android.sdk.medicine.uikit.HHTheme;
import com.galmenix.android.sdk.medicine.uikit.StatusMode;

public class HHMedicine {

    /**
     * Error text that each of the four navigation methods logs when the login check fails.
     */
    private static final String UN_LOGIN = "hh account is not login";
    private static final String TAG = "HHMedicine";

    public static void init() {

    }

    /**
     * 进入地址列表页
     *
     * @param context Context
     */
    public static void addressList(@NonNull Context context, @NonNull String patientId) {
        if (HHDoctor.isLogined(context)) {
            ORoute.INSTANCE.addressList(context, patientId);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    /**
     * 进入订单列表页
     *
     * @param context Context
     */
    public static void orderList(@NonNull Context context, @NonNull String patientId) {
        if (HHDoctor.isLogined(context)) {
            ORoute.INSTANCE.orderList(context, patientId);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    /**
     * 支付记录详情
     */
    public static void payDetail(@NonNull Context context, @NonNull String paymentNumber) {
        if (HHDoctor.isLogined(context)) {
            ORoute.INSTANCE.payDetail(context, paymentNumber);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    /**
     * 订单详情
     */
    public static void orderDetail(@NonNull Context context,
                                   @NonNull String orderNumber,
                                   @NonNull String patientId,
                                   @Nullable OnOrderListener listener) {
        if (HHDoctor.isLogined(context)) {
            // The listener is set before the route call, so it is already registered when the
            // detail screen is requested. A null listener is passed through unchanged, and when
            // the account is not logged in the previous listener is left as it was.
            OrderObserver.INSTANCE.setOrderListener(listener);
            ORoute.INSTANCE.orderDetail(context, orderNumber, patientId);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    /**
     * 设置整个页面的色彩
     */
    public static void setStatusMode(StatusMode mode) {
        // There is no login check here, so the theme mode can be set before the account logs in.
        HHTheme.INSTANCE.setTheme(mode);
    }

}
