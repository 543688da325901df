/*
 * Declares the ad operations: fetching ad data from an optional parameter map, closing an ad with
 * a refusal type, and notifying the server about an ad. Each reports through Callback and returns
 * a Disposable.
 */
package cn.garrotro.domain.repository

import cn.garrotro.domain.model.adData.AdVo
import io.reactivex.disposables.Disposable

interface IAdRepository {
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }
    fun getAdData(hashMap: Map<String,String>?,callback: Callback<AdVo>): Disposable
    fun closeAdData(advertisementId: String?, refuse_type: String?, callback: Callback<Any>) : Disposable
    fun noticeServer(advertisementId:String ?,callback: Callback<Any>):Disposable
}
