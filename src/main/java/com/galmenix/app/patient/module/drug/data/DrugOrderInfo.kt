/*
 * Request config for the drug order info path: the caller's map is sent unchanged, requestMethod
 * returns 0, and the reply is parsed into an HHModel of FamOrderDrugData.
 */
package com.galmenix.app.patient.module.drug.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHModel
import java.lang.reflect.Type

class DrugOrderInfo(params: HashMap<String, Any?>) : SDKNetConfig(params, null) {
    override fun requestMethod(): Int {
        return 0
    }

    override fun serverApiPath(): String {
        return "/drug/order/info"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<FamOrderDrugData>>() {

        }.type
    }
}
