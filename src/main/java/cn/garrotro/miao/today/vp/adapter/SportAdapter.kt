/*
 * Shows one recommended-training card plus three fixed challenge shortcuts as a single item inside
 * a vlayout DelegateAdapter. onCreateViewHolder inflates the card, and onBindViewHolder records
 * the holder, sets the tab title, runs the stored SportTrainRecommendVO through updateData and
 * wires the shortcut clicks. updateData can also be called from outside at any time. It always
 * replaces mData, but only fills views once a holder exists, so data supplied earlier is applied
 * at the next bind.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.sport.SportTrainRecommendVO
import cn.garrotro.miao.R
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.task.widget.TaskDialogCardView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * The SingleLayoutHelper passed in is handed back unchanged by onCreateLayoutHelper, so the caller
 * decides how the card is laid out.
 */
class SportAdapter(context: Context, layoutHelper: SingleLayoutHelper, sportTrainRecommonedVO: SportTrainRecommendVO) :
        DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context = context

    private var layoutHelper: SingleLayoutHelper = layoutHelper

    /**
     * Set only in onBindViewHolder, so updateData only stores the data until the card has been
     * bound once.
     * Since there is one item, it always points at the single holder.
     */
    private var viewHolder: SportViewHolder? = null

    /**
     * Starts as the constructor's data, is replaced by every updateData call, and is reapplied on
     * each bind.
     */
    private var mData: SportTrainRecommendVO = sportTrainRecommonedVO

    /**
     * Fixed at 1, matching getItemCount.
     */
    val mCount: Int
        get() = 1

    /**
     * Trimmed before display; setTabName does not refresh a holder that is already bound, so a new
     * title shows only after the next bind.
     */
    private var tabName = "今日运动推荐"

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.activity_today_page_sport, parent, false)
        return SportViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left untouched.
        if (holder is SportViewHolder) {
            viewHolder = holder
            holder.tvTabName?.text = tabName.trim()
            // Needed because updateData calls made before the first bind only stored the data.
            updateData(mData)
            // Each shortcut logs a statistics event, opens the challenge named by its string
            // through MiaoCloudManager, and then reports the click to the Sensors tracker.
            // Rebinding replaces these listeners rather than adding more.
            holder.im_sport1?.setOnClickListener(object : View.OnClickListener {

                @SensorsDataInstrumented
                override fun onClick(view: View?) {
                    // The !! relies on Android passing the clicked view to onClick.
                    StatisticsUtil.statisticsOnEvent(view!!.context, "70-04-07", "用户点击第一个入口（深蹲）");
                    MiaoCloudManager.getInstance().jumpToChallenge(mContext, "深蹲")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
            holder.im_sport2?.setOnClickListener(object : View.OnClickListener {

                @SensorsDataInstrumented
                override fun onClick(view: View?) {
                    StatisticsUtil.statisticsOnEvent(view!!.context, "70-04-08", "用户点击第二个入口（开合跳）");
                    MiaoCloudManager.getInstance().jumpToChallenge(mContext, "开合跳")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
            holder.im_sport3?.setOnClickListener(object : View.OnClickListener {

                @SensorsDataInstrumented
                override fun onClick(view: View?) {
                    StatisticsUtil.statisticsOnEvent(view!!.context, "70-04-09", "用户点击第三个入口（哥萨克）");
                    MiaoCloudManager.getInstance().jumpToChallenge(mContext, "哥萨克下蹲")
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * Views are looked up once, when the holder is created. The fields are nullable and used
     * through safe calls, except llTodaySport, which updateData dereferences with !! when an image
     * is present.
     */
    class SportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //方案图
        var ivSport: ImageView? = itemView.findViewById<ImageView>(R.id.im_sport)
        var llTodaySport: RelativeLayout? = itemView.findViewById<RelativeLayout>(R.id.ll_today_sport)
        var tvCardSport: TaskDialogCardView? = itemView.findViewById<TaskDialogCardView>(R.id.tv_card_sport)
        var imSportBreak: ImageView? = itemView.findViewById<ImageView>(R.id.im_sport_break)
        var tvSportName: TextView? = itemView.findViewById<TextView>(R.id.tv_sport_name)
        var tvSportProgress: TextView? = itemView.findViewById<TextView>(R.id.tv_sport_progress)
        var tvSportCalori: TextView? = itemView.findViewById<TextView>(R.id.tv_sport_calori)
        var tvSportTime: TextView? = itemView.findViewById<TextView>(R.id.tv_sport_time)
        var tvSportStrenth: TextView? = itemView.findViewById<TextView>(R.id.tv_sport_strenth)
        var tvSportStrenthDesc: TextView? = itemView.findViewById<TextView>(R.id.tv_sport_strenth_desc)

        var im_sport1: RelativeLayout? = itemView.findViewById<RelativeLayout>(R.id.im_sport1)
        var im_sport2: RelativeLayout? = itemView.findViewById<RelativeLayout>(R.id.im_sport2)
        var im_sport3: RelativeLayout? = itemView.findViewById<RelativeLayout>(R.id.im_sport3)

        var tvTabName: TextView? = itemView.findViewById<TextView>(R.id.tvTabName);
    }


    /**
     * Only stores the title; it reaches the screen on the next onBindViewHolder.
     */
    fun setTabName(tabName: String) {
        this.tabName = tabName;
    }

    fun getTabName(): String {
        return tabName;
    }


    /**
     * TextUtils.isEmpty is true for both null and an empty string, and in either case the whole
     * card is hidden. Otherwise the scheme image loads with 5-unit white rounded corners and the
     * default image as placeholder and on error.
     */
    fun updateData(data: SportTrainRecommendVO) {
        mData = data
        viewHolder?.let {
            if (!TextUtils.isEmpty(data.schemeImage)) {
                it.llTodaySport!!.visibility = View.VISIBLE

                val builder = ImageLoader.with(mContext)
                        .rectRoundCorner(5, Color.WHITE)
                        .placeHolder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .url(data.schemeImage)
                builder.into(it.ivSport)

                // A "休息" entry shows the break image in place of the plan card. Its texts are not
                // updated, and the card click listener is cleared.
                if ("休息" == data.type) {
                    it.tvCardSport?.visibility = View.GONE
                    it.imSportBreak?.visibility = View.VISIBLE
                    it.llTodaySport?.setOnClickListener(null)
                } else {
                    it.tvCardSport?.visibility = View.VISIBLE
                    it.imSportBreak?.visibility = View.GONE
                    it.tvSportName?.text = data.sportName
                    // For example, a state of "A" with current 3 gives "A - 第3天".
                    it.tvSportProgress?.text = data.state + " - " + "第" + data.current + "天"
                    // roundToInt rounds halves upward, so 12.5 shows 13 and 12.4 shows 12; a NaN
                    // value throws.
                    val calories = data.fatBurning.roundToInt()
                    it.tvSportCalori?.text = "" + calories
                    // The float divisor keeps the fraction so that ceil can round up. A duration
                    // of 90 gives 1.5, shown as 2, and 60 gives exactly 1.
                    val minutes = ceil(data.duration / 60.0f).toInt()
                    it.tvSportTime?.text = "" + minutes
                    it.tvSportStrenth?.text = data.sportLevel
                    it.tvSportStrenthDesc?.text = data.sportLevelName
                    // The listener captures this call's data, so a later updateData replaces both
                    // the texts and the captured values.
                    it.llTodaySport?.setOnClickListener(object : View.OnClickListener {

                        @SensorsDataInstrumented
                        override fun onClick(view: View?) {
                            if ("休息" == data.type) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                                return
                            }
                            // The tempMap values are turned into strings by concatenating them
                            // with "". A null field would therefore be passed on as the text
                            // "null".
                            val tempMap = data.tempMap
                            MiaoCloudManager.getInstance().jumpToRecommStrain(mContext,
                                    tempMap.prescription,
                                    "" + tempMap.prescriptionId,
                                    "" + tempMap.beginDate,
                                    "" + tempMap.current,
                                    "" + tempMap.cycle,
                                    "" + tempMap.weight)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    })
                }
            } else {
                // Hiding the container also makes any listener set earlier on it unreachable until
                // an image arrives again.
                it.llTodaySport?.visibility = View.GONE
            }
        }
    }
}
