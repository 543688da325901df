/*
 * Data controller that saves an address through AddressConfig. Because that config chooses create
 * or update by id, add also updates an address whose id is positive.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context

import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.module.address.entity.HAddress

class CreateDC(context: Context) : HHDataController<HAddress>(context) {
    fun add(info: HAddress, listener: HHDataControllerListener) {
        request(AddressConfig(info), listener)
    }

}
