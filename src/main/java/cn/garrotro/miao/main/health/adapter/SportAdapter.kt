/*
 * Shows one sport-recommendation card in a list and keeps it in step with the model's
 * recommendation data. getCurrentHolder builds a single SportHolder the first time it is called
 * and returns that same holder on every later call. The holder takes the fragment manager and
 * model that were set through the chained setters, so those setters have to run before the first
 * getCurrentHolder call. The holder's constructor finds the views and wires the click handlers. It
 * then asks the model for data and observes the result, switching between a full training card and
 * a small image.
 */
package cn.garrotro.miao.main.health.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import cn.garrotro.domain.model.sport.SportTrainRecommendVO
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.task.widget.TaskDialogCardView
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 *  健康管理-运动推荐
 */
class SportAdapter : BaseVLAdapter<String>() {

    /**
     * Read only once, when the holder is built. Setting a new model afterwards does not change the
     * holder that already exists.
     */
    private var homeModel: HomeModel? = null
    private var fragmentManager: FragmentManager? = null
    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null

    /**
     * Fixed at 1, so the adapter always shows exactly one row.
     */
    private val itemCount = 1
    var mHolder: SportHolder? = null

    /**
     * 获取holder
     */
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        // Caches the first holder. Later calls return it even when a different itemView is passed,
        // so the holder stays bound to the views of the first itemView.
        if (null == mHolder)
            mHolder = SportHolder(itemView, fragmentManager, homeModel)
        return mHolder as SportHolder
    }

    override fun getItemCount(): Int = itemCount

    /**
     * 获取ItemView布局资源
     */
    override fun getResLayout(): Int = R.layout.vl_adapter_health_sport


    /**
     * Banner height plus the top and bottom margins of getLayoutHelper(). Null if getContext() is null; throws if getLayoutHelper() is
     * null, because of the !! on its margins.
     */
    override fun getItemHeight(): Float? = getContext()?.resources?.getDimension(R.dimen.vl_adapter_banner_h)
            ?.plus(getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)


    /**
     * This setter and the two below return this so they can be chained. The values only take
     * effect if they are set before the holder is created.
     */
    fun setFragmentManager(manager: FragmentManager?): SportAdapter {
        this.fragmentManager = manager;
        return this
    }

    fun setModel(model: HomeModel?): SportAdapter {
        this.homeModel = model
        return this
    }

    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): SportAdapter {
        this.onDataIsEmptyCallBack = onDataIsEmptyCallBack
        return this
    }


    /**
     * Every view field is nullable and is read with ?. in most places. A missing view is skipped,
     * except llTodaySport, which is dereferenced with !! once data arrives.
     */
    class SportHolder : BaseVLHolder<String> {

        var ivSport: ImageView? = null //主图
        var llTodaySport: RelativeLayout? = null //今日运动推荐
        var tvCardSport: TaskDialogCardView? = null
        var imSportBreak: ImageView? = null //休息
        var tvSportName: TextView? = null
        var tvSportProgress: TextView? = null //正常期 - 第3天
        var tvSportCalori: TextView? = null //消耗卡路里 -大卡
        var tvSportTime: TextView? = null //运动时间 -分钟
        var tvSportStrenth: TextView? = null //强度 --- 运动等级
        var tvSportStrenthDesc: TextView? = null //强度介绍
        var im_sport1: RelativeLayout? = null
        var im_sport2: RelativeLayout? = null
        var im_sport3: RelativeLayout? = null
        var tvTabName: TextView? = null
        var ll_more: LinearLayout? = null //更多


        /**
         * The constructor runs in a fixed order: find the views, attach the listeners, request the
         * recommendation, then observe it. If model is null, nothing is fetched or observed, and
         * the card keeps its layout defaults.
         */
        constructor(itemView: View, manager: FragmentManager?, model: HomeModel?) : super(itemView) {
            ivSport = itemView.findViewById(R.id.im_sport)
            llTodaySport = itemView.findViewById(R.id.ll_today_sport)
            tvCardSport = itemView.findViewById(R.id.tv_card_sport)
            imSportBreak = itemView.findViewById(R.id.im_sport_break)
            tvSportName = itemView.findViewById(R.id.tv_sport_name)
            tvSportProgress = itemView.findViewById(R.id.tv_sport_progress)
            tvSportCalori = itemView.findViewById(R.id.tv_sport_calori)
            tvSportTime = itemView.findViewById(R.id.tv_sport_time)
            tvSportStrenth = itemView.findViewById(R.id.tv_sport_strenth)
            tvSportStrenthDesc = itemView.findViewById(R.id.tv_sport_strenth_desc)
            im_sport1 = itemView.findViewById(R.id.im_sport1)
            im_sport2 = itemView.findViewById(R.id.im_sport2)
            im_sport3 = itemView.findViewById(R.id.im_sport3)
            tvTabName = itemView.findViewById(R.id.tvTabName)
            ll_more = itemView.findViewById(R.id.ll_more)


            ll_more?.setOnClickListener {
                // A click that BaseUtils treats as a repeat for this view id is dropped before the
                // event is logged or the jump happens.
                if (BaseUtils.isDoubleClick(it.id)) {
                    return@setOnClickListener
                }
                StatisticsUtil.statisticsOnEvent(getMContext(), "he_hem_sport_more", "健康页-健康管理-运动推荐-更多")
                //更多
                ModuleJumpUtil_New.toJump(getMContext(), "mjk://motion")
            }

            // Each of the three fixed entries logs its own event id and then opens a challenge by
            // its name. These handlers do not depend on the observed data.
            im_sport1?.setOnClickListener {
                StatisticsUtil.statisticsOnEvent(it.context, "70-04-07", "用户点击第一个入口（深蹲）")
                MiaoCloudManager.getInstance().jumpToChallenge(getMContext(), "深蹲")
            }

            im_sport2?.setOnClickListener {
                StatisticsUtil.statisticsOnEvent(it.context, "70-04-08", "用户点击第二个入口（开合跳）")
                MiaoCloudManager.getInstance().jumpToChallenge(getMContext(), "开合跳")
            }

            im_sport3?.setOnClickListener {
                StatisticsUtil.statisticsOnEvent(it.context, "70-04-09", "用户点击第三个入口（哥萨克）")
                MiaoCloudManager.getInstance().jumpToChallenge(getMContext(), "哥萨克下蹲")
            }


            //获取 运动推荐 基本信息
            model?.getSportTrainRecom()
            //运动推荐
            model?.sportTrainRecommoned?.observeForever(object : Observer<SportTrainRecommendVO> {
                // The observer is registered with observeForever, so no lifecycle stops it. It
                // runs on every new value for as long as the LiveData lives. A null value hides
                // the whole recommendation area.
                override fun onChanged(element: SportTrainRecommendVO?) {
                    if (element == null) {
                        llTodaySport?.visibility = View.GONE
                        return
                    }
                    llTodaySport!!.visibility = View.VISIBLE
                    // The main image loads only when schemeImage is non-empty and a context is
                    // available. Otherwise ivSport keeps whatever it showed before.
                    if (!TextUtils.isEmpty(element.schemeImage) && getMContext() != null) {
                        ImageLoader.with(getMContext()).rectRoundCorner(5, Color.WHITE)
                                .placeHolder(R.mipmap.img_default)
                                .error(R.mipmap.img_default)
                                .url(element?.schemeImage)
                                .into(ivSport);
                    }

                    // Chooses the layout from type. An empty or null type shows a small "none"
                    // image. "休息" shows the break icon. Any other value, for example "正常", shows
                    // the full card.
                    if ("休息" != element.type && !TextUtils.isEmpty(element?.type)) {
                        //大图
                        tvCardSport?.visibility = View.VISIBLE
                        imSportBreak?.visibility = View.GONE

                        tvSportName?.setText(element?.sportName)
                        // For state "正常期" and current 3, this gives "正常期 - 第3天". A null field
                        // shows up as the text "null".
                        tvSportProgress?.setText(element?.state + " - 第" + element?.current + "天")
                        //消耗卡路里
                        val fatint = element.fatBurning.roundToInt()
                        tvSportCalori?.setText("" + fatint.toString())
                        //时长----
                        val intTime = ceil(element.duration / 60.0f).toInt()
                        tvSportTime?.setText("" + intTime.toString())
                        tvSportStrenth?.setText(element?.sportLevel)
                        tvSportStrenthDesc?.setText(element?.sportLevelName)


                        // This listener is set only for a full card and is cleared when a later
                        // update shows the small image; the click also re-checks the type and
                        // does nothing for "休息".
                        llTodaySport?.setOnClickListener {
                            //ic_today_haveabreak 休息
                            if ("休息" == element?.type) {
                                return@setOnClickListener
                            }
                            // tempMap fields are turned into strings with "" + value. If tempMap
                            // or one of its fields is null, the string "null" is passed instead of
                            // an empty value.
                            val it = element?.tempMap
                            MiaoCloudManager.getInstance().jumpToRecommStrain(getMContext(), it?.prescription, "" + it?.prescriptionId.toString()
                                            , "" + it?.beginDate, "" + it?.current.toString(), "" + it?.cycle.toString(), "" + it?.weight.toString())
                        }
                    } else {
                        //小图
                        if (TextUtils.isEmpty(element?.type)) {
                            // An empty type loads the "none" picture through ImageLoader, but only
                            // when a context exists. The "休息" branch below sets the break icon
                            // directly and needs no context.
                            if (getMContext() != null) {
                                ImageLoader.with(getMContext()).rectRoundCorner(5, Color.WHITE)
                                        .placeHolder(R.mipmap.img_default)
                                        .error(R.mipmap.img_default)
                                        .res(R.mipmap.health_page_soprt_none)
                                        .into(imSportBreak);
                            }
                        } else {
                            imSportBreak?.setImageResource(R.mipmap.ic_today_haveabreak)
                        }
                        // Hides the full card and shows the small image. This mirrors the
                        // visibility settings in the other branch, so switching types between
                        // updates flips the two views correctly.
                        tvCardSport?.visibility = View.GONE
                        imSportBreak?.visibility = View.VISIBLE
                        llTodaySport?.setOnClickListener(null)
                    }
                }
            })
        }
    }
}
