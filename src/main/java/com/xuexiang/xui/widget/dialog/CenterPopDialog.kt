/*
 * Shows a centered popup assembled from up to four parts: an optional replacement layout, a
 * content strategy view, a bottom-button strategy view and an icon. Setters only store these
 * parts, and onCreate applies them. onCreate optionally swaps the container's children for the
 * inflated layoutId, then notifies onDialogViewLoadComplete with the container. Next it looks up
 * the base views by id and appends each strategy's view to them. After super.show, the bottom
 * strategy is attached to this dialog, and dismissal is forwarded to the dismiss listener.
 */
package com.xuexiang.xui.widget.dialog

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.xuexiang.xui.R
import com.xuexiang.xui.widget.dialog.strategy.bottom.BottomButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.DialogContentStrategy

class CenterPopDialog(context: Context): CenterPopupView(context) {
    private var contentStrategy: DialogContentStrategy? = null
    private var bottomStrategy: BottomButtonStrategy? = null
    lateinit var llContent: RelativeLayout
    private lateinit var rlDialog: RelativeLayout
    lateinit var llBottomContent: LinearLayout
    private var ivIcon: ImageView? = null
    var onDialogViewLoadComplete: OnDialogViewLoadComplete? = null
    lateinit var builder: XPopup.Builder

    private var iconRes: Int? = null
    var dismiss: OnDismissListener? = null

    var layoutId:Int? = null
    /**
     * Sets layoutId after the primary constructor; the one-argument form leaves it null, so the
     * base layout is used unchanged.
     */
    constructor(context: Context, layoutId: Int):this(context) {
        this.layoutId = layoutId
        Log.d("CenterPopDialog", "constructor layoutIds ${layoutId}")
    }

    fun setOnDialogViewLoadCompleteListener(onDialogViewLoadComplete: OnDialogViewLoadComplete) {
        Log.d("llAnimator", "setOnDialogViewLoadCompleteListener ${onDialogViewLoadComplete}")
        this.onDialogViewLoadComplete = onDialogViewLoadComplete
    }

    fun setOnDismissListener(dismiss: OnDismissListener) {
        this.dismiss = dismiss
    }

    interface OnDismissListener {
        /**
         * Dismiss
         */
        fun onDismiss()
    }

    interface OnDialogViewLoadComplete {
        /**
         * 对话框view加载完毕通知
         */
        fun onDialogViewLoadCompete(view: View)
    }

    /**
     * Applies fixed options: drag on, no keyboard move-up, and no dismissal from auto-dismiss or
     * outside touches.
     */
    fun classicShow(){
        val view = XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .enableDrag(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
        view?.show()
    }

    /**
     * block runs with this dialog as its receiver each time XPopup reports onShow, after the views
     * exist, so it can find and change them.
     */
    fun classicShowWithOperation(block: View.() -> Unit) {
        val view = XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .setPopupCallback(object : XPopupCallback {
                override fun onShow() {
                    block.invoke(this@CenterPopDialog)
                }
                override fun onDismiss() {
                }
            })
            .enableDrag(true)
            .autoDismiss(false)
            .dismissOnTouchOutside(false)
            .asCustom(this)
        view?.show()
    }

    fun customShow(): XPopup.Builder {
        builder = XPopup.Builder(context)

         return builder
    }

    /**
     * Unlike setContentStrategy, this returns nothing and accepts null, which clears the strategy.
     */
    fun setContentStrategy_2(contentStrategy: DialogContentStrategy?) {
        this.contentStrategy = contentStrategy
    }

    fun getContentStrategy(): DialogContentStrategy? {
        return this.contentStrategy
    }

    fun setContentStrategy(contentStrategy: DialogContentStrategy):CenterPopDialog {
        this.contentStrategy = contentStrategy
        return this
    }

    fun setBottomStrategy(bottomStrategy: BottomButtonStrategy):CenterPopDialog {
        this.bottomStrategy = bottomStrategy
        return this
    }

    /**
     * Before onCreate, ivIcon is null and only iconRes is kept for onCreate to apply; afterwards
     * the image is set at once.
     */
    fun setIcon(res: Int):CenterPopDialog {
        iconRes = res
        ivIcon?.let { ivIcon ->
            iconRes?.let { iconRes ->
                ivIcon?.setImageResource(iconRes)
            }
        }
        return this
    }

    override fun getImplLayoutId(): Int {
        Log.d("CenterPopDialog", "constructor layoutId ${layoutId}")
        return R.layout.uikit_dialog_base_miao
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("CenterPopDialog", "oncreate layoutId ${layoutId}")
        shadowBgAnimator.endBgColor = Color.parseColor("#99000000")
        // The shadowed layoutId is non-null here; a null layoutId keeps the base layout's
        // children.
        layoutId?.let { layoutId ->
            var contentView = LayoutInflater.from(context).inflate(layoutId, centerPopupContainer, false)
            val lp: FrameLayout.LayoutParams =
                contentView?.getLayoutParams() as FrameLayout.LayoutParams
            lp.gravity = Gravity.CENTER

            centerPopupContainer.removeAllViews()
            centerPopupContainer.addView(contentView, lp)
        }

        Log.d("llAnimator", "setOnDialogViewLoadCompleteListener onCreate ${onDialogViewLoadComplete}")
        // Runs whether or not a layout was inflated, and passes the container rather than the
        // inflated view.
        onDialogViewLoadComplete?.onDialogViewLoadCompete(centerPopupContainer)

        // A lookup that finds nothing leaves the lateinit field unset; the isInitialized checks
        // below then skip adding that strategy's view. Reading llContent or llBottomContent in
        // that state throws.
        findViewById<RelativeLayout>(R.id.rlDialogContent)?.let { llContent = it }
        findViewById<RelativeLayout>(R.id.rl_dialog)?.let { rlDialog = it }
        findViewById<LinearLayout>(R.id.ll_bottom_button_content)?.let { llBottomContent = it }
        ivIcon = findViewById(R.id.iv_icon)
        // Strategy views are added, not swapped, so each creation appends the strategy's current
        // content view.
        bottomStrategy?.let {
            if (::llBottomContent.isInitialized) llBottomContent.addView(it.getContentView())
        }
        contentStrategy?.let {
            if (::llContent.isInitialized) llContent.addView(it.getContentView())
        }
        // Applies an icon set before creation, when setIcon could not reach ivIcon.
        if (ivIcon!=null && iconRes!=null) { iconRes?.let { iconRes -> ivIcon?.setImageResource(iconRes) } }
    }

    override fun show(): BasePopupView {
        super.show()
        // Attaching happens after super.show, so the strategy receives a dialog whose views are
        // built.
        if (bottomStrategy != null) {
            bottomStrategy?.attach(this)
        }
        return this
    }

    /**
     * Forwards dismissal only to the listener set through setOnDismissListener or dismiss.
     */
    override fun onDismiss() {
        dismiss?.onDismiss()
    }
}
