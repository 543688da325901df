/*
 * Shows a profile's recent blood glucose records as a seven-row list, with a segmented progress
 * bar that highlights the category of the latest reading, a description and a child history
 * fragment. lazyLoad wires the HealthDataModel LiveData and the event-bus observers. refresh asks
 * the model for records; their observer fills the list and calls dealPageData, while the
 * progress-data observer builds the bar through setupProgress. Either result can arrive first, so
 * a highlight found before the bar exists is held in mPendingSelect.
 */
package cn.garrotro.miao.main.health.fragment.module

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.domain.model.home.ProgressVo
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.main.health.fragment.HistoryFragmentManager
import cn.garrotro.miao.main.health.fragment.module.adapter.GlueceAdapter
import cn.garrotro.miao.main.health.fragment.module.adapter.ProgressAdapter
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.fragment_health_data_content_gluce.*

class GluceContent : BaseFragment() {

    private var type = ""
    private var profileId = ""
    private var position = 0

    private var progressAdapter: ProgressAdapter? = null
    private var healthDataModel: HealthDataModel? = null
    // Index of the highlighted progress segment, kept so the next highlight can clear it;
    // unchanged when a reading's evaluate text is not found.
    var mLastSelectPosition = 0
    // Highlight found before the progress adapter existed, applied when it is built.
    private var mPendingSelect: Int? = null

    companion object {

        private const val KEY_TYPE = "type"
        private const val KEY_PROFILE_ID = "profileId"
        private const val KEY_POSITION = "position"

        @JvmStatic
        fun newInstance(param1: String, id: String, position: Int): GluceContent {
            var fragment = GluceContent()
            var args = Bundle()
            args.putString(KEY_TYPE, param1)
            args.putString(KEY_PROFILE_ID, id)
            args.putInt(KEY_POSITION, position)
            fragment.arguments = args
            return fragment
        }
    }


    private fun setupChart(list: List<HealthDataVo>) {
        // A fresh adapter is built on every call, so each update replaces the rows rather than
        // appending to them.
        mChart.layoutManager = LinearLayoutManager(context)
        val adapter: BaseQuickAdapter<HealthDataVo, BaseViewHolder> = GlueceAdapter(R.layout.health_data_module_gluce_item)
        mChart.adapter = adapter
        adapter.addData(list)
    }

    private fun setupProgress(list: List<ProgressVo>) {
        // One grid column per gluceText label; the !! throws if the model has no gluceText.
        mRvProgress.layoutManager =
            GridLayoutManager(
                context, healthDataModel?.gluceText?.size!!
            )
        progressAdapter = ProgressAdapter(R.layout.health_data_module_progress_item)
        mRvProgress.adapter = progressAdapter
        // getOrNull skips a pending index past the end of the new list, and clearing
        // mPendingSelect stops it being reapplied on a later rebuild.
        mPendingSelect?.let { list.getOrNull(it)?.isSelect = true }
        mPendingSelect = null
        progressAdapter?.addData(list)
    }


    fun dealPageData(healthDataVo: HealthDataVo) {
        // Without an explanation, the description and highlight stay as they were.
        if (healthDataVo.explain.isNullOrEmpty()) return
        tvDesc.text = healthDataVo.explain[0].data_explain
        val model = healthDataModel ?: return
        // The segment is found by matching the first explanation's evaluate text in gluceText, so
        // progress items must follow that label order.
        val indexOf = model.gluceText?.indexOf(healthDataVo.explain[0].evaluate)

        // An unknown evaluate text gives -1, and the method returns without touching
        // mLastSelectPosition.
        if (indexOf!! < 0) return
        if (progressAdapter == null) mPendingSelect = indexOf
        progressAdapter?.let {
            it.data[indexOf].isSelect = true
            // Example: previous highlight 2, new index 0 sets data[0] and clears data[2]; if both
            // are 0, only the set happens.
            if (indexOf != mLastSelectPosition && mLastSelectPosition < it.data.size)
                it.data[mLastSelectPosition].isSelect = false
            it.notifyDataSetChanged()
        }
        mLastSelectPosition = indexOf
    }

    override fun initView(view: View) {
        arguments?.let {
            // toString turns a missing string argument into the text "null".
            type = requireArguments().getString(KEY_TYPE).toString()
            profileId = requireArguments().getString(KEY_PROFILE_ID).toString()
            position = requireArguments().getInt(KEY_POSITION)
        }

        // History for this type is hosted in flHistory, keyed by the bloodglucose category and the
        // profile id.
        childFragmentManager.beginTransaction()
            .replace(R.id.flHistory, HistoryFragmentManager.createFragment(type, "bloodglucose", profileId))
            .commit()

        // Default description, shown until a reading with an explanation arrives and restored when
        // a reload returns no records.
        tvDesc.text = "平稳血糖、避免并发症监测血糖变化，远离并发症损伤。"
    }

    override fun lazyLoad() {
        healthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)
        healthDataModel?.mProgressData?.observe(this, Observer { setupProgress(it) })
        healthDataModel?.healthDataByFrequency?.observe(viewLifecycleOwner, Observer {
            // Pad the list to seven entries for the chart
            var list = ArrayList<HealthDataVo>()
            // Example: three records fill rows 0-2 and empty HealthDataVo objects fill rows 3-6;
            // records beyond seven are dropped.
            for (index in 0..6) {
                if (index < it.size) list.add(it[index])
                else list.add(HealthDataVo())
            }
            if (it.isNotEmpty()) {
                // Only the first record drives the description and the highlight.
                dealPageData(it[0])
                setupChart(list)
            } else {
                tvDesc.text = "平稳血糖、避免并发症监测血糖变化，远离并发症损伤。"
                // Progress data is requested again, so setupProgress rebuilds the bar for the
                // empty state.
                healthDataModel?.getProgressData(type)
                setupChart(list)
            }
        }
        )

        healthDataModel?.getProgressData(type)
        refresh(profileId)
        LiveEventBus.get()
            .with(HealthDataFragment.REFRESH_REQUEST, String::class.java)
            .observe(viewLifecycleOwner, Observer {
                // A refresh request switches to the profile id it carries; saving data or deleting
                // history reloads the current profile.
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
        // The stored id is the one later input and delete events reload; the result comes back
        // through the healthDataByFrequency observer.
        profileId = id
        healthDataModel?.getHealthDataByFrequency("bloodglucose", id, "7", "1")

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_health_data_content_gluce
    }

}
