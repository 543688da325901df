/*
 * Serializable drug item: namePro joins productName, name and spec into one label, and getCountStr
 * formats the quantity as "x 3".
 */
package com.galmenix.app.patient.module.drug.data

import android.text.TextUtils
import java.io.Serializable

open class Medication : Serializable {
    var name: String? = null
    var productName: String? = null
    var spec: String? = null
    var count = 0
    var price = 0f
    var unit: String? = null
    var factory: String? = null
    var inShop: String? = null
    var free: Boolean = false
    var remark: String? = null

    open fun namePro(): String? {
        val builder = StringBuilder()
        var pName = productName
        if (pName == null) pName = ""
        // Two spaces follow a nonempty product name only; null fields add nothing, so "A", "B",
        // "10mg" gives "A  B10mg" and a null product gives "B10mg".
        if (!TextUtils.isEmpty(pName)) {
            pName += "  "
        }
        builder.append(pName)
        builder.append(name ?: "")
        builder.append(spec ?: "")
        return builder.toString()
    }

    fun getCountStr(): String {
        return "x $count"
    }
}
