/*
 * Shows a single-row section, for a vlayout DelegateAdapter, that holds a titled horizontal list
 * of the user's followed circles and a "more" link. The rows come from the CircleViewModel's
 * LiveData. Binding stores the holder, sets the title and calls refreshCircleData. That method
 * registers one observer, tied to the page's lifecycle, and copies cached data into the holder's
 * list. The observer updates both the mCircleData cache and the list of the holder that was bound
 * last. updateData asks the view model to fetch again and then refreshes from the cache.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.model.circle.CircleVO
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.miaocircle.ui.CircleDetailActivity
import cn.garrotro.miao.preference.SysPreference
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.today.vp.TodayPage
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper

/**
 * Tapping an item opens CircleDetailActivity with the circle's id. Tapping "more" routes
 * elsewhere.
 */
class CircleAdapter(
    context: TodayPage,
    viewModel: CircleViewModel,
    layoutHelper: LayoutHelper,
) :
    DelegateAdapter.Adapter<RecyclerView.ViewHolder?>() {

    private var page: TodayPage = context
    private var layoutHelper: LayoutHelper = layoutHelper
    private var viewModel :CircleViewModel? = viewModel
    //我关注的圈子的数据
    var mCircleData = ArrayList<CircleVO>()
    /**
     * The holder from the last bind. It stays null until the first bind, so data that arrives
     * earlier is kept only in mCircleData.
     */
    private var mHolder: CircleAdapter.CircleViewHolder? = null
    /**
     * Guards against adding a new observer on every bind or updateData call. Without it, each
     * change would be delivered once per registration.
     */
    private var mObserving = false
    val mCount = 1
    private fun refreshCircleData() {
        if (!mObserving) {
        mObserving = true
        viewModel?.myFocusCircleliveData?.observe(page, object : Observer<List<CircleVO>> {
            override fun onChanged(t: List<CircleVO>?) {
                // Keeping the list lets a later rebind fill a freshly created holder without
                // waiting for another LiveData emission.
                mCircleData = t as ArrayList<CircleVO>
                // The list is cleared and refilled in place because the inner adapter was built
                // over this exact list instance.
                mHolder?.myfocusCircleList?.clear()
                mHolder?.myfocusCircleList?.addAll(t)
                mHolder?.circleAdapter?.notifyDataSetChanged()
            }
        })
        }
        // If the cache is empty, the holder keeps whatever rows it already has.
        if(mCircleData.size>0){
            mHolder?.myfocusCircleList?.clear()
            mHolder?.myfocusCircleList?.addAll(mCircleData)
            mHolder?.circleAdapter?.notifyDataSetChanged()
        }
    }
    override fun getItemCount(): Int {
        return mCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CircleViewHolder -> {
                // The section has only one item, so there is at most one live holder to keep.
                mHolder = holder
                mHolder?.tvTabName?.setText(mTabName?.trim())
                refreshCircleData()
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * Trimmed at bind time. If it is null, the title view gets null text.
     */
    var mTabName: String? = "我的妙圈"
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(page).inflate(R.layout.activity_today_page_circle,parent,false)
        return CircleViewHolder(view,page)
    }
    class CircleViewHolder(itemView: View, mContext: Context) : RecyclerView.ViewHolder(itemView) {
        var rvCircles : RecyclerView? = null
        var rlMore : RelativeLayout? = null
        var tvTabName : TextView? = null
        /**
         * Assigned in init before it is attached to rvCircles, so it is always set once
         * construction finishes.
         */
        lateinit var circleAdapter : CustomARecyclerViewAdapter <CircleVO>
        //我关注的圈子列表
        val myfocusCircleList = ArrayList<CircleVO>()

        init {
            rvCircles = itemView.findViewById(R.id.recy_circles)
            rlMore = itemView.findViewById(R.id.rvCircle)
            tvTabName = itemView.findViewById(R.id.tvTabName)
            rvCircles!!.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
            circleAdapter = object : CustomARecyclerViewAdapter<CircleVO>(myfocusCircleList){
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_7home_circle
                }
                override fun convert(holder: VH, data: CircleVO, position: Int) {
                    val img = holder.getView(R.id.img) as ImageView
                    ImageLoader.with(mContext).rectRoundCorner(2, Color.WHITE).url(data.img).into(img)
                    holder.setText(R.id.tv_circle_name,data.name)
                    holder.convertView.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View) {
                            // A tap on the item at position 0 skips this event. Every tap records
                            // the total-click event below.
                            if(position!=0){
                                StatisticsUtil.statisticsOnEvent(mContext, "70-00-08","今日页-圈子之关注圈子点击量")
                            }
                            StatisticsUtil.statisticsOnEvent(mContext, "70-10-00","今日页-圈子总点击量")
                            val intent = Intent(mContext, CircleDetailActivity::class.java)
                            intent.putExtra("id", data.id)
                            mContext.startActivity(intent)
                        }
                    })
                }
            }
            // Records an event and sets a preference flag before calling the route jump, in that
            // order.
            rlMore?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    StatisticsUtil.statisticsOnEvent(mContext, "70-00-60","今日页-圈子更多")
                    SysPreference.setJumptoCirlehome(true)
                    ModuleJumpUtil_New.toJump(mContext, "mjk://health")
                }
            })
            rvCircles!!.adapter = circleAdapter
        }


    }

    /**
     * The refresh shows cached data right away. The newly fetched list reaches the holder later
     * through the observer.
     */
    public fun updateData(){
        viewModel?.getMyFocusedCircles()
        refreshCircleData()
    }
}
