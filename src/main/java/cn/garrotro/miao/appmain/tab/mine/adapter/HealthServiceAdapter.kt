/*
 * Binds health-service entries to the shared item layout and routes each tap. The network is
 * checked first, then login, so an offline tap never reaches the login page. For a logged-in user,
 * a nonzero service_type decides the route from the bean's URL. A type-0 entry falls back to a
 * fixed destination chosen by list position.
 */
package cn.garrotro.miao.appmain.tab.mine.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.utils.CommonNetUtil
import com.alibaba.android.arouter.launcher.ARouter

class HealthServiceAdapter(var mAct: Activity?, data: List<UCServiceInfoBean>?): CustomARecyclerViewAdapter<UCServiceInfoBean>(data){

    override fun getLayoutId(viewType: Int): Int = R.layout.uc_health_service_item

    override fun convert(holder: VH?, serviceInfo: UCServiceInfoBean?, position: Int) {
        // serviceInfo is force-unwrapped, so a null bean throws during binding.
        holder?.convertView?.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(serviceInfo!!.serviceIcon)
        holder?.convertView?.findViewById<TextView>(R.id.tv_name)?.text = serviceInfo!!.serviceName
        holder?.convertView?.setOnClickListener {
            // The early return keeps an offline tap from going on to the login check or to any
            // navigation.
            if(!CommonNetUtil.chackNetStatus(mAct)){MToast.showToast("亲，网络不给力啊~");return@setOnClickListener}
            var userManager = UserManager.getInstance(mAct)
            if(userManager.isLogin){
                if (serviceInfo!!.service_type!=0) {
                    // Types 10 and 12 pass the URL straight to ModuleJumpUtil_New, and type 11
                    // uses it as an ARouter path. Any other nonzero type opens the URL in the
                    // AllH5V page through the "url" extra.
                    when(serviceInfo.service_type){
                        10-> ModuleJumpUtil_New.toJump(mAct, serviceInfo.getUrl(serviceInfo.service_type))
                        11-> ARouter.getInstance().build(serviceInfo.getUrl(serviceInfo.service_type)).navigation()
                        12-> ModuleJumpUtil_New.toJump(mAct, serviceInfo.getUrl(serviceInfo.service_type))
                        else->{
                            val intent = Intent().apply {
                                putExtra("url",serviceInfo.getUrl(serviceInfo.service_type))
                            }
                            ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)
                        }
                    }
                }else{
                    // Only positions 0, 1, 5 and 6 have destinations. A type-0 item at positions 2
                    // to 4, or above 6, does nothing on tap.
                    when(position){
                        0-> ModuleJumpUtil_New.toJump(mAct, H5Urls.getMY_PHYSICAL())
                        1-> ARouter.getInstance().build("/appmain/HealthDeviceActivity").navigation()
                        5-> ModuleJumpUtil_New.toJump(mAct, "mjk://myRegister")
                        6->{
                            // Position 6 uses the same AllH5V intent pattern as the typed entries,
                            // with a fixed insurance URL.
                            val intent = Intent().apply {
                                putExtra("url", H5Urls.getINSURANCE())
                            }
                            ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)
                        }
                    }
                }
            }else{
                ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
            }
        }
    }

}
