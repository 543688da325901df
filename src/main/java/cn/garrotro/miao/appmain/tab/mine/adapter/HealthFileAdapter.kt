/*
 * Binds health-archive service entries to a shared item layout that shows an icon and a name. On
 * click, a logged-out user is sent to the login route. For a logged-in user, an entry with a
 * nonzero service_type opens its own URL in the AllH5V page, passed as the "url" intent extra. A
 * type-0 entry is mapped by its list position to an archive tab number, logs a statistics event,
 * and opens the health-file H5 URL for that tab.
 */
package cn.garrotro.miao.appmain.tab.mine.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil
import com.alibaba.android.arouter.launcher.ARouter

/**
 * mAct is the context for the login check, the statistics calls and the jumps, and it may be null.
 */
class HealthFileAdapter(var mAct: Activity?, data: List<UCServiceInfoBean>?):CustomARecyclerViewAdapter<UCServiceInfoBean>(data){

    override fun getLayoutId(viewType: Int): Int = R.layout.uc_health_service_item

    override fun convert(holder: VH?, serviceInfo: UCServiceInfoBean?, position: Int) {
        // serviceInfo is force-unwrapped, so binding a null bean throws.
        holder?.convertView?.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(serviceInfo!!.serviceIcon)
        holder?.convertView?.findViewById<TextView>(R.id.tv_name)?.text = serviceInfo!!.serviceName
        holder?.convertView?.setOnClickListener {
            var userManager = UserManager.getInstance(mAct)
            // Login state is read when the item is tapped, not when it is bound, so logging in or
            // out after binding changes what the same item does.
            if(userManager.isLogin){
                if(serviceInfo!!.service_type!=0){
                    val intent = Intent().apply {
                        // getUrl is given the item's own service_type to pick the URL.
                        putExtra("url",serviceInfo.getUrl(serviceInfo.service_type))
                    }
                    ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)
                }else {
                    // list position maps to the archive tab index, 1-based
                    var recordPosition = 1
                    // Example: position 2 logs my_har_hinf and opens archive tab "3". Positions
                    // above 6 match no branch, keep the default 1, and open tab 1 without logging
                    // an event.
                    when(position){
                        0 -> {
                            StatisticsUtil.statisticsOnEvent(mAct, "my_har_basi", "我的_健康档案_基本信息")
                            recordPosition = 1
                        }

                        1 -> {
                            StatisticsUtil.statisticsOnEvent(mAct, "my_har_lsty", "我的_健康档案_生活方式")
                            recordPosition = 2
                        }

                        2 -> {
                            StatisticsUtil.statisticsOnEvent(mAct, "my_har_hinf", "我的_健康档案_健康信息")
                            recordPosition = 3
                        }
                        3 -> {
                            StatisticsUtil.statisticsOnEvent(mAct, "my_har_hexa", "我的_健康档案_健康检查")
                            recordPosition = 4
                        }
                        4 -> {
                            StatisticsUtil.statisticsOnEvent(mAct, "my_har_hdat", "我的_健康档案_健康数据")
                            recordPosition = 5
                        }
                        5 -> {
                            StatisticsUtil.statisticsOnEvent(mAct, "my_har_hrep", "我的_健康档案_体检报告")
                            recordPosition = 6
                        }
                        // Position 6 is set to 7, which fails the check below, so that item
                        // neither logs an event nor navigates.
                        6 -> {
                            recordPosition = 7
                        }
                    }
                    if(recordPosition<=6){
                        ModuleJumpUtil_New.toJump(mAct, H5Urls.getMiaoHealthFileUrl("archive", "tab", recordPosition.toString(), 0))
                        H5Urls.getMiaoHealthFileUrl("history", "", "", 0)
                    }
                }
            }else{
                // This path is taken without any network check.
                ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
            }
        }
    }

}
