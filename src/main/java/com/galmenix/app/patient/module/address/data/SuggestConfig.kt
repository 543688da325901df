/*
 * Request config for the address suggest list path: the caller's parameter map is sent as given,
 * requestMethod returns 0, printing returns false, and the reply is parsed into an HHModel of
 * SuggestEntity.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHModel
import java.lang.reflect.Type

class SuggestConfig(param: HashMap<String, Any?>) : SDKNetConfig(param, null) {
    override fun requestMethod(): Int {
        return 0
    }

    override fun serverApiPath(): String {
        return "/drug/address/suggest/list"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<SuggestEntity>>() {

        }.type
    }

    override fun print(): Boolean {
        return false
    }
}
