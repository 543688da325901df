/*
 * Shows a paged list of messages fetched with notifyGroup 8, ten per page, and requests the next
 * page when the user stops scrolling at the end of the list. initData relies on recyclerView
 * having been set by initView: it wires the adapter and scroll listener onto that view and then
 * requests the first page. Each response appends to dataList, which the adapter is built over, so
 * notifyDataSetChanged is enough to show the new rows. pageNo counts the pages requested and is
 * rolled back when a request fails.
 */
package cn.garrotro.miao.newmessagecenter.ui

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
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.custom.fragment.MiaoFragment
import cn.garrotro.miao.utils.CommonTimeUtil
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.gson.JsonObject

class MsgProfessionalCommontFragment:MiaoFragment() {
    /**
     * Last page requested: 0 before any request, and incremented while each request is built, so
     * the first request asks for page 1.
     */
    private var pageNo = 0
    private lateinit var adapter: CustomARecyclerViewAdapter<DataItem>
    private var dataList = ArrayList<DataItem>()
    private var layoutManager = LinearLayoutManager(activity)
    /**
     * Adapter position of the last visible row; it is refreshed on every scroll and read only when
     * scrolling stops.
     */
    private var lastVisibleIndex = 0
    private lateinit var recyclerView: RecyclerView
    private lateinit var noDataLayout: LinearLayout
    override fun getContentViewName(): Int {
        return R.layout.fragment_msg_professional_commont
    }

    fun getData(){
        LogUtils.dTag("cjycjy","getData")
        val params = JsonObject().apply {
            addProperty("notifyGroup", 8)
            // Incremented inside the builder, so the value sent is the new one: the first call
            // sends 1, the second sends 2.
            pageNo++
            addProperty("pageNo", pageNo)
            addProperty("pageSize", 10)

        }
        ReClient.call(ApiFactory.getImApi().getHealthMsg(params), object : ProgressSuscriber<MsgPageInfo>() {
            override fun onNext(t: MsgPageInfo) {
                super.onNext(t)

                // Only the first page decides emptiness, and showEmpty runs only when that page
                // has no data; an empty later page just adds nothing.
                if (pageNo==1){
                   if (t.data.isNullOrEmpty()){
                       showEmpty()
                   }
                }
                // Appends rather than replaces, so rows accumulate across pages; a null list
                // leaves dataList unchanged, but the adapter is still notified.
                t.data?.let { dataList.addAll(it) }
                adapter.notifyDataSetChanged()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The page was not loaded, so the next request asks for it again.
                pageNo--
            }

        })
    }

    override fun initData() {
        adapter = object :CustomARecyclerViewAdapter<DataItem>(dataList){
            // Binds one row. The read icon shows only when isRead is 1, createAt fills both a day
            // label and an HH:mm time, and the avatar is loaded circle-cropped with a default icon
            // while loading or on error.
            override fun convert(holder: VH?, data: DataItem?, position: Int) {
                val tvDate: TextView? = holder?.getView(R.id.tv_date) as TextView?
                val ivRead: ImageView? = holder?.getView(R.id.iv_read) as ImageView?
                ivRead?.apply {
                    visibility = if (data?.isRead == 1) View.VISIBLE else View.GONE
                }
                val icAvatar:ImageView? =holder?.getView(R.id.iv_avatar) as ImageView?
                val tvTitle:TextView? =holder?.getView(R.id.tv_job) as TextView?
                val tvName:TextView? =holder?.getView(R.id.tv_name) as TextView?
                val tvTime:TextView? =holder?.getView(cn.garrotro.miao.mlib.R.id.tv_time) as TextView?
                val tvContent:TextView? =holder?.getView(com.xuexiang.xui.R.id.tv_content) as TextView?
                data?.apply {
                    createAt?.let {
                        // The same timestamp feeds both formatters, so the date and time labels
                        // always describe one moment.
                        val timeStamp = it.toLong()
                        tvDate?.apply {
                            text = CommonTimeUtil.getTodayOrMd(timeStamp)
                        }
                        tvTime?.apply {
                            text = CommonTimeUtil.fomateTime(timeStamp, "HH:mm")
                        }
                    }
                }
                tvTitle?.apply { text = data?.extra?.hmTitle }
                tvName?.apply { text = data?.extra?.hmName }
                tvContent?.apply { text = data?.content }
                Glide.with(context!!)
                        .load(data?.extra?.hmLogo)
                        .error(R.drawable.default_manager_icon)
                        .placeholder(R.drawable.default_manager_icon)
                        .transform(CircleCrop())
                        .into(icAvatar!!)
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_msg_professional
            }

        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load the next page once the last item is visible; getData() advances pageNo itself
                    if (lastVisibleIndex + 1 >= layoutManager.getItemCount()) {
                        getData()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Kept for onScrollStateChanged, which compares it only once the list settles. For
                // example, with 10 rows loaded and index 9 visible, 9 + 1 >= 10, so the next page
                // is requested.
                lastVisibleIndex = layoutManager.findLastVisibleItemPosition()

            }

        })

        // Requests page 1 once the list is wired.
        getData()

    }

    override fun initView() {
        titleBar.visibility = View.GONE
        recyclerView = getViewById(cn.garrotro.miao.mlib.R.id.rv) as RecyclerView
        noDataLayout = getViewById(R.id.ll_no_data) as LinearLayout
    }

    /**
     * Switches between the no-data layout and the list depending on whether dataList is empty, so
     * exactly one of the two is visible.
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
