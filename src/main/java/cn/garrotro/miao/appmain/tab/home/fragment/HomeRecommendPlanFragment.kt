/*
 * Lists recommended plans. initView hands HomeModel to the adapter, observes recommendInfoEntity
 * and starts the request with recommendInfo. Each new list replaces the adapter's data.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.home.RecommendInfo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.activity.HomeRecommendPlanActivity
import cn.garrotro.miao.appmain.tab.home.adapter.HomeReCommendPlanAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.base.BaseFragment

/**
 * 推荐方案列表：HomeModel.recommendInfo 的结果，一项一张卡片
 */
class HomeRecommendPlanFragment : BaseFragment() {

    private lateinit var mModel: HomeModel
    /**
     * Created with an empty list at construction, so the RecyclerView can be bound before any data
     * arrives.
     */
    private val mAdapter = HomeReCommendPlanAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.home_fragment_recommend_plan

    override fun initView(view: View) {
        mModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        // The adapter gets the same model instance that this fragment observes.
        mAdapter.mModel = mModel
        val rvRecommend = view.findViewById<RecyclerView>(R.id.rvRecommend)
        rvRecommend.layoutManager = LinearLayoutManager(context)
        rvRecommend.adapter = mAdapter
        mModel.recommendInfoEntity.observe(viewLifecycleOwner, Observer<List<RecommendInfo>> {
            // toMutableList hands the adapter a new list rather than the LiveData's own list.
            mAdapter.setNewData(it?.toMutableList())
        })
        mModel.recommendInfo()
    }

    override fun lazyLoad() {
    }

    companion object {
        fun newInstance(type: Int): HomeRecommendPlanFragment {
            val args = Bundle()
            // The type travels under HomeRecommendPlanActivity.TYPE, the key constant of that
            // activity.
            args.putInt(HomeRecommendPlanActivity.TYPE, type)
            val fragment = HomeRecommendPlanFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
