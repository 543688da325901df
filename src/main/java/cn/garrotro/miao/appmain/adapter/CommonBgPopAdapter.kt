/*
 * Binds a list of strings to rows built from the common_line_string layout, writing each string
 * into that row's tv text view.
 */
package cn.garrotro.miao.appmain.adapter

import cn.garrotro.miao.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommonBgPopAdapter(data: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.common_line_string, data) {
    override fun convert(helper: BaseViewHolder, s: String?) {
        helper.setText(R.id.tv, s)
    }

}
