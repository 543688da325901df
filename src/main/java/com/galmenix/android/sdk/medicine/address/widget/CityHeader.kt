package com.galmenix.android.sdk.medicine.address.widget

import android.content.Context
import android.databinding.DataBindingUtil
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.sdk.medicine.address.adapter.HotAdapter
import com.galmenix.app.patient.module.address.data.CityInfo
import com.galmenix.sdk.hhmedicinesdk.R
import com.galmenix.sdk.hhmedicinesdk.databinding.HhAddressHotCityLayoutBinding

/**
 * Header view that shows hot cities in a four-column vertical staggered grid. It passes the tapped
 * item to a callback set by bind. Taps before bind are ignored because that callback is still
 * null.
 */
class CityHeader(context: Context): FrameLayout(context) {

    private var mBinding: HhAddressHotCityLayoutBinding? = null
    private var onSelected: ((CityInfo?)->Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflates with attachToRoot true, so the binding's root is added as this FrameLayout's
        // child.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.hh_address_hot_city_layout, this, true)
        with(mBinding) {
            this?.hpHotRecycler?.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            this?.hpHotRecycler?.addItemDecoration(ItemDecoration(context))
            this?.hpHotRecycler?.addOnItemTouchListener(object: OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = adapter.getItem(position)
                    // An item that is not a CityInfo is passed on as null rather than throwing.
                    onSelected?.invoke(item as? CityInfo)
                }
            })
        }
    }

    /**
     * Attaches the adapter supplied by the caller and replaces any earlier selection callback.
     */
    fun bind(adapter: HotAdapter, onSelect: (info: CityInfo?) -> Unit) {
        mBinding?.hpHotRecycler?.adapter = adapter
        this.onSelected = onSelect
    }
}
