/*
 * Supplies a single-row block of the health page that shows function entries in a two-column grid.
 * getCurrentHolder creates one GradeHolder from the model and callback set beforehand and returns
 * it on every later call. The holder asks HomeModel for functions of type "healthy" and observes
 * HomeModel.functions. Matching lists go into a FunctionGvAdapter, and the grid is hidden when the
 * list is null or empty.
 */
package cn.garrotro.miao.main.health.adapter

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack

/**
 * 功能菜单
 */
class FunctionAdapter : BaseVLAdapter<String>() {

    private var model: HomeModel? = null
    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null
    /**
     * Built once; calling setModel after the first getCurrentHolder call does not reach the
     * holder.
     */
    var mHolder: GradeHolder? = null

    /**
     * Only the first itemView passed here is used, because later calls return the cached holder.
     */
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        if (mHolder == null) {
            mHolder = GradeHolder(itemView, onDataIsEmptyCallBack=onDataIsEmptyCallBack, mHomeModel = model)
        }
        return mHolder!!
    }

    private val itemCount = 1
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemHeight(): Float? {
        return getContext()?.resources?.getDimension(R.dimen.vl_adapter_function_h)
    }

    fun setModel(homeModel: HomeModel?): FunctionAdapter {
        model = homeModel
        return this
    }

    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): FunctionAdapter {
        this.onDataIsEmptyCallBack = onDataIsEmptyCallBack
        return this
    }

    override fun getResLayout(): Int {
        return R.layout.vl_adapter_health_function
    }

    class GradeHolder(itemView: View, onDataIsEmptyCallBack: OnDataIsEmptyCallBack?, mHomeModel: HomeModel?) : BaseVLHolder<String>(itemView) {

        var mRecycle: RecyclerView? = itemView.findViewById(R.id.recycle_function)

        init {
            // Two columns, so a list of five entries fills three rows, with the last row holding
            // one cell.
            mRecycle?.layoutManager = GridLayoutManager(getMContext(), 2)
            var adapter = FunctionGvAdapter()
            mRecycle?.adapter = adapter
            mHomeModel?.getFunction("healthy")
            // The observer is registered with observeForever, so it receives updates whether or
            // not this view is on screen.
            mHomeModel?.functions?.observeForever(object : Observer<List<FunctionVo>> {
                override fun onChanged(list: List<FunctionVo>?) {
                    if (list.isNullOrEmpty()) {
                        mRecycle?.visibility = View.GONE
                    } else {
                        // functions can also carry lists of other module types. Only a list whose
                        // first entry has moduleType "healthy" is shown; any other non-empty list
                        // leaves the grid and its data as they were.
                        if (list[0].moduleType == "healthy") {
                            mRecycle?.visibility = View.VISIBLE
                            adapter.setNewData(list)
                        }
                    }
                }
            })

        }
    }

}
