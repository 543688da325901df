/*
 * Shows the PDF whose path comes in the "PDF_PATH" intent extra, in the mPDF viewer with vertical
 * swiping, annotations and a scroll handle. The activity registers itself as the viewer's load and
 * page-change listener, so after load() the viewer calls loadComplete to log the table of contents
 * and onPageChanged to update the title bar.
 */
package cn.garrotro.miao.lib.webview.aiexplain

import android.util.Log

import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.shockwave.pdfium.PdfDocument

import kotlinx.android.synthetic.main.h5_activity_pdf_detail.*

import java.io.File

class PDFActivity : MiaoActivity(), OnPageChangeListener, OnLoadCompleteListener {

    /**
     * Zero-based current page, overwritten on each page change and passed as the starting page
     * when the document loads.
     */
    var pageNumber: Int = 0
    var pdfFileName: String = ""
    lateinit var value: PDFView.Configurator

    override fun getContentViewName(): Int {
        return R.layout.h5_activity_pdf_detail
    }

    override fun initView() {
    }

    /**
     * 打印文件的目录
     */
    private fun logBookmarks(bookmarks: List<PdfDocument.Bookmark>, sep: String) {
        for (bookmark in bookmarks) {
            // Recursion adds one dash per nesting level, so a top bookmark logs with "-" and its
            // child with "--".
            val t = String.format("%s %s, p %d", sep, bookmark.title, bookmark.pageIdx)
            Log.e(TAG, t)
            if (bookmark.hasChildren()) {
                logBookmarks(bookmark.children, "$sep-")
            }
        }
    }

    override fun initData() {
        val file = intent.getStringExtra("PDF_PATH")
        value = mPDF.fromFile(File(file))
        handler.post {
            value.defaultPage(pageNumber)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(DefaultScrollHandle(this))
                    .load()
        }
    }


    override fun loadComplete(nbPages: Int) {
        val meta = mPDF.getDocumentMeta()
        val bookmarks = mPDF.getTableOfContents()
        logBookmarks(bookmarks, "-")

    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        pageNumber = page
        // The page number is zero-based, so page 0 of 12 displays as "1 / 12" after the file name.
        titleBarView.setTitleText(String.format("%s %s / %s", pdfFileName, page + 1, pageCount))
    }


}
