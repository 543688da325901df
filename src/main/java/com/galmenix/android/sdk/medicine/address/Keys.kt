/*
 * Intent extra keys for the POI, city and address values.
 */
package com.galmenix.android.sdk.medicine.address

object Keys {
    const val poi = "poi"
    const val city = "city"
    const val address = "address"
}
