/*
 * Wraps a nullable list of DataItem entries in a BaseQuickAdapter, passing only the data and no
 * layout resource to its constructor.
 */
package cn.garrotro.miao.newmessagecenter.adapter

import cn.garrotro.data.entity.message.DataItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ProfessionalMsgAdapter(data: List<DataItem>?) : BaseQuickAdapter<DataItem, BaseViewHolder>(data) {
    override fun convert(helper: BaseViewHolder, item: DataItem?) {
        TODO("Not yet implemented")
    }


}
