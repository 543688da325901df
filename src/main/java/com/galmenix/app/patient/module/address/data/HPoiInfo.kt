/*
 * Immutable place result holding only a name and an address text.
 */
package com.galmenix.app.patient.module.address.data

class HPoiInfo(val name: String, val address: String)
