/*
 * Binds health-management entries to the shared service item layout. On click, a failed network
 * check shows a toast and nothing else happens. Otherwise the destination is chosen only by list
 * position: two entries jump through ModuleJumpUtil_New, one goes to an ARouter path, and one
 * opens a service-valuation URL.
 */
package cn.garrotro.miao.appmain.tab.mine.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.clean.data.R
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.utils.CommonNetUtil
import com.alibaba.android.arouter.launcher.ARouter

class HealthManagerAdapter(var mAct: Activity?, data: List<UCServiceInfoBean>?): CustomARecyclerViewAdapter<UCServiceInfoBean>(data){
    override fun convert(holder: VH?, serviceInfo: UCServiceInfoBean?, position: Int) {
        // Nothing is bound when holder is null; serviceInfo is force-unwrapped, so a null bean
        // throws.
        if (holder != null) {
            holder.convertView.findViewById<ImageView>(R.id.iv_icon).setImageResource(serviceInfo!!.serviceIcon)
            holder.convertView.findViewById<TextView>(R.id.tv_name).setText(serviceInfo.serviceName)
            holder.convertView.setOnClickListener {
                // Connectivity is checked at tap time, so an item bound while offline still works
                // once the network is back.
                if(!CommonNetUtil.chackNetStatus(mAct)){
                    MToast.showToast("亲，网络不给力啊~")
                }else{
                    // Bean fields play no part in choosing the route here, and positions above 3
                    // do nothing when tapped.
                    when(position){
                        0 -> {
                            ModuleJumpUtil_New.toJump(mAct, "mjk://healthAssessNoBtn")
                        }

                        1 -> {
                            ModuleJumpUtil_New.toJump(mAct, H5Urls.getHealthReport())
                        }

                        2 -> ARouter.getInstance().build("/appmain/InterimReport").navigation()

                        3 -> ModuleJumpUtil_New.toJump(mAct, H5Urls.getServiceValuation())
                    }
                }
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int = cn.garrotro.miao.R.layout.uc_health_service_item
}
