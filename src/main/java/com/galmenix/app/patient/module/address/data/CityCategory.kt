/*
 * Serializable titled group of CityInfo entries.
 */
package com.galmenix.app.patient.module.address.data

import java.io.Serializable

class CityCategory(val title: String, val cities: List<CityInfo>) : Serializable
