/*
 * Shows one profile's weight data. It reads a type, a profile id and a position from its
 * arguments, sets up a line chart and number fonts, and embeds a history child fragment. On lazy
 * load it observes two HealthDataModel streams and then requests both: progress items and records
 * fetched by frequency. The first record fills six metric fields, the description and the
 * highlighted progress item, while all records feed the chart. Bus events for refresh requests,
 * successful input and history deletion each query again for the current profile id.
 */
package cn.garrotro.miao.main.health.fragment.module

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.domain.model.home.ProgressVo
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.custom.chart.LineChart
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.main.health.fragment.HistoryFragmentManager
import cn.garrotro.miao.main.health.fragment.module.adapter.ProgressAdapter
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.garrotro.miao.utils.CommonUtils
import com.calmeren.foldtextview.FoldTextView
import java.util.ArrayList

/**
 * 体重
 */
class WeightContent : BaseFragment() {

    /**
     * Created in initView, so the chart calls stay null-safe until the view is set up.
     */
    private var chartInit: ChartInit? = null
    private var moduleHistory: ModuleHistory? = null
    private var progressAdapter: ProgressAdapter? = null

    /**
     * Assigned only in lazyLoad, so refresh and dealPageData skip their model work until lazyLoad
     * has run.
     */
    private var healthDataModel: HealthDataModel? = null

    /**
     * Index of the progress item last marked selected; it starts at 0, so the first highlight
     * clears item 0 when it picks another index.
     */
    var mLastSelectPosition: Int = 0

    private var contentType: String = ""
    private var profileId: String = ""
    private var position: Int = 0

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_PROFILE_ID = "profileId"
        private const val KEY_POSITION = "position"

        /**
         * Packs type, profile id and position into arguments, which initView reads back.
         */
        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int) =
                WeightContent().apply {
                    arguments = Bundle().apply {
                        putString(KEY_TYPE, param1)
                        putString(KEY_PROFILE_ID, id)
                        putInt(KEY_POSITION, position)
                    }
                }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_data_content_weight
    }

    override fun initView(view: View) {
        arguments?.let {
            // The string template turns a missing key into the text "null", not an empty string.
            contentType = "${it.getString(KEY_TYPE)}"
            profileId = "${it.getString(KEY_PROFILE_ID)}"
            position = it.getInt(KEY_POSITION)
        }

        chartInit = ChartInit(contentType, requireView().findViewById<LineChart>(R.id.chart))
        // Draws an empty chart so the view has something to show before records arrive.
        chartInit?.setChartData(arrayListOf(), arrayListOf()) //加载空数据

        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvBMI))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvBone))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvMetabolize))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvFat))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvMuscle))
        CommonUtils.settingCommonNumberFonts(context, requireView().findViewById(R.id.tvWater))

        // The history child is built for the "weight" category and this profile; replace keeps a
        // single child in flHistory.
        childFragmentManager.beginTransaction().replace(R.id.flHistory, HistoryFragmentManager.createFragment(contentType, "weight", profileId)).commit()
    }

    override fun lazyLoad() {
        // ViewModelProviders.of(this) gives a model scoped to this fragment, shared by both
        // observers below.
        healthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)
        healthDataModel?.let {
            // Observed with the fragment as owner, so this observer follows the fragment's
            // lifecycle, not the view's.
            it.mProgressData?.observe(this, Observer<List<ProgressVo>> { data ->
                showProgress(data)
            })
        }

        healthDataModel?.let {
            it.healthDataByFrequency?.observe(viewLifecycleOwner, Observer<List<HealthDataVo>> { data ->
                if (data.isNotEmpty()) {
                    // Only the first element of the list drives the metric fields and the
                    // selection.
                    dealPageData(data[0])
                    renderChart(data)
                } else {
                    // With no records, a fresh HealthDataVo and empty lists reset the fields and
                    // the chart, and the default description is restored.
                    dealPageData(HealthDataVo())
                    renderChart(arrayListOf())
                    chartInit?.setChartData(arrayListOf(), arrayListOf()) //加载空数据

                    requireView().findViewById<FoldTextView>(R.id.tvDesc).setText("标准体重、优美身段、健康生活保持标准体重，降低慢病风险")
                }
            })
        }

        // Each emitted progress list rebuilds the grid in showProgress.
        healthDataModel?.getProgressData(contentType)

        refresh(profileId)

        // A refresh request carries a profile id, which replaces the stored one through refresh.
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java)
                .observe(viewLifecycleOwner, Observer { profileId ->
                    refresh(profileId)
                })

        //录入页面数据录入成功后通知刷新
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java)
                .observe(viewLifecycleOwner, Observer {
                    // Input and delete events carry no id, so they reuse the stored profileId.
                    refresh(profileId)
                })

        LiveEventBus.get().with(ModuleHistory.DELETE_SUCCESS, Int::class.java)
                .observe(viewLifecycleOwner, Observer {
                    refresh(profileId)
                })

        requireView().findViewById<FoldTextView>(R.id.tvDesc).setText("标准体重、优美身段、健康生活保持标准体重，降低慢病风险")
    }

    /**
     * Builds two parallel lists in which index i gives both the MM-dd label and the weight value
     * of record i, in list order.
     */
    private fun renderChart(mList: List<HealthDataVo>) {
        val mList1 = ArrayList<Float>()
        val mList2 = ArrayList<String>()
        for (i in mList.indices) {
            mList2.add(CommonTimeUtil.getTime2(mList[i].measure_time.toString(), "MM-dd"))
            mList1.add(mList[i].weight.toFloat())
        }
        chartInit?.setChartData(mList1, mList2)
    }

    private fun showProgress(data: List<ProgressVo>) {
        // The span count is the size of weightText, so each weightText entry gets one column; the
        // !! throws if weightText is null.
        requireView().findViewById<RecyclerView>(R.id.mRvProgress).layoutManager = GridLayoutManager(context, healthDataModel?.weightText!!.size)
        // A new adapter is created on every emission, so selection flags from the previous list
        // are not carried over.
        progressAdapter = ProgressAdapter(R.layout.health_data_module_progress_item)
        requireView().findViewById<RecyclerView>(R.id.mRvProgress).adapter = progressAdapter
        progressAdapter?.addData(data)
    }

    /**
     * Stores the id first, so later event-driven refreshes use it; the "7" and "1" arguments are
     * passed through unchanged.
     */
    fun refresh(id: String) {
        this.profileId = id
        healthDataModel?.getHealthDataByFrequency("weight", this.profileId, "7", "1")
    }

    private fun dealPageData(healthDataVo: HealthDataVo) {
        // Values at or below zero show "--"; otherwise one decimal is shown in the default locale,
        // for example 21.46 gives "21.5".
        if (healthDataVo.bmi > 0) {
            requireView().findViewById<TextView>(R.id.tvBMI).text = String.format("%.1f", healthDataVo.bmi)
        } else {
            requireView().findViewById<TextView>(R.id.tvBMI).text = "--"
        }
        if (healthDataVo.bone_mass > 0) {
            requireView().findViewById<TextView>(R.id.tvBone).text = String.format("%.1f", healthDataVo.bone_mass)
        } else {
            requireView().findViewById<TextView>(R.id.tvBone).text = "--"
        }
        if (healthDataVo.metabolism > 0) {
            requireView().findViewById<TextView>(R.id.tvMetabolize).text = String.format("%.1f", healthDataVo.metabolism)
        } else {
            requireView().findViewById<TextView>(R.id.tvMetabolize).text = "--"
        }
        if (healthDataVo.fat_ratio > 0) {
            requireView().findViewById<TextView>(R.id.tvFat).text = String.format("%.1f", healthDataVo.fat_ratio)
        } else {
            requireView().findViewById<TextView>(R.id.tvFat).text = "--"
        }
        if (healthDataVo.muscle > 0) {
            requireView().findViewById<TextView>(R.id.tvMuscle).text = String.format("%.1f", healthDataVo.muscle)
        } else {
            requireView().findViewById<TextView>(R.id.tvMuscle).text = "--"
        }
        if (healthDataVo.moisture > 0) {
            requireView().findViewById<TextView>(R.id.tvWater).text = String.format("%.1f", healthDataVo.moisture)
        } else {
            requireView().findViewById<TextView>(R.id.tvWater).text = "--"
        }

        // Description and selection change only when explain has at least one entry; explain[0] is
        // the one used.
        if (!healthDataVo.explain.isNullOrEmpty()) {
            requireView().findViewById<FoldTextView>(R.id.tvDesc).setText(healthDataVo.explain[0].data_explain)

            healthDataModel?.let {
                var evaluate = healthDataVo.explain[0].evaluate
                // Any evaluate containing "过低" is collapsed to the single label "体重过低" before the
                // lookup in weightText.
                if (evaluate.contains("过低")) {
                    evaluate = "体重过低"
                }
                var indexOfWeight = it.weightText?.indexOf(evaluate)
                // The !! throws if weightText is null.
                indexOfWeight!!.let { index ->
                    if (index < 0) {
                        return
                    }
                    progressAdapter?.let { adapter ->
                        adapter.data[index].isSelect = true
                        // The previous item is cleared only when it differs from the new one and
                        // is still within the adapter's data.
                        if (index != mLastSelectPosition && mLastSelectPosition < adapter.data.size) {
                            adapter.data[mLastSelectPosition].isSelect = false
                        }
                        adapter.notifyItemChanged(index)
                    }
                    mLastSelectPosition = index
                }
            }
        }
    }

    /**
     * Only delegates to super.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
