/*
 * Gates a callback on a flag kept in private SharedPreferences. The first call only stores the
 * flag and skips the callback, and every later call runs it.
 */
package com.galmenix.android.sdk.medicine.order.vm

import android.content.Context

object PayTips {
    private const val DRUG_TIPS = "hh.drug.pay.tips"
    private const val DRUG_TIPS_FLAG = "hh.drug.pay.flag"
    fun doTip(context: Context, callback: () -> Unit) {
        // apply commits to memory at once and writes to disk asynchronously, so the next call
        // already sees the flag.
        if (!context.getSharedPreferences(DRUG_TIPS, Context.MODE_PRIVATE).getBoolean(DRUG_TIPS_FLAG, false)) {
            context.getSharedPreferences(DRUG_TIPS, Context.MODE_PRIVATE).edit().putBoolean(DRUG_TIPS_FLAG, true).apply()
        } else {
            callback()
        }
    }
}
