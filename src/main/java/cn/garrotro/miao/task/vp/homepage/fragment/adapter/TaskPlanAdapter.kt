/*
 * Binds a mixed list of health records into three card layouts: task cards, check-in cards and a
 * health-manager card. getItemViewType turns each record's type string into a view type through
 * its index in types, onCreateViewHolder inflates the matching holder, and convert fills that
 * holder from the record. Each branch of convert also sets the card's click action: an app route
 * for tasks, a web page for check-ins, or the chat page for the health manager.
 */
package cn.garrotro.miao.task.vp.homepage.fragment.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import cn.garrotro.domain.model.task.HealthTargetDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.ui.healthmanager.ImUserManager
import cn.garrotro.miao.util.DensityUtil
import cn.syberix.uikit.shadow.ShadowButton
import cn.syberix.uikit.shadow.ShadowDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.privaro.Urls
import com.privaro.manager.TaskClientManager
import kotlin.properties.Delegates

/**
 * 计划列表的Adapter
 */
class TaskPlanAdapter(activity: FragmentActivity?,  data: MutableList<HealthTargetDataVo>?) : BaseQuickAdapter<HealthTargetDataVo, BaseViewHolder>(data) {
    /**
     * Built once in init from the activity and the "common" file; nullable, so every use goes
     * through a safe call.
     */
    private val prefs : SharedPreferencesUtil ?
    var onChangeClickListener : OnChangeClickListener ?= null

    /**
     * A notNull delegate, so reading it before a value is assigned throws IllegalStateException.
     */
    var isFree : Boolean by Delegates.notNull()

    /**
     * May be null when the adapter gets no activity; it is passed on as is to the jump helpers.
     */
    var mAct : Activity ?= activity

    /**
     * These view-type values must equal positions in types, since both getItemViewType and convert
     * use types.indexOf to get them.
     */
    companion object {
        const val TYPE_TASK = 0
        const val TYPE_PUNCH = 1
        const val TYPE_HEALTH_MANAGER = 2
        const val TYPE_HEALTH_MANAGER_S = "healthManager"
    }

    /**
     * Action codes compared with item.condition.actionCode to pick the task card's type icon and,
     * for a started task, its button label.
     */
    private val cameraActions = arrayOf("photograph", "colorRecognition")
    private val voiceActions = arrayOf("tape")
    private val recordActions = arrayOf("audio-play")
    private val videoActions = arrayOf("video-play")

    /**
     * Index 0, 1 and 2 line up with TYPE_TASK, TYPE_PUNCH and TYPE_HEALTH_MANAGER; a type not in
     * the array gives -1, which matches no branch in convert.
     */
    private val types = arrayOf("classInfo", "punchInfo", TYPE_HEALTH_MANAGER_S)

    init {
        prefs = SharedPreferencesUtil.getSharedPreferencesUtil(mAct, "common")
    }

    /**
     * Each branch first checks the holder's class, so a record bound to a holder of another layout
     * is skipped.
     */
    override fun convert(helper: BaseViewHolder, item: HealthTargetDataVo?) {
        if (item == null) {
            return
        }


        // Visibility and text are set in every case because holders are reused for other records
        // and would otherwise keep the last record's state.
        when (types.indexOf(item.type)) {
            TYPE_TASK -> {
                if (helper is TaskStyle) {

                    var bannerUrl = item.bannerUrl
                    loadImage(bannerUrl, helper.ivPlan)
                    helper.tvPlanName.text = item.taskTitle
                    helper.tvMValue.text = item.mValue.toString()
                    helper.tvMScore.text = item.score.toString()
                    // The type icon starts hidden here and is shown again only if the action code
                    // matches one of the arrays below.
                    helper.ivType.visibility = View.GONE
                    helper.ivChange.visibility = View.GONE
                    helper.tvPlanName.text = item.taskTitle
                    // A non-clickable button leaves the tap to the item view's listener, so the
                    // whole card opens the task.
                    helper.btnStart.isClickable = false
                    if (item.canRefresh) {
                        helper.ivChange.visibility = View.GONE
                    } else {
                        helper.ivChange.visibility = View.GONE
                    }
                    helper.ivChange.setOnClickListener {
                        onChangeClickListener?.onChangeClick(item.taskId.toString())
                    }
                    // The checks run in a fixed order: planLocked wins over hasStart, and neither
                    // gives a grey gradient and a label built from startTime.
                    if (item.planLocked) {
                        helper.ivCover.visibility = View.VISIBLE
                        helper.btnStart.text = "去查看"
                        var builder = ShadowDrawable.Builder()
                                .setBgColor(intArrayOf(Color.parseColor("#d9c6ff"), Color.parseColor("#9a87ff")))
                                .setShape(GradientDrawable.RECTANGLE)
                                .setShapeRadius(DensityUtil.dip2px(25f))
                                .setShadowColor(Color.parseColor("#7d987de6"))
                                .setShadowRadius(DensityUtil.dip2px(5f))
                                .setGradientDirection(0)
                                .setOffsetX(0)
                                .setOffsetY(DensityUtil.dip2px(3f))
                        ViewCompat.setBackground(helper.btnStart, builder.build())
                    } else if (item.hasStart) {
                        helper.ivCover.visibility = View.GONE
                        helper.btnStart.text = "去完成"
                        var builder = ShadowDrawable.Builder()
                                .setBgColor(intArrayOf(Color.parseColor("#d9c6ff"), Color.parseColor("#9a87ff")))
                                .setShape(GradientDrawable.RECTANGLE)
                                .setShapeRadius(DensityUtil.dip2px(25f))
                                .setShadowColor(Color.parseColor("#7d987de6"))
                                .setShadowRadius(DensityUtil.dip2px(5f))
                                .setGradientDirection(0)
                                .setOffsetX(0)
                                .setOffsetY(DensityUtil.dip2px(3f))
                        ViewCompat.setBackground(helper.btnStart, builder.build())
                    } else {
                        // Not started and not locked: the cover stays visible and the button turns
                        // grey.
                        helper.ivCover.visibility = View.VISIBLE
                        helper.btnStart.text = item.startTime + "开启"
                        var builder = ShadowDrawable.Builder()
                                .setBgColor(intArrayOf(Color.parseColor("#c1c1c1"), Color.parseColor("#8c8c8c")))
                                .setShape(GradientDrawable.RECTANGLE)
                                .setShapeRadius(DensityUtil.dip2px(25f))
                                .setShadowColor(Color.parseColor("#7d8c8c8c"))
                                .setShadowRadius(DensityUtil.dip2px(5f))
                                .setGradientDirection(0)
                                .setOffsetX(0)
                                .setOffsetY(DensityUtil.dip2px(3f))
                        ViewCompat.setBackground(helper.btnStart, builder.build())
                    }

                    // A completed task swaps the button for the finish icon, whatever label was
                    // set above.
                    if (item.hasCompleted) {
                        helper.ivFinish.visibility = View.VISIBLE
                        helper.btnStart.visibility = View.GONE
                    } else {
                        helper.ivFinish.visibility = View.GONE
                        helper.btnStart.visibility = View.VISIBLE
                    }
                    // Logs the click event before opening the task route.
                    helper.itemView.setOnClickListener {
                        StatisticsUtil.statisticsOnEvent(helper.itemView.context, "56-00-03","任务卡片的点击")
                        ModuleJumpUtil_New.toJump(mAct, "mjk://task")
                    }
                    // Runs after the state labels, so for a started task it replaces the label;
                    // for example, actionCode "tape" with hasStart true first gets "去完成", then
                    // "做任务".
                    if (cameraActions.contains(item.condition.actionCode)) {
                        helper.ivType.visibility = View.VISIBLE
                        if (item.hasStart) {
                            helper.btnStart.text = "去完成"
                        }
                        helper.ivType.setImageResource(R.mipmap.task_item_camera)
                    } else if (voiceActions.contains(item.condition.actionCode)) {
                        helper.ivType.visibility = View.VISIBLE
                        helper.ivType.setImageResource(R.mipmap.task_item_voice)
                        if (item.hasStart) {
                            helper.btnStart.text = "做任务"
                        }
                    } else if (recordActions.contains(item.condition.actionCode)) {
                        helper.ivType.visibility = View.VISIBLE
                        helper.ivType.setImageResource(R.mipmap.task_item_record)
                        if (item.hasStart) {
                            helper.btnStart.text = "点击播放"
                        }
                    } else if (videoActions.contains(item.condition.actionCode)) {
                        helper.ivType.visibility = View.VISIBLE
                        helper.ivType.setImageResource(R.mipmap.task_item_video)
                        if (item.hasStart) {
                            helper.btnStart.text = "点击播放"
                        }
                    }
                }
            }
            TYPE_PUNCH -> {
                if (helper is PunchStyle) {
                    helper.btnStart.isClickable = false
                    // Writes the current clockItem under key "clock" on every bind of this card,
                    // including when it is null or empty.
                    prefs?.save("clock", item.clockItem)
                    // With no check-in item the card becomes an "add" prompt: the score row is
                    // hidden, the hint is shown, and a tap opens the novice web page.
                    if (item.clockItem.isNullOrEmpty()) {
                        helper.ivPlan.setImageResource(R.mipmap.task_punch_add)
                        helper.tvTime.text = ""
                        helper.tvPlanName.text = "您目前没有打卡项"
                        helper.btnStart.text = "添加打卡"
                        helper.btnStart.visibility = View.VISIBLE
                        helper.llScore.visibility = View.GONE
                        helper.tvHint.visibility = View.VISIBLE
                        helper.ivFinish.visibility = View.GONE
                        helper.itemView.setOnClickListener {
                            TaskClientManager.getInstance().jumpToByUrl(mAct
                                    , Urls.getH5_HealthNovice_url())
                        }
                    } else {
                        helper.llScore.visibility = View.VISIBLE
                        helper.tvHint.visibility = View.GONE
                        helper.btnStart.text = "健康打卡"
                        loadImage(item.clockItemIcon,helper.ivPlan)
                        // The tap opens the check-in page built from clockItem with the fixed
                        // "clock" argument.
                        helper.itemView.setOnClickListener {
                            TaskClientManager.getInstance().jumpToByUrl(mAct
                                    , Urls.getH5_MakeCard_url(item.clockItem,"clock"))
                        }
                        // Checked in today: the button is hidden and the time field shows
                        // progress, for example current 3 and clockCycle 7 give "3/7". Otherwise
                        // the field shows the time window as "begin - end".
                        if (item.todayClock) {
                            helper.btnStart.visibility = View.GONE
                            helper.tvMValue.text = " + " + item.clockExp
                            helper.tvTime.text = item.current.toString() + "/" + item.clockCycle
                            helper.tvPlanName.text = item.clockItem
                            helper.ivFinish.visibility = View.VISIBLE

                        } else {
                            helper.btnStart.visibility = View.VISIBLE
                            helper.tvTime.text = item.clockTimeBegin + " - " + item.clockTimeEnd
                            helper.tvMValue.text = " + " + item.clockExp
                            helper.tvPlanName.text = item.clockItem + "打卡"
                            helper.ivFinish.visibility = View.GONE
                        }
                    }
                }
            }
            TYPE_HEALTH_MANAGER -> {
                if (helper is HealthManager) {
                    // The callback logs "state=1" when state is false and "state=2" when it is
                    // true, under the same event id.
                    helper.itemView.setOnClickListener {
                        ImUserManager.getInstance(mAct?.applicationContext).jumpToImPage(mAct) { state, healthServiceInfoVo ->
                            if(!state){
                              StatisticsUtil.statisticsOnEvent(mAct!!.applicationContext,"77-00-01","state=1")
                            } else {
                                StatisticsUtil.statisticsOnEvent(mAct!!.applicationContext,"77-00-01","state=2")
                            }
                        }
                    }
                    helper.btnStart.isClickable = false
                }
            }
        }
    }

    /**
     * With no data it returns TYPE_TASK; otherwise the record's type string is mapped through
     * types, so "punchInfo" gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data == null || data.isEmpty()) TYPE_TASK
        else types.indexOf(data[position].type)
    }

    /**
     * Any other view type, including the -1 from an unknown type string, is left to the base
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TASK -> TaskStyle(inflater.inflate(R.layout.task_plan_item, parent, false))
            TYPE_PUNCH -> PunchStyle(inflater.inflate(R.layout.task_punch_item, parent, false))
            TYPE_HEALTH_MANAGER -> HealthManager(inflater.inflate(R.layout.task_plan_healthmanager, parent, false))
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }

    }

    /**
     * Views are looked up once when the holder is created, so convert can set them directly.
     */
    private class TaskStyle(view: View) : BaseViewHolder(view) {
        val tvPlanName: TextView = view.findViewById(R.id.tv_name)
        val ivPlan: ImageView = view.findViewById(R.id.iv_plan)
        val ivFinish: ImageView = view.findViewById(R.id.iv_finish)
        val ivType: ImageView = view.findViewById(R.id.ivType)
        val tvMValue: TextView = view.findViewById(R.id.tvMValue)
        val tvMScore: TextView = view.findViewById(R.id.tvMScore)
        val btnStart: ShadowButton = view.findViewById(R.id.btnStart)
        val ivChange: ImageView = view.findViewById(R.id.ivChange)
        val ivCover: ImageView = view.findViewById(R.id.iv_cover)
    }

    /**
     * Only the button is used during binding; the card's click opens the chat page.
     */
    private class HealthManager(view: View) : BaseViewHolder(view) {
        val tvPlanName: TextView = view.findViewById(R.id.tv_name)
        val ivPlan: ImageView = view.findViewById(R.id.iv_plan)
        val ivFinish: ImageView = view.findViewById(R.id.iv_finish)
        val btnStart: ShadowButton = view.findViewById(R.id.btnStart)
    }

    private class PunchStyle(view: View) : BaseViewHolder(view) {
        val tvPlanName: TextView = view.findViewById(R.id.tv_name)
        val ivPlan: ImageView = view.findViewById(R.id.iv_plan)
        /**
         * This id comes from another module's R class, not this module's.
         */
        val tvTime: TextView = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)
        val ivFinish: ImageView = view.findViewById(R.id.iv_finish)
        val tvMValue: TextView = view.findViewById(R.id.tvMValue)
        val btnStart: ShadowButton = view.findViewById(R.id.btnStart)
        var llScore: LinearLayout = view.findViewById(R.id.ll_score)
        var tvHint: TextView = view.findViewById(R.id.tv_hint)
    }

    /**
     * The same default image is used as the placeholder and as the error image, so a null or
     * failed URL still shows a picture, with rounded corners on a white color.
     */
    private fun loadImage(url: String?, view: ImageView){
        ImageLoader.with(view.context)
                .url(url)
                .rectRoundCorner(5,0xffffffff.toInt())
                .placeHolder(R.mipmap.common_default_img_308x308)
                .error(R.mipmap.common_default_img_308x308)
                .into(view)
    }

    /**
     * Handed the task id as a string when the change icon on a task card is tapped.
     */
    interface OnChangeClickListener{
        fun onChangeClick(task_id: String)
    }

}
