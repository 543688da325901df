package com.galmenix.android.sdk.medicine.vm

import android.content.Context
import android.databinding.BaseObservable
import com.galmenix.android.sdk.medicine.uikit.HHTips

/**
 * Base of the medicine view models: holds the context and shows progress and tips through HHTips.
 * It is observable, as the bound pages register their view model (EditVM, SelectVM) for changes.
 */
open class HMVM(val mContext: Context) : BaseObservable() {

    private val mTips: HHTips by lazy { HHTips.create(mContext) }

    fun showProgress() {
        mTips.showProgress()
    }

    fun dismissProgress() {
        mTips.dismissProgress()
    }

    fun errorTips(msg: String?) {
        mTips.errorTips(msg)
    }

    fun successTips(msg: String) {
        mTips.successTips(msg)
    }
}
