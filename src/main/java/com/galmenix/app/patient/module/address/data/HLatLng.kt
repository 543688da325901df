package com.galmenix.app.patient.module.address.data

import java.io.Serializable

/**
 * A point by latitude and longitude, in degrees.
 */
class HLatLng(val lat: Double, val lng: Double) : Serializable
