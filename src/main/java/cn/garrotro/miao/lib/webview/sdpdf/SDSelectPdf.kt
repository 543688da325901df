/*
 * Lets the user pick a PDF from external storage and returns its path to the caller. Read
 * permission is requested first, and the activity closes if it is denied. On grant, the storage
 * root is scanned recursively on the io scheduler, skipping hidden directories and collecting PDF
 * entries. The results are then shown in a RecyclerView on the main thread. initView must set up
 * loadService and mAdapter before the scan delivers, and tapping a row finishes the activity with
 * that file's path.
 */
package cn.garrotro.miao.lib.webview.sdpdf

import android.content.Intent
import android.os.Environment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.lib.webview.sdpdf.adapter.PDFAdapter
import cn.garrotro.miao.lib.webview.sdpdf.bean.PDFFileInfo
import cn.garrotro.miao.permissions.MiaoPermissionBean
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener
import cn.garrotro.miao.permissions.MiaoPermissionsManager
import cn.garrotro.miao.statuscallback.LoadingCallback
import com.calmeren.statusview.core.LoadService
import com.calmeren.statusview.core.LoadSir
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_pdf_select.*
import java.io.File

class SDSelectPdf : MiaoActivity() {
    /**
     * Rows are looked up here by click position, so this list must stay in the same order as the
     * adapter data.
     */
    var mPDF: ArrayList<PDFFileInfo> = arrayListOf()
    private var loadSir: LoadSir? = null
    private var loadService: LoadService<Any>? = null
    private var mAdapter: PDFAdapter? = null
    /**
     * Every recursive collectPdfFiles call shares this list, and nothing here clears it, so
     * results accumulate and each call returns this same instance.
     */
    var fileList: ArrayList<PDFFileInfo> = arrayListOf()


    override fun getContentViewName(): Int {
        return R.layout.activity_pdf_select

    }

    /**
     * Walks depth-first, adding files that end in .pdf or .PDF. With ALL false, the loop at a
     * level stops after the first regular file it meets, matched or not. type is only passed down
     * unchanged.
     */
    private fun collectPdfFiles(list: List<File>, type: String, ALL: Boolean): ArrayList<PDFFileInfo> {
        for (i in list.indices) {
            val file = list[i]
            if (file.isFile) {
                if (file.name.endsWith(".pdf") || file.name.endsWith(".PDF")) fileList.add(PDFUtil.getFileInfoFromFile(file))
                if (!ALL) break
            } else {
                if (file.isDirectory) {
                    val dirPath = file.path
                    // A path containing "/." is, or lies inside, a hidden directory, so it is
                    // skipped.
                    if (dirPath.indexOf("/.") == -1) {
                        val fileLists = file.listFiles()
                        // listFiles gives null for directories that cannot be read, so those are
                        // not recursed into.
                        if (fileLists != null) collectPdfFiles(file.listFiles().toList(), type, ALL)
                    } else {
                        continue
                    }
                }
            }
        }
        return fileList

    }

    /**
     * Splits source into n consecutive sublists whose sizes differ by at most one, with the first
     * remainder chunks one larger. For example, 10 items with n = 3 gives remainder 1 and quotient
     * 3: chunk 0 is subList(0,4) and offset becomes 1, chunk 1 is 4..7, and chunk 2 is 7..10. The
     * chunks are views over source, and n must be above zero or the division throws.
     */
    fun <T> averageAssign(source: List<T>, n: Int): List<List<T>> {
        val result = ArrayList<List<T>>()
        //（先计算出余数）
        var remaider = source.size % n
        //然后是商
        val number = source.size / n
        //偏移量
        var offset = 0
        for (i in 0 until n) {
            var value: List<T>
            //先计算出偏移的位置
            if (remaider > 0) {
                value = source.subList(i * number + offset, (i + 1) * number + offset + 1)
                remaider--
                offset++
            } else {
                value = source.subList(i * number + offset, (i + 1) * number + offset)
            }
            result.add(value)
        }
        return result
    }

    override fun initData() {
        val file = File(Environment.getExternalStorageDirectory().toString())
        // Only the grant callback starts the scan; denial closes the activity.
        miaoPermissionBeans.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE())
        MiaoPermissionsManager.requestPermissions(this, miaoPermissionBeans, object : MiaoPermissionRequestListener {
            override fun permissionRationale(requestCode: Int) {

            }

            override fun permissionDenied(requestCode: Int) {
                finish()
            }

            override fun permissionGranted(requestCode: Int) {
                loadService?.showCallback(LoadingCallback::class.java)
                val dir = File(Environment.getExternalStorageDirectory().toString())
                Observable.create(ObservableOnSubscribe<List<List<File>>> {
                    // With n = 1 the whole top-level listing forms a single chunk, so only one
                    // scan observable is built. A root that cannot be listed gives an empty list.
                    it.onNext(averageAssign(dir.listFiles()?.toList().orEmpty(), 1))
                }).flatMap { it ->
                    val observables = mutableListOf<Observable<ArrayList<PDFFileInfo>>>()
                    for (c in it.indices) {
                        // Each chunk gets its own scanning observable, and merge forwards the
                        // emissions of all of them.
                        val observs = Observable.create(ObservableOnSubscribe<ArrayList<PDFFileInfo>> { emitter ->
                            emitter.onNext(collectPdfFiles(it[c], "", true))
                        })
                        observables.add(observs)
                    }
                    Observable.merge(observables)

                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // With a single chunk there is one emission, so mPDF receives the whole scan
                    // once before the loading view is replaced.
                    mPDF.addAll(it)
                    mAdapter?.addData(mPDF)
                    loadService?.showSuccess()
                }
            }

        }, null)

    }

    override fun initView() {

        titleBarView.setTitleText("PDF文件智能查找")
        titleBarView.setDividerHeight(0)

        loadSir = LoadSir.Builder()
                .addCallback(LoadingCallback())
                .build()
        // Registering on the recycler view lets the loading state cover the list until
        // showSuccess.
        loadService = loadSir?.register(mRecycleView)
        mRecycleView.layoutManager = LinearLayoutManager(context)
        mAdapter = PDFAdapter()
        mRecycleView.adapter = mAdapter
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            val info = mPDF[position]
            val intent = Intent()
            intent.putExtra("PDF_PATH", info.filePath)
            this.setResult(RESULT_OK, intent)
            finish()
        }
    }
}
