/*
 * Shows the saved addresses in a list, reloading them from AddressDC each time the screen resumes
 * and binding them through SelectVM. Tapping a row or a child view opens that address for editing,
 * a long press passes the row to SelectVM.onDel, and the bottom bar opens a blank edit screen.
 * While the screen is alive, Manager.onCallback forwards addresses to SelectVM.callbackData.
 */
package com.galmenix.android.sdk.medicine.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.medicine.address.adapter.HAddressAdapter
import com.galmenix.android.sdk.medicine.address.viewModel.SelectVM
import com.galmenix.android.sdk.medicine.uikit.HHListAct
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.app.patient.module.address.data.AddressDC
import com.galmenix.sdk.hhmedicinesdk.R

class AddressListAct : HHListAct<HAddressAdapter, AddressDC>() {
    private val mVM: SelectVM by lazy { SelectVM(this) }

    override fun bindContentLayout(): Int {
        return R.layout.hh_activity_address_list_layout
    }

    override fun initView() {
        super.initView()
        addDivider()
        findViewById<RelativeLayout>(R.id.bottom_layout).setOnClickListener {
            ARoute.new(this)
        }
        Manager.onCallback = {
            mVM.callbackData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means the list is fetched again after the user returns from
        // the edit screen.
        onRefresh()
    }

    override fun onRefresh() {
        mDataController.getList(object : HHDataControllerListener {
            override fun onResult(success: Boolean, msg: String?) {
                if (success) bindData()
                else showError(msg)
            }
        })
    }

    override fun doItemClick(position: Int) {
        // Does nothing when UIHelper.isFastClick reports true; a null item from the view model is
        // also ignored.
        if (UIHelper.isFastClick()) return
        val item = mVM.getItem(position)
        if (item != null)
            ARoute.editAddress(this, item)
    }

    override fun doItemChildClick(view: View, position: Int) {
        doItemClick(position)
    }

    override fun doItemLongClick(position: Int) {
        mVM.onDel(position)
    }

    override fun createDataController() = AddressDC(this)

    private fun bindData() {
        val adapter = mVM.bind(mDataController.mData, false)
        // The footer is inflated with the list's parent for layout params but is not attached
        // there; the adapter adds it itself.
        adapter?.addFooterView(
                LayoutInflater.from(this).inflate(R.layout.hh_footer_line_layout, mRecyclerView.parent as? ViewGroup, false)
        )
        setAdapter(adapter)
        checkEmpty()
    }

    private fun checkEmpty() {
        // A size of one is treated as empty, the same as zero.
        if (mVM.size() <= 1) {
            showEmpty(R.drawable.hh_address_empty_icon, getString(R.string.hh_user_address_empty_tips))
        }
    }

    override fun onDestroy() {
        // Clearing the callback first stops Manager from calling into this screen's view model
        // after it is gone.
        Manager.clear()
        super.onDestroy()
    }
}
