/*
 * Hosts the address edit form, data-bound to an EditVM built from the launching intent, which may
 * carry an address to edit. After binding, doInit runs, and the title switches to the edit title
 * only when it returns true. The name field is then filled from the view model with the cursor at
 * selectionIndex. Successful picker results with data are passed to the view model's onResult.
 */
package com.galmenix.android.sdk.medicine.address

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import com.galmenix.android.sdk.medicine.address.viewModel.EditVM
import com.galmenix.android.sdk.medicine.uikit.HHPublicAct
import com.galmenix.sdk.hhmedicinesdk.R
import com.galmenix.sdk.hhmedicinesdk.databinding.HhActivityAddressEditLayoutBinding
import com.orhanobut.logger.Logger

//地址编辑主页
class EditAct : HHPublicAct() {
    private var mBinding: HhActivityAddressEditLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<HhActivityAddressEditLayoutBinding>(this,
                R.layout.hh_activity_address_edit_layout)
        initActionBar(binding.toolbarLayout.toolbar)
        val vm = EditVM(this, this.intent)
        binding.viewModel = vm
        mBinding = binding
        // A null binding or view model counts as false, which leaves the default title in place.
        val success = mBinding?.viewModel?.doInit() ?: false
        if (success)
            title = getString(R.string.hh_address_edit_title)
        setNameSelection()
    }

    private fun setNameSelection() {
        try {
            mBinding?.hpName?.setText(mBinding?.viewModel?.nameText)
            mBinding?.hpName?.setSelection(mBinding?.viewModel?.selectionIndex() ?: 0)
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (null == data) return
            mBinding?.viewModel?.onResult(data)
        }
    }
}
