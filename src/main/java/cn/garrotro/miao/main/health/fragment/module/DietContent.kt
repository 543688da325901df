/*
 * Shows a day's diet intake split into four meal sections (breakfast, lunch, dinner and extra),
 * each with a calorie range, an intake number and a food list. initView reads the launch
 * arguments, embeds a HealthDietRecFragment child and sets the advice area from
 * HomeDataUtils.currentPlanStatus. It also builds the four DietAdapter instances, so it must run
 * before lazyLoad. lazyLoad gets HealthDataModel, subscribes to three LiveEventBus channels that
 * re-request intake data, and makes the first request. When mDietIntakeData emits, iniDietIntake
 * routes each statistics entry to its meal section by dietType. All data requests happen only
 * while the plan status is planOld.
 */
package cn.garrotro.miao.main.health.fragment.module

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.domain.model.health.Statisticse
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.main.health.fragment.dietrec.HealthDietRecFragment
import cn.garrotro.miao.main.health.fragment.healthdata.DietAdapter
import cn.garrotro.miao.utils.CommonUtils
import cn.garrotro.miao.utils.StringUtil

import kotlinx.android.synthetic.main.fragment_health_data_content_diet.*

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class DietContent : BaseFragment() {

    companion object {
        /**
         * Bundle keys written by newInstance and read back in initView.
         */
        private const val TYPE_KEY = "type"
        private const val PROFILE_ID_KEY = "profileId"
        private const val POSITION_KEY = "position"
        /**
         * Event keys are produced by StringUtil.getEventKey() when the class loads.
         * DATASOURCE_STATE is the one this fragment listens to, in lazyLoad.
         */
        @JvmField
        var DIET_REC_STATE = StringUtil.getEventKey()
        @JvmField
        var DATASOURCE_STATE = StringUtil.getEventKey()
        @JvmField
        var FROM_HEALTH_DATA = StringUtil.getEventKey()
        @JvmField
        var DIET_NO_OPEN = 1
        @JvmField
        var DIET_OPEN = 2
        @JvmField
        var DIET_FINISH_INFO = 3
        @JvmField
        var DIET_UNFINISH_INFO = 4
        /**
         * Bus channel carrying an Int that is passed unchanged to setAdviseVisibility.
         */
        val REMOVE_ADVISE = "removeAdvise"

        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int): DietContent {
            val fragment = DietContent()
            val args = Bundle()
            args.putString(TYPE_KEY, param1)
            args.putString(PROFILE_ID_KEY, id)
            args.putInt(POSITION_KEY, position)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These defaults hold until initView copies the arguments. A REFRESH_REQUEST event later
     * overwrites profileId.
     */
    private var type = ""
    private var profileId: String = ""
    private var position: Int = 0

    /**
     * Stays null until lazyLoad assigns it. Every use goes through ?., so calls made before then
     * do nothing.
     */
    private var healthDataModel: HealthDataModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_health_data_content_diet

    /****************************布局************************************/

    private lateinit var mBreakfastAdapter: DietAdapter
    private lateinit var mLunchAdapter: DietAdapter
    private lateinit var mDinnerAdapter: DietAdapter
    private lateinit var mAddAdapter: DietAdapter

    /**
     * Only state 1 hides the advice area, and it also hides all four meal lists. Any other value,
     * such as the 0 passed for planOld, shows fl_advise and vLine again but leaves the meal lists
     * as they are. Their visibility is decided by iniDietIntake.
     */
    private fun setAdviseVisibility(state: Int) {
        if (state == 1) {
            fl_advise.visibility = View.GONE
            vLine.visibility = View.GONE

            ll_breakfast.visibility = View.GONE
            ll_lunch.visibility = View.GONE
            ll_dinner.visibility = View.GONE
            ll_add.visibility = View.GONE

        } else {
            fl_advise.visibility = View.VISIBLE
            vLine.visibility = View.VISIBLE
        }
    }

    /**
     * Entries are matched by dietType 1 to 4, and any other value is skipped. If two entries share
     * a dietType, the later one overwrites the earlier. A meal missing from the list keeps
     * whatever it showed before. For example, recommendBegin 300, recommendEnd 500 and calory
     * 412.8 display "建议300-500千卡" and "412", because toInt truncates.
     */
    fun iniDietIntake(statisticses: List<Statisticse>) {
        for (value in statisticses.indices) {
            when (statisticses[value].dietType) {
                1 -> {
                    val recommendBegin = statisticses[value].recommendBegin
                    val recommendEnd = statisticses[value].recommendEnd
                    tvBreakfastAdvise.text = "建议$recommendBegin-$recommendEnd" + "千卡"
                    tvBreakfastIntake.text = statisticses[value].calory.toInt().toString()

                    // The list goes to the adapter even when it is null or empty. Only the
                    // section's visibility depends on whether it has items.
                    mBreakfastAdapter.setNewData(statisticses[value].list)
                    if (statisticses[value].list == null || statisticses[value].list.isEmpty()) {
                        ll_breakfast.visibility = View.GONE
                    } else {
                        ll_breakfast.visibility = View.VISIBLE
                    }
                }
                2 -> {
                    val recommendBegin = statisticses[value].recommendBegin
                    val recommendEnd = statisticses[value].recommendEnd
                    tvLunchAdvise.text = "建议$recommendBegin-$recommendEnd" + "千卡"
                    tvLunchIntake.text = statisticses[value].calory.toInt().toString()

                    mLunchAdapter.setNewData(statisticses[value].list)
                    if (statisticses[value].list == null || statisticses[value].list.isEmpty()) {
                        ll_lunch.visibility = View.GONE
                    } else {
                        ll_lunch.visibility = View.VISIBLE
                    }
                }
                3 -> {
                    val recommendBegin = statisticses[value].recommendBegin
                    val recommendEnd = statisticses[value].recommendEnd
                    tvDinnerAdvise.text = "建议$recommendBegin-$recommendEnd" + "千卡"
                    tvDinnerIntake.text = statisticses[value].calory.toInt().toString()

                    mDinnerAdapter.setNewData(statisticses[value].list)
                    if (statisticses[value].list == null || statisticses[value].list.isEmpty()) {
                        ll_dinner.visibility = View.GONE
                    } else {
                        ll_dinner.visibility = View.VISIBLE
                    }
                }
                4 -> {
                    val recommendBegin = statisticses[value].recommendBegin
                    val recommendEnd = statisticses[value].recommendEnd
                    tvAddAdvise.text = "建议$recommendBegin-$recommendEnd" + "千卡"
                    tvAddIntake.text = statisticses[value].calory.toInt().toString()

                    mAddAdapter.setNewData(statisticses[value].list)
                    if (statisticses[value].list == null || statisticses[value].list.isEmpty()) {
                        ll_add.visibility = View.GONE
                    } else {
                        ll_add.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun initView(view: View) {
        arguments?.let {
            // A string template turns a missing argument into the text "null", never a Kotlin
            // null.
            type = "${it.getString(TYPE_KEY)}"
            profileId = "${it.getString(PROFILE_ID_KEY)}"
            position = it.getInt(POSITION_KEY)
        }
        // Applies the shared number font to the two totals and starts the progress bar at zero.
        CommonUtils.settingCommonNumberFonts(context, tvIntake)
        CommonUtils.settingCommonNumberFonts(context, tvMaxIntake)
        mProgress.setProgress(0)

        val healthDietRecFragment = HealthDietRecFragment()

        // The check prevents a second HealthDietRecFragment being added when the view is
        // recreated, because the child manager restores the earlier one. The instance built above
        // is simply dropped in that case.
        if (activity != null && childFragmentManager.findFragmentById(R.id.fl_hiys) == null) {
            childFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_hiys, healthDietRecFragment)
                    .commit()
        }

        // planNew hides the advice area and planOld shows it. Any other status leaves the layout's
        // default visibility.
        if (HomeDataUtils.currentPlanStatus == HomeDataUtils.HOME_STATUS.planNew) {
            setAdviseVisibility(1)
        } else if (HomeDataUtils.currentPlanStatus == HomeDataUtils.HOME_STATUS.planOld) {
            setAdviseVisibility(0)
        }
        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed.
        LiveEventBus.get().with(REMOVE_ADVISE, Int::class.javaObjectType).observe(viewLifecycleOwner, Observer {
            setAdviseVisibility(it)
        })

        // Each adapter's type string matches the dietType it displays. The adapters must exist
        // before lazyLoad's observers fire, because those observers set mId and call setNewData on
        // them.
        mBreakfastAdapter = DietAdapter(requireActivity(), "1", R.layout.health_data_intake_item)
        rvBreakfast.layoutManager = LinearLayoutManager(context)
        rvBreakfast.adapter = mBreakfastAdapter

        mLunchAdapter = DietAdapter(requireActivity(), "2", R.layout.health_data_intake_item)
        rvLunch.layoutManager = LinearLayoutManager(context)
        rvLunch.adapter = mLunchAdapter

        mDinnerAdapter = DietAdapter(requireActivity(), "3", R.layout.health_data_intake_item)
        rvDinner.layoutManager = LinearLayoutManager(context)
        rvDinner.adapter = mDinnerAdapter

        mAddAdapter = DietAdapter(requireActivity(), "4", R.layout.health_data_intake_item)
        rvAdd.layoutManager = LinearLayoutManager(context)
        rvAdd.adapter = mAddAdapter
    }

    override fun lazyLoad() {
        // Scoped to this fragment, so the model lives as long as the fragment, not just its view.
        healthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)

        // The event value is a profile id. It is stored here and on every adapter before any
        // reload, so later reloads and adapter actions use the new profile.
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java).observe(viewLifecycleOwner, Observer {
            profileId = it
            mAddAdapter.mId = it
            mBreakfastAdapter.mId = it
            mDinnerAdapter.mId = it
            mLunchAdapter.mId = it
            if (HomeDataUtils.currentPlanStatus == HomeDataUtils.HOME_STATUS.planOld) {
                healthDataModel?.getDietIntakeData(it)
            }
        })


        // The Int payload is ignored. Any food change triggers a reload for the current profileId.
        LiveEventBus.get().with(DietAddFoodActivity.DIET_OPTION_STATE, Int::class.java).observe(viewLifecycleOwner, Observer {
            if (HomeDataUtils.currentPlanStatus == HomeDataUtils.HOME_STATUS.planOld) {
                healthDataModel?.getDietIntakeData(profileId)
            }
        })

        // Waits 500 ms before reloading. The planOld check runs when the delayed task fires, not
        // when the event arrives.
        LiveEventBus.get().with(DATASOURCE_STATE, Int::class.java).observe(viewLifecycleOwner, Observer {
            rvBreakfast.postDelayed({
                if (HomeDataUtils.currentPlanStatus == HomeDataUtils.HOME_STATUS.planOld) {
                    healthDataModel?.getDietIntakeData(profileId)
                }
            }, 500)
        })

        // The request is made before the observer below is registered. LiveData hands its latest
        // value to an observer when it becomes active, so the result is still delivered.
        if (HomeDataUtils.currentPlanStatus == HomeDataUtils.HOME_STATUS.planOld) {
            healthDataModel?.getDietIntakeData(profileId)
        }

        healthDataModel?.run {
            // If mDietIntakeData is null, no observer is attached and the meal sections never
            // fill.
            mDietIntakeData?.observe(viewLifecycleOwner, Observer {
                iniDietIntake(it.statisticses)
            })
        }
    }


    /**
     * Both overrides only call super and add no behaviour.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
