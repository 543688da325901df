/*
 * Holds a shared, mutable status bar mode and applies it to an activity through HHStatusBarHelper.
 */
package com.galmenix.android.sdk.medicine.uikit

import android.app.Activity

import com.galmenix.android.sdk.uikit.utils.HHStatusBarHelper

internal object HHTheme {

    var theme = StatusMode.DARK

    fun setStatusBar(act: Activity?) {
        act ?: return
        // DARK maps to setStatusBarLightMode and LIGHT maps to setStatusBarDarkMode.
        when (theme) {
            StatusMode.DARK -> {
                HHStatusBarHelper.setStatusBarLightMode(act)
            }
            StatusMode.LIGHT -> {
                HHStatusBarHelper.setStatusBarDarkMode(act)
            }
        }
    }
}
