/*
 * Serializable holder for a nullable suggestion list and one nullable geoInfo entry.
 */
package com.galmenix.app.patient.module.address.data

import java.io.Serializable

class SuggestEntity(var list: MutableList<HPoiInfoEntity>?, var geoInfo: HPoiInfoEntity?) : Serializable
