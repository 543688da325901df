/*
 * Parses the JSON string returned after a new order is sent into domain items and hands them to
 * the health-data callback. Errors are also forwarded to the callback.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.today.TodayAddHealthDataEntity
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.repository.IHealthDataRepository
import com.google.gson.Gson

class SetTodayAddOrderSubscriber constructor(
        private val callback: IHealthDataRepository.Callback<List<TodayAddDataVo>>) : ProgressSuscriber<String>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: String) {
        super.onNext(t)

        // The type token keeps the element type, so Gson builds entities instead of untyped maps.
        val todayAddHealthDataEntities :List<TodayAddHealthDataEntity> = Gson().fromJson(t,SetTodayAddOrderTypeToken().type)

        var todayAddDataVos: ArrayList<TodayAddDataVo> = arrayListOf()
        todayAddHealthDataEntities.forEach {
            var todayAddDataVo : TodayAddDataVo = TodayAddDataVo()
            // Each entry becomes one item in array order, with sort as the index, so sort 3 gives
            // index 3. An empty array gives an empty list.
            todayAddDataVo.index = it.sort.toInt()
            todayAddDataVo.name = it.code
            todayAddDataVo.desc = it.desc
            todayAddDataVos.add(todayAddDataVo)
        }
        callback.success(todayAddDataVos)
    }
}
