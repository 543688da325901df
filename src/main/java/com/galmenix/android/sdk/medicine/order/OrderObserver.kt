/*
 * Holds one process-wide order listener. OrdersAct reports payment success through callSuccess and
 * clears the listener when it is destroyed.
 */
package com.galmenix.android.sdk.medicine.order

import com.galmenix.android.sdk.medicine.listener.OnOrderListener

object OrderObserver {

    private var mListener: OnOrderListener? = null

    fun setOrderListener(listener: OnOrderListener?) {
        mListener = listener
    }

    fun callSuccess(orderId: String?) {
        mListener?.onSuccess(orderId)
    }

    fun clear() {
        mListener = null
    }
}
