/*
 * Turns a flat function list into pages: each String item stands for one page and its content is
 * unused. Binding a page shows that page's slice of up to eight entries in a new four-column
 * FunctionGvAdapter grid. Pages bind nothing until setFunctionData has supplied a list.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.miao.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FunctionVpAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.service_vl_vp_adapter_home_function) {

    private var functionData: List<FunctionVo>? = null

    override fun convert(helper: BaseViewHolder, item: String?) {
        if (functionData != null) {
            var rvData: List<FunctionVo>? = null
            // Slice bounds for page p run from p*8 to min(p*8+8, size); with 9 entries, page 1
            // gets index 8 only.
            var end = (helper.adapterPosition) * 8 + 8
            if (end > functionData!!.size) {
                end = functionData!!.size
            }
            rvData = functionData!!.subList(helper.adapterPosition * 8, end)

            helper.getView<RecyclerView>(R.id.rvFunction).apply {
                this.layoutManager = GridLayoutManager(mContext, 4)
                val gvAdapter = FunctionGvAdapter()
                gvAdapter.mCurrentPage = helper.adapterPosition
                this.adapter = gvAdapter
                gvAdapter.setNewData(rvData)
            }
        }

    }

    fun setFunctionData(data: List<FunctionVo>?) {
        this.functionData = data
    }
}
