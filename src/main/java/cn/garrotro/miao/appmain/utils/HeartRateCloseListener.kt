/*
 * Closes the heart rate dialog on click and reports the click to analytics.
 */
package cn.garrotro.miao.appmain.utils

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class HeartRateCloseListener internal constructor(private val displayListener: HeartRateDisplayListener) : View.OnClickListener {
    override fun onClick(v: View) {
        displayListener.dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
