/*
 * Lets the user pick images or one PDF, lists them through AiExplainAdapter, and uploads them to
 * OSS when the explain button is pressed. A PDF is uploaded asynchronously with progress
 * callbacks. Images are compressed, then each is uploaded on the io scheduler and the results are
 * merged back on the main thread. On completion, a type ("1" for PDF, "2" for images) and the
 * resulting URL or URLs are stored in LocalStorageConfig, and the app jumps to the AI report H5
 * page. The list items typeBean and pdfBean are created on the first matching pick and then edited
 * in place. initView must run before any upload, since it creates loadDialog.
 */
package cn.garrotro.miao.lib.webview.aiexplain

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.webview.AiExplainBean
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.datasave.LocalStorageConfig
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.lib.webview.aiexplain.adapter.AiExplainAdapter
import cn.garrotro.miao.lib.webview.http.WebViewModel
import cn.garrotro.miao.oss.OssService
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.FileCacheUtil

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.lxj.xpopup.XPopup
import com.xuexiang.xui.widget.dialog.miaodialog.LoadingDialog
import com.zhihu.matisse.Matisse

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * AI 解读
 */
class AiExplainActivity : MiaoActivity() {
    private var explainBeans: MutableList<AiExplainBean>? = null
    private var adapter: AiExplainAdapter? = null
    /**
     * Image item (type 3), created on the first successful image pick; its mLocalImages list is
     * edited directly afterwards.
     */
    private var typeBean: AiExplainBean? = null
    /**
     * PDF item (type 4), created on the first PDF pick; later picks only replace its mPdfFile.
     */
    private var pdfBean: AiExplainBean? = null
    /**
     * Set in initView; both upload methods show and update it, so they assume initView has already
     * run.
     */
    private lateinit var loadDialog: LoadingDialog


    override fun initData() {
        // Bound to this activity's lifecycle; each emitted list is appended to the adapter, never
        // replacing existing items.
        WebViewModel.getInstance().getAiExplainData().observe(this, Observer { list ->
            adapter?.addData(list)
        })
    }

    companion object {
        /**
         * Used both as the compression folder name and as the folder cleared in onDestroy.
         */
        const val AI_EXPLAIN_IMAGE_NAME = "AiExplain"
        /**
         * Compared against requestCode in onActivityResult to choose between the image and PDF
         * branches.
         */
        const val REQUEST_CODE_CHOOSE_IMAGE = 1;
        const val REQUEST_CODE_CHOOSE_PDF = 2;
        /**
         * Intent extra key read for the chosen PDF path in onActivityResult.
         */
        const val PDF_PATH = "PDF_PATH"
    }


    override fun getContentViewName(): Int {
        return R.layout.h5_activity_ai_explain
    }

    override fun initView() {
        titleBarView.setTitleText("AI解读")
        titleBarView.setDividerHeight(0)
        findViewById<RecyclerView>(R.id.mRecycleView).layoutManager = LinearLayoutManager(context)
        adapter = AiExplainAdapter(this, explainBeans)
        findViewById<RecyclerView>(R.id.mRecycleView).adapter = adapter
        adapter?.onItemChangeListener = object : AiExplainAdapter.OnItemChangeListener {
            // Grays the explain button whenever the adapter reports an item change.
            override fun onChange() {
                findViewById<TextView>(R.id.tvExplain).setBackgroundColor(Color.parseColor("#c5c5c5"))
            }
        }
        findViewById<TextView>(R.id.tvExplain).setOnClickListener(View.OnClickListener {
            // The PDF is checked first, so when both a PDF and images are present only the PDF is
            // uploaded; with neither, the click does nothing.
            if (adapter?.hasTypeItem(4)!!) {
                uploadPdf()
            } else if (adapter?.hasTypeItem(3)!!) {
                uploadImages()
            }
        })
        loadDialog = LoadingDialog(context)

    }

    private fun uploadPdf() {
        XPopup.Builder(context).hasShadowBg(false).moveUpToKeyboard(false).enableDrag(true).autoDismiss(false).dismissOnTouchOutside(false)
                .asCustom(loadDialog).show()
        // The OSS callbacks run off the main thread, so the dialog changes in onFailure and
        // onProgress are wrapped in runOnUiThread.
        OssService.getInstance().uploadFileAsync(adapter?.mPdfFile?.absolutePath, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // The URL is read from OssService.asyncPath after success; type "1" tells the
                // report page that a PDF was sent.
                val saveData = hashMapOf("type" to 1.toString(),
                        "pdfUrl" to (OssService.getInstance().asyncPath),
                        "pdfName" to adapter?.mPdfFile?.name.toString())
                LocalStorageConfig.instance.setNeedSaveData(saveData)
                ModuleJumpUtil_New.toJump(context, H5Urls.getAiReport())
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                runOnUiThread {
                    loadDialog.dismiss()
                }
            }
        }, object : OSSProgressCallback<Any> {
            override fun onProgress(request: Any?, currentSize: Long, totalSize: Long) {
                // Long arithmetic truncates; 512 of 2048 bytes gives 100*512/2048 = 25.
                val percent = 100 * currentSize / totalSize
                runOnUiThread {
                    loadDialog.setDescText("已经上传：" + percent + "%")
                    // The dialog closes when progress reaches 100, not in onSuccess.
                    if (percent == 100L) {
                        loadDialog.dismiss()
                    }
                }

            }
        })
    }

    private fun uploadImages() {
        val imageList = ArrayList<String>()
        XPopup.Builder(context).moveUpToKeyboard(false).enableDrag(true).autoDismiss(false).dismissOnTouchOutside(false)
                .asCustom(loadDialog).show()
        val observerList = ArrayList<Observable<ImageData>>()
        var position=0
        for (index in adapter?.mLocalImages!!.indices) {
            // Entries containing "add" are the picker placeholder, not real files, so they are
            // skipped.
            if (!adapter?.mLocalImages!![index].contains("add")) {
                // Each Observable does a blocking upload when subscribed, then increments
                // position, so position counts finished uploads rather than list order.
                val observer = Observable.create(ObservableOnSubscribe<ImageData> { emitter ->
                    var imageData=ImageData(OssService.getInstance().uploadLocalImageSync(adapter?.mLocalImages!![index]),++position)
                    emitter.onNext(imageData)
                })
                observerList.add(observer)
            }
        }

        // merge subscribes to every upload on the io scheduler and delivers each ImageData on the
        // main thread.
        Observable.merge(observerList).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe( Consumer { imageData ->
            val num = imageData.position * 1.0f / (adapter!!.mLocalImages.size - 1) * 100
            val percent = num.toInt()
            loadDialog.setDescText("已经上传：" + percent + "%")
            imageList.add(imageData.url)
            // Only the upload that brings the count to size minus one reaches 100, so the save and
            // jump happen once, with every URL collected.
            if (percent == 100) {
                loadDialog.dismiss()
                var imgUrl = joinImagePaths(imageList)
                CommonLog.e("jdoe", "imageList:$imgUrl")
                val saveData = hashMapOf("type" to 2.toString(), "imgUrl" to imgUrl)
                LocalStorageConfig.instance.setNeedSaveData(saveData)
                ModuleJumpUtil_New.toJump(context, H5Urls.getAiReport())
            }
        })
    }

    /**
     * Comma-joins the URLs; ["a","b"] gives "a,b", and an empty list gives an empty string.
     */
    private fun joinImagePaths(list: ArrayList<String>): String {
        var milestone = StringBuilder()
        for (index in list.indices) {
            if (milestone.isNotEmpty()) {
                milestone.append(",")
            }
            milestone.append(list[index])
        }
        return milestone.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers or missing data are ignored.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
                // Each picked Uri is compressed into the AI_EXPLAIN_IMAGE_NAME cache off the main
                // thread, and the resulting paths are emitted as one list.
                Observable.create(ObservableOnSubscribe<ArrayList<String>> { ObservableEmitter ->
                    val mSelected: List<Uri>? = Matisse.obtainResult(data)
                    var list=ArrayList<String>()
                    for (uri in mSelected!!){
                        list.add(FileCacheUtil.compressorImageFile(context, uri, AI_EXPLAIN_IMAGE_NAME))
                    }
                    ObservableEmitter.onNext(list)
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe( Consumer <ArrayList<String>> { list->
                            if (list.isNotEmpty()) {
                                // The first image pick adds the type 3 item and colors the explain
                                // button as active.
                                if (!adapter!!.hasTypeItem(3)) {
                                    typeBean = AiExplainBean(3)
                                    adapter?.addData(typeBean!!)
                                    findViewById<TextView>(R.id.tvExplain).setBackgroundColor(resources.getColor(R.color.resPrimaryColorNew))
                                }
                                // keep the "add" placeholder as the last entry
                                typeBean?.mLocalImages?.remove("add")
                                typeBean?.mLocalImages?.addAll(list)
                                typeBean?.mLocalImages?.add("add")
                                adapter?.notifyDataSetChanged()
                                adapter?.canSelectImage = true
                            }
                        })
            } else if (requestCode == REQUEST_CODE_CHOOSE_PDF) {
                val pdfPath = data.getStringExtra(PDF_PATH)
                // The first PDF pick adds the type 4 item; a later pick keeps that item and
                // replaces only its file.
                if (!adapter!!.hasTypeItem(4)) {
                    pdfBean = AiExplainBean(4)
                    adapter?.addData(pdfBean!!)
                    findViewById<TextView>(R.id.tvExplain).setBackgroundColor(resources.getColor(R.color.resPrimaryColorNew))
                }
                pdfBean?.mPdfFile = File(pdfPath)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes the compressed image copies created in onActivityResult.
        FileCacheUtil.clearCache(FileCacheUtil.getImageFilesPath(this, AI_EXPLAIN_IMAGE_NAME))
    }
}
