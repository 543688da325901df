/*
 * Serializable reply body wrapping one order, null when the reply omits it.
 */
package com.galmenix.app.patient.module.drug.data

import java.io.Serializable

class FamOrderDrugData : Serializable {
    var famOrderDrug: FamOrderDrugInfo? = null
}
