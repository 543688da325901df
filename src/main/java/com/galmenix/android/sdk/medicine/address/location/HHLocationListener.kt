package com.galmenix.android.sdk.medicine.address.location

import android.location.Location

/**
 * Told the device's location, or that none could be had.
 */
interface HHLocationListener {
    fun callback(location: Location?)
    fun failed()
}
