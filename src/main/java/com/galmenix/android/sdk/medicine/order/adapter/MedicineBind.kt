/*
 * Fills one drug row's views from an OrderDrug: title, provider, count, a discount flag, a price
 * and an optional remark. MedicineInfoAdapter calls it with the remark shown, and OrderListAdapter
 * calls it with the default, which hides it.
 */
package com.galmenix.android.sdk.medicine.order.adapter

import android.content.Context
import androidx.core.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.galmenix.android.sdk.medicine.order.vm.OrderDrug
import com.galmenix.sdk.hhmedicinesdk.R

object MedicineBind {
    fun bind(context: Context, helper: BaseViewHolder?, item: OrderDrug?, showRemark: Boolean = false) {
        helper?.setText(R.id.hp_drug_title, item?.name)
        helper?.setText(R.id.hp_drug_provider, item?.provider)
        helper?.setText(R.id.hp_count, item?.count)

        var flag = helper?.getView<TextView>(R.id.hp_drug_flag)
        // A null item also gets the non-discount style, so the flag always takes one of the two
        // styles.
        if (item != null && item.discount) {
            flag?.setBackgroundResource(R.drawable.hh_medicine_flag_diacount_bg)
            flag?.setTextColor(ContextCompat.getColor(context, R.color.hp_blue))
            flag?.text = "抵扣"
        } else {
            flag?.setBackgroundResource(R.drawable.hh_medicine_flag_no_discount_bg)
            flag?.setTextColor(ContextCompat.getColor(context, R.color.hp_black_33))
            flag?.text = "自费"
        }
        val text = item?.price ?: ""
        // An empty or null price is set as plain text. Otherwise a 0.8 relative-size span covers
        // only index 0, so just the first character renders at 80% of the text size.
        if (TextUtils.isEmpty(text)) helper?.setText(R.id.hp_price, item?.price) else {
            var ss = SpannableString(text)
            ss.setSpan(RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper?.getView<TextView>(R.id.hp_price)?.text = ss
        }

        // With BaseViewHolder's setGone, true makes the remark visible and false removes it from
        // layout. The remark therefore appears only when showRemark is set.
        if (showRemark) {
            helper?.setGone(R.id.hp_drug_remark, true)
            helper?.setText(R.id.hp_drug_remark, item?.remark)
        } else
            helper?.setGone(R.id.hp_drug_remark, false)
    }
}
