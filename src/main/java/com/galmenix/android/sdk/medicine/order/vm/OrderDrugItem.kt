/*
 * A list entry for a multi-type adapter. Its view type is the ordinal of its OrderDrugItemType,
 * and it holds optional text, a styled price, a drug and an order id.
 */
package com.galmenix.android.sdk.medicine.order.vm

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan

import com.chad.library.adapter.base.entity.MultiItemEntity

class OrderDrugItem(val type: OrderDrugItemType) : MultiItemEntity {
    var mTextInfo: String? = null

    var mPriceInfo: SpannableString? = null
    var drugInfo: OrderDrug? = null
    fun setPrice(price: String) {
        mPriceInfo = SpannableString(price).also {
            if (!TextUtils.isEmpty(price)) {
                // Shrinks only the first character to 80% size. The emptiness check keeps the span
                // range 0..1 from running past the end of an empty string.
                it.setSpan(RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    }

    override fun getItemType(): Int {
        // Because the ordinal is used, reordering the enum constants changes the view type numbers
        // the adapter receives.
        return type.ordinal
    }

    var mOrderId: String? = null
}
