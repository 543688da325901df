/*
 * Shows body temperature readings for one profile: a chart of recent measurements, a grid of
 * evaluation levels, an explanation text and an embedded history panel. initView reads the
 * arguments, draws an empty chart and puts the history child fragment in place. lazyLoad then
 * creates the view model, observes its level list and its recent readings, and starts the first
 * loads. Three event-bus channels call refresh, which queries the view model again. If readings
 * arrive before the levels are bound, no level is highlighted, because the adapter is still null.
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

import kotlinx.android.synthetic.main.fragment_health_data_content_temperature.*

class TemperatureContent : BaseFragment() {

    private var type: String =  ""
    private var profileId: String =  ""
    private var position: Int = 0
    private var chartInit: ChartInit? = null
    private var moduleHistory: ModuleHistory? = null
    private var progressAdapter: ProgressAdapter? = null
    private var healthDataModel: HealthDataModel? = null
    // Index of the grid item currently highlighted. It starts at 0 and is updated after each
    // reading that has an explanation.
    var mLastSelectPosition = 0

    /**
     * 图表显示的数据只能是7条数据
     */
    private fun bindChartData(list: List<HealthDataVo>) {
        // Builds parallel value and label lists in input order, one entry per reading. For
        // example, three readings give three points, each labelled with its month and day.
        val sData = ArrayList<Float>()
        val sDate = ArrayList<String>()
        (list.indices).forEach {
            sDate.add(CommonTimeUtil.getTime2(list[it].measure_time.toString(), "MM-dd"))
            sData.add(list[it].temperature.toFloat())
        }
        chartInit?.setChartData(sData, sDate)
    }

    private fun bindProgress(list: List<ProgressVo>) {
        // Uses one grid column per entry in temperatureText, so each level gets its own column.
        // Requires both the model and that list to be non-null.
        mRvProgress.layoutManager = GridLayoutManager(context, healthDataModel?.temperatureText?.size!!)
        progressAdapter = ProgressAdapter(R.layout.health_data_module_progress_item)
        mRvProgress.adapter = progressAdapter
        progressAdapter?.addData(list)
    }

    /**
     * 设置解读信息
     */
    private fun dealPageData(healthDataVo: HealthDataVo) {
        val explains = healthDataVo.explain
        if (explains.isNullOrEmpty()) {
            return
        }
        tvDesc.text = explains[0].data_explain
        val model = healthDataModel ?: return
        // Finds the reading's evaluation text within temperatureText. A text that is not in the
        // list gives -1, and the highlight is left unchanged.
        val index = model.temperatureText?.indexOf(explains[0].evaluate)!!
        if (index < 0) {
            return
        }
        progressAdapter?.let {
            it.data[index].isSelect = true
            // Unselects the old item only if it differs from the new one and is still within the
            // adapter's data. For example, moving from 2 to 0 clears item 2.
            if (index != mLastSelectPosition && mLastSelectPosition < it.data.size) {
                it.data[mLastSelectPosition].isSelect = false
            }
            it.notifyDataSetChanged()
        }
        mLastSelectPosition = index
    }

    override fun initView(view: View) {

        // Null arguments turn into the string "null" here. If arguments are present, the block
        // below overwrites both values with getString results.
        type = arguments?.get(KEY_TYPE).toString()
        profileId = arguments?.get(KEY_PROFILE_ID).toString()

        arguments?.let {
            type = it.getString(KEY_TYPE).toString()
            profileId = it.getString(KEY_PROFILE_ID).toString()
            position = it.getInt(KEY_POSITION)
        }

        chartInit = ChartInit(type, chart)
        chartInit?.setChartData(ArrayList(), ArrayList())

        // Embeds the history list for the same type and profile in flHistory.
        childFragmentManager.beginTransaction()
                .replace(R.id.flHistory, HistoryFragmentManager.createFragment(type, "temperature", profileId))
                .commit()

        // Default description, shown until a reading with an explanation arrives.
        tvDesc.text = "测量体温，安心你我测量日常体温，掌控身体基本状况。"
    }

    override fun lazyLoad() {

        // The view model is scoped to this fragment, so the refresh calls and observers all share
        // one instance.
        healthDataModel = ViewModelProviders.of(this).get<HealthDataModel>(HealthDataModel::class.java)
        healthDataModel?.mProgressData?.observe(this, Observer {
            bindProgress(it)
        })
        healthDataModel?.healthDataByFrequency?.observe(viewLifecycleOwner, Observer {
            // The first reading drives the description and the highlight, and the whole list feeds
            // the chart.
            if (it.isNotEmpty()) {
                dealPageData(it[0])
                bindChartData(it)
            } else {
                // When no readings come back, this reloads the levels, clears the chart and
                // restores the default text.
                healthDataModel?.getProgressData(type)
                chartInit?.setChartData(ArrayList(), ArrayList())
                tvDesc.text = "测量体温，安心你我测量日常体温，掌控身体基本状况。"
            }
        })
        healthDataModel?.getProgressData(type)

        refresh(profileId)

        // A refresh request carries a profile id, which replaces the stored one.
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java)
                .observe(viewLifecycleOwner, Observer { businessId ->
                    refresh(businessId)
                })

        // After a reading is added or deleted, data is reloaded for the current profile.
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
        profileId = id
        // Results come back through the healthDataByFrequency observer. Before lazyLoad runs, the
        // model is null and this call does nothing.
        healthDataModel?.getHealthDataByFrequency("temperature", profileId, "7", "1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_PROFILE_ID = "profileId"
        private const val KEY_POSITION = "position"
        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int): TemperatureContent {
            val fragment = TemperatureContent()
            val args = Bundle()
            args.putString(KEY_TYPE, param1)
            args.putString(KEY_PROFILE_ID, id)
            args.putInt(KEY_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_data_content_temperature
    }

}
