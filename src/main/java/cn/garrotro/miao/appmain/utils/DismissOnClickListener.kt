/*
 * Click listener that closes the handler's dialog and then reports the click to analytics
 * tracking.
 */
package cn.garrotro.miao.appmain.utils

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DismissOnClickListener(private val outer: SugarGridClickHandler) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(it: View) {
        outer.dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
