/*
 * Loads one drug order's details: getDetail sends the id as drugOrderId through DrugOrderInfo,
 * with results typed as FamOrderDrugData and reported to the listener.
 */
package com.galmenix.app.patient.module.drug.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.utils.Maps

class OrderDetailDC(context: Context) : HHDataController<FamOrderDrugData>(context) {
    fun getDetail(orderId: String, listener: HHDataControllerListener) {
        val map = Maps.of("drugOrderId", orderId)
        request(DrugOrderInfo(map), listener)
    }
}
