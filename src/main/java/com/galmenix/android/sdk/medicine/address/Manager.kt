/*
 * Holds one app-wide address callback and opens the address dialog once the list loads. notify
 * passes a non-null address to the current callback, if one is set, and clear drops it.
 */
package com.galmenix.android.sdk.medicine.address

import android.content.Context
import com.galmenix.android.sdk.medicine.address.widget.AddressDialog
import com.galmenix.android.sdk.module.address.entity.HAddress

object Manager {
    var onCallback: ((HAddress) -> Unit)? = null

    /**
     * 请求地址列表，成功后弹出地址弹窗
     */
    fun start(context: Context) {
        AddressData(context).let { vm ->
            vm.load {
                AddressDialog.show(context, it)
            }
        }
    }

    fun notify(info: HAddress?) {
        if (info != null)
            onCallback?.invoke(info)
    }

    fun clear() {
        onCallback = null
    }
}
