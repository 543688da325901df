/*
 * Binds each PDFFileInfo to an adapter_item_pdf row showing name, formatted size and time; a null
 * item leaves the row untouched.
 */
package cn.garrotro.miao.lib.webview.sdpdf.adapter

import cn.garrotro.miao.R
import cn.garrotro.miao.lib.webview.sdpdf.PDFUtil
import cn.garrotro.miao.lib.webview.sdpdf.bean.PDFFileInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PDFAdapter : BaseQuickAdapter<PDFFileInfo, BaseViewHolder>(R.layout.adapter_item_pdf) {

    override fun convert(helper: BaseViewHolder, item: PDFFileInfo?) {
        item?.let {
            helper.setText(R.id.tv_title, item.fileName)
            // Raw size is formatted through PDFUtil before display.
            helper.setText(R.id.tv_size, PDFUtil.FormetFileSize(item.fileSize))
            helper.setText(cn.garrotro.miao.mlib.R.id.tv_time, item.time)
        }
    }

}
