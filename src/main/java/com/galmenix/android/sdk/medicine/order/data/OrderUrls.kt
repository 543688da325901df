/*
 * Builds full order page URLs. Each public method joins Host.host with an OrderPath entry and
 * passes the result to UrlUtils.addCommonParams with a map of query values. A null token or order
 * id becomes an empty string, so the key is still in the map.
 */
package com.galmenix.android.sdk.medicine.order.data

import com.galmenix.android.sdk.medicine.utils.UrlUtils
import com.galmenix.android.sdk.utils.Maps

internal object OrderUrls {

    private const val tokenKey = "userToken"
    private const val orderIdKey = "drugOrderId"

    private fun baseUrl(path: String): String {
        // No separator is added here, so each path must start with a slash, as every OrderPath
        // entry does.
        return Host.host + path
    }


    fun getOrderList(userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.list),
            Maps.of(tokenKey, userToken ?: ""))
    }

    fun getOrderDetail(orderId: String?, userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.detail),
            Maps.of(orderIdKey, orderId ?: "", tokenKey, userToken ?: ""))
    }

    fun getAdressList(userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.address),
            Maps.of(tokenKey, userToken ?: ""))
    }

    fun getAccount(userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.account),
            Maps.of(tokenKey, userToken ?: ""))
    }

}
