/*
 * Shows a single vlayout row that hosts a two-column staggered grid of popular posts, fed by the
 * view model's pop-posts LiveData. updateData re-registers one observer and requests a page. Each
 * emission either replaces or appends to cache and to the bound holder's mHotList, and switches
 * load-more on the refresh layout. The holder's grid adapter holds mHotList itself, so changes to
 * that list are what the grid shows once notified. calcScale then loads pictures to fill in
 * missing width-to-height ratios and notifies row ranges, while mHolder keeps the last bound
 * holder so data arriving before any bind lands only in cache and is copied in on bind.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.garrotro.domain.model.circle.PostListVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.image2.config.SingleConfig
import cn.garrotro.miao.miaocircle.ui.ArticleActivity
import cn.garrotro.miao.module_home_v2.component.HomeCircleFragment
import cn.garrotro.miao.appmain.tab.service.adapter.CircleItemDecoration2
import cn.garrotro.miao.today.vp.TodayPage

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class HotCircleAdapter(context: TodayPage, viewModel: CircleViewModel, layoutHelper: LayoutHelper) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: TodayPage = context
    private var mLayoutHelper: LayoutHelper = layoutHelper
    private var mViewModel: CircleViewModel? = viewModel
    val mCount = 1
    /**
     * Every post received so far, in order; it outlives holders so a newly bound holder can be
     * refilled from it.
     */
    var cache:ArrayList<PostListVo.ListBean> = ArrayList()
    /**
     * Last holder bound; null until the first bind, and while null updateData only updates cache.
     */
    private var mHolder:CircleViewHolder? = null


    override fun getItemCount(): Int = mCount


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CircleViewHolder){
            mHolder = holder
            // Refilled from cache rather than keeping old contents, so a rebind shows exactly what
            // has been received; the grid sees it because its adapter holds this same list.
            holder.mHotList.clear()
            holder.mHotList.addAll(cache)
            // A bind is always treated as a refresh starting at row 0.
            calcScale(holder.mHotList,true,0)
        }
    }
    /**
     * Each pass adds an item to tempList and notifies a range of tempList.size rows, from 0 on
     * refresh or from startPosition on load-more. Items needing a bitmap are counted only when it
     * loads, and then every row is refreshed. A failed load never counts its item.
     */
    fun calcScale(data:List<PostListVo.ListBean>,isRefresh:Boolean, startPosition:Int){
        val tempList = ArrayList<PostListVo.ListBean>()
        /* 先改造一份数据*/
        for (i in data.indices){
            val item = data[i]
            // Only non-blank http picture URLs are measured; other items are added straight away.
            if (!TextUtils.isEmpty(item.displayPic)&&item.displayPic.contains("http")){
                // A ratio of 0.0 marks an unmeasured item; a stored ratio is reused, so an item
                // object that was measured once is not loaded again.
                if (item.widthHighRate==0.0){
                    ImageLoader.with(mContext).url(item.displayPic)
                            .asBitmap(object :SingleConfig.BitmapListener{
                                override fun onFail(drawable: Drawable) {
                                }

                                override fun onSuccess(bitmap: Bitmap) {
                                    // Example: a 300x200 bitmap gives 1.5; a 200x300 bitmap gives
                                    // 0.666…, which the format turns into ".67" and parsing turns
                                    // into 0.67.
                                    item.widthHighRate = (bitmap.width*1.0/bitmap.height)
                                    val df = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
                                    item.widthHighRate = df.format(item.widthHighRate).toDouble()
                                    tempList.add(item)
                                    // Covers load in any order, so every row is refreshed.
                                    mHolder?.circleAdapter?.let { it.notifyItemRangeChanged(0, it.itemCount) }
                                }

                            })
                }else{
                    tempList.add(item)
                    if (isRefresh) {
                        mHolder?.circleAdapter?.notifyItemRangeChanged(0,tempList.size)
                    }else{
                        // On load-more, startPosition is the list size before the page was
                        // appended, as taken in updateData.
                        mHolder?.circleAdapter?.notifyItemRangeChanged(startPosition,tempList.size)
                    }
                }
            }else{
                tempList.add(item)
                if (isRefresh) {
                    mHolder?.circleAdapter?.notifyItemRangeChanged(0,tempList.size)
                }else{
                    mHolder?.circleAdapter?.notifyItemRangeChanged(startPosition,tempList.size)
                }
            }
        }
    }


    /**
     * Returns the helper given at construction, which the outer DelegateAdapter uses to lay out
     * this row.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = mLayoutHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.activity_today_page_hot_circle, parent, false)
        // The view model is only ever set from the constructor here, so the !! relies on that
        // value being non-null.
        return CircleViewHolder(view, mContext,mViewModel!!)
    }

    fun updateData(isRefresh: Boolean, mRefreshView:SmartRefreshLayout) {
        // Dropping earlier observers first keeps repeated updateData calls from stacking observers
        // that would each handle the same page.
        mViewModel?.getPopPostsData()?.removeObservers(mContext)
        mViewModel?.getPopPostsData()?.observe(mContext, Observer { t ->
            var startPosition = 0

            if (t.isRefresh){
                // The page list itself becomes cache, not a copy, so later appends go into that
                // same list object.
                cache = t.list as ArrayList<PostListVo.ListBean>
                if (mHolder!=null){
                    mHolder?.mHotList?.clear()
                    mHolder?.mHotList?.addAll(t.list)
                }
                if (t.hasNextPage){
                    /* 还有下一页，可以加载更多*/
                    mRefreshView.setEnableLoadMore(true)
                }else{
                    mRefreshView.setEnableLoadMore(false)
                }
                startPosition = 0
            }else{
                cache.addAll(t.list)
                if (mHolder!=null){
                    // The size before appending is where the new page begins; with no holder bound
                    // it stays 0.
                    startPosition = mHolder!!.mHotList.size
                    mHolder?.mHotList?.addAll(t.list)
                }
                if (!t.hasNextPage) {
                    mRefreshView.setEnableLoadMore(false)
                }
            }
            if (mHolder!=null){
                // A refresh or a page appended changes the list's size, so the grid is told of
                // the whole list first.
                mHolder?.circleAdapter?.notifyDataSetChanged()
                // Measurement runs over the whole holder list, not only the new page.
                calcScale(mHolder!!.mHotList,t.isRefresh,startPosition)
            }
            // Runs after refreshes too, ending any load-more indicator.
            mRefreshView.finishLoadMore()

        })
        // Starts the load whose result the observer above handles.
        mViewModel?.getPopPosts(isRefresh)
    }

    class CircleViewHolder(itemView: View, mContext:Context,mViewModel:CircleViewModel) : RecyclerView.ViewHolder(itemView)  {
        /**
         * The same list object is handed to the grid adapter below, so edits here change what the
         * grid renders once notified.
         */
        var mHotList:ArrayList<PostListVo.ListBean> = ArrayList()
        var rvHotCircles: RecyclerView? = itemView.findViewById(R.id.rv_hot_circle)
        lateinit var circleAdapter: HomeCircleFragment.QuickAdapter
        init {
            val manager: StaggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rvHotCircles?.addItemDecoration(CircleItemDecoration2())
            rvHotCircles?.layoutManager = manager
            (rvHotCircles?.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            rvHotCircles?.itemAnimator = null
            rvHotCircles?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val positions = IntArray(2)
                    manager.findFirstCompletelyVisibleItemPositions(positions)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // After scrolling stops, if either column's first fully visible item is
                        // position 1, span assignments are recomputed so the grid can re-pack its
                        // columns.
                        if (positions[0] == 1 || positions[1] == 1) {
                            manager.invalidateSpanAssignments()
                        }
                    }
                }
            })
            // mContext must be a FragmentActivity here, or the cast throws while the holder is
            // built.
            circleAdapter = HomeCircleFragment.QuickAdapter(R.layout.item_home_circle_today, mHotList, 0,mViewModel, mContext as FragmentActivity,"-1")
            rvHotCircles!!.adapter = circleAdapter
            circleAdapter.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                    // Items are cast to PostListVo.ListBean; the post's id is passed to
                    // ArticleActivity as the "id" extra.
                    val list: PostListVo.ListBean = adapter!!.getItem(position) as PostListVo.ListBean
                    val intent = Intent(mContext, ArticleActivity::class.java)
                    intent.putExtra("id",list.id)
                    mContext.startActivity(intent)
                }
            }

        }
    }
}
