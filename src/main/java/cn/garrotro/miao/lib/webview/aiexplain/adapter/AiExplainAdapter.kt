/*
 * Drives a list of AI-explain items of four view types (welcome, upload bar, selected-image grid,
 * PDF card) and lets the user attach either images or one PDF, never both. Clicks on the upload
 * bar open the image picker or the PDF selector. Results come back to the hosting activity through
 * request codes 1 (images) and 2 (PDF). The upload-bar views, the current nested image adapter and
 * the permission flags are kept in fields so later bindings and callbacks can reach them.
 * Deletions edit mData, refresh the whole list and notify onItemChangeListener.
 */
package cn.garrotro.miao.lib.webview.aiexplain.adapter

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.webview.AiExplainBean
import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.lib.webview.aiexplain.PDFActivity
import cn.garrotro.miao.lib.webview.aiexplain.dialog.BottomExplainDialog
import cn.garrotro.miao.lib.webview.sdpdf.PDFUtil
import cn.garrotro.miao.lib.webview.sdpdf.SDSelectPdf
import cn.garrotro.miao.permissions.MiaoPermissionBean
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener
import cn.garrotro.miao.permissions.MiaoPermissionsManager
import cn.garrotro.miao.utils.CommonLog
import cn.garrotro.miao.utils.FileCacheUtil
import cn.garrotro.miao.utils.MyGlideEngine

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.xuexiang.xui.widget.dialog.miaodialog.RemindDialog
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import java.io.File

class AiExplainAdapter(
    private var activity: Activity,
    data: MutableList<AiExplainBean>?
) : BaseMultiItemQuickAdapter<AiExplainBean, BaseViewHolder>(data) {
    /**
     * Number of images the picker may still add, computed in onAddImageClick just before
     * permissions are requested and read later as Matisse's maxSelectable.
     */
    private var remainingSlots: Int = 0
    /**
     * Replaced on every bind of a type-3 row and cleared when that row is removed, so
     * onAddImageClick counts from the most recently bound image grid.
     */
    private var imageAdapter: AiExplainImageAdapter? = null
    /**
     * Assigned when the type-2 upload bar is bound; the image-count callback fades it to show the
     * limit is reached.
     */
    var mImage: View? = null
    var mPdf: View? = null
    var onItemChangeListener: OnItemChangeListener? = null


    /**
     * These flags are adapter fields, so grants remembered from an earlier request still count
     * toward opening the picker in a later one.
     */
    private var storagePermissionGranted = false
    private var cameraPermissionGranted = false

    var mLocalImages:ArrayList<String> = ArrayList()
    var mPdfFile:File = File("")

    /**
     * Gate checked by onAddImageClick; it is set to false as soon as the picker is launched, so
     * further add clicks do nothing.
     */
    var canSelectImage=true

    /**
     * Item types: 1 welcome, 2 upload bar, 3 image grid, 4 PDF card; convert binds types 2, 3 and
     * 4 only.
     */
    init {
        addItemType(
            1,
            R.layout.h5_adapter_ai_explain_welcome
        )
        addItemType(
            2,
            R.layout.h5_adapter_ai_explain_upload
        )
        addItemType(
            3,
            R.layout.h5_adapter_ai_explain_image
        )
        addItemType(
            4,
            R.layout.h5_adapter_ai_explain_pdf
        )
    }

    /**
     * Removes only the first item whose itemType matches; callers must call notifyDataSetChanged
     * themselves.
     */
    private fun removeFirstItemOfType(type: Int):Boolean {
        for (i in 0 until mData.size){
            if (mData[i].itemType == type){
                mData.removeAt(i)
                return true
            }
        }
        return true
    }

    /**
     * Linear scan used by the upload-bar click handlers to enforce the image-or-PDF rule.
     */
    fun hasTypeItem(value:Int):Boolean{
        for (i in 0 until mData.size){
            if (mData[i].itemType == value){
                return true
            }
        }
        return false
    }



    private fun onAddImageClick() {

        if (canSelectImage){
            // With no image adapter the count defaults to 1, giving 20 slots; with 21 entries, 21
            // - 21 = 0, so the limit toast is shown instead of the picker.
            val image = imageAdapter?.data?.size ?: 1
            remainingSlots = 21 - image
            if (remainingSlots <= 0) {
                MToast.showToast("图片已达上限")
            } else {
                requestMediaPermissions()
            }
        }
    }

    private fun startPdfSelect() {
        // The result arrives in the hosting activity's onActivityResult with request code 2, not
        // in this adapter.
        val intent = Intent(mContext, SDSelectPdf::class.java)
        activity.startActivityForResult(intent, 2)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: AiExplainBean?
    ) {
        // A null item falls through the when without binding anything.
        when (item?.itemType) {
            2 -> {
                // A new bottom dialog is created per bind and reused by every tap on the explain
                // button of that row.
                val bottomExplainDialog = BottomExplainDialog(mContext)
                mImage = helper.getView(R.id.ivImage)
                mPdf = helper.getView(R.id.ivPdf)

                helper.getView<View>(R.id.ivExplain)
                    .setOnClickListener(object : View.OnClickListener {

                        override fun onClick(p0: View) {

                            XPopup.Builder(mContext)
                                .moveUpToKeyboard(false)
                                .enableDrag(true)
                                .autoDismiss(false)
                                .dismissOnTouchOutside(false)
                                .asCustom(bottomExplainDialog)
                                .show()

                        }
                    })

                mImage?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View) {

                        // An existing PDF card blocks image selection, since only one kind of
                        // attachment is allowed.
                        if (hasTypeItem(4)){
                            showDialog("上传提示","图片和PDF文件，仅可选其一", "我知道了","",null)
                            return
                        }else{
                            onAddImageClick()
                        }

                    }
                })

                mPdf?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View) {

                        // Checked in order: any image row first, then an existing PDF, so only one
                        // PDF can ever be attached.
                        if (hasTypeItem(3)){
                            showDialog("上传提示","图片和PDF文件，仅可选其一", "我知道了","",null)
                            return
                        }else if( hasTypeItem(4)){
                            showDialog("上传提示","PDF文件一次仅可传一份", "我知道了","",null)
                            return
                        }
                        startPdfSelect()
                    }
                })

            }

            4 -> {
                val delete = helper.getView<ImageView>(R.id.iv_delete)
                // Kept in the field so the adapter exposes the PDF that was bound most recently.
                mPdfFile = item!!.mPdfFile

                helper.setText(R.id.tvName, mPdfFile.name)
                // Shows the file's last-modified time followed by the upload suffix text.
                helper.setText(R.id.tvTime,PDFUtil.getFileLastModifiedTime(mPdfFile).toString() + "上传")

                delete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Only the OK button runs this listener; cancel just dismisses the dialog.
                        showDialog("删除文件","是否删除该文件", "确定","取消",object:View.OnClickListener{
                            override fun onClick(p0: View?) {
                                removeFirstItemOfType(4)
                                onItemChangeListener?.onChange()
                                notifyDataSetChanged()
                            }
                        })
                    }
                })

                helper.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        val intent = Intent(mContext,PDFActivity::class.java)
                        // PDFActivity receives the absolute path under the "PDF_PATH" extra.
                        intent.putExtra("PDF_PATH",item!!.mPdfFile.absolutePath)
                        activity.startActivity(intent)
                    }
                })

            }

            3 -> {
                val rvSelectedPic = helper.getView<RecyclerView>(R.id.rvSelectedImage)
                val delete = helper.getView<ImageView>(R.id.iv_delete)

                // A three-column grid of thumbnails inside this row.
                rvSelectedPic.setLayoutManager(GridLayoutManager(activity, 3))


                imageAdapter = AiExplainImageAdapter(item!!.mLocalImages)
                rvSelectedPic.setAdapter(imageAdapter)

                mLocalImages = item!!.mLocalImages
                imageAdapter!!.addData(mLocalImages)
                imageAdapter!!.onAddClickListener=object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            onAddImageClick()
                        }
                    }

                // Called by the nested adapter with its current size; 21 or more dims the image
                // button to 0.5 alpha, anything lower restores full opacity.
                imageAdapter!!.onSizeException=object:AiExplainImageAdapter.OnSizeEnoughListener{
                    override fun onSizeEnough(imageSize: Int) {
                        if (imageSize >= 21) {
                            mImage?.alpha=0.5f
                        }else{
                            mImage?.alpha=1f
                            // A size of exactly 1 tears down the whole image row and clears the
                            // cached image directory.
                            if (imageSize == 1) {
                                CommonLog.e("zhangsan","onSizeChange")
                                // Posted to the view's message queue so the removal and refresh
                                // run after the nested adapter's current callback returns.
                                mImage?.post {
                                    removeFirstItemOfType(3)
                                    imageAdapter=null
                                    FileCacheUtil.clearCache(FileCacheUtil.getImageFilesPath(mContext,"AiExplain"))
                                    notifyDataSetChanged()
                                }
                                // Runs immediately, before the posted removal has executed.
                                onItemChangeListener?.onChange()
                            }
                        }
                    }
                }
                delete.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Confirming removes the image row, drops the nested adapter, clears the
                        // "AiExplain" image cache directory and refreshes the list.
                        showDialog("删除照片","是否删除所有照片", "确定","取消",object:View.OnClickListener{
                            override fun onClick(p0: View?) {
                                removeFirstItemOfType(3)
                                imageAdapter=null
                                FileCacheUtil.clearCache(FileCacheUtil.getImageFilesPath(mContext,"AiExplain"))
                                notifyDataSetChanged()
                                onItemChangeListener?.onChange()
                            }
                        })

                    }
                })
            }

        }
    }


    /**
     * Shared confirm/notice dialog; callers pass a null listener when OK should only close it.
     */
    private fun showDialog(
        title:String,
        message:String,
        okButton:String,
        cancelButton:String,
        listener: View.OnClickListener?){
        val mDialog = RemindDialog(mContext)
        mDialog
            .setTitle(title)
            .setContent(message)
            .setOkText(okButton)
            .setCancelText(cancelButton)
            .setOnCancelListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mDialog.dismiss()
                }
            })
            .setOnOKListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The caller's action runs before the dialog is dismissed.
                    listener?.onClick(v)
                    mDialog.dismiss()
                }
            })

        // Dragging is enabled, but auto-dismiss and outside-touch dismissal are off, so only the
        // dialog's own buttons close it.
        XPopup.Builder(mContext)
            .moveUpToKeyboard(false)
            .enableDrag(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                mDialog
            )
            .show()


    }



    /**
     * Lets the host react after an attachment row is added or removed; fired from the delete paths
     * and the image-count callback.
     */
    interface OnItemChangeListener{
        fun onChange()
    }

    /**
     * Requests storage and camera together; the picker opens only once both are granted.
     */
    private fun requestMediaPermissions() {
        val permissionList = ArrayList<MiaoPermissionBean>()
        permissionList.add(MiaoPermissionBean.WRITE_EXTERNAL_STORAGE())
        permissionList.add(MiaoPermissionBean.CAMERA())

        MiaoPermissionsManager.requestPermissions(activity, permissionList, object : MiaoPermissionRequestListener {
            // open the picker only once per request
            private var launched = false

            // Denial clears the matching flag so a later grant of the other permission alone
            // cannot open the picker.
            override fun permissionDenied(permissionCode: Int) {
                if (permissionCode == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode) {
                    storagePermissionGranted = false
                }
                if (permissionCode == MiaoPermissionBean.CAMERA().permissionCode) {
                    cameraPermissionGranted = false
                }
            }

            // Invoked once per granted permission, so the first call usually sees only one flag
            // set and returns without launching.
            override fun permissionGranted(permissionCode: Int) {
                if (permissionCode == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode) {
                    storagePermissionGranted = true
                }
                if (permissionCode == MiaoPermissionBean.CAMERA().permissionCode) {
                    cameraPermissionGranted = true
                }
                // 检查权限
                if (storagePermissionGranted && cameraPermissionGranted && !launched) {
                    launched = true

                    canSelectImage = false

                    // Limits selection to remainingSlots, allows camera capture through the app's
                    // file provider authority, and returns results to the activity with request
                    // code 1.
                    Matisse.from(activity)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                        .countable(true)
                        .maxSelectable(remainingSlots)
                        .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.MiaoCircle)
                        .imageEngine(MyGlideEngine())
                        .capture(true)
                        .captureStrategy(CaptureStrategy(true, "cn.garrotro.miao.provider"))
                        .forResult(1)
                }
            }

            // Shows a toast for each refused permission, telling the user it can be turned on in
            // the app settings.
            override fun permissionRationale(permissionCode: Int) {
                if (permissionCode == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode) {
                    MToast.showToast("读取存储权限被拒 您可以在应用设置界面打开")
                }
                if (permissionCode == MiaoPermissionBean.CAMERA().permissionCode) {
                    MToast.showToast("相机权限被拒 您可以在应用设置界面打开")
                }
            }
        }, null, null)
    }

}
