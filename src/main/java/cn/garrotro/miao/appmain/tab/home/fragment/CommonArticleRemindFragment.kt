/*
 * A fragment that shows a titled list of knowledge tips, opens a tapped tip's H5 detail page, and
 * asks for today's content to be reloaded when the user comes back. newInstance puts hasSmallIcon
 * and type into the arguments, and initView reads them, sets the title, builds the adapter and
 * then calls the ViewCreateListener. The owner should call setContent only after that callback,
 * because setContent needs both the view and the adapter. setContent totals the tips' values for
 * the health-coin widget and replaces the adapter's data. The click handler and onResume share the
 * isStartH5 flag.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.home.KnowledgeTip
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.tab.home.adapter.CommonArticleAdapter
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter

class CommonArticleRemindFragment : BaseFragment() {

    var hasSmallIcon = false                            //知识是否显示小标志的
    var isStartH5 = false                               //完成一个知识跳转到H5
    var type = 0                                        //所属容器的类型
    var viewCreate: ViewCreateListener? = null
    var commonArticleAdapter: CommonArticleAdapter? = null

    companion object {

        /**
         * The keys written here must match the ones initView reads, and "hasSmallIcon" is read
         * back with an untyped get and a cast to Boolean.
         */
        fun newInstance(hasSmallIcon: Boolean, type: Int): CommonArticleRemindFragment {
            val args = Bundle()
            args.putBoolean("hasSmallIcon", hasSmallIcon)
            args.putInt(ContainerFragmentManager.TYPE, type)
            val fragment = CommonArticleRemindFragment()
            fragment.arguments = args
            return fragment
        }

    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recArticle).layoutManager =
            LinearLayoutManager(context)
        commonArticleAdapter = CommonArticleAdapter(ArrayList(), hasSmallIcon)
        requireView().findViewById<RecyclerView>(R.id.recArticle).adapter =
            commonArticleAdapter
        commonArticleAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (!HomeDataUtils.isCanClick()) {
                    return@OnItemClickListener
                }
                // The position indexes the adapter's current data, and the cast assumes every item
                // set through setContent is a KnowledgeTip.
                val knowledgeBean = commonArticleAdapter!!.data[position] as KnowledgeTip
                val wailfanUrl =
                    H5Urls.getTipsDetail(knowledgeBean.knowledgeId.toString(), knowledgeBean.taskStatus.toString())
                ModuleJumpUtil_New.toJump(context, wailfanUrl)
                // onResume reads this flag, so coming back from the H5 page sends one refresh
                // request.
                isStartH5 = true
            }
    }

    /**
     * 初始化view的事件
     * @param view
     */
    override fun initView(view: View) {
        // A fragment made without arguments keeps its defaults: hasSmallIcon false, type 0 and the
        // layout's own title.
        if (arguments != null) {
            hasSmallIcon = arguments!!["hasSmallIcon"] as Boolean
            type = arguments!!.getInt(ContainerFragmentManager.TYPE)
            requireView().findViewById<TextView>(R.id.tvArticleTitle).text =
                HomeDataUtils.getArticleTitle(type)
        }
        initRecyclerView()
        // This fires only after the adapter exists, so a setContent call made from the listener
        // reaches a non-null adapter.
        viewCreate?.onViewCreate()
    }

    override fun getLayoutId(): Int {
        return R.layout.home_include_article_remind
    }

    override fun lazyLoad() {
    }


    override fun onResume() {
        super.onResume()
        LogUtils.d("CommonArticleRemindFragment onResume")
        //从H5跳转到这里，必须调用接口
        if (isStartH5) {
            LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).post("")
            // The flag is cleared after posting, so later resumes that did not come from H5 post
            // nothing.
            isStartH5 = false
        }
    }

    /**API**/
    fun setContent(knowledges: List<KnowledgeTip>) {
        // Example: tips with mValue 5 and 3, ids 10 and 12, and taskStatus 1 and 0 give mValue 8,
        // knowledgeId 22 and flag 0. An empty list gives 0, 0 and flag 1.
        var mValue = 0
        var knowledgeId = 0
        var isAll = true
        knowledges.forEach {
            mValue += it.mValue
            knowledgeId += it.knowledgeId
            if (it.taskStatus == 0) {
                isAll = false
            }
        }
        // requireView throws if this runs before the view is created or after it is destroyed.
        HomeHealthCoinUtil.setMHealthIconNum(
            requireView().findViewById(R.id.healthIconArticle),
            mValue,
            knowledgeId,
            if (isAll) 1 else 0
        )
        commonArticleAdapter?.replaceData(knowledges)
    }

    fun setViewCreateListener(viewCreateListener: ViewCreateListener) {
        this.viewCreate = viewCreateListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ViewCreateListener {
        fun onViewCreate()
    }

}
