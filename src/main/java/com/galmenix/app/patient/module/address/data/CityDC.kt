/*
 * Data controller typed to CityInfo that adds nothing to HHDataController.
 */
package com.galmenix.app.patient.module.address.data

import android.content.Context

import com.galmenix.android.sdk.dc.HHDataController

class CityDC(context: Context) : HHDataController<CityInfo>(context) {

}
