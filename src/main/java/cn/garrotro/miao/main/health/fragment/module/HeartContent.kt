/*
 * Shows a profile's recent heart-rate records as a chart with day labels, along with a segmented
 * progress bar that highlights the category of the latest reading, a description and a child
 * history fragment. lazyLoad observes the progress and record LiveData of HealthDataModel, plus
 * event-bus messages. refresh requests records; their observer updates the chart and calls
 * dealPageData. The highlight index is kept in mLastSelectPosition together with hasSelection, so
 * setupProgress can reapply it whenever the bar is rebuilt, whichever result arrives first.
 */
package cn.garrotro.miao.main.health.fragment.module

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.domain.model.home.ProgressVo
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.main.health.fragment.HistoryFragmentManager
import cn.garrotro.miao.main.health.fragment.module.adapter.ProgressAdapter
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import cn.garrotro.miao.utils.CommonTimeUtil

import kotlinx.android.synthetic.main.fragment_health_data_content_heart.*

class HeartContent : BaseFragment() {

    private var type = ""
    private var profileId = ""
    private var position = 0

    // Created in initView; until then, the chartInit?. calls do nothing.
    private var chartInit: ChartInit? = null

    private var progressAdapter: ProgressAdapter? = null
    private var healthDataModel: HealthDataModel? = null
    var mLastSelectPosition = 0
    // Set once a reading matched a segment and cleared when a reload returns no records, so
    // setupProgress reapplies an index only while it is valid.
    private var hasSelection = false

    companion object {

        private const val KEY_TYPE = "type"
        private const val KEY_PROFILE_ID = "profileId"
        private const val KEY_POSITION = "position"

        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int): HeartContent {
            var fragment = HeartContent()
            var args = Bundle()
            args.putString(KEY_TYPE, param1)
            args.putString(KEY_PROFILE_ID, id)
            args.putInt(KEY_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }


    private fun updateChart(list: List<HealthDataVo>) {
        var data: MutableList<Float> = ArrayList()
        var dates = ArrayList<String>()
        for (i in list.indices) {
            // Each record adds one point: measure_time formatted with the MM-dd pattern as the
            // label, and heart_rate as a float (a rate of 72 becomes 72.0). The two lists stay
            // index-aligned.
            dates.add(CommonTimeUtil.getTime2(list[i].measure_time.toString(), "MM-dd"))
            data.add(list[i].heart_rate.toFloat())
        }
        chartInit?.setChartData(data, dates)
    }

    private fun setupProgress(list: List<ProgressVo>) {
        // One grid column per heartText label; the !! throws if heartText is null.
        mRvProgress.layoutManager =
            GridLayoutManager(
                context, healthDataModel?.heartText?.size!!
            )
        progressAdapter = ProgressAdapter(R.layout.health_data_module_progress_item)
        mRvProgress.adapter = progressAdapter
        // Reapplies the remembered highlight to the new list; the size check skips an index the
        // list is too short for.
        if (hasSelection && mLastSelectPosition < list.size) list[mLastSelectPosition].isSelect = true
        progressAdapter?.addData(list)
    }

    private fun dealPageData(healthDataVo: HealthDataVo) {
        if (healthDataVo.explain.isNullOrEmpty()) return
        tvDesc.text = healthDataVo.explain[0].data_explain
        val model = healthDataModel ?: return
        // The segment is found by matching the first explanation's evaluate text in heartText, so
        // progress items must follow that label order; -1 returns with no state change.
        val indexOf = model.heartText?.indexOf(healthDataVo.explain[0].evaluate)

        if (indexOf!! < 0) return
        // If the bar isn't built yet, only the index and flag are recorded, and setupProgress
        // applies them later.
        progressAdapter?.let {
            it.data[indexOf].isSelect = true
            // Example: moving from 1 to 3 sets data[3] and clears data[1]; the same index is only
            // set.
            if (indexOf != mLastSelectPosition && mLastSelectPosition < it.data.size)
                it.data[mLastSelectPosition].isSelect = false
            it.notifyDataSetChanged()
        }
        mLastSelectPosition = indexOf
        hasSelection = true
    }

    override fun initView(view: View) {
        arguments?.let {
            // toString yields the text "null" for a missing argument.
            type = requireArguments().getString(KEY_TYPE).toString()
            profileId = requireArguments().getString(KEY_PROFILE_ID).toString()
            position = requireArguments().getInt(KEY_POSITION)
        }
        chartInit = ChartInit(
            type,
            chart
        )

        // History for this type is hosted in flHistory under the heart category and the profile
        // id.
        childFragmentManager.beginTransaction()
            .replace(R.id.flHistory, HistoryFragmentManager.createFragment(type, "heart", profileId))
            .commit()
        // Default description, restored when a reload returns no records.
        tvDesc.text = "查看心脏转速，了解身体状况记录安静心率，掌控身体基本状况。"
    }

    override fun lazyLoad() {
        healthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)
        healthDataModel?.mProgressData?.observe(this, Observer { setupProgress(it) })
        healthDataModel?.healthDataByFrequency?.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                dealPageData(it[0])
                // The whole list is charted in the order received, while only the first record
                // sets the description and highlight.
                updateChart(it)
            } else {
                hasSelection = false
                healthDataModel?.getProgressData(type)
                // Empty results clear the chart, and progress data is requested again so the bar
                // is rebuilt without the old highlight.
                chartInit?.setChartData(mutableListOf(), mutableListOf())
                tvDesc.text = "查看心脏转速，了解身体状况记录安静心率，掌控身体基本状况。"
            }

        })
        healthDataModel?.getProgressData(type)
        refresh(profileId)
        LiveEventBus.get()
            .with(HealthDataFragment.REFRESH_REQUEST, String::class.java)
            .observe(viewLifecycleOwner, Observer {
                // A refresh request switches to the profile id it carries; input and delete events
                // reload the current profile.
                refresh(it)
            })
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java)
            .observe(viewLifecycleOwner, Observer {
                refresh(profileId)
            })
        LiveEventBus.get().with(ModuleHistory.DELETE_SUCCESS, Int::class.java)
            .observe(viewLifecycleOwner, Observer {
                refresh(profileId)
            })
    }

    fun refresh(id: String) {
        // Later input and delete events reload this stored id; results arrive through the
        // healthDataByFrequency observer.
        profileId = id
        healthDataModel?.getHealthDataByFrequency("heart", profileId, "7", "1")

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_data_content_heart
    }

}
