/*
 * Binds each Item to a row with a title, remark and switch, and sends a server update when the
 * user flips it. The item's status (0 off, 1 on) is both the local model and the guard against
 * repeat requests, and a failed update reverts it.
 */
package cn.garrotro.miao.business.usercenter.ui.personalize.adapter

import android.widget.TextView

import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.usercenter.Item
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.main.health.fragment.module.DietContent

import com.xuexiang.xui.widget.button.switchbutton.SwitchButton

import io.reactivex.disposables.CompositeDisposable

class PersonalizeAdapter(var compositeDisposable: CompositeDisposable?,datas: MutableList<Item>?) : CustomARecyclerViewAdapter<Item>(datas) {

    override fun convert(holder: CustomARecyclerViewAdapter.VH?, item: Item?, position: Int) {
        var tvTitle = holder!!.getView<TextView>(R.id.tvName)
        var swButton  = holder.getView<SwitchButton>(R.id.swButton)
        var desc = holder.getView<TextView>(cn.garrotro.miao.mlib.R.id.tvDesc)
        tvTitle .text = item?.name
        desc.text = item?.remark
        // Drops the listener left by a recycled row so setting isChecked below sends no update; a
        // status other than 0 or 1 leaves the switch as it was.
        swButton.setOnCheckedChangeListener(null)
        if(item ?.status == 0){
            swButton.isChecked = false
        }else if(item?.status == 1){
            swButton.isChecked = true
        }
        swButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (item?.status == (if (isChecked) 1 else 0)) {
                // This makes the revert in onNext a no-op: for example, status 0 flipped on
                // becomes 1 and sends "1"; a reply whose status is not 1 sets status back to 0,
                // then isChecked = false re-enters here, finds 0 == 0 and returns.
                return@setOnCheckedChangeListener
            }
            item?.status = if (isChecked) 1 else 0
            // Posted before the request and not undone on revert; a null name throws here.
            if (item?.name!!.contains("饮食")) {
                LiveEventBus.get()
                    .with(DietContent.DATASOURCE_STATE, Int::class.java)
                    .post(1)
            }

            var state : String ?= null
            if(isChecked){
                state = "1"
            }else{
                state = "0"
            }
           val subscribe = UsercenterModel.getIns().updatePersonalize(item?.code,state,object :ProgressSuscriber<StatusBean>(){
                override fun onNext(staus: StatusBean) {
                    super.onNext(staus)
                    if(staus.status != 1){
                        //这里还原状态
                        item?.status = if (isChecked) 0 else 1
                        swButton.isChecked = !isChecked
                    }
                }
            })
            // Added to the activity's disposable, so leaving the screen cancels it.
            compositeDisposable?.add(subscribe)

        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.mycenter_personalize_rv_item
    }
}
