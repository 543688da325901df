/*
 * Loads the drug order list by sending a parameterless OrderListConfig and reporting to the given
 * listener.
 */
package com.galmenix.app.patient.module.drug.data

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataController
import com.galmenix.android.sdk.dc.HHDataControllerListener

class OrderListDC(context: Context) : HHDataController<DrugOrderList>(context) {
    fun getList(listener: HHDataControllerListener) {
        request(OrderListConfig(), listener)
    }
}
