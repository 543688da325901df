/*
 * Base activity that sets a Toolbar as the support action bar with no shadow and a home/up arrow,
 * then applies the HHTheme status bar mode. Its options handler closes the activity on the home/up
 * item and reports every menu item tap to Sensors Data.
 */
package com.galmenix.android.sdk.medicine.uikit

import android.os.Build
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class HHPublicAct : AppCompatActivity() {

    fun initActionBar(toolbar: Toolbar?) {
        // A null toolbar leaves both the action bar and the status bar unchanged.
        toolbar ?: return
        setSupportActionBar(toolbar)
        // Must come after setSupportActionBar, because before that supportActionBar is null and
        // the private overload returns early.
        initActionBar()
        HHTheme.setStatusBar(this)
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                finish()
                SensorsDataAutoTrackHelper.trackMenuItem(this, item)
                true
            }
            else -> {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item)
                // Returning false lets other handlers, such as fragments, still process the item.
                false}
        }
    }

    private fun initActionBar() {
        supportActionBar ?: return
        // The shadow is removed only on API 21 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar!!.elevation = 0f
        }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
}
