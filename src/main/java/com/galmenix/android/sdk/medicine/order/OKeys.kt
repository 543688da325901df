/*
 * Intent extra keys that ORoute writes and OrdersAct reads back.
 */
package com.galmenix.android.sdk.medicine.order

object OKeys {
    const val orderId = "hh.orderId"
    const val url = "hh.url"
}
