/*
 * Launches the address screens: the edit screen with or without an HAddress extra, the address
 * list, and, for a result, the nearby picker and the city list. The results of those two come back
 * to the calling activity's onActivityResult under the request codes in Code.
 */
package com.galmenix.android.sdk.medicine.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.galmenix.android.sdk.module.address.entity.HAddress
import java.io.Serializable

/**
 * 页面路由
 */
object ARoute {
    /**
     * 添加地址
     */
    fun new(context: Context) {
        val intent = Intent(context, EditAct::class.java)
        context.startActivity(intent)
    }

    /**
     * 编辑或者新增
     */
    fun editAddress(context: Context, info: HAddress?) {
        val intent = Intent(context, EditAct::class.java)
        if (info != null)
            intent.putExtra("address", info as Serializable)
        context.startActivity(intent)
    }

    /**
     * 附近地址
     */
    fun nearBy(activity: Activity) {
        val intent = Intent(activity, NearByAct::class.java)
        activity.startActivityForResult(intent, Code.poi)
    }

    /**
     * 城市列表
     */
    fun cityList(activity: Activity, city: String?) {
        val intent = Intent(activity, CityListAct::class.java)
        // The extra is added only when a city is given, so an empty or null city leaves the intent
        // with no "city" key.
        if (!TextUtils.isEmpty(city))
            intent.putExtra("city", city)
        activity.startActivityForResult(intent, Code.city)
    }

    /**
     * 地址列表
     */
    fun addressList(context: Context) {
        val intent = Intent(context, AddressListAct::class.java)
        context.startActivity(intent)
    }
}
