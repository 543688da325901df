/*
 * Serializable, mutable place record. It has nullable name, address, province, city and area, an
 * integer detail defaulting to 0, and an optional HLatLng location.
 */
package com.galmenix.app.patient.module.address.data

import java.io.Serializable

class HPoiInfoEntity : Serializable {
    var name: String? = null
    var address: String? = null
    var province: String? = null
    var city: String? = null
    var area: String? = null
    var detail: Int = 0
    var location: HLatLng? = null
}
