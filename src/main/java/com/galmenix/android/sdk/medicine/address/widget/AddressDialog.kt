/*
 * Opens a SelectDialog, shows it and then binds the address list to it.
 */
package com.galmenix.android.sdk.medicine.address.widget

import android.content.Context

import com.galmenix.android.sdk.module.address.entity.HAddressList

object AddressDialog {
    fun show(context: Context, data: HAddressList) {
        val dialog = SelectDialog(context)
        dialog.setContent()
        dialog?.let {
            it.show()
            it.bind(data)
        }
    }
}
