/*
 * Shows the services from getServiceListByUnRegister as a single-choice list. A row click moves
 * the selection, and the tvOpenService button calls openService with the id of the selected entry.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.adapter.HomeStartHealthServiceAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.base.BaseFragment

/**
 * 已购买、尚未开启的健康服务（计划状态 4 且 noOpenPlanFlag 为 1）：选一项，点按钮开启。
 */
class HomeStartHealthServiceFragment : BaseFragment() {

    companion object {
        private const val TYPE = "type"

        /**
         * The arguments carry the type under the local "type" key.
         */
        fun newInstance(type: Int): HomeStartHealthServiceFragment {
            return HomeStartHealthServiceFragment().also {
                it.arguments = Bundle().apply { putInt(TYPE, type) }
            }
        }
    }

    lateinit var viewModel: HomeModel
    private val mAdapter = HomeStartHealthServiceAdapter(ArrayList())

    override fun getLayoutId(): Int = R.layout.home_fragment_start_health_service

    override fun initView(view: View) {
        viewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        val rvService = view.findViewById<RecyclerView>(R.id.rvService)
        rvService.layoutManager = LinearLayoutManager(context)
        rvService.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.preIndex = mAdapter.currentSelectIndex
            mAdapter.currentSelectIndex = position
            // Every entity's isSelect is rewritten, so only the clicked row stays marked.
            mAdapter.data.forEachIndexed { index, entity -> entity.isSelect = index == position }
            mAdapter.notifyDataSetChanged()
        }
        view.findViewById<TextView>(R.id.tvOpenService).setOnClickListener {
            val index = mAdapter.currentSelectIndex
            // An index outside the current data, for example one left from a list that was
            // reloaded with fewer rows, makes the button do nothing.
            if (index in mAdapter.data.indices) {
                viewModel.openService(mAdapter.data[index].id)
            }
        }
        viewModel.getServiceList.observe(viewLifecycleOwner, Observer {
            mAdapter.setNewData(it?.toMutableList())
        })
        // Loads the list once per view, and the results arrive through the observer above.
        viewModel.getServiceListByUnRegister()
    }

    override fun lazyLoad() {
    }
}
