package cn.garrotro.miao.appmain.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet showing one layout; once shown, it hands the layout's root to the display
 * listener, which binds the views (written from its caller,
 * CommonShowBottomDialogUtils.recordBloodPressure).
 */
open class CommonBottomDialog(context: Context, @LayoutRes private val layoutId: Int) :
    BottomSheetDialog(context) {

    interface OnDisplayListener {
        fun onDisplayData(view: View)
    }

    private var displayListener: OnDisplayListener? = null

    fun setOnDisplayListener(listener: OnDisplayListener) {
        displayListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        setContentView(view)
        displayListener?.onDisplayData(view)
    }
}
