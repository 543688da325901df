/*
 * Serializable city entry holding its name and whether it is flagged as hot.
 */
package com.galmenix.app.patient.module.address.data

import java.io.Serializable

class CityInfo(val name: String, val isHot: Boolean) : Serializable
