/*
 * Binds each HomeHealthCoinVo into a today_task_adapter_item row. A row shows either a "go" button
 * with a description, or the coin view with a completion time or description, depending on whether
 * task_status is 1. It registers tvGo as a clickable child so that the hosting screen's item-child
 * listener gets the tap.
 */
package cn.garrotro.miao.appmain.tab.home.activity.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.domain.model.home.HomeHealthCoinVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.text.SimpleDateFormat

class TaskAdapter :
    BaseQuickAdapter<HomeHealthCoinVo, BaseViewHolder>(R.layout.today_task_adapter_item) {
    override fun convert(helper: BaseViewHolder, vo: HomeHealthCoinVo?) {
        val tvName = helper.getView<TextView>(R.id.tvName)
        val tvTime = helper.getView<TextView>(R.id.tvTime)
        val includeM = helper.getView<View>(R.id.includeM)
        val text = helper.getView<TextView>(R.id.tvGo)
        val ivState = helper.getView<ImageView>(R.id.ivState)

        // Without this registration the activity's setOnItemChildClickListener would never fire
        // for this row.
        helper.addOnClickListener(R.id.tvGo)
        // For a null item the recycled holder keeps whatever the previous binding set.
        vo?.let { vo ->
            HomeHealthCoinUtil.setMHealthIconNum(
                includeM,
                vo.healthCoin,
                0,
                0
            )
            tvName.text = vo.task_name
            vo?.let {
                // ivState's selected state tracks completion, i.e. task_status == 1.
                ivState.isSelected = (it.task_status == 1)
            }
            // When the task is done the go button is hidden. Type 8 shows describe with no coin
            // view. Other types show the completion time as HH:mm in the device's default time
            // zone.
            if (vo?.task_status == 1) {
                text.visibility = View.GONE
                includeM.visibility = View.VISIBLE
                if (vo?.type == 8) {
                    includeM.visibility = View.GONE
                    tvTime.text = vo.describe
                } else {
                    tvTime.text = TimeUtils.millis2String(
                        vo.complete_time_stamp, SimpleDateFormat("HH:mm")
                    )
                    includeM.visibility = View.VISIBLE
                }
            } else {
                text.visibility = View.VISIBLE
                includeM.visibility = View.GONE
                tvTime.text = vo.describe
            }
            // This check comes after the branch above so that a zero coin value hides the coin
            // view in every case.
            if(vo.healthCoin==0){
                includeM.visibility=View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val onCreateViewHolder = super.onCreateViewHolder(parent, viewType)
        return onCreateViewHolder
    }
}
