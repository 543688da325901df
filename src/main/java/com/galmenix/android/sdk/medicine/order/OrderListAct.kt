/*
 * Shows the user's medicine orders as a list screen. When the data is loaded, onRefresh asks
 * OrderListDC for the list. On success, bind either shows an empty state or has OrderListVM turn
 * the controller's data into an OrderListAdapter. On failure, the controller's message is shown
 * through showError.
 */
package com.galmenix.android.sdk.medicine.order

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.medicine.order.adapter.OrderListAdapter
import com.galmenix.android.sdk.medicine.uikit.HHListAct
import com.galmenix.app.patient.module.drug.data.OrderListDC
import com.galmenix.sdk.hhmedicinesdk.R

class OrderListAct : HHListAct<OrderListAdapter, OrderListDC>() {
    /**
     * Created on first use, which is the first time bind gets past its empty-list check.
     */
    private val mVM: OrderListVM by lazy { OrderListVM(this) }

    override fun initView() {
        super.initView()
        addDivider()

        // Pull-to-refresh is turned off, and the list is requested from initData instead.
        disableRefresh()
    }

    override fun initData() {
        super.initData()
        loadData()
    }

    override fun createDataController(): OrderListDC = OrderListDC(this)

    /**
     * The listener reports a success flag and an optional message, and only a successful result
     * reaches bind.
     */
    override fun onRefresh() {
        mDataController.getList(object : HHDataControllerListener {
            override fun onResult(success: Boolean, message: String?) {
                if (success) {
                    bind()
                } else {
                    showError(message)
                }
            }
        })
    }

    override fun doItemClick(position: Int) {
        var orderId = mAdapter?.getItem(position)?.mOrderId
        if (TextUtils.isEmpty(orderId)) return
    }

    private fun bind() {
        val list = mDataController.mData.list
        // Only a non-null empty list shows the empty state. A null list falls through, and
        // createData then returns no rows, so the adapter holds just the header.
        if (list != null && list.isEmpty()) {
            showEmpty(R.drawable.hh_order_list_empty_icon, "您还没有相关订单~")
            return
        }
        val adapter = mVM.getAdapter(mDataController.mData)
        // Passing the parent gives the header layout params from it, while false keeps it
        // unattached so the adapter can add it as a header view.
        val header = LayoutInflater.from(this).inflate(R.layout.hh_medicine_empty_header_layout, mRecyclerView.parent as? ViewGroup, false)
        adapter.addHeaderView(header)
        setAdapter(adapter)
    }
}
