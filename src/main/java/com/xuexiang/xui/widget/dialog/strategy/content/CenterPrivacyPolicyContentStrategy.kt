/*
 * Builds a scrollable title-and-body dialog content view from settings stored before inflation.
 * The setters save the title, body, gravity and text size in fields, and getContentView inflates
 * the layout, finds both TextViews and applies whatever was saved. The title and body setters also
 * push text into views that are already inflated, while gravity and size only take effect on the
 * next inflation.
 */
package com.xuexiang.xui.widget.dialog.strategy.content

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.xuexiang.xui.R

@Suppress("unused")
class CenterPrivacyPolicyContentStrategy : DialogContentStrategy {
    private var title: String?=null
    private var content: String?=null
    private lateinit var contentGroup: View

    private var tvTitle: TextView? = null
    private var tvContent:TextView ?= null
    /**
     * Null means no size was set, so the layout's own size stays; a set value goes to
     * TextView.setTextSize, which reads it as sp.
     */
    private var mContentTextSize: Float? = null
    /**
     * A value of -1 marks that no gravity was chosen; any other value replaces the content gravity
     * at inflation.
     */
    private var mGravity: Int = -1
    private val isVisible = false


    constructor(context: Context) : super(context)

    override fun getContentView(): View {
        contentGroup = LayoutInflater.from(mContext).inflate(R.layout.dialog_privacypolicy_content, null)

        tvTitle = contentGroup.findViewById<TextView>(R.id.tvTitle)
        tvContent = contentGroup.findViewById<TextView>(R.id.tvContent)
        // Lets the body text scroll by touch inside its own TextView when it is longer than the
        // view.
        tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent!!.text = content
        }

        mContentTextSize?.let { tvContent!!.setTextSize(it) }
        if (mGravity != -1) {
            tvContent!!.gravity=mGravity
        }

        return contentGroup
    }

    /**
     * 设置提示文字
     *
     * @return
     */
    fun setContent(content: String): CenterPrivacyPolicyContentStrategy {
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
    fun setContentGravity(gravity: Int): CenterPrivacyPolicyContentStrategy {
        mGravity = gravity
        return this
    }

    /**
     * 设置内容文字大小
     *
     * @return
     */
    fun setContentTextSize(textSize: Float): CenterPrivacyPolicyContentStrategy {
        mContentTextSize = textSize
        return this
    }

    /**
     * 设置标题
     *
     * @return
     */
    fun setTitle(title: String): CenterPrivacyPolicyContentStrategy {
        this.title = title
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
        }
        return this
    }


}
