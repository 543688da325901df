/*
 * Mutable holder for an order's price summary text, mostly styled spans defaulting to empty, plus
 * an optional onRuleClick listener.
 */
package com.galmenix.android.sdk.medicine.order.vm

import android.text.SpannableString
import android.view.View

class OrderPriceInfo {
    var total: SpannableString = SpannableString("")
    var third: SpannableString = SpannableString("")
    var disCount: SpannableString = SpannableString("")
    var hhAll: String = ""
    var hhUse: SpannableString = SpannableString("")
    var all: String = ""
    var countInfo : String = ""
    var onRuleClick : View.OnClickListener? = null
}
