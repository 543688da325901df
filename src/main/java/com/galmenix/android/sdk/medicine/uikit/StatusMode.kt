package com.galmenix.android.sdk.medicine.uikit

/**
 * The colour mode of the medicine pages' status bar, set through HHMedicine.setStatusMode.
 */
enum class StatusMode {
    DARK, LIGHT
}
