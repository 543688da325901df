/*
 * Binds a list of UCServiceInfoBean into rows that show an icon and a name, and gives each row a
 * click action chosen by the row's adapter position rather than by the bean's contents. Rows 0, 2
 * and 3 record a statistics event, then open an H5 page through the "AllH5V" route with the page
 * address in the intent's "url" extra. Row 1 passes its URL straight to the two-argument toJump
 * without recording an event. If the user is not logged in, any of these rows routes to
 * "/app/UserLoginDispatcher". Positions above 3 have no click action.
 */
package cn.garrotro.miao.appmain.tab.mine.adapter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.mine.UsercenterConstant
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil

import com.alibaba.android.arouter.launcher.ARouter

class MallServiceAdapterMallServiceAdapter(
    var mAct: Activity?,
    data: List<UCServiceInfoBean>?) : CustomARecyclerViewAdapter<UCServiceInfoBean>(data) {

    /**
     * Every row uses the same item layout whatever the viewType, so only the data and the position
     * tell rows apart.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.uc_health_service_item
    }

    override fun convert(holder: VH?, data: UCServiceInfoBean?, position: Int) {
        // The bean is force-unwrapped, so binding a null element throws instead of leaving the row
        // blank.
        holder?.convertView?.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(data!!.serviceIcon)
        holder?.convertView?.findViewById<TextView>(R.id.tv_name)?.setText(data!!.serviceName)


        holder?.convertView?.setOnClickListener {

            // The position is captured when the row is bound, so the data list's order must match
            // this mapping, for example the order entry at index 0.
            when (position) {
                0 -> {
                    // The event is recorded before the login check, so it still fires when the
                    // user is sent to the login screen instead.
                    StatisticsUtil.statisticsOnEvent(mAct, "17-01-002", "个人中心我的订单")
                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        val intent = Intent()
                        intent.putExtra("url", H5Urls.getMONEYORDER_URL())
                        ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)
                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }
                }
                // No statistics event for this row, and the URL is handed to the two-argument
                // toJump rather than wrapped in an intent for "AllH5V".
                1 -> {

                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        ModuleJumpUtil_New.toJump(mAct, H5Urls.getDailyReturn())
                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }

                }
                2 -> {
                    StatisticsUtil.statisticsOnEvent(mAct, "17-01-006", "个人中心我的收藏")
                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        val intent = Intent()
                        // Only the collection entry sets FORCE_REFRESH to true.
                        intent.putExtra(UsercenterConstant.FORCE_REFRESH, true)
                        intent.putExtra("url", H5Urls.getCOLLECTION_URL())
                        ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)
                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }
                }
                3 -> {
                    StatisticsUtil.statisticsOnEvent(mAct, "17-01-008", "个人中心我的收货地址")
                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        val intent = Intent()
                        intent.putExtra("url", H5Urls.getADDRESS_URL())
                        ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)
                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }
                }

            }
        }

    }


}
