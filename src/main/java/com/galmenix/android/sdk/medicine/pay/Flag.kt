/*
 * Declares one package-internal constant holding a custom-scheme URL string.
 */
package com.galmenix.android.sdk.medicine.pay

internal const val hh_success = "hhsdkpay://SUCCESS"
