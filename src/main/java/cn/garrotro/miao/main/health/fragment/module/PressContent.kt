/*
 * Shows the blood pressure panel: a line chart, a row of progress bars with one bar highlighted, a
 * description text and a history child fragment. newInstance puts the type, profile id and
 * position into the arguments, and initView reads them back. lazyLoad creates HealthDataModel,
 * observes its LiveData and requests data; the observers then fill the chart, the progress bars
 * and the text. progressAdapter and mLastSelectPosition are shared by showProgress and
 * dealPageData, so a highlight can only be applied after the progress data has arrived.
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

import kotlinx.android.synthetic.main.fragment_health_data_content_press.*

/**
 * 健康数值Content
 */
@Suppress("UNCHECKED_CAST")
class PressContent : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_health_data_content_press

    companion object {
        private val TYPE_KEY = "type"
        private val PROFILE_ID_KEY = "profileId"
        private val POSITION_KEY = "position"

        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int): PressContent {
            val fragment = PressContent()
            val args = Bundle()
            args.putString(TYPE_KEY, param1)
            args.putString(PROFILE_ID_KEY, id)
            args.putInt(POSITION_KEY, position)
            fragment.arguments = args
            return fragment
        }
    }

    private var chartInit: ChartInit? = null//折线图
    private var moduleHistory: ModuleHistory? = null
    private var progressAdapter: ProgressAdapter? = null//水平进度条适配器
    private var pageData: HealthDataVo? = null//页面数据
    private var healthDataModel: HealthDataModel? = null
    // Index in progressAdapter's data of the bar that is currently highlighted; it starts at 0 and
    // is what dealPageData clears when the selection moves.
    var mLastSelectPosition: Int = 0//记录上一个选中的位置
    private var type: String = ""
    private var profileId: String = ""
    private var position: Int = 0

    /**
     * 更新折线图
     */
    private fun updateChart(data: List<HealthDataVo>) {
        // Builds three parallel lists with one entry per record in input order, so index i in
        // xData labels the systolic value yaData[i] and the diastolic value yaDiaData[i]; for
        // example, two records give two "MM-dd" labels and two points on each line.
        var yaData: MutableList<Float> = mutableListOf()
        var yaDiaData: MutableList<Float> = mutableListOf()
        var xData: MutableList<String> = mutableListOf()
        for (i in 0 until data.size) {
            xData.add(CommonTimeUtil.getTime2(data[i].measure_time.toString(), "MM-dd"))
            yaData.add(data[i].high_press.toFloat())
            yaDiaData.add(data[i].low_press.toFloat())
        }
        chartInit?.setChartData(yaData, yaDiaData, xData)
    }

    /**
     * 显示水平进度条
     */
    private fun showProgress(progressData: List<ProgressVo>) {
        // Uses one grid column per entry in pressText, so all bars fit in a single row; the !!
        // means the ViewModel and pressText must already exist here.
        mRvProgress.layoutManager = GridLayoutManager(context, healthDataModel?.pressText!!.size)
        // A new adapter is made on every emission, so any highlight set on the previous adapter is
        // dropped.
        progressAdapter = ProgressAdapter(R.layout.health_data_module_progress_item)
        mRvProgress.adapter = progressAdapter
        progressAdapter?.addData(progressData)
    }

    private fun dealPageData(healthData: HealthDataVo) {
        // With no explanation, the description and the highlight are left as they were.
        if (healthData.explain == null || healthData.explain.isEmpty()) return
        tvDesc.text = healthData.explain[0].data_explain
        // The evaluate text is looked up in pressText to find which bar to highlight; indexOf
        // returns -1 when it is absent, and then nothing changes.
        healthDataModel?.pressText?.indexOf(healthData.explain[0].evaluate)?.let {
            if (it < 0) return
            progressAdapter?.run {
                data[it].isSelect = true
                // Example: with the previous index 0 and the new index 2, bar 2 is set and bar 0
                // is cleared; when the index is unchanged, the bar simply stays selected.
                if (it != mLastSelectPosition && mLastSelectPosition < data.size) {
                    data[mLastSelectPosition].isSelect = false
                }
                notifyDataSetChanged()
            }
            mLastSelectPosition = it
        }

    }

    override fun initView(view: View) {
        arguments?.let {
            // getString returns a nullable value, and calling toString on null gives the text
            // "null".
            type = it.getString(TYPE_KEY).toString()
            profileId = it.getString(PROFILE_ID_KEY).toString()
            position = it.getInt(POSITION_KEY)
        }

        chartInit = ChartInit(type, chart)//初始化折线图
        childFragmentManager.beginTransaction().replace(R.id.flHistory, HistoryFragmentManager.createFragment(type,"bloodpress", profileId)).commit()
        tvDesc.text = "控制血压，防范心脑血管意外测量记录血压，保障心脑血管健康。"
    }

    override fun lazyLoad() {
        // healthDataModel stays null until this point, so a refresh call made earlier does
        // nothing.
        healthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)
        healthDataModel?.mProgressData?.observe(this, Observer {
            showProgress(it)
        })
        //监听曲线图数据
        healthDataModel?.healthDataByFrequency?.observe(viewLifecycleOwner, Observer {
            // The first record supplies the description and the highlight, and the whole list
            // feeds the chart.
            if (it.isNotEmpty()) {
                pageData = it[0]
                dealPageData(it[0])
                updateChart(it)
            } else {
                // With no records, the progress data is reloaded, which rebuilds the adapter
                // without a highlight; the chart is emptied and the default text is restored.
                healthDataModel?.getProgressData(type)
                chartInit?.setChartData(ArrayList(), ArrayList(), ArrayList())
                tvDesc.text = "控制血压，防范心脑血管意外测量记录血压，保障心脑血管健康。"
            }
        })
        healthDataModel?.getProgressData(type)
        refresh(profileId)
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java).observe(viewLifecycleOwner, Observer {
            refresh(it)
        })
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java).observe(viewLifecycleOwner, Observer {
            refresh(profileId)
        })
        LiveEventBus.get().with(ModuleHistory.DELETE_SUCCESS, Int::class.java).observe(viewLifecycleOwner, Observer {
            refresh(profileId)
        })
    }
    // Stores the id so that later input or delete events reload the same profile; the arguments
    // "7" and "1" are passed to the model as given.
    fun refresh(id: String) {
        profileId = id
        healthDataModel?.getHealthDataByFrequency("bloodpress", profileId, "7", "1")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
