/*
 * Picks the pharmacy web base URL from the test flag in HHCommonConfig.
 */
package com.galmenix.android.sdk.medicine.order.data

import com.galmenix.android.sdk.config.HHCommonConfig

internal object Host {

    private const val test = "https://test.pharmacy.example"
    private const val release = "https://sec.pharmacy.example"
    /**
     * As a getter it checks the flag on every read, so a switch of test mode takes effect on the
     * next URL built.
     */
    val host get() = if (HHCommonConfig.isInTest()) test else release

}
