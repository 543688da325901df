package com.galmenix.android.sdk.medicine.listener

/**
 * Told by OrdersAct, through OrderObserver, that the payment page reported success.
 */
interface OnOrderListener {
    fun onSuccess(orderId: String?)
}
