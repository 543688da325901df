/*
 * Opens the SDK's address and order web screens. Each public method builds a page URL from the
 * user token through OrderUrls and hands it to a private launcher, which starts AddressAct or
 * OrdersAct with the URL as an extra. A null or empty URL starts nothing and gives no error. Only
 * orderDetail also passes the order id, which OrdersAct later reports on payment success.
 */
package com.galmenix.android.sdk.medicine.order

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.galmenix.android.sdk.medicine.addressweb.AddressAct
import com.galmenix.android.sdk.medicine.order.data.OrderUrls

object ORoute {

    private fun addressWeb(context: Context, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(context, AddressAct::class.java)
            intent.putExtra(OKeys.url, url)
            context.startActivity(intent)
        }
    }

    /**
     * The id extra is added only when it is non-empty, so OrdersAct reads a null order id for list
     * and account pages.
     */
    private fun orderWeb(context: Context, url: String?, id: String? = null) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(context, OrdersAct::class.java)
            intent.putExtra(OKeys.url, url)
            if (!TextUtils.isEmpty(id))
                intent.putExtra(OKeys.orderId, id)
            context.startActivity(intent)
        }
    }

    fun addressList(context: Context, userToken: String?) {
        addressWeb(context, OrderUrls.getAdressList(userToken))
    }

    fun orderDetail(context: Context, orderId: String?, userToken: String?) {
        orderWeb(context, OrderUrls.getOrderDetail(orderId, userToken), orderId)
    }

    fun orderList(context: Context, userToken: String?) {
        orderWeb(context, OrderUrls.getOrderList(userToken))
    }

    fun payDetail(context: Context, userToken: String?) {
        orderWeb(context, OrderUrls.getAccount(userToken))
    }
}
