/*
 * Request config for the address setSelect path that sends only the given id under "id"; the reply
 * is parsed as an HHModel of HHEmptyModel, so it carries no data body.
 */
package com.galmenix.app.patient.module.address.data

import com.google.gson.reflect.TypeToken
import com.galmenix.android.sdk.core.open.SDKNetConfig
import com.galmenix.android.sdk.model.HHEmptyModel
import com.galmenix.android.sdk.model.HHModel
import com.galmenix.android.sdk.utils.Maps
import java.lang.reflect.Type

class SelectAddress(id: Long) : SDKNetConfig(Maps.of("id", id), null) {
    override fun serverApiPath(): String {
        return "/drug/address/setSelect"
    }

    override fun parserJsonType(): Type {
        return object : TypeToken<HHModel<HHEmptyModel>>() {

        }.type
    }
}
