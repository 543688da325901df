package cn.garrotro.miao.appmain.tab.home.fragment

import androidx.lifecycle.Observer
import cn.garrotro.data.entity.homev6.UseMedicineBusEntity
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.dataswap.bus.LiveEventBus

/**
 * A dose marked taken (1) or not taken (2) in the record list is clocked in; once the server
 * answers with a notify id, today's content is asked for again so the list shows the new state.
 */
class UseMedicineObserver(private val fragment: HomeUseMedicineFragment) : Observer<UseMedicineBusEntity> {
    override fun onChanged(t: UseMedicineBusEntity?) {
        t ?: return
        fragment.mModel.medicalClockin(t.scheme_id, t.user_scheme_detail_id, t.take_status) { medicalId, _ ->
            if (medicalId.isNotEmpty()) {
                LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
            }
        }
    }
}
