/*
 * Serializable reply body holding the list of orders, null when absent.
 */
package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

class DrugOrderList : Serializable {
    var list: List<FamOrderDrugInfo>? = null
}
