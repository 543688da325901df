/*
 * Adapter section entry wrapping a CityInfo, which is null when constructed without an argument.
 */
package com.galmenix.app.patient.module.address.data

import com.chad.library.adapter.base.entity.SectionEntity

class CitySection(info: CityInfo? = null) : SectionEntity<CityInfo>(info) {

}
