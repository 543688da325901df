/*
 * Holds one entry for a multi-type list adapter, where type picks the item layout and the image
 * paths or PDF file carry its content.
 */
package cn.garrotro.data.entity.webview

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File

data class AiExplainBean(var type: Int) : MultiItemEntity {

    var mLocalImages: ArrayList<String> = arrayListOf()
    var mPdfFile: File = File("")

    companion object {
        const val TYPE_WELCOME = 1
        const val TYPE_UPLOAD_TYPE = 2 //上传状态
        const val TYPE_IMAGE = 3
        const val TYPE_PDF = 4
    }

    override fun getItemType() = type
}
