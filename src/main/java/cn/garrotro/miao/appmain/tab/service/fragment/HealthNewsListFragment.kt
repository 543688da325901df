/*
 * Shows a paged list of news for one column, whose id and name arrive through the argument bundle.
 * getLayoutId creates both view models and the backing list, so it has to run before initView,
 * which uses them to build the RecyclerView, adapter and skeleton placeholder. lazyLoad subscribes
 * to news, banner and load-finished LiveData and then requests the first page. Every news update
 * goes through applyNewsList, which rewrites newsList.dataArr in place; the adapter holds that
 * same list. Load-more from the SmartRefreshLayout asks for further pages, and the finish signal
 * is matched against the column id.
 */
package cn.garrotro.miao.appmain.tab.service.fragment

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.HomeBannerBean
import cn.garrotro.domain.model.news.NewsListVO
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.adapter.NewsListAdapter
import cn.garrotro.miao.appmain.tab.service.model.AdModel
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.utils.CommonLog

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 健康新闻列表页
 */
class HealthNewsListFragment : BaseFragment() {
    /**
     * Stays 0 when no arguments are set; it keys every news request and the finish filter.
     */
    private var columnId: Long = 0
    private var name: String? = null
    /**
     * dataArr is passed to the adapter by reference, so it is changed in place and never
     * reassigned after setup.
     */
    private val newsList = NewsListVO()
    private var adapter: NewsListAdapter? = null
    private var viewModel: HomeViewModel? = null
    private var viewInitialized = false
    private var adModel: AdModel? = null
    private lateinit var skeletonScreen: RecyclerViewSkeletonScreen
    /**
     * Only the first banner is used, and only when its image is non-empty.
     */
    private var banners: List<HomeBannerBean>? = null

    companion object {
        private val ARG_COLUMN_ID = "param1"
        private val ARG_NAME = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param id   栏目id.
         * @param name 栏目name.
         * @return A new instance of fragment HealthNewsListFragment.
         */
        fun newInstance(id: Long,
                        name: String): HealthNewsListFragment {
            val fragment = HealthNewsListFragment()
            val args = Bundle()
            args.putLong(ARG_COLUMN_ID, id)
            args.putString(ARG_NAME, name)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Paging fields are copied even when dataArr is null, but rows change only when dataArr is
     * non-null. Example: one banner with an image plus 10 delivered items gives 11 rows, the first
     * being a banner row with show_style 7.
     */
    private fun applyNewsList(newsListVO: NewsListVO) {
        newsList.total_pages = newsListVO.total_pages
        newsList.page_no = newsListVO.page_no
        if (newsListVO.dataArr != null) {
            // Cleared rather than replaced, because the adapter keeps a reference to this list.
            newsList.dataArr.clear()
            // 有banner图时在列表首位插入一条banner数据
            if (banners != null && banners!!.isNotEmpty() && !banners!![0].image.isNullOrEmpty()) {
                val dataArrBean = NewsListVO.DataArrBean()
                dataArrBean.logo = banners!![0].image
                dataArrBean.jumpUrl = banners!![0].url
                dataArrBean.show_style = 7
                newsList.dataArr.add(dataArrBean)
            }
            newsList.dataArr.addAll(newsListVO.dataArr)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId(): Int {
            // Both view models are scoped to this fragment and created here, before initView,
            // which dereferences adModel with !!.
            viewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
            adModel = ViewModelProviders.of(this).get(AdModel::class.java)
            newsList.dataArr = ArrayList()
            return R.layout.service_health_news_list_fragment
        }

    override fun initView(view: View) {
        viewInitialized = true
        if (arguments != null) {
            // getString may return null, so name.toString() later turns that into the text "null".
            columnId = arguments!!.getLong(ARG_COLUMN_ID)
            name = arguments!!.getString(ARG_NAME)
        }
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = LinearLayoutManager(context)
        adapter = NewsListAdapter(R.layout.service_item_news, newsList.dataArr)
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = adapter
        adapter?.mName = name.toString()
        // These !! calls throw if the fragment has no activity or getLayoutId has not run.
        adapter?.mAct = activity!!
        adapter?.mAdModel = adModel!!
        requireView().findViewById<RecyclerView>(R.id.mRecycleView).adapter = adapter
        // Pull-to-refresh is off; only load-more works, and it calls getNewsList for this column
        // with false.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { viewModel?.getNewsList(columnId, null, false) }
        // The placeholder stays until a non-empty news list arrives in lazyLoad.
        skeletonScreen =
            Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.mRecycleView))
                .load(R.layout.service_skeleton_news_item)
                .adapter(adapter)
                .shimmer(false)
                .show()
    }

    /**
     * The column whose trimmed name equals that literal requests banners with 16 and only observes
     * news once banners arrive, so a banner row can lead the list. Other columns observe news
     * directly. In both cases it ends by requesting the first page with true.
     */
    override fun lazyLoad() {
        CommonLog.e("lazyLoad", name)
        if ("今日推荐" == name?.trim()) {
            viewModel?.getBanner(16)
        } else {
            viewModel?.getNewsListData(columnId)?.observe(this, Observer { newsListVO ->
                if (newsListVO.dataArr != null && newsListVO.dataArr!!.size > 0) {
                    skeletonScreen.hide()
                }
                if (newsListVO != null) {
                    applyNewsList(newsListVO)
                }
            })
        }
        // Every banner emission stores the list and then registers an observer for this column's
        // news.
        viewModel?.newsBanner?.observe(this, Observer { homeBannerBeanList ->
            banners = homeBannerBeanList
            viewModel?.getNewsListData(columnId)?.observe(this, Observer { newsListVO ->
                if (newsListVO.dataArr != null && newsListVO.dataArr!!.isNotEmpty()) {
                    skeletonScreen.hide()
                }
                applyNewsList(newsListVO)
            })
        })
        // Only a signal carrying this fragment's column id stops the refresh and load-more
        // indicators.
        viewModel?.newsRefreshOk?.observe(this, Observer { cid ->
            if (cid != null && cid == columnId) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })
        viewModel?.getNewsList(columnId, null, true)
    }

    /**
     * Fragment是否对用户可见的回调
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Only logs after the default handling.
        super.setUserVisibleHint(isVisibleToUser)
        CommonLog.e("onResume0$name")
    }
}
