/*
 * Stateless singleton click listener whose only effect is reporting the clicked view, possibly
 * null, to Sensors Analytics click tracking.
 */
package cn.garrotro.miao.today.vp.fragments

import android.view.View

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 仅上报点击埋点的点击监听
 */
internal object AddDataViewPagerClickListener7 : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
