/*
 * Request config that saves an address and picks the update path or the create path from the
 * address id. The address is turned into JSON with Gson while the object is constructed and stored
 * as the request body. The response is parsed as HHModel<HAddress>, and printing is turned off.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.orhanobut.logger.Logger

import java.lang.reflect.Type

class AddressConfig(address: HAddress) : SDKNetConfig(null, null) {
    private val edit = "/drug/address/update"
    private val create = "/drug/address/create"
    /**
     * Fixed at construction. For example, id 12 goes to the update path, while id 0 or a negative
     * id goes to the create path.
     */
    private var isEdit = address.id > 0
    init {
        toJson(address)
    }
    override fun print(): Boolean {
        return false
    }

    override fun serverApiPath(): String {
        return if (isEdit) edit else create
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<HAddress>>() {}.getType()
    }

    private fun toJson(address: HAddress) {
        try {
            // If serialization throws, mBodyByte is not assigned here, and only the exception
            // message is logged.
            mBodyByte = Gson().toJson(address).toByteArray()
        } catch (e: Exception) {
            Logger.e(e.message?:"")
        }
    }
}
