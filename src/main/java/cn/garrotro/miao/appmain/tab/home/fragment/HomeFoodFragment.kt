/*
 * Draws the diet panel for one day: water cups, calorie progress against a daily target,
 * recommended recipes with a today/tomorrow menu toggle, and child fragments for records and
 * knowledge tips. initView reads the arguments, attaches the child fragments, and then observes
 * HOME_TODAY_CONTENT_EVENT. Each HomeTodayContentEntity that arrives replaces nutrition and
 * redraws every section. Water rating changes go through the handler with a 500 ms debounce before
 * handleWaterIntake sends drinkClockIn. nutrition is shared state read by handleWaterIntake and
 * articleOperation, so both reflect the most recent event.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.Nutrition
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.widget.DietProgress
import cn.garrotro.miao.appmain.widget.ResetHeightViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.utils.CommonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.xuexiang.xui.widget.progress.ratingbar.RatingBar
import java.util.HashMap

/**
 *  饮食
 */
class HomeFoodFragment : BaseFragment() {

    val gson = Gson()
    /**
     * Only 0 and 1 are assigned, by the llFoodList click. Each toggle passes the new value to
     * every recommend fragment's switchFoodList.
     */
    var currentFoodType = 0

    /**
     * Read from the arguments in initView. It registers this fragment's view with the parent's
     * vpSub pager at this index.
     */
    var position: Int = 0
    /**
     * Read from the arguments in initView and passed to CommonArticleRemindFragment.newInstance.
     */
    var type: Int = 0

    /**
     * Holds the nutrition of the most recent content event. It is null before the first event, or
     * when the entity carries none; articleOperation then hides the tips.
     */
    var nutrition: Nutrition? = null
    /**
     * Set in addArticleRemindFragment, either by reusing the fragment already in frArticle or by
     * creating a new one.
     */
    var commonArticleRemindFragment: CommonArticleRemindFragment? = null

    /**
     * Assigned in addRecordFragment during initView, so it must not be read earlier.
     */
    lateinit var homeCommonRecordFragment: HomeCommonRecordFragment

    /**
     * Assigned in initView. handleWaterIntake calls it, so a delayed water message relies on
     * initView having run.
     */
    lateinit var viewModel: HomeModel

    companion object {
        /**
         * Stores type and position in the arguments. initView casts both back to Int, so an
         * instance created without this factory fails on those casts.
         */
        fun newInstance(type: Int, position: Int): HomeFoodFragment {
            val args = Bundle()
            args.putInt(ContainerFragmentManager.TYPE, type)
            args.putInt(ContainerFragmentManager.POSITION, position)
            val fragment = HomeFoodFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The message's what field carries the whole-cup count chosen on ratingWater. onRatingChange
     * clears any pending message before posting a new one, so only the last rating within 500 ms
     * reaches handleWaterIntake.
     */
    var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            LogUtils.d("handler handleMessage msg.what : " + msg.what)

            handleWaterIntake(msg.what)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_food
    }


    override fun initView(view: View) {

        // Casting a missing argument (null) to Int throws, so these two keys are required.
        type = arguments?.get(ContainerFragmentManager.TYPE) as Int
        position = arguments?.get(ContainerFragmentManager.POSITION) as Int

        (parentFragment as? HomeFragment)?.let {
            (it.requireView().findViewById<ResetHeightViewPager>(R.id.vpSub))
                    .setObjectForPosition(view, position)
        }

        LogUtils.d(
                "HomeDataUtils.isCanClick(calendarView.selectedCalendar.timeInMillis) : " + HomeDataUtils.isCanClick()
        )
        // Applies the shared number font to the remaining and maximum intake labels, which later
        // receive calorie figures.
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvCanIntake))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvMaxIntake))

        // Both child fragments are attached before the content observer is registered below. This
        // lets articleOperation find commonArticleRemindFragment when data arrives.
        addArticleRemindFragment()
        addRecordFragment()

        //推荐食谱
        val commonFoodRecommend =
                CommonFoodRecommend(1)
        // setParentView builds the recipe section inside dietRecommend through
        // childFragmentManager. Its fragments are read later by the menu toggle.
        commonFoodRecommend.setParentView(requireView().findViewById(R.id.dietRecommend), childFragmentManager)

        viewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)

        // The toggle only acts when HomeDataUtils.isCanClick() is true. From 0 it moves to 1,
        // shows "今日餐单" and the left arrow. Pressing again goes back to 0, "明日餐单" and the other
        // arrow.
        requireView().findViewById<LinearLayout>(R.id.llFoodList).setOnClickListener {

            if (HomeDataUtils.isCanClick()) {
                if (currentFoodType == 0) {
                    currentFoodType = 1
                    requireView().findViewById<TextView>(R.id.tvFoodList).text = "今日餐单"

                    requireView().findViewById<ImageView>(R.id.ivArrowRotationLeft).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.ivArrowRotation).visibility = View.GONE
                } else {
                    currentFoodType = 0
                    requireView().findViewById<TextView>(R.id.tvFoodList).text = "明日餐单"

                    requireView().findViewById<ImageView>(R.id.ivArrowRotationLeft).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.ivArrowRotation).visibility = View.VISIBLE
                }

                // The list is read at click time, so recommend fragments created after initView
                // also receive the switch.
                val fragments = commonFoodRecommend.fragments

                fragments.forEach {
                    it.switchFoodList(currentFoodType)
                }

            }

        }


        // Posts an empty payload on the notification event, before the content observer below is
        // registered.
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_NOTIFICATION_EVENT)
                .post("")

        // Bound to viewLifecycleOwner, so the callback stops when the view is destroyed. Each
        // payload is cast to HomeTodayContentEntity, and any other type throws a
        // ClassCastException.
        LiveEventBus
                .get()
                .with(
                        ContainerActivity.HOME_TODAY_CONTENT_EVENT
                )
                .observe(viewLifecycleOwner, {


                    // Whether the rating bar can be tapped or dragged is recomputed on every
                    // update from isCanClick.
                    requireView().findViewById<RatingBar>(R.id.ratingWater).isClickable = HomeDataUtils.isCanClick()
                    requireView().findViewById<RatingBar>(R.id.ratingWater).setScrollable(HomeDataUtils.isCanClick())

                    LogUtils.d("food HOME_TODAY_CONTENT_EVENT : $it")

                    val homeTodayContentEntity = it as HomeTodayContentEntity
                    nutrition = homeTodayContentEntity.nutrition

                    nutrition?.let { nur ->

                        commonFoodRecommend.setNutrition(nur)
                        LogUtils.d("nur.drinkInfo.content.toFloat() : " + (nur.drinkInfo?.content?.toFloat() ?: 0f))

                        // A missing drinkInfo or content shows 0 cups.
                        requireView().findViewById<RatingBar>(R.id.ratingWater).setRating(nur.drinkInfo?.content?.toFloat() ?: 0f)

                        // Each event replaces the listener. A rating change is ignored when
                        // isCanClick is false. Example: ratings 3 then 4 within 500 ms leave only
                        // message 4, and a rating of 2.5 becomes 2 through toInt.
                        requireView().findViewById<RatingBar>(R.id.ratingWater).setOnRatingChangeListener(
                                object : RatingBar.OnRatingChangeListener {
                                    override fun onRatingChange(ratingBar: RatingBar, rating: Float) {

                                        if (!HomeDataUtils.isCanClick()) {
                                            return
                                        }

                                        handler.removeCallbacksAndMessages(null)
                                        handler.sendEmptyMessageDelayed(rating.toInt(), 500)
                                    }
                                })

                        // The drink group and its health coin badge are shown only when drinkInfo
                        // exists and has is true. Otherwise both are hidden.
                        if (nur.drinkInfo != null && nur.drinkInfo.has) {
                            requireView().findViewById<Group>(R.id.groupDrink).visibility = View.VISIBLE

                            requireView().findViewById<View>(R.id.healthIconDrink).visibility =
                                    View.VISIBLE

                            HomeHealthCoinUtil.setMHealthIconNum(
                                    requireView().findViewById(
                                            R.id.healthIconDrink
                                    ),
                                    nur.drinkInfo.mValue, nur.drinkInfo.id, nur.drinkInfo.taskStatus
                            )

                        } else {
                            requireView().findViewById<Group>(R.id.groupDrink).visibility = View.GONE
                            requireView().findViewById<View>(R.id.healthIconDrink).visibility =
                                    View.GONE
                        }

                        // Uses the stored content truncated to whole cups, the same count shown on
                        // the rating bar.
                        updateWaterRemindText((nur.drinkInfo?.content?.toFloat() ?: 0f).toInt())

                        // ivHint is visible only when no cups are rated and the drink group is
                        // showing. handleWaterIntake applies the same rule after a tap.
                        if (requireView().findViewById<RatingBar>(R.id.ratingWater).rating > 0f) {
                            requireView().findViewById<ImageView>(R.id.ivHint).visibility = View.GONE
                        } else {
                            if (requireView().findViewById<Group>(R.id.groupDrink).visibility == View.GONE) {
                                requireView().findViewById<ImageView>(R.id.ivHint).visibility = View.GONE
                            } else {
                                requireView().findViewById<ImageView>(R.id.ivHint).visibility = View.VISIBLE
                            }
                        }

                        // The menu toggle appears only when tomorrow's recommendations are present
                        // and non-empty.
                        if (nur.tomorrowRecommendeds == null || nur.tomorrowRecommendeds.isEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.llFoodList).visibility = View.GONE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.llFoodList).visibility = View.VISIBLE
                        }


                        // Today's intake, truncated to an Int before it is compared with the
                        // target.
                        val dietaryCalorie = nur.dietaryCalorie.toInt()

                        // Without a daily target the whole calorie progress group is hidden.
                        if (homeTodayContentEntity.targetOfDay.has) {
                            requireView().findViewById<Group>(R.id.groupProgress).visibility = View.VISIBLE

                            val targetDietaryCalorie =
                                    homeTodayContentEntity.targetOfDay.dietaryCalorie.toInt()

                            //设置最大摄入上限
                            requireView().findViewById<DietProgress>(R.id.mDietProgress).setMaxIntake(targetDietaryCalorie.toString())
                            requireView().findViewById<TextView>(R.id.tvMaxIntake).text = targetDietaryCalorie.toString()
                            // Percentage of the target already eaten. For example, 1500 of 2000
                            // gives 75, and 2500 of 2000 gives 125.
                            val progresst = ((dietaryCalorie * 1f / targetDietaryCalorie) * 100f).toInt()
                            LogUtils.d("mDietProgress progress : $progresst")
                            // Remaining calories, clamped at 0 below. For example, 2000 − 2500 =
                            // −500 becomes 0.
                            var caninTake = targetDietaryCalorie - dietaryCalorie

                            if (caninTake <= 0) {
                                caninTake = 0
                            }

                            //我还能摄入多少
                            val canIntake = caninTake.toString()

                            // Under target, the intake marker and the "摄入上限" label are shown. At
                            // or over target, the marker is hidden, the label switches to "已经摄入",
                            // and the bar's maximum text is overwritten with the intake value.
                            if (caninTake > 0) {
                                requireView().findViewById<TextView>(R.id.progressIntake).visibility = View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.ivIndicator01).visibility = View.VISIBLE
                                requireView().findViewById<ImageView>(R.id.ivIndicator02)
                                        .setImageResource(cn.garrotro.miao.appmain.R.mipmap.common_health_data_diet_progress_end)
                                requireView().findViewById<TextView>(R.id.progressMaxIntake)
                                        .setTextColor(Color.parseColor("#302E5B"))
                                requireView().findViewById<TextView>(
                                        R.id.progressMaxIntake
                                ).text = "摄入上限"
                                requireView().findViewById<DietProgress>(R.id.mDietProgress).setIntakeText(dietaryCalorie.toString())
                            } else {
                                requireView().findViewById<ImageView>(R.id.ivIndicator02)
                                        .setImageResource(cn.garrotro.miao.appmain.R.mipmap.common_indicate_yellow)
                                requireView().findViewById<TextView>(R.id.progressMaxIntake)
                                        .setTextColor(Color.parseColor("#FF9100"))
                                requireView().findViewById<TextView>(R.id.progressIntake).visibility = View.GONE
                                requireView().findViewById<ImageView>(R.id.ivIndicator01).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.progressMaxIntake).text =
                                        "已经摄入"

                                requireView().findViewById<DietProgress>(R.id.mDietProgress).setMaxIntake(dietaryCalorie.toString())
                            }


                            requireView().findViewById<DietProgress>(R.id.mDietProgress).setProgress(progresst)
                            requireView().findViewById<TextView>(R.id.tvCanIntake).text = canIntake
                        } else {
                            requireView().findViewById<Group>(R.id.groupProgress).visibility = View.GONE
                        }

                        // If the article fragment is not yet added, its ViewCreateListener calls
                        // articleOperation later, so the tips are filled in either order.
                        commonArticleRemindFragment?.let { f ->
                            if (f.isAdded) {
                                articleOperation()
                            }
                        }

                    }
                            ?: kotlin.run {
                                // Without nutrition only the progress group and the menu toggle
                                // are hidden. The drink section keeps its previous state.
                                requireView().findViewById<Group>(R.id.groupProgress).visibility = View.GONE
                                requireView().findViewById<LinearLayout>(R.id.llFoodList).visibility = View.GONE
                            }

                })
    }

    /**
     * Sends the selected cup count as content, together with the drinkInfo id, to drinkClockIn.
     * The reminder text and hint are updated first, so the screen reflects the tap without waiting
     * for the request.
     */
    private fun handleWaterIntake(ml: Int) {
        val params = HashMap<String, String>()
        params["clockinSchemeItemId"] = nutrition?.drinkInfo?.id.toString()
        params["content"] = ml.toString()
        updateWaterRemindText(ml)
        if (ml > 0) {
            requireView().findViewById<ImageView>(R.id.ivHint).visibility = View.GONE
        } else {
            if (requireView().findViewById<Group>(R.id.groupDrink).visibility == View.GONE) {
                requireView().findViewById<ImageView>(R.id.ivHint).visibility = View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.ivHint).visibility = View.VISIBLE
            }
        }

        viewModel.drinkClockIn(params)
    }

    /**
     * num is a cup count. Zero or a negative value shows the generic reminder, and a positive
     * value shows the count.
     */
    private fun updateWaterRemindText(num: Int) {

        val tvWaterRemind = requireView().findViewById<TextView>(R.id.tv_water_remind)

        if (num > 0) {
            tvWaterRemind.text = "您今天已经喝了${num}杯水了~（200ml/杯）"
        } else {
            tvWaterRemind.text = "再忙也要记得喝水哦~（200ml/杯）"
        }
    }

    private fun addRecordFragment() {

        // Reuses a record fragment already in frRecord after recreation. A new one is added only
        // when none is attached, which avoids duplicates.
        homeCommonRecordFragment = childFragmentManager.findFragmentById(R.id.frRecord) as? HomeCommonRecordFragment
                ?: HomeCommonRecordFragment.newInstance(HomeCommonRecordFragment.TYPE_RECORD.TYPE_FOOD)
        if (!homeCommonRecordFragment.isAdded) childFragmentManager.beginTransaction()
                .add(R.id.frRecord, homeCommonRecordFragment)
                .show(homeCommonRecordFragment)
                .commit()
    }


    /**
     * Nothing is loaded lazily; all data comes through the content event.
     */
    override fun lazyLoad() {}

    override fun onDestroyView() {
        // Drops pending water messages. Otherwise a delayed handleWaterIntake would call
        // requireView after the view is gone, and that call throws.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun addArticleRemindFragment() {
        // Same reuse rule as addRecordFragment, keyed on frArticle.
        commonArticleRemindFragment = childFragmentManager.findFragmentById(R.id.frArticle) as? CommonArticleRemindFragment
                ?: CommonArticleRemindFragment.newInstance(false, type)

        commonArticleRemindFragment?.let { c ->
            if (!c.isAdded) childFragmentManager
                    .beginTransaction()
                    .add(R.id.frArticle, c)
                    .show(c)
                    .commit()

            // The listener is set on every call, including on a reused fragment. articleOperation
            // then runs once the child's view exists.
            c.setViewCreateListener(object : CommonArticleRemindFragment.ViewCreateListener {
                override fun onViewCreate() {
                    articleOperation()
                }

            })
        }

    }

    var mIsVisibleToUser = false

    /**
     * Shows the article frame and its divider only when nutrition has non-empty knowledgeTips, and
     * passes the tips to the child fragment. In every other case both views are hidden.
     */
    fun articleOperation() {

        nutrition?.let {

            // A null list gives null != false, which is true, so null is treated as empty.
            if (it.knowledgeTips?.isEmpty() != false) {
                requireView().findViewById<FrameLayout>(R.id.frArticle).visibility = View.GONE
                requireView().findViewById<View>(R.id.v_line_04).visibility = View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.frArticle).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.v_line_04).visibility = View.VISIBLE
                commonArticleRemindFragment!!.setContent(nutrition!!.knowledgeTips)
            }

        }
                ?: kotlin.run {
                    requireView().findViewById<FrameLayout>(R.id.frArticle).visibility = View.GONE
                    requireView().findViewById<View>(R.id.v_line_04).visibility = View.GONE
                }
    }

    /**
     * Applies one visibility to the progress bar, its two indicators and both labels. The next
     * content event may change the indicator and intake label again, depending on whether the
     * intake is under target.
     */
    fun dietProgressVisible(visibility: Int) {
        requireView().findViewById<DietProgress>(R.id.mDietProgress).visibility = visibility
        requireView().findViewById<ImageView>(R.id.ivIndicator01).visibility = visibility
        requireView().findViewById<ImageView>(R.id.ivIndicator02).visibility = visibility
        requireView().findViewById<TextView>(R.id.progressIntake).visibility = visibility
        requireView().findViewById<TextView>(R.id.progressMaxIntake).visibility = visibility
    }

}
