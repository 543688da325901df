/*
 * View model for the address-selection dialog. bind wraps the address list in an adapter, which
 * callbackData, onDel, getItem and size all read, so they return false, null or 0 and change
 * nothing before bind runs. onConfirm and mTitle switch the dialog between the list and the
 * confirm step. doSelect sends mSelectId through AddressDC, and doDel removes a row only after the
 * server reports success.
 */
package com.galmenix.android.sdk.medicine.address.viewModel

import android.app.AlertDialog
import android.content.Context
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.view.View

import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.medicine.address.ARoute
import com.galmenix.android.sdk.medicine.address.adapter.HAddressAdapter
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.vm.HMVM
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.app.patient.module.address.data.AddressDC
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger

class SelectVM(context: Context) : HMVM(context) {
    private var mAdapter: HAddressAdapter? = null

    /**
     * Address id that doSelect submits; it stays 0 until a caller sets it.
     */
    var mSelectId = 0L

    val mTitle = ObservableField<String>(context.getString(R.string.hh_address_dialog_title))

    val onAddClick = View.OnClickListener {
        if (!UIHelper.isFastClick()) ARoute.new(mContext)
    }

    val onBackClick = View.OnClickListener {
        onConfirm.set(false)
        mTitle.set(mContext.getString(R.string.hh_address_dialog_title))
    }

    /**
     * Holds only the latest doSelect callback, so an earlier request that finishes later runs the
     * newest callback.
     */
    private var onSelectCallback: (() -> Unit)? = null

    val onConfirm = ObservableBoolean(false)

    fun confirmUI() {
        onConfirm.set(true)
        mTitle.set(mContext.getString(R.string.hh_address_dialog_confirm))
    }

    /**
     * An empty list with autoCreate true opens the new-address screen at once, but an empty
     * adapter is still built and returned.
     */
    fun bind(data: HAddressList, autoCreate: Boolean = true): HAddressAdapter? {
        if (data.list.isEmpty() && autoCreate) ARoute.new(mContext)
        mAdapter = HAddressAdapter(data.list)
        return mAdapter
    }

    /**
     * Merges a created or edited address into the list and returns true only when a row was
     * inserted at the top. For example, with rows id 1 and id 2 and info id 2 where isDefault is
     * 1, every default flag is cleared, row 2 is replaced at index 1, and the method returns
     * false. Info with id 3 would instead be inserted at 0 and return true.
     */
    fun callbackData(info: HAddress): Boolean {
        val data = mAdapter?.data
        // onAdd fires before any check, so it runs even when no adapter is bound.
        onAdd?.invoke(info)

        if (data == null) return false
        // The first address is inserted, yet the method still returns false.
        if (data.isEmpty()) {
            mAdapter?.addData(0, info)
            return false
        }

        if (info.isDefault == 1) {
            // Clears every existing default so that only the incoming address can keep the flag.
            mAdapter?.data?.forEach { it.isDefault = 0 }
            mAdapter?.notifyDataSetChanged()
        }

        val items = data.filter { it.id == info.id }
        if (items.isEmpty()) {
            mAdapter?.addData(0, info)
            return true
        } else {
            // Matches by id, so it replaces the first row that has the same id.
            val index = data.indexOf(items.first())
            data[index] = info
            mAdapter?.notifyItemChanged(index)
            return false
        }
    }


    var onEmptyCallback: (()->Unit)? = null

    var onAdd: ((HAddress)->Unit)? = null

    /**
     * Only the dialog's positive button starts the delete. An exception from building or showing
     * the dialog is logged, and nothing is deleted.
     */
    fun onDel(index: Int) {
        try {
            AlertDialog.Builder(mContext)
                    .setMessage(R.string.hh_address_del_tips)
                    .setNegativeButton(R.string.hh_cancel) { dialog, which -> dialog?.dismiss(); }
                    .setPositiveButton(R.string.hh_del) { dialog, which ->
                        dialog?.dismiss()
                        doDel(index)
                    }
                    .create().show()
        } catch (e: Exception) {
            Logger.e(e.message ?: "error")
        }
    }

    private fun doDel(index: Int) {
        val item = mAdapter?.getItem(index)
        // Nothing happens when the index has no item or the item has no id; no progress indicator
        // appears.
        item?.id?.let { id ->
            showProgress()
            AddressDC(mContext).doDel(id, object : HHDataControllerListener {
                override fun onResult(success: Boolean, message: String?) {
                    dismissProgress()
                    if(success) {
                        // The row is removed by its original index once the request succeeds, and
                        // onEmptyCallback is called after every successful delete, whether or not
                        // the list is now empty.
                        mAdapter?.remove(index)
                        onEmptyCallback?.invoke()
                    } else
                        errorTips(message)
                }
            })
        }

    }

    fun getItem(index: Int): HAddress? {
        return mAdapter?.getItem(index)
    }

    fun size(): Int {
        return mAdapter?.itemCount ?: 0
    }

    fun doSelect(callback: (() -> Unit)?) {
        this.onSelectCallback = callback
        showProgress()
        AddressDC(mContext).onSelect(mSelectId, object : HHDataControllerListener {
            override fun onResult(success: Boolean, message: String?) {
                dismissProgress()
                if (success) {
                    successTips("地址选择成功")
                    onSelectCallback?.invoke()
                }
                else errorTips(message)

            }
        })
    }
}
