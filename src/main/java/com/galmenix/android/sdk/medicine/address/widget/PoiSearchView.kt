/*
 * Lays a text field over a result list and talks to its owner through two callbacks: after every
 * edit the whole current text goes to onKeyInput, the owner searches and hands the results to
 * bindUI, and a tapped row's position goes to onSelect. That position is the index in the list
 * last given to bindUI, so the owner must map it against that same list. The view starts hidden;
 * show() reveals it and opens the keyboard, and the cancel button hides it again.
 */
package com.galmenix.android.sdk.medicine.address.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.sdk.medicine.address.adapter.PoiAdapter
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.uikit.widget.SDKEditView
import com.galmenix.app.patient.module.address.data.HPoiInfo
import com.galmenix.app.patient.module.address.data.HPoiInfoEntity
import com.galmenix.sdk.hhmedicinesdk.R

/**
 * Search of places by name over the nearby list: hidden until shown; each key typed is handed on,
 * and a picked result is told by its position.
 */
class PoiSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), TextWatcher {

    private var onKeyInput: ((String) -> Unit)? = null
    private var onSelect: ((Int) -> Unit)? = null
    private val mEdit: SDKEditView
    private val mRecycler: RecyclerView

    init {
        orientation = VERTICAL
        visibility = View.GONE
        LayoutInflater.from(context).inflate(R.layout.hh_poi_search_layout, this, true)
        mEdit = findViewById(R.id.hp_edit)
        // The view is its own TextWatcher; only afterTextChanged acts.
        mEdit.addTextChangedListener(this)
        mRecycler = findViewById(R.id.hp_recycler)
        UIHelper.initRecycler(context, mRecycler)
        // Row taps are caught by an item touch listener on the recycler rather than by the
        // adapter, so they survive bindUI replacing the adapter.
        mRecycler.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                onSelect?.invoke(position)
            }
        })
        // The keyboard is closed before hiding; text and results are kept, so the next show()
        // finds them as they were.
        findViewById<View>(R.id.cancel).setOnClickListener {
            UIHelper.closeSoftKeyboard(mEdit)
            visibility = View.GONE
        }
    }

    fun setOnKeyInput(callback: (String) -> Unit) {
        onKeyInput = callback
    }

    fun setOnSelect(callback: (Int) -> Unit) {
        onSelect = callback
    }

    fun show() {
        visibility = View.VISIBLE
        UIHelper.openSoftKeyboard(mEdit)
    }

    fun updateCity(city: String) {
        // The city is formatted into the hint string resource.
        mEdit.hint = context.getString(R.string.hh_address_search_hint, city)
    }

    fun bindUI(list: List<HPoiInfoEntity>) {
        // A new adapter replaces the old list wholesale on each call; a null name or address shows
        // as empty text.
        mRecycler.adapter = PoiAdapter(list.map { HPoiInfo(it.name ?: "", it.address ?: "") })
    }

    override fun afterTextChanged(s: Editable?) {
        // Fires for every edit, clearing included, in which case an empty string is sent.
        onKeyInput?.invoke(s?.toString() ?: "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
