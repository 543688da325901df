/*
 * Builds a centered reminder content view with a title, a body and a holder view, styled from
 * values saved by chained setters. Each setter records its value, and getContentView later
 * inflates the layout and applies every saved value. The title, body, color and bold setters also
 * update views that already exist, while gravity, text size and holder visibility are applied only
 * at inflation. Several setters log their input under the tag setTitleColor.
 */
package com.xuexiang.xui.widget.dialog.strategy.content

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.xuexiang.xui.R

class CenterRemindContentStrategy : DialogContentStrategy {
    private var title: String?=null
    private var content: String?=null
    private lateinit var contentGroup: View

    private var vHolder: View? = null

    private var tvTitle: TextView? = null
    private var tvContent:TextView ?= null
    private var mContentTextSize: Float? = null
    private var mGravity: Int = -1
    /**
     * A color of 0 counts as unset here and in contentTextColor, so the layout colors stay and a
     * fully transparent color cannot be applied.
     */
    private var titleTextColor: Int=0
    private var contentTextColor: Int=0
    private var isTextStyleBold: Boolean=false
    /**
     * When true, inflation makes the holder view INVISIBLE, which hides it while it still takes up
     * layout space.
     */
    private var isVisible = false

    constructor(context: Context) : super(context)

    override fun getContentView(): View {
        contentGroup = LayoutInflater.from(mContext).inflate(R.layout.uikit_center_content, null)

        tvTitle = contentGroup.findViewById<TextView>(R.id.tvTitle)
        tvContent = contentGroup.findViewById<TextView>(R.id.tvContent)
        vHolder = contentGroup.findViewById(R.id.v_holder)
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent!!.text = content
        }
        if (isTextStyleBold){
            // Fake bold is drawn by the paint, so a regular-weight font still looks bold without a
            // bold typeface.
            tvTitle?.paint?.setFakeBoldText(true)
        }
        if (titleTextColor != 0) {
            tvTitle!!.setTextColor(titleTextColor)
        }

        if (contentTextColor != 0) {
            tvContent!!.setTextColor(contentTextColor)
        }

        mContentTextSize?.let { tvContent!!.setTextSize(it) }
        if (mGravity != -1) {
            tvContent!!.gravity=mGravity
        }

        if (isVisible){
            // This depends only on isVisible; the layout must contain the v_holder id, or the
            // non-null assertion throws.
            vHolder!!.visibility=View.INVISIBLE
        }
        return contentGroup
    }

    /**
     * 设置提示文字
     *
     * @return
     */
    fun setContent(content: String): CenterRemindContentStrategy {
        this.content = content
        if (!TextUtils.isEmpty(content)) {
            tvContent?.text = content
        }
        return this
    }

    /**
     * 设置内容文字对齐方式
     *
     * @return
     */
    fun setContentGravity(gravity: Int): CenterRemindContentStrategy {
        mGravity = gravity
        return this
    }

    /**
     * 设置内容文字颜色
     *
     * @return
     */
    fun setContentTextColor(contentTextColor: Int): CenterRemindContentStrategy {
        android.util.Log.d("setTitleColor","setContentTextColor : "+contentTextColor)
        this.contentTextColor = contentTextColor
        if (contentTextColor != 0) {
            tvContent?.setTextColor(contentTextColor)
        }
        return this
    }

    /**
     * 设置内容文字大小
     *
     * @return
     */
    fun setContentTextSize(textSize: Float): CenterRemindContentStrategy {
        mContentTextSize = textSize
        return this
    }

    /**
     * 设置标题
     *
     * @return
     */
    fun setTitle(title: String): CenterRemindContentStrategy {
        android.util.Log.d("setTitleColor","setTitle : "+title)
        this.title = title
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
        }else{
            // Unlike the body setter, an empty title clears any text already shown instead of
            // leaving the old title in place.
            tvTitle?.text=""
        }
        return this
    }

    /**
     * 设置标题样式加粗
     *
     * @return
     */
    fun setTitleTextStyleBold(isTextStyleBold: Boolean): CenterRemindContentStrategy {
        android.util.Log.d("setTitleColor","setTitle : "+title)
        this.isTextStyleBold = isTextStyleBold
        tvTitle?.paint?.setFakeBoldText(isTextStyleBold)
        // Redraws the title, since changing the paint flag alone does not repaint text already on
        // screen.
        tvTitle?.invalidate()
        return this
    }

    /**
     * 设置标题文字颜色
     *
     * @return
     */
    fun setTitleColor(titleTextColor: Int): CenterRemindContentStrategy {
        android.util.Log.d("setTitleColor","titleTextColor : "+titleTextColor)
        this.titleTextColor = titleTextColor
        if (titleTextColor != 0) {
            tvTitle?.setTextColor(titleTextColor)
        }
        return this
    }

    /**
     * 设置holderView是否可见
     *
     * @return
     */
    fun setViewHolderVisible(isVisible: Boolean): CenterRemindContentStrategy {
        // The value is only stored, so calling this after getContentView does not change the
        // current holder view.
        this.isVisible = isVisible
        return this
    }


}
