/*
 * Serializable wrapper for the full list of city categories.
 */
package com.galmenix.app.patient.module.address.data

import java.io.Serializable

class CityData(val list: List<CityCategory>) : Serializable
