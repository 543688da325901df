/*
 * Shows a list of extra user-centre services with the same icon-and-name rows, and dispatches each
 * row's click by its adapter position. Every click first checks the network and stops with a toast
 * when it is unavailable. Rows 0 to 3 open H5 pages and need a logged-in user, otherwise they
 * route to the login dispatcher. Row 4 builds and shows a contact dialog offering online chat or a
 * phone call. Row 5 records an event and opens help and feedback with no login check. The
 * phoneServiceDialog field is what lets the dialog's own buttons close the dialog that is on
 * screen.
 */
package cn.garrotro.miao.appmain.tab.mine.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.mine.UsercenterConstant
import cn.garrotro.miao.appmain.tab.mine.bean.UCServiceInfoBean
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.custom.dialog.CustomDialog
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonNetUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.bottom.CloseButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.ContentPhoneServiceStrategy

class OtherServiceAdapter(
    var mAct: Activity?,
    data: List<UCServiceInfoBean>?) : CustomARecyclerViewAdapter<UCServiceInfoBean>(data) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.uc_health_service_item
    }

    private var customDialog: CustomDialog? = null
    /**
     * Holds the most recently built contact dialog. Each tap on row 4 builds a new one and
     * replaces it here, and its button listeners read this field when they run, so they dismiss
     * the dialog that is showing.
     */
    private var phoneServiceDialog: CenterPopDialog? = null

    override fun convert(holder: VH?, data: UCServiceInfoBean?, position: Int) {
        // Force-unwrapping the bean means a null element throws while the row is bound.
        holder?.convertView?.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(data!!.serviceIcon)
        holder?.convertView?.findViewById<TextView>(R.id.tv_name)?.setText(data!!.serviceName)


        holder?.convertView?.setOnClickListener {
            // This check runs before the switch, so every row, including the dialog and help rows,
            // does nothing but show the toast when there is no network.
            if (!CommonNetUtil.chackNetStatus(mAct)) {
                MToast.showToast("亲，网络不给力啊~")
                // The labelled return leaves only the click lambda and skips the position
                // dispatch.
                return@setOnClickListener
            }
            when (position) {
                // Row 0 records no statistics event, unlike rows 1 to 3.
                0 -> {
                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        val intent = Intent()
                        intent.putExtra("url", H5Urls.getMyActivity())
                        ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)

                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }
                }
                1 -> {
                    // Both the event ID and the label are plain strings, passed as they are to
                    // StatisticsUtil.
                    StatisticsUtil.statisticsOnEvent(mAct,"my_study_click", "我的-我的学习")
                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        val intent = Intent()
                        intent.putExtra("url", H5Urls.getMyStudy())
                        ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)

                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }
                }
                2 -> {
                    StatisticsUtil.statisticsOnEvent(mAct, "17-01-006", "个人中心我的收藏")
                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        val intent = Intent()
                        // FORCE_REFRESH is set only for the collection page.
                        intent.putExtra(UsercenterConstant.FORCE_REFRESH, true)
                        intent.putExtra("url", H5Urls.getCOLLECTION_URL())
                        ModuleJumpUtil_New.toJump(mAct, "AllH5V", intent, false)
                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }
                }
                3 -> {
                    StatisticsUtil.statisticsOnEvent(mAct, "17-01-002", "个人中心我的订单")
                    val userManager = UserManager.getInstance(mAct)
                    if (userManager.isLogin) {
                        // Here the orders page goes through the two-argument toJump, while the
                        // other adapter wraps the same URL in an intent for "AllH5V".
                        ModuleJumpUtil_New.toJump(mAct, H5Urls.getMONEYORDER_URL())
                    } else {
                        ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                    }
                }
                4 -> {
                    // mAct is force-unwrapped three times while the dialog is built, so a null
                    // activity throws here.
                    phoneServiceDialog = CenterPopDialog(mAct!!, R.layout.uikit_dialog_phone_service)
                        .setBottomStrategy(CloseButtonStrategy(mAct!!))
                        .setContentStrategy(ContentPhoneServiceStrategy(mAct!!)
                            .setOnLineClickListener(View.OnClickListener {
                                // The dialog is closed before navigating, so it is not left on
                                // screen behind the next page.
                                phoneServiceDialog?.dismiss()
                                val userManager = UserManager.getInstance(mAct)
                                // Only the online option needs a login. The phone option below
                                // dials without one.
                                if (userManager.isLogin) {
                                    ModuleJumpUtil_New.toJump(mAct, H5Urls.getOnlinContactUrl())
                                } else {
                                    ARouter.getInstance().build("/app/UserLoginDispatcher").navigation()
                                }
                            })
                            .setPhoneClickListener(View.OnClickListener {
                                phoneServiceDialog?.dismiss()
                                // ACTION_DIAL opens the dialer with the number filled in and does
                                // not place the call, so no call permission is needed.
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"))
                                // The new-task flag lets the dialer start as a separate task on
                                // top of this activity.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                mAct?.startActivity(intent)
                            }))
                    // Shows the dialog once all of its strategies and listeners are in place.
                    phoneServiceDialog?.classicShow()
                }
                5 -> {
                    StatisticsUtil.statisticsOnEvent(mAct, "17-01-009", "个人中心帮助与反馈")
                    // Unlike the other rows, this one does not check whether the user is logged
                    // in.
                    ARouter.getInstance().build("/app/HelpFeedbackActivity").navigation()
                }

            }
        }

    }


}
