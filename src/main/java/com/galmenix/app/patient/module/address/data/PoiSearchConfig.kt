/*
 * Request config for the /drug/address/city/search endpoint. It uses request method code 0 and
 * turns printing off, and the caller's parameter map goes to the base config. The response is
 * parsed as HHModel<SuggestEntity>.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHModel

import java.lang.reflect.Type
import java.util.HashMap

class PoiSearchConfig(param: HashMap<String, Any>) : SDKNetConfig(param, null) {

    override fun print(): Boolean {
        return false
    }

    override fun serverApiPath(): String {
        return "/drug/address/city/search"
    }

    override fun requestMethod(): Int {
        return 0
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<SuggestEntity>>() {}.getType()
    }
}
