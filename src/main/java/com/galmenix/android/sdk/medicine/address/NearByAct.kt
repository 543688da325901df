/*
 * Lets the user pick a nearby place and returns it to the calling screen. A refresh checks the
 * location permission, reads the last known location and asks SuggestDC for suggestions around it;
 * the reply fills the list through PoiVM and sets the city shown in the label and the search view.
 * Typed keys go to PoiVM, whose search results are bound back into PoiSearchView. Picking a search
 * row or a list row both end in doSetResult. A failed location, a refused permission or GPS being
 * off all show an empty state and a fallback city label.
 */
package com.galmenix.android.sdk.medicine.address

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.widget.TextView
import com.galmenix.android.sdk.medicine.address.adapter.PoiAdapter
import com.galmenix.android.sdk.medicine.address.location.HHLocationListener
import com.galmenix.android.sdk.medicine.address.location.HHLocationUtils
import com.galmenix.android.sdk.medicine.address.viewModel.PoiVM
import com.galmenix.android.sdk.medicine.address.widget.PoiSearchView
import com.galmenix.android.sdk.medicine.uikit.HHListAct
import com.galmenix.app.patient.module.address.data.HLatLng
import com.galmenix.app.patient.module.address.data.HPoiInfoEntity
import com.galmenix.app.patient.module.address.data.SuggestDC
import com.galmenix.sdk.hhmedicinesdk.R
import java.io.Serializable

class NearByAct : HHListAct<PoiAdapter, SuggestDC>() {
    /**
     * Built on first use. Its search-result callback writes to mSearchView, so results must not
     * arrive before initView assigns that view.
     */
    private val mVM by lazy { initPoiVM() }
    /**
     * Assigned in initView. The onError handler and bindCity write to it, so they need initView to
     * have run first.
     */
    private lateinit var mCityLabel: TextView
    private lateinit var mSearchView: PoiSearchView

    override fun bindContentLayout(): Int {
        return R.layout.hh_activity_nearby_layout
    }

    override fun initView() {
        super.initView()
        disableRefresh()
        addDivider()

        mSearchView = findViewById(R.id.hh_poi_search)
        mSearchView.setOnKeyInput {
            // Results return through the callback set in initPoiVM.
            mVM.doPoiSearch(it)
        }
        mSearchView.setOnSelect {
            // PoiVM turns the selection into an entity; a null entity leaves the screen open.
            doSetResult(mVM.getSearchItem(it))
        }
        mCityLabel = findViewById(R.id.hh_city_text)
        mCityLabel.setOnClickListener {
            // Opens the city list, preset with the city found by location.
            ARoute.cityList(this, mVM.mLocationCity)
        }
        findViewById<TextView>(R.id.hh_search_text).setOnClickListener {
            // The search panel opens only when PoiVM allows a search in the current city.
            if (mVM.canSearchInCity()) {
                mSearchView.show()
            }
        }
    }

    private fun initPoiVM(): PoiVM {
        val vm = PoiVM(this)
        vm.setOnSearchResult {
            mSearchView.bindUI(it)
        }
        return vm
    }

    override fun onRefresh() {
        if (HHLocationUtils.checkPermission(this)) {
            doStartLocation()
        } else {
            // The answer arrives in onRequestPermissionsResult.
            HHLocationUtils.askForPermissions(this)
        }
    }

    override fun doItemClick(position: Int) {
        // getOrNull turns a null list or an out-of-range position into null, which doSetResult
        // ignores.
        val list = mDataController.mData.list
        doSetResult(list?.getOrNull(position))
    }

    override fun createDataController(): SuggestDC {
        return SuggestDC(this).apply {
            onError = {
                showError(it)
                mCityLabel.text = getString(R.string.hh_location_city_fail)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Reads the current permission state rather than grantResults, for any request code.
        if (HHLocationUtils.checkPermission(this)) {
            doStartLocation()
        } else {
            permissionError()
        }
    }

    private fun doStartLocation() {
        if (HHLocationUtils.isGpsEnabled(this)) {
            HHLocationUtils.getLastLocation(this, object : HHLocationListener {
                override fun callback(location: Location?) {
                    // A null location does nothing, so the list stays as it was.
                    location?.let { requestPoi(it) }
                }

                override fun failed() {
                    permissionError()
                }
            })
        } else {
            tipSettingGPS()
        }
    }

    private fun tipSettingGPS() {
        permissionError()
    }

    private fun requestPoi(location: Location) {
        (mDataController as SuggestDC).getSuggest(HLatLng(location.latitude, location.longitude)) {
            // The reply carries both the place list and the geo info used for the city name.
            setAdapter(mVM.getAdapter(it.list))
            bindCity(mVM.getCity(it.geoInfo))
        }
    }

    private fun bindCity(city: String) {
        mCityLabel.text = city
        mSearchView.updateCity(city)
    }

    private fun permissionError() {
        // The empty state is skipped when mStatusView is null.
        mStatusView?.showEmpty(R.drawable.hh_location_fail_icon, getString(R.string.hh_location_fail_tips))
        // Opens the city list with no preset city.
        ARoute.cityList(this, null)
        mCityLabel.text = getString(R.string.hh_location_city_fail)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with data counts; request code 1000 carries a city, which PoiVM reads
        // from the Intent.
        if (resultCode == Activity.RESULT_OK && null != data) {
            when (requestCode) {
                1000 -> {
                    bindCity(mVM.onResult(data))
                }
            }
        }
    }

    private fun doSetResult(poi: HPoiInfoEntity?) {
        poi?.let {
            val intent = Intent()
            // The caller reads the place under "poi". The cast throws if the entity is not
            // Serializable.
            intent.putExtra("poi", it as Serializable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
