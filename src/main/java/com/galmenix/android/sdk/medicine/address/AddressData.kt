/*
 * Loads the address list through AddressDC behind a progress indicator and passes the loaded
 * HAddressList to the caller, or shows the failure message through errorTips.
 */
package com.galmenix.android.sdk.medicine.address

import android.content.Context
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.medicine.vm.HMVM
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.app.patient.module.address.data.AddressDC
import com.orhanobut.logger.Logger

class AddressData(context: Context) : HMVM(context) {
    private var mDC = AddressDC(context)

    fun load(callback: ((HAddressList) -> Unit)?) {
        showProgress()
        mDC.getList(object : HHDataControllerListener {
            override fun onResult(success: Boolean, msg: String?) {
                // The progress is dismissed before the result is checked, so it closes on both
                // success and failure; an exception thrown inside the callback is caught and
                // logged.
                dismissProgress()
                try {
                    if (success)
                        callback?.invoke(mDC.mData)
                    else
                        errorTips(msg)
                } catch (e: Exception) {
                    Logger.e(e.message ?: "")
                }
            }
        })
    }
}
