/*
 * Request config for deleting an address. The caller's parameter map, holding the id, goes to the
 * base config as its first argument, and the response is parsed as HHModel<HHEmptyModel>.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel

import java.lang.reflect.Type
import java.util.HashMap

class DelConfig(param: HashMap<String, Any>) : SDKNetConfig(param, null) {

    override fun serverApiPath(): String {
        return "/drug/address/delete"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<HHEmptyModel>>() {}.getType()
    }

}
