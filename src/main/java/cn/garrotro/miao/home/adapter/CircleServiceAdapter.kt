/*
 * Shows one row per service entry with its icon and name. A tap first checks the network and shows
 * a toast when it is down. Otherwise the row's position picks how CircleUserHomeActivity opens:
 * position 0 also logs a statistics event and sends no "status", position 1 sends status 1 and
 * position 2 sends status 3. Any other position does nothing, so the behaviour depends on the list
 * order and not on the item's content.
 */
package cn.garrotro.miao.home.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonNetUtil

class CircleServiceAdapter(activity: Activity?, data: List<UCServiceInfoBean>?): CustomARecyclerViewAdapter<UCServiceInfoBean>(data) {

    var mAct: Activity? = activity

    override fun convert(holder: VH?, data: UCServiceInfoBean?, position: Int) {
        // data is force-unwrapped, so a null item throws here when a view is bound.
        holder?.convertView?.findViewById<ImageView>(R.id.iv_icon)?.let {
            it.setImageResource(data!!.serviceIcon)
        }
        holder?.convertView?.findViewById<TextView>(R.id.tv_name)?.let {
            it.text = data!!.serviceName
        }

        // The listener captures position when the view is bound, so the click acts on that bound
        // position.
        holder?.convertView?.setOnClickListener {
            when {
                !CommonNetUtil.chackNetStatus(mAct) -> MToast.showToast("亲，网络不给力啊~")
                else -> {
                    when(position){
                        //圈子
                        0 ->{
                            StatisticsUtil.statisticsOnEvent(mAct, "89_04_00", "个人中心我的圈子")
                            val intent = Intent(mAct, CircleUserHomeActivity::class.java)
                            mAct?.startActivity(intent)
                        }
                        1 ->{
                            val intent = Intent(mAct, CircleUserHomeActivity::class.java)
                            intent.putExtra("status", 1)
                            mAct?.startActivity(intent)
                        }
                        2 ->{
                            val intent = Intent(mAct, CircleUserHomeActivity::class.java)
                            intent.putExtra("status", 3)
                            mAct?.startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Every row uses the same layout whatever the viewType.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.uc_health_service_item
    }
}
