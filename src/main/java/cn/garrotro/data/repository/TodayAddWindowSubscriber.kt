/*
 * Builds the add-window view model from the server entity. Adverts fill two fixed slots, and
 * positions become a list of jump buttons. The finished model is then passed to the callback.
 */
package cn.garrotro.data.repository

import cn.garrotro.data.entity.today.TodayAddWindowEntity
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.TodayAddwindowVO
import cn.garrotro.domain.repository.IHealthDataRepository

class TodayAddWindowSubscriber constructor(
        private val callback: IHealthDataRepository.Callback<TodayAddwindowVO>) : ProgressSuscriber<TodayAddWindowEntity>() {
    override fun onErro(code: Int, msg: String?) {
        super.onErro(code, msg)
        callback.error(code, msg)
    }

    override fun onNext(t: TodayAddWindowEntity) {
        super.onNext(t)

        var vo : TodayAddwindowVO = TodayAddwindowVO()

        // An advert fills a slot only when sortNo is 1 or 2 and jumpType is 1 or 2, and others are
        // skipped. A later advert for the same slot overwrites an earlier one. For example, sortNo
        // 2 with jumpType 2 sets position2 to an Exam carrying its examineId.
        if (t.adverts != null){
            t.adverts.forEach {
                if (it.sortNo == 1){
                    if (it.jumpType == 1){ //广告
                        vo.position1 = TodayAddwindowVO.Advertise(it.jumpUrl, it.imgUrl)
                    }else if(it.jumpType == 2) //测试
                    {
                        vo.position1 = TodayAddwindowVO.Exam(it.examineId, it.imgUrl)
                    }
                }else if (it.sortNo == 2){
                    if (it.jumpType == 1){
                        vo.position2 = TodayAddwindowVO.Advertise(it.jumpUrl, it.imgUrl)
                    }else if (it.jumpType == 2){
                        vo.position2 = TodayAddwindowVO.Exam(it.examineId, it.imgUrl)
                    }
                }
            }
        }


        // list is always set, so it is empty rather than null when positions is null.
        vo.list = arrayListOf()
        if (t.positions != null){
            t.positions.forEach {
                vo.list!!.add(TodayAddwindowVO.Jumpbtn(it.jumpUrl, it.imgUrl, it.positionName))

            }
        }


        callback.success(vo)
    }
}
