/*
 * Lists one profile's health readings for a time window, grouped by calendar day, and lets the
 * user delete a reading or pick another window. lazyLoad gets a HealthDataModel, observes its
 * result and delete-status LiveData, then calls refresh, which queries the heart request or the
 * general request depending on mNetType. Dialogs are driven over LiveEventBus: this fragment posts
 * its mNetType to ask for one, and acts only on replies tagged with the same net type. mStartTime,
 * mEndTime, mId, selectedPosition and mDeleteData are shared between these callbacks, and lazyLoad
 * uses the views and arguments that initView sets.
 */
package cn.garrotro.miao.main.health.fragment.module

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.health.timedialog.DateBottomDialog
import cn.garrotro.miao.appmain.tab.health.timedialog.TimeBean
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.main.health.fragment.module.adapter.HistoryAdapter
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.garrotro.miao.utils.StringUtil

import com.calmeren.statusview.core.LoadService
import com.calmeren.statusview.core.LoadSir
import com.calmeren.statusview.healthdata.HistoryEmptyCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ModuleHistory : BaseFragment() {
    /**
     * Position reported by the adapter's delete callback; after a successful delete it is used as
     * the index into mHistoryData.
     */
    private var selectedPosition: Int = 0
    private var adapter: HistoryAdapter? = null
    private var healthDataModel: HealthDataModel? = null
    private var loadSir: LoadSir? = null
    private var loadService: LoadService<*>? = null
    private var historyLayout: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Reading waiting for delete confirmation; its id and measure_time go into the delete request.
     */
    var mDeleteData: HealthDataVo? = null

    private var mId = ""
    private var mType = ""
    private var mNetType = ""
    private var mDefaultDateText: CharSequence? = null


    /**
     * The default window is the last mDuration days: 86,400,000 ms × 7 = 604,800,000 ms before
     * mEndTime.
     */
    private var mDuration :Int = 7
    /**
     * The product with mDuration is computed in Int before it is subtracted from a Long, so it
     * stays correct only while mDuration is at most 24.
     */
    private var mOneDayMillSeconds: Int = 60 * 60 * 24 * 1000
    var mEndTime: Long = System.currentTimeMillis()
    var mStartTime: Long = mEndTime - mOneDayMillSeconds * mDuration
        get() = field
    var mHistoryData = ArrayList<HealthDataVo>()

    /**
     * Builds a fresh adapter on each call, stamps every item with mType and marks day groups by
     * comparing each item's yyyy-MM-dd date with the previous item's. For dates D1, D1, D2 this
     * gives isDate true, false, true and isTimeEnd false, true, true. A day shows as one group
     * only if the list is ordered by day.
     */
    private fun showHistory(list: MutableList<HealthDataVo>?) {
        adapter = HistoryAdapter(healthDataModel!!, R.layout.health_data_history_item, mId)
        recyclerView?.adapter = adapter
        // An empty list leaves the page state alone; callers show the empty callback themselves.
        if (list.isNullOrEmpty().not()){
            loadService?.showSuccess()
        }
        val size = list!!.size
        var dateTimeFlagUpward = ""
        var itemvo: HealthDataVo? = null
        for (i in 0 until size) {
            list[i].model = mType
            val time2 = CommonTimeUtil.getTime2(list[i].measure_time.toString(), "yyyy-MM-dd")
            if (time2 == dateTimeFlagUpward) {
                list[i].isDate = false
            } else {
                list[i].isDate = true
                // A new day closes the group before it, so the previous item becomes that group's
                // end.
                itemvo?.isTimeEnd=true
                dateTimeFlagUpward = time2
            }
             itemvo = list[i]
            if (i == list.size-1 && itemvo!=null) itemvo.isTimeEnd = true

        }
        adapter?.addData(list)
        // Tapping delete only records the pending item and asks for a confirmation dialog. The
        // request is sent when HELATH_DATA_DIALOG_STATE comes back with this net type.
        adapter?.onDeleteClickListener = (object : HistoryAdapter.OnDeleteClickListener {
            override fun onDelete(data: HealthDataVo, position: Int) {
                LiveEventBus.get().with(ModuleHistory.SHOW_ALERT_DIALOG, String::class.java).post(mNetType)
                selectedPosition = position
                mDeleteData = data
            }

        })
    }

    override fun initView(view: View) {
        // A missing argument becomes the string "null" through toString.
        mType = arguments?.get(ARG_TYPE).toString()
        mId = arguments?.get(ARG_PROFILE_ID).toString()
        mNetType = arguments?.get(ARG_NET_TYPE).toString()
        this.historyLayout = view.findViewById(R.id.llHistory)
        recyclerView = view.findViewById(R.id.mRvHistory)

        //初始化缺省页提示
        loadSir = LoadSir.Builder()
            .addCallback(HistoryEmptyCallback())
            .build()
        // Wraps the list in a LoadSir status layer, which shows the empty page until data arrives.
        loadService = loadSir?.register(recyclerView) { }
        loadService?.showCallback(HistoryEmptyCallback::class.java)
        // Keeps the initial date label so the window resets can restore it.
        mDefaultDateText = view.findViewById<TextView>(R.id.tvDate).text
        requireView().findViewById<TextView>(R.id.tvDate).setOnClickListener(object  :View.OnClickListener{
            override fun onClick(v: View?) {
                // The net type tags the request so the DATA_TIME_DURATION reply can be matched
                // back to this module.
                LiveEventBus.get().with(ModuleHistory.SHOW_DATE_DIALOG, String::class.java).post(mNetType)
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_health_data_history
    }

    override fun lazyLoad() {
        // The model is scoped to this fragment, so each history module has its own queries and
        // LiveData.
        healthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)
        val manager = LinearLayoutManager(context)
        recyclerView?.layoutManager = manager
        recyclerView?.isNestedScrollingEnabled = false
        // The heart response wraps the list in data, while the general response is the list
        // itself.
        if (mNetType == "heart"){
            healthDataModel?.healthDataByTimeHeart?.observe(viewLifecycleOwner, androidx.lifecycle.Observer { healthHeartDataVo ->
                val data = healthHeartDataVo.data
                if (data.isNullOrEmpty() ) {
                    loadService?.showCallback(HistoryEmptyCallback::class.java)
                } else {
                    mHistoryData = data as ArrayList<HealthDataVo>
                    showHistory(mHistoryData)
                }
            })
        }else{
            // Removing observers first keeps a repeated lazyLoad from stacking duplicate observers
            // on the same owner.
            healthDataModel?.healthDataByTime?.removeObservers(viewLifecycleOwner)
            healthDataModel?.healthDataByTime?.observe(viewLifecycleOwner, androidx.lifecycle.Observer { healthDataVos ->
                if (healthDataVos.isNullOrEmpty() ){
                    loadService?.showCallback(HistoryEmptyCallback::class.java)
                }else{
                    mHistoryData = healthDataVos as ArrayList<HealthDataVo>
                    showHistory(mHistoryData)
                }
               })

        }
        healthDataModel?.healthDataDeleteStatus?.removeObservers(viewLifecycleOwner)
        healthDataModel?.healthDataDeleteStatus?.observe(viewLifecycleOwner, androidx.lifecycle.Observer { statusBean ->
            if (statusBean.status ==1){
                LiveEventBus.get().with(ModuleHistory.DELETE_SUCCESS, Int::class.java).post(1)
                MToast.showToast("删除成功")
                mHistoryData.removeAt(selectedPosition)
                showHistory(mHistoryData)
                if (mHistoryData.size == 0){
                    loadService?.showCallback(HistoryEmptyCallback::class.java)
                }else{
                    refresh(mId)

                }
            }
        })
      // First fetch, using the default seven-day window.
      refresh(mId)
            // The event carries a profile id, which replaces mId through refresh, after the window
            // and label are reset.
            LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
                mEndTime = System.currentTimeMillis()
                mStartTime = mEndTime - mOneDayMillSeconds * mDuration
                requireView().findViewById<TextView>(R.id.tvDate).text = mDefaultDateText
                refresh(it)
        })
        // After new data is entered, the window resets to the last seven days for the current
        // profile.
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java).observe(viewLifecycleOwner, androidx.lifecycle.Observer {

            mEndTime = System.currentTimeMillis()
            mStartTime = mEndTime - mOneDayMillSeconds * mDuration
            requireView().findViewById<TextView>(R.id.tvDate).text = mDefaultDateText
            refresh(mId)
        })
        LiveEventBus.get().with(ModuleHistory.HELATH_DATA_DIALOG_STATE, String::class.java).observe(viewLifecycleOwner,
            androidx.lifecycle.Observer {
                // Every module instance observes this shared channel, so only the one whose net
                // type matches sends the delete.
                if(it == mNetType) {
                    if(healthDataModel!=null) healthDataModel!!.deleteHealthData(
                        mDeleteData?.id.toString(),mId,mDeleteData?.measure_time.toString(),mNetType)}
            })
        LiveEventBus.get().with(DateBottomDialog.DATA_TIME_DURATION, TimeBean::class.java).observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // Both range ends are required; if either is missing the window is kept and the user
            // is asked to complete it.
            if (it!!.netType == mNetType) {
                var endTime = it.endTime
                var starTime = it.starTime
                if (endTime!=null && starTime!=null){
                    mEndTime = endTime
                    mStartTime = starTime

                    val tvDate =  requireView().findViewById<TextView>(R.id.tvDate)
                    tvDate.text= it.desc
                    refresh(mId)
                }else{
                    MToast.showToast("请完善要查询时间段")
                }
            }
        })

    }

    /**
     * The results are delivered through the LiveData observed in lazyLoad, not returned. Before
     * lazyLoad creates healthDataModel, this call does nothing.
     */
    fun refresh(id:String) {
       mId = id
       if (mNetType == "heart"){
           healthDataModel?.getHealthDataByTimeHeart(mNetType, mId, mStartTime.toString(), mEndTime.toString(), "1",1,100)
       }else{
           healthDataModel?.getHealthDataByTime(mNetType, mId, mStartTime.toString(), mEndTime.toString(), "1")
       }

    }

    /**
     * The event keys belong to the class, so every instance posts and listens on the same
     * channels.
     */
    companion object {
        private const val ARG_TYPE = "type"
        private const val ARG_NET_TYPE = "net_type"
        private const val ARG_PROFILE_ID = "profileId"
        @JvmField
        val HELATH_DATA_DIALOG_STATE: String = StringUtil.getEventKey()
        @JvmField
        val SHOW_ALERT_DIALOG: String = StringUtil.getEventKey()
        @JvmField
        val SHOW_DATE_DIALOG:String = StringUtil.getEventKey()
        @JvmField
        val DELETE_SUCCESS:String = StringUtil.getEventKey()


        @JvmStatic
        fun newInstance(param1: String, param2: String, id: String): ModuleHistory {
            val f = ModuleHistory()
            val args = Bundle()
            args.putString(ModuleHistory.ARG_TYPE, param1)
            args.putString(ModuleHistory.ARG_NET_TYPE, param2)
            args.putString(ModuleHistory.ARG_PROFILE_ID, id)
            f.arguments = args
            return f
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
