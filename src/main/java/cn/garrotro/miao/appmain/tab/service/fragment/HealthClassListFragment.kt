/*
 * Shows one column's list of health classes in a RecyclerView inside a SmartRefreshLayout, with a
 * skeleton placeholder until data arrives. The column id, name and recommend flag travel in the
 * arguments bundle built by newInstance, and initView reads them while wiring the adapter, scroll
 * forwarding and load-more handling. lazyLoad then subscribes to HomeViewModel LiveData and calls
 * loadData. Results are copied into classList, the same list instance the adapter holds. A column
 * with mRecommend 0 uses the paged class-list calls, and any other value uses the recommend call
 * and recomClassData.
 */
package cn.garrotro.miao.appmain.tab.service.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.adapter.ClassListAdapter
import cn.garrotro.miao.appmain.tab.service.listener.OnPageScrollListener
import cn.garrotro.miao.appmain.tab.service.model.AdModel
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.utils.CommonLog
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 单个栏目
 */
class HealthClassListFragment : BaseFragment() {

    private var mCollumId: Long = 0
    private var mRecommend = 0
    private var mName: String? = null
    /**
     * The adapter keeps this exact instance, so it is changed in place and never reassigned.
     */
    private val classList = ArrayList<HealthClassListVo>()
    private var mAdapter: ClassListAdapter? = null
    private lateinit var skeleton01: RecyclerViewSkeletonScreen
    private var homeViewModel: HomeViewModel? = null
    private var mAdModel: AdModel? = null

    var onPageScrollListener: OnPageScrollListener? = null
    private var healthClassFragment: HealthClassFragment? = null
    private var page = 1


    /**
     * Replaces the whole contents, so each emission shows only the latest list, and an empty list
     * clears the rows.
     */
    private fun updateList(list: List<HealthClassListVo>) {
        classList.clear()
        classList.addAll(list)
        mAdapter?.notifyDataSetChanged()
    }


    override fun getLayoutId(): Int {
            // ViewModelProviders.of(this) scopes both models to this fragment, so each column
            // instance gets its own HomeViewModel and AdModel.
            homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
            mAdModel = ViewModelProviders.of(this).get(AdModel::class.java)

            return R.layout.service_health_class_list_fragment
        }


    /**
     * Looks the view up on every access, and requireView throws when no view exists.
     */
    val recycleView: RecyclerView
        get() = requireView().findViewById(R.id.mRecycleView)

    override fun initView(view: View) {
        //判断父类的类型
        if (parentFragment is HealthClassFragment){
            healthClassFragment = parentFragment as HealthClassFragment
        }

        // Without arguments the defaults stay: id 0, recommend 0 (paged mode), and a null mName,
        // which toString turns into the text "null".
        if (arguments != null) {
            mCollumId = arguments!!.getLong(ARG_COLLUM_ID)
            mName = arguments!!.getString(ARG_NAME)
            mRecommend = arguments!!.getInt(ARG_RECOMMEND)
        }
        recycleView.setLayoutManager(LinearLayoutManager(context))
        mAdapter = ClassListAdapter(classList)
        mAdapter?.setParentFragment(healthClassFragment)
        recycleView.setAdapter(mAdapter)
        mAdapter?.mName = mName.toString()
        // Requires the context to be an Activity, since the cast throws otherwise.
        mAdapter?.mAct = context as Activity


        recycleView.setAdapter(mAdapter)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        // Pull-to-refresh is off, so only load-more at the bottom can trigger a fetch.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)

        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Passes each vertical delta on unchanged, for example dy 12 when scrolling down
                // and -12 when scrolling up.
                onPageScrollListener?.onScroll(dy)
            }
        })





        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Paged columns call getHealthClassList with false, unlike the true that loadData
                // passes. Recommend columns fetch nothing here, so the spinner is stopped at once.
                if (mRecommend == 0) {
                    homeViewModel?.getHealthClassList(mCollumId.toString(), false)
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
            }
        })

        // Placeholder rows from the skeleton layout cover the list until a non-empty result calls
        // hide.
        skeleton01 = Skeleton.bind(recycleView)
                .load(R.layout.service_skeleton_class_item)
                .adapter(mAdapter)
                .shimmer(false)
                .show()
    }

    override fun lazyLoad() {

        homeViewModel?.getHealthClassData(mCollumId.toString())?.observe(this, Observer {

            // An empty list leaves the skeleton visible, and a null list skips updateList
            // entirely.
            if (it.list?.isNotEmpty() == true) {
                skeleton01.hide()
            }
            it.list?.let { list -> updateList(list) }
        })

        homeViewModel?.classRefreshOk?.observe(this, Observer {
            // Only an emitted id equal to this column's id, for example "12" for mCollumId 12,
            // stops both loading indicators.
            if (it == mCollumId.toString()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            }
        })

        homeViewModel?.recomClassData?.observeForever(Observer {
            // An empty result still clears the rows but keeps the skeleton visible.
            if (it.size > 0) {
                skeleton01.hide()
            }
            updateList(it)
        })

        // Starts the first fetch after the observers are attached, and the adapter receives its
        // models and column id afterwards.
        loadData()
        mAdapter?.homeViewModel = homeViewModel
        mAdapter?.mAdModel = mAdModel
        mAdapter?.mCategoryId = mCollumId
        CommonLog.e("HealthClassListFragment", "lazyLoad")
    }

    fun loadData() {
        // Every call resets page and picks the request by mRecommend.
        page = 1
        if (mRecommend == 0) {
            homeViewModel?.getHealthClassList(mCollumId.toString(), true)
        } else {
            homeViewModel?.getClassRecommend(mCollumId.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * These keys are shared by newInstance and initView, so renaming one side alone loses the
         * value.
         */
        private const val ARG_COLLUM_ID = "param1"
        private const val ARG_NAME = "param2"
        private const val ARG_RECOMMEND = "param3"

        /**
         * @param isRecomend 是否为推荐栏目
         */
        fun newInstance(collumId: Long, isRecomend: Int, name: String): HealthClassListFragment {

            val fragment = HealthClassListFragment()
            val args = Bundle()
            args.putLong(ARG_COLLUM_ID, collumId)
            args.putString(ARG_NAME, name)
            // Passing 0 selects paged loading, and any other value selects the recommend path.
            args.putInt(ARG_RECOMMEND, isRecomend)
            fragment.arguments = args
            return fragment
        }
    }
}
