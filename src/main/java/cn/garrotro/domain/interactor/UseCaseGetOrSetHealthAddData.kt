/*
 * Reads or rewrites the order of the today add-data entries, depending on whether the request list
 * is empty. The read and the write both report through one shared callback, which wraps the
 * repository's list in Response.
 */
package cn.garrotro.domain.interactor

import cn.garrotro.domain.interactor.base.UseCase
import cn.garrotro.domain.model.TodayAddDataVo
import cn.garrotro.domain.repository.IHealthDataRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import javax.inject.Inject

class UseCaseGetOrSetHealthAddData @Inject constructor(val healthDataReposiotry: IHealthDataRepository) : UseCase<UseCaseGetOrSetHealthAddData.Params, UseCaseGetOrSetHealthAddData.Response>(){

    class Params(var addDataVos: List<TodayAddDataVo>) : RequestValues
    class Response(var addDataVos: List<TodayAddDataVo>) : ResponseValue
    override fun executeUseCase(requestValues: Params?) {
        val callback = object : IHealthDataRepository.Callback<List<TodayAddDataVo>> {
            override fun error(code: Int, errorMsg: String?) {
                useCaseCallback.onError(code, errorMsg)
            }

            override fun success(t: List<TodayAddDataVo>) {
                useCaseCallback.onSuccess(Response(t))
            }

        }
        // An empty list reads the stored order; a non-empty one is sent as the new order. Both
        // paths share this callback, so each returns a list of TodayAddDataVo.
        if (requestValues!!.addDataVos.isEmpty()){//获取
            addDisposable(healthDataReposiotry.getTodayAddOrder(callback))
        }else{
            // Each entry becomes one JSON object holding its name as code, its index as sort and
            // its desc. For example, a vo with index 2 yields a sort of "2", because the index is
            // sent as a string.
            val jsonArray = JsonArray()
            for(vo in requestValues.addDataVos){
                val jsonObject = JsonObject()
                jsonObject.addProperty("code",vo.name)
                jsonObject.addProperty("sort",vo.index.toString())
                jsonObject.addProperty("desc",vo.desc)
                jsonArray.add(jsonObject)
            }
            // The whole array is sent as a single JSON text string, not as a JsonArray object.
            addDisposable(healthDataReposiotry.setTodayAddOrder(jsonArray.toString(),callback))
        }
    }
}
