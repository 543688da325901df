/*
 * Hosts a centered popup whose body is either the fixed base layout or, when a layout id is given,
 * that layout in its place. Content and bottom-button strategies are set through the chained
 * setters before the popup is created. onCreate then finds the content and bottom containers and
 * adds each strategy's view to them, and show attaches the bottom strategy to this popup
 * afterwards. Dismissal is forwarded to one stored listener, which either setter replaces.
 */
package com.xuexiang.xui.widget.dialog

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.XPopupCallback
import com.xuexiang.xui.R
import com.xuexiang.xui.widget.dialog.strategy.bottom.BottomButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.DialogContentStrategy

class CenterPopNewDialog:CenterPopupView {
    /**
     * When non-null, onCreate inflates this layout and puts it in place of everything in the
     * center container.
     */
    var layoutId: Int? = null
    private var contentStrategy: DialogContentStrategy?=null
    private var bottomStrategy: BottomButtonStrategy?=null
    private var dismiss: OnDismissListener?=null
    lateinit var builder: XPopup.Builder
    lateinit var llContent:FrameLayout
    private lateinit var rlDialog:LinearLayout
    lateinit var llBottomContent:FrameLayout
    constructor(context: Context) : super(context)
    constructor(context: Context, layoutId: Int) : this(context){
        this.layoutId=layoutId
        Log.d("CenterPopDialog","constructor layoutIds "+layoutId)
    }
    fun classicShow(block:()->Unit){
        // Shows this popup through its own builder and runs block once the show callback fires.
        // Outside touches do not dismiss it and auto-dismiss is off, while dragging is enabled.
        XPopup.Builder(context).setPopupCallback(object :XPopupCallback{
            override fun onShow() {
                block()
            }
            override fun onDismiss() {
            }
        }).isRequestFocus(false).moveUpToKeyboard(false).enableDrag(true).autoDismiss(false).dismissOnTouchOutside(false).asCustom(this)?.show()
    }
    fun customShow(): XPopup.Builder {
        // The builder is stored in the lateinit field, so builder may only be read after this has
        // run.
        builder=XPopup.Builder(context)
        return builder
    }
    fun getDismiss(): OnDismissListener? {
        return dismiss
    }
    override fun getImplLayoutId(): Int {
        Log.d("CenterPopDialog","constructor layoutId "+layoutId)
        // Returns the base layout even when layoutId is set; the custom layout replaces it later
        // in onCreate.
        return R.layout.uikit_dialog_new_base_miao
    }
    override fun onCreate() {
        super.onCreate()
        Log.d("CenterPopDialog","oncreate layoutId "+layoutId)
        shadowBgAnimator.endBgColor=Color.parseColor("#99000000")
        // Because removeAllViews clears the base layout, a custom layout must itself contain
        // rlDialogContent, rl_dialog and ll_bottom_button_content, or the lookups below fail.
        if(layoutId!=null) {
            val view = LayoutInflater.from(context).inflate(layoutId!!, centerPopupContainer, false)
            // The cast requires the inflated view to carry FrameLayout.LayoutParams taken from the
            // container.
            val layoutParams: FrameLayout.LayoutParams =
                view.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            centerPopupContainer.removeAllViews()
            centerPopupContainer.addView(view, layoutParams)

        }
        llContent=findViewById(R.id.rlDialogContent)
        rlDialog=findViewById(R.id.rl_dialog)
        llBottomContent=findViewById(R.id.ll_bottom_button_content)
        // Strategies set after onCreate are not added here, so their setters must be called before
        // the popup is created.
        bottomStrategy?.apply {
            llBottomContent.addView(getContentView())
        }
        contentStrategy?.apply {
            llContent.addView(getContentView())
        }

    }
    override fun onDismiss() {
        dismiss?.onDismiss()
    }
    fun setBottomStrategy(bottomStrategy: BottomButtonStrategy): CenterPopNewDialog {
        this.bottomStrategy = bottomStrategy
        return this
    }
    fun setContentStrategy(contentStrategy: DialogContentStrategy): CenterPopNewDialog {
        this.contentStrategy = contentStrategy
        return this
    }
    fun setDismiss(dismiss: OnDismissListener?) {
        this.dismiss = dismiss
    }
    fun interface OnDismissListener{
        fun onDismiss()
    }
    /**
     * Writes the same field as setDismiss, so whichever is called last wins.
     */
    fun setOnDismissListener(dismiss: OnDismissListener){
        this.dismiss=dismiss
    }
    override fun show(): BasePopupView {
        super.show()
        // attach runs after super.show and gives the bottom strategy this popup for its default
        // dismissal.
        bottomStrategy?.attach(this)
        contentStrategy?.apply {

        }
        return this
    }
}
