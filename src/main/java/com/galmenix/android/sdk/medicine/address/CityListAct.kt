/*
 * Lets the user pick a city and returns it to the caller as a "city" result extra. The cities come
 * from CitiesVM, which is built lazily from the launching intent. Tapping a row, or choosing a
 * city in the search view, goes through sendData, which sets RESULT_OK and finishes. A WaveSideBar
 * jumps the list to the first row whose header matches the tapped index.
 */
package com.galmenix.android.sdk.medicine.address

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.gjiazhe.wavesidebar.WaveSideBar
import com.galmenix.android.sdk.medicine.address.adapter.CityAdapter
import com.galmenix.android.sdk.medicine.address.viewModel.CitiesVM
import com.galmenix.android.sdk.medicine.uikit.HHListAct
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.app.patient.module.address.data.CityDC
import com.galmenix.sdk.hhmedicinesdk.R
import com.orhanobut.logger.Logger

class CityListAct : HHListAct<CityAdapter, CityDC>() {
    private var mSideBar: WaveSideBar? = null
    private val mVM: CitiesVM by lazy { initVM() }

    override fun bindContentLayout() = R.layout.hh_activity_address_city_list_layout

    override fun initView() {
        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.initView()
        addDivider()

        mSideBar = findViewById(R.id.hh_side_bar) as WaveSideBar
        mSideBar?.setOnSelectIndexItemListener {
            autoScroll(it)
        }
        findViewById<TextView>(R.id.hh_city_info).apply {
            // This is the first access to mVM, so initVM runs here.
            text = mVM.mCityInfo
        }
        findViewById<ImageView>(R.id.hh_close_btn).apply {
            setOnClickListener {
                finish()
            }
        }
        findViewById<TextView>(R.id.hh_city_search).apply {
            setOnClickListener {
                // The on-screen offset of the content layout is passed to searchView; if it
                // returns null, nothing is shown.
                val screenOffset = UIHelper.screenOffset(this@CityListAct, this@CityListAct.findViewById<View>(R.id.hh_content_layout))
                mVM.searchView(screenOffset)?.show(it)
            }
        }
    }

    private fun initVM(): CitiesVM {
        return CitiesVM(this, this.intent).apply {
            onSelectCity = {
                sendData(it)
            }
        }
    }

    override fun onRefresh() {
        mVM.loadCities {
            setAdapter(it)
        }
    }

    override fun doItemClick(position: Int) {
        if (mAdapter != null) {
            val data = mAdapter.getItem(position)?.t?.name
            sendData(data)
        }
    }

    override fun createDataController() = CityDC(this)

    private fun sendData(name: String?) {
        // An empty or null name is ignored. The screen stays open and no result is set.
        if (TextUtils.isEmpty(name)) return
        val intent = Intent()
        intent.putExtra("city", name)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun autoScroll(section: String) {
        if (mAdapter != null) {
            // Only the first row whose header equals the section is used. If no header matches,
            // the list does not move.
            val find = mAdapter.data.filter { TextUtils.equals(section, it.header) }.firstOrNull()
            if (find != null) {
                try {
                    // With offset 0 the matched header lands at the top of the list. If the layout
                    // manager is not a LinearLayoutManager, the cast throws, and the exception is
                    // logged.
                    val index = mAdapter.data.indexOf(find)
                    (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                } catch (e: Exception) {
                    e.message?.let { Logger.e(it) }
                }
            }
        }
    }
}
