/*
 * Backs the add or edit address form. An HAddress passed in the intent becomes mCacheInfo, and
 * doInit copies it into the observable fields. onSelectClick opens the nearby picker, and onResult
 * takes the chosen POI from its result. onClick runs onSubmit, which validates through createBody,
 * saves through one lazily created CreateDC, and on success notifies Manager and finishes the
 * activity. When editing, the cached HAddress is changed in place, so fields the form does not
 * touch keep their values.
 */
package com.galmenix.android.sdk.medicine.address.viewModel

import android.app.Activity
import android.content.Intent
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.text.TextUtils
import android.view.View

import com.galmenix.android.sdk.dc.HHDataControllerListener
import com.galmenix.android.sdk.medicine.address.ARoute
import com.galmenix.android.sdk.medicine.address.Manager
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.medicine.vm.HMVM
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.app.patient.module.address.data.CreateDC
import com.galmenix.app.patient.module.address.data.HPoiInfoEntity
import com.galmenix.sdk.hhmedicinesdk.R

class EditVM(private val activity: Activity, intent: Intent) :
    HMVM(activity) {

    private var mDC: CreateDC? = null
    private var mPoiInfo: HPoiInfoEntity? = null
    private var mCacheInfo: HAddress? = null
    /**
     * Shows the list-title text until a picked POI or a cached building name replaces it.
     */
    val mAddressName = ObservableField<String>(mContext.getString(R.string.hh_address_list_title))
    /**
     * Set only by a POI result or by loading a cached address; createBody refuses to submit while
     * it is false.
     */
    val haveAddress = ObservableBoolean(false)
    val mName = ObservableField<String>()
    val mPhone = ObservableField<String>()
    val mHouseNum = ObservableField<String>()
    /**
     * Only initFromCache sets this, so a new address is always submitted with isDefault 0.
     */
    private val mDefaultSet = ObservableBoolean(false)

    init {
        val address = intent.getSerializableExtra("address") as? HAddress
        if (address != null) {
            mCacheInfo = address
        }
    }

    fun onResult(intent: Intent) {
        val info = intent.getSerializableExtra("poi") as? HPoiInfoEntity
        if (info != null) {
            mPoiInfo = info
            haveAddress.set(true)
            mAddressName.set(info.name)
        }
    }

    /**
     * Returns true only when an address was passed in and its values were copied to the form.
     */
    fun doInit(): Boolean {
        if (mCacheInfo != null) {
            initFromCache(mCacheInfo!!)
            return true
        }
        return false
    }

    val nameText: String?
        get() = mName.get()

    /**
     * Puts the cursor after the name, e.g. "Li" gives 2, while an empty or null name gives 0.
     */
    fun selectionIndex(): Int {
        return if (TextUtils.isEmpty(mName.get())) 0 else mName.get()!!.length
    }

    private fun initFromCache(info: HAddress) {
        mName.set(info.name)
        mPhone.set(info.phoneNum)
        mHouseNum.set(info.houseNum)
        mAddressName.set(info.buildingName)
        haveAddress.set(true)
        mDefaultSet.set(info.isDefault == 1)
    }

    val onClick = View.OnClickListener {
        onSubmit()
    }

    private fun onSubmit() {
        if (UIHelper.isFastClick()) return
        // createBody shows its own error tip and returns null, which stops the submit before the
        // progress indicator appears.
        val body = createBody() ?: return
        showProgress()
        createDC()?.add(body, object : HHDataControllerListener {
            override fun onResult(s: Boolean, info: String?) {
                dismissProgress()
                if (s) {
                    successTips(resultTips())
                    // createDC() returns the same controller that ran add, so mData comes from
                    // that call.
                    Manager.notify(createDC()?.mData)
                    activity.finish()
                } else {
                    errorTips(info)
                }
            }
        })
    }

    private fun resultTips(): String {
        return if (mCacheInfo != null) {
            "地址编辑成功"
        } else {
            "地址添加成功"
        }
    }

    private fun createDC(): CreateDC? {
        if (mDC == null) {
            mDC = CreateDC(mContext)
        }
        return mDC
    }

    /**
     * Checks run in order: name, then phone, then address. The first failure shows its tip and
     * ends the method.
     */
    private fun createBody(): HAddress? {
        var result = mCacheInfo
        if (result == null) {
            result = HAddress()
        }
        if (TextUtils.isEmpty(mName.get()?.trim())) {
            errorTips("请输入收货人姓名")
            return null
        }
        result.name = mName.get()?.trim()
        // Phone is checked only for length, e.g. "138" fails and "123456" passes.
        if (TextUtils.isEmpty(mPhone.get()) || mPhone.get()!!.length < 6) {
            errorTips("请输入正确的手机号")
            return null
        }
        result.phoneNum = mPhone.get()
        if (!haveAddress.get()) {
            errorTips("请选择收货地址")
            return null
        }
        // When editing without picking a new POI, the cached building name, address, city and
        // coordinates stay as they were.
        if (mPoiInfo != null) {
            result.buildingName = mPoiInfo!!.name
            result.address = mPoiInfo!!.address
            result.city = mPoiInfo!!.city
            result.province = mPoiInfo!!.province
            // A POI without a location gives empty latitude and longitude strings.
            result.latitude = mPoiInfo!!.location?.lat?.toString() ?: ""
            result.longitude = mPoiInfo!!.location?.lng?.toString() ?: ""
        }
        result.houseNum = mHouseNum.get()?.trim()
        result.isDefault = if (mDefaultSet.get()) 1 else 0
        return result
    }

    val onSelectClick = View.OnClickListener {
        ARoute.nearBy(activity)
    }
}
