/*
 * Request config for fetching the address list. It uses request method code 0, turns printing off
 * and parses the response as HHModel<HAddressList>.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.android.sdk.module.address.entity.HAddressList

import java.lang.reflect.Type

class AddressListConfig : SDKNetConfig(null, null) {
    override fun requestMethod(): Int {
        // Overrides the request method with code 0. DelConfig and AddressConfig keep the base
        // class default.
        return 0
    }

    override fun print(): Boolean {
        return false
    }

    override fun serverApiPath(): String {
        return "/drug/address/list"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<HAddressList>>() {}.getType()
    }

}
