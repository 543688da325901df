/*
 * Parses the JSON string holding today's add-data order into domain items and passes them to the
 * health-data callback. Errors go to the callback with their code and message.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.today.TodayAddHealthDataEntity
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.repository.IHealthDataRepository
import com.google.gson.Gson

class TodayAddOrderSubscriber constructor(
        private val callback: IHealthDataRepository.Callback<List<TodayAddDataVo>>) : ProgressSuscriber<String>() {

    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: String) {
        super.onNext(t)

        // Parsing uses the type token so that each element becomes a TodayAddHealthDataEntity.
        val todayAddHealthDataEntities :List<TodayAddHealthDataEntity> = Gson().fromJson(t,TodayAddOrderTypeToken().type)

        var todayAddDataVos: ArrayList<TodayAddDataVo> = arrayListOf()
        todayAddHealthDataEntities.forEach {
            var todayAddDataVo : TodayAddDataVo = TodayAddDataVo()
            // Entries keep their array order, and sort becomes the index, so sort 1 gives index 1.
            // An empty array still reports success with an empty list.
            todayAddDataVo.index = it.sort.toInt()
            todayAddDataVo.name = it.code
            todayAddDataVo.desc = it.desc
            todayAddDataVos.add(todayAddDataVo)
        }

        callback.success(todayAddDataVos)

    }
}
