/*
 * Declares reading and saving the order of today's added data items, plus reading the window data.
 * setTodayAddOrder takes the new order as one string and answers with the resulting list.
 */
package cn.garrotro.domain.repository

import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.model.TodayAddwindowVO
import io.reactivex.disposables.Disposable

/**
 * 提示框数据
 */
interface IHealthDataRepository {
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }
    fun getTodayAddOrder(callback: Callback<List<TodayAddDataVo>>): Disposable
    fun setTodayAddOrder(order:String,callback: Callback<List<TodayAddDataVo>>): Disposable
    fun getTodayAddWindowData(callback: Callback<TodayAddwindowVO>): Disposable
}
