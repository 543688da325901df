/*
 * Data controller for addresses. It fetches the list, deletes an address by id and selects one by
 * id, each through its own request config. Results are reported to the given listener, and delete
 * and select use emptyModelRequest.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context

import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.android.sdk.utils.Maps

class AddressDC(context: Context) : HHDataController<HAddressList>(context) {
    fun getList(listener: HHDataControllerListener) {
        request(AddressListConfig(), listener)
    }

    fun doDel(id: Long, listener: HHDataControllerListener) {
        // The id is passed as the parameter map under the key "id" and handed to DelConfig.
        val map = Maps.of("id", id)
        emptyModelRequest(DelConfig(map), listener)
    }

    fun onSelect(id: Long, listener: HHDataControllerListener) {
        emptyModelRequest(SelectAddress(id), listener)
    }
}
