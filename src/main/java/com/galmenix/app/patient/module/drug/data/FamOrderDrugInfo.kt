/*
 * Serializable order record with prices, items, address and payment fields; numbers default to
 * zero and references to null.
 */
package com.galmenix.app.patient.module.drug.data

import com.galmenix.android.sdk.module.address.entity.HAddress
import java.io.Serializable

public class FamOrderDrugInfo : Serializable {
    var orderId: String? = null
    var createTime: Long = 0
    var status: String? = null
    var payMoney = 0f
    var drugSumPrice = 0f
    var drugReducedPrice = 0f
    var transportPrice = 0f
    var famOrderDrugInfoEntityList: List<Medication>? = null
    var famUserAddressEntity: HAddress? = null
    var hhAccountMoney = 0f
    var hhAccountPrice = 0f
    var isPay = 0
    var payTime: Long = 0


    /**
     * Clamps a negative payMoney to zero for display, so -5 gives 0 while 12.5 stays 12.5.
     */
    val showMoney: Float
        get() = if (payMoney < 0) {
            0f
        } else payMoney
}
