/*
 * Builds an OrderDrug from a Medication. Nullable text fields become empty strings, and the count
 * and price are turned into display text.
 */
package com.galmenix.android.sdk.medicine.order.vm

import android.content.Context

import com.galmenix.app.patient.module.drug.data.Medication
import com.galmenix.sdk.hhmedicinesdk.R

object OrderDrugFactory {
    fun create(context: Context, info: Medication) : OrderDrug {
        return OrderDrug().apply {
            discount = info.free
            count = info.getCountStr()
            provider = info.factory ?: ""
            name = info.namePro() ?: ""
            // The shown price is the line total, count times unit price, formatted with the
            // hh_medicine_price string resource.
            price = context.getString(R.string.hh_medicine_price, info.count * info.price)
            remark = info.remark ?: ""
        }
    }
}
