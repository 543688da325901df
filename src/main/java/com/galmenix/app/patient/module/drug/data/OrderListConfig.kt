/*
 * Request config for the drug order list path with no parameters, requestMethod 0, and the reply
 * parsed into an HHModel of DrugOrderList.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHModel
import java.lang.reflect.Type

class OrderListConfig : SDKNetConfig(null, null) {

    override fun requestMethod(): Int {
        return 0
    }

    override fun serverApiPath(): String {
        return "/drug/order/list"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<DrugOrderList>>() {

        }.type
    }

}
