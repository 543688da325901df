/*
 * Declares an object with no members.
 */
package com.galmenix.app.patient.module.address.data

object PoiInfoConvert {
}
