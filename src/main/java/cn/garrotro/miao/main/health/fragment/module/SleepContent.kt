/*
 * Shows one profile's sleep page: a chart of recent sleep durations, the latest record's start,
 * end, deep and light sleep, its explanation text, and a grid of evaluation labels with the
 * matching one highlighted. initView reads the type and profile id from the arguments that
 * newInstance stores, draws an empty chart and adds the history child fragment. lazyLoad creates
 * HealthDataModel, observes its progress and record streams, requests both, then re-requests
 * records on bus events. Results arrive asynchronously, so a highlight is only set once
 * updateProgress has built the adapter.
 */
package cn.garrotro.miao.main.health.fragment.module

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.calmeren.foldtextview.FoldTextView

class SleepContent : BaseFragment() {

    private var mType: String = ""
    private var mId: String = ""
    private var mPosition: Int = 0
    private var mChartInit: ChartInit? = null
    private var mProgressAdapter: ProgressAdapter? = null

    private var mHealthDataModel: HealthDataModel? = null
    /**
     * Index of the highlighted progress item; it starts at 0, so the first highlight elsewhere
     * also clears item 0.
     */
    var mLastSelectPosition: Int = 0;

    private fun updateChart(list: List<HealthDataVo>?) {
        val listY = arrayListOf<Float>()
        val listX = arrayListOf<String>()

        list?.let {
            for (i in 0 until it.size) {
                // One label per record, in list order, so the x labels stay paired with the hour
                // values below.
                listX.add(CommonTimeUtil.getTime2(it[i].measure_time.toString(), "MM-dd"))

                // duration is in seconds, the chart shows hours
                listY.add(it[i].duration / 3600f)
            }
        }

        // A null list still reaches here and sets empty data, clearing the chart.
        mChartInit?.setChartData(listY, listX)
    }


    private fun updateProgress(list: List<ProgressVo>) {
        // One grid column per sleepText label, so all progress items sit in a single row.
        requireView().findViewById<RecyclerView>(R.id.mRvProgress).layoutManager =
                GridLayoutManager(context, mHealthDataModel?.sleepText!!.size)
        // A new adapter is built on every emission, so any highlight set on the old adapter is
        // dropped.
        mProgressAdapter = ProgressAdapter(R.layout.health_data_module_progress_item)
        requireView().findViewById<RecyclerView>(R.id.mRvProgress).adapter = mProgressAdapter


        mProgressAdapter?.addData(list)

    }

    private fun dealPageData(healthDataVo: HealthDataVo?) {
        healthDataVo?.let {
            // Zero timestamps leave the previous text in place instead of blanking it.
            if (it.start_time > 0L) {
                requireView().findViewById<TextView>(R.id.tvStartSleep).text = CommonTimeUtil.getTime2(it.start_time.toString(), "MM/dd HH:mm")
            }
            if (it.end_time > 0L) {
                requireView().findViewById<TextView>(R.id.tvEndSleep).text = CommonTimeUtil.getTime2(it.end_time.toString(), "MM/dd HH:mm")
            }

            if (it.deep_time > 0) {
                requireView().findViewById<TextView>(R.id.tvDeepSleep).text = getDuration(it.deep_time);
            }
            if (it.light_time > 0) {
                requireView().findViewById<TextView>(R.id.tvLightSleep).text = getDuration(it.light_time);
            }
            // With no explanation, the description and highlight keep their earlier state.
            if (it.explain.isNullOrEmpty()) {
                return
            }
            requireView().findViewById<FoldTextView>(R.id.tvDesc).text = it.explain[0].data_explain

            // highlight the progress item matching the evaluation and clear the previous one
            var intValue = mHealthDataModel?.sleepText?.indexOf(it.explain[0].evaluate) ?: -1
            if (intValue < 0) {
                return
            }
            mProgressAdapter?.let {
                it.data[intValue].isSelect = true
                // The size check keeps a stale index from a longer earlier list from going out of
                // range.
                if (intValue != mLastSelectPosition && mLastSelectPosition < it.data.size)
                    it.data[mLastSelectPosition].isSelect = false
                it.notifyDataSetChanged()
            }
            mLastSelectPosition = intValue


        }


    }


    /**
     * Seconds to hours and minutes, dropping leftover seconds: 7385 gives hour 2, min (7385 -
     * 7200) / 60 = 3, so "2小时3分".
     */
    fun getDuration(time: Long): String {
        var min: Long
        val hour = time / 3600L
        min = (time - hour * 3600) / 60
        return "${hour}小时${min}分"
    }


    override fun initView(view: View) {
        arguments?.let {
            mType = it.getString(KEY_TYPE).toString()
            mId = it.getString(KEY_PROFILE_ID).toString()
            mPosition = it.getInt(KEY_POSITION)

        }
        mChartInit = ChartInit(mType, requireView().findViewById(R.id.chart))
        // Empty lists so the chart shows as empty before any data arrives.
        mChartInit?.setChartData(arrayListOf<Float>(), arrayListOf<String>())

        // The history list for this type and profile is hosted in flHistory as a child fragment.
        childFragmentManager.beginTransaction().replace(
                R.id.flHistory,
                HistoryFragmentManager.createFragment(mType, "sleep", mId)
        ).commit()

        requireView().findViewById<FoldTextView>(R.id.tvDesc).text = "好睡眠、好心情、好状态关注睡眠质量，保持良好精神。"

    }

    override fun lazyLoad() {

        mHealthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)
        mHealthDataModel?.mProgressData?.observe(this, androidx.lifecycle.Observer {
            updateProgress(it)
        })


        // The first record fills the detail fields and every record becomes a chart point.
        mHealthDataModel?.healthDataByFrequency?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (!it.isNullOrEmpty()) {
                dealPageData(it[0])
                updateChart(it)
            } else {
                // With no records, the progress labels are requested again, the chart is cleared
                // and the default text comes back.
                mHealthDataModel?.getProgressData(mType)
                mChartInit?.setChartData(arrayListOf<Float>(), arrayListOf<String>())
                requireView().findViewById<FoldTextView>(R.id.tvDesc).text = "好睡眠、好心情、好状态关注睡眠质量，保持良好精神。"
            }


        })

        // Progress labels are requested before the records, since a highlight needs the adapter.
        mHealthDataModel?.getProgressData(mType)

        // First load for the profile id taken from the arguments.
        refresh(mId);


        // A refresh request carries a profile id, which replaces mId; the two events below reload
        // the current mId.
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            refresh(it)
        })
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            refresh(mId)
        })

        LiveEventBus.get().with(ModuleHistory.DELETE_SUCCESS, Int::class.java).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            refresh(mId)
        })

    }

    /**
     * Stores the id so later input and delete events reload the same profile; "sleep", "7" and "1"
     * go to the model unchanged.
     */
    fun refresh(id: String) {
        mId = id;
        mHealthDataModel?.getHealthDataByFrequency("sleep", mId, "7", "1")
    }


    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_PROFILE_ID = "profileId"
        private const val KEY_POSITION = "position"

        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int) = SleepContent().apply {
            arguments = Bundle().apply {
                putString(KEY_TYPE, param1)
                putString(KEY_PROFILE_ID, id)
                putInt(KEY_POSITION, position)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_data_content_sleep
    }

    override fun onDestroyView() {
        super.onDestroyView()


    }
}
