/*
 * Full-screen popup for searching cities. Each text change asks OnCitySearch for results. A tap on
 * a result sends its position back and closes the popup. Scrolling the results hides the soft
 * keyboard, and show opens the keyboard shortly after placing the popup.
 */
package com.galmenix.android.sdk.medicine.address.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView
import com.galmenix.sdk.hhmedicinesdk.R

/**
 * offset is the y position, in pixels, at which show places the popup.
 */
class CitySearchView(val context: Context, private val offset: Int, val listener: OnCitySearch) : PopupWindow(), TextWatcher {
    private var mRecyclerView: RecyclerView? = null
    private var mEdit: SDKEditView? = null

    init {
        initView()
    }

    private fun initView() {
        val contentView = LayoutInflater.from(context).inflate(R.layout.hh_address_city_search_layout, null)
        contentView.findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<View>(R.id.hp_close_btn).setOnClickListener {
            dismiss()
        }
        mRecyclerView = contentView.findViewById<RecyclerView>(R.id.hp_recycler)
        initRecycler()
        mEdit = contentView.findViewById<SDKEditView>(R.id.hp_edit)
        mEdit?.addTextChangedListener(this)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Height is the full display height rather than MATCH_PARENT.
        height = context.applicationContext.resources.displayMetrics.heightPixels
        // Focusable lets the edit field take keyboard input, and outside touches dismiss the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    private fun initRecycler() {
        UIHelper.initRecycler(context, mRecyclerView)
        mRecyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any drag or fling closes the keyboard so that the results can be seen.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) UIHelper.closeSoftKeyboard(mEdit)
            }
        })
        mRecyclerView?.addOnItemTouchListener(object: OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Reports only the position, so the listener must map it onto the results it last
                // returned from onSearch.
                listener.onSelect(position)
                dismiss()
            }
        })
    }

    /**
     * Runs a search on every edit, including when the text is cleared. Only the first non-null
     * adapter is attached, so later results must come through that same adapter instance.
     */
    override fun afterTextChanged(s: Editable?) {
        val key = mEdit?.text.toString()
        val adapter = listener.onSearch(key)
        if (mRecyclerView?.adapter == null) mRecyclerView?.adapter = adapter
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    fun show(parent: View?) {
        // A null anchor means the popup is not shown at all.
        if(parent == null) return
        try {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, offset)
            update()

            // Opening the keyboard is delayed by 100 ms so that it runs after showAtLocation and
            // update have placed the popup.
            mRecyclerView?.postDelayed(object: Runnable {
                override fun run() {
                    UIHelper.openSoftKeyboard(mEdit)
                }
            }, 100)
        } catch (e: Exception) {
            Log.e("e", e.toString())
        }

    }
}
