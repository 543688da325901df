/*
 * Plain mutable holder for one ordered drug's display fields, all defaulting to empty.
 */
package com.galmenix.android.sdk.medicine.order.vm

class OrderDrug{
    var name = ""
    var provider = ""
    var discount = false
    var count = ""
    var price = ""
    var remark = ""
}
