/*
 * Shows report messages for the current profile (notifyGroup 10) as one list of up to 100 items
 * with no paging, and each item opens a report screen when tapped. initData builds the adapter
 * over dataList, attaches it to the RecyclerView found in initView and fetches once. A non-empty
 * response replaces dataList wholesale, and showEmpty then switches between the list and the
 * no-data layout.
 */
package cn.garrotro.miao.newmessagecenter.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.data.entity.message.DataItem
import cn.garrotro.data.entity.message.MsgPageInfo
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.custom.fragment.MiaoFragment
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.utils.CommonTimeUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject

class MsgStageReportFragment:MiaoFragment() {
    private lateinit var adapter: CustomARecyclerViewAdapter<DataItem>
    private var dataList = ArrayList<DataItem>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var noDataLayout: LinearLayout
    override fun getContentViewName(): Int {
        return R.layout.fragment_msg_stage_report
    }

    fun getData(){
        val params = JsonObject().apply {
            // The profile id is sent under both profile_id and profileId.
            addProperty("profile_id",UserManager.getInstance(context).profile_id)
            addProperty("profileId",UserManager.getInstance(context).profile_id)
            addProperty("notifyGroup", 10)
            // No pageNo is sent, so the single request asks for up to 100 items.
            addProperty("pageSize", 100)
        }
        ReClient.call(ApiFactory.getImApi().getHealthMsg(params), object : ProgressSuscriber<MsgPageInfo>() {
            override fun onNext(t: MsgPageInfo) {
                super.onNext(t)
                t.data?.apply {
                    // A null or empty response keeps whatever dataList already holds; only a
                    // non-empty one clears and replaces it.
                    if (isNotEmpty()){
                        dataList.clear()
                        dataList.addAll(this as ArrayList<DataItem>)
                        adapter.notifyDataSetChanged()
                    }
                }
                // Runs after every successful response, so an empty first response shows the
                // no-data layout.
                showEmpty()

            }

        })
    }

    override fun initData() {
        adapter = object :CustomARecyclerViewAdapter<DataItem>(dataList){

            override fun convert(holder: VH?, data: DataItem?, position: Int) {
                val tvDate: TextView? = holder?.getView(R.id.tv_date) as TextView?
                data?.apply {
                    createAt?.let {
                        val timeStamp = it.toLong()
                        tvDate?.apply {
                            // Puts the day label and the HH:mm time in one TextView, joined by a
                            // space.
                            text = CommonTimeUtil.getTodayOrMd(timeStamp)  + " " + CommonTimeUtil.fomateTime(timeStamp, "HH:mm")
                        }
                    }
                }
                val ivRead: ImageView? = holder?.getView(R.id.iv_state) as ImageView?
                ivRead?.apply {
                    visibility = if (data?.isRead == 1) View.VISIBLE else View.GONE
                }

                val tvCycle:TextView? =holder?.getView(R.id.tv_stage_cycle) as TextView?
                tvCycle?.apply {
                    // Each end of the service period is formatted as yyyy-MM-dd; when one is null,
                    // the string template renders it as the text null.
                    text ="${data?.extra?.serviceOrderStartTime?.let { CommonTimeUtil.fomateTime(it.toLong(),"yyyy-MM-dd") }} ~ ${data?.extra?.serviceOrderEndTime?.let { CommonTimeUtil.fomateTime(it.toLong(),"yyyy-MM-dd") }}"
                }

                val ivWeChat:ImageView? =holder?.getView(R.id.iv_img) as ImageView?
                if (!TextUtils.isEmpty(data?.imageUrl)){
                    ImageLoader.with(context).url(data?.imageUrl)
                            .placeHolder(R.mipmap.common_banner_bg)
                            .rectRoundCorner(5,-1)
                            .error(R.mipmap.common_banner_bg)
                            .into(ivWeChat)
                } else {
                    ivWeChat?.setImageResource(R.mipmap.common_banner_bg)
                }

                // Opening the report passes both service times, 0 where one is missing (as the
                // health tab's report rows do), and orderId as text.
                holder?.itemView?.setOnClickListener {
                    ARouter.getInstance().build("/appmain/HealthReportActivity")
                            .withString("orderId", "${data?.extra?.orderId}")
                            .withLong("startTime", data?.extra?.serviceOrderStartTime ?: 0L)
                            .withLong("endTime", data?.extra?.serviceOrderEndTime ?: 0L)
                            .navigation()
                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_msg_stage_report
            }

        }
        // No scroll listener is added here, because the list is loaded only once.
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        getData()
    }

    override fun initView() {
        titleBar.visibility = View.GONE
        recyclerView = getViewById(cn.garrotro.miao.mlib.R.id.rv) as RecyclerView
        noDataLayout = getViewById(R.id.ll_no_data) as LinearLayout
    }

    /**
     * Shows the no-data layout instead of the list exactly when dataList is empty.
     */
    fun showEmpty(){
        if (dataList.isEmpty()){
            noDataLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }else{
            noDataLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
