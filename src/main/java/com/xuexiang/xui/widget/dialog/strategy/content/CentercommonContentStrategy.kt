/*
 * Builds a dialog body with a title and a scrollable message, applying the stored title, content,
 * text size and gravity when the view is inflated. The setters return the strategy for chaining.
 * Title and content setters also update views that are already inflated, while gravity and text
 * size apply only on the next getContentView call. Empty strings are never written to the views.
 */
package com.xuexiang.xui.widget.dialog.strategy.content

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.xuexiang.xui.R

/**
 * 普通内容策略
 */
class CentercommonContentStrategy(context: Context) : DialogContentStrategy(context) {
    private var title: String? = null
    private var content: String? = null
    private var isVisible = false
    private var mContentTextSize: Float? = null
    /**
     * -1 means no gravity was set, so getContentView keeps the layout's own gravity.
     */
    private var mGravity = -1

    /**
     * 对话框的内容
     */
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private lateinit var contentGroup: View

    /**
     * Inflates a fresh layout on each call and replaces the view references, then copies the
     * stored values onto it; an empty title or content keeps the layout's text.
     */
    override fun getContentView(): View {
        contentGroup = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_content, null).apply {
            tvTitle = findViewById(R.id.tvTitle)
            tvContent = findViewById(R.id.tvContent)
            // Lets long content scroll inside the TextView instead of being clipped.
            tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle!!.text = title
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent!!.text = content
        }
        if (mContentTextSize != null) {
            tvContent!!.textSize = mContentTextSize!!
        }
        if (mGravity != -1) {
            tvContent!!.gravity = mGravity
        }
        return contentGroup
    }

    fun setTitle(title: String): CentercommonContentStrategy {
        this.title = title
        // Before getContentView runs, tvTitle is null, so only the stored value takes effect
        // later.
        if (!TextUtils.isEmpty(title)) {
            tvTitle?.text = title
        }
        return this
    }

    fun setContent(content: String): CentercommonContentStrategy {
        this.content = content
        if (!TextUtils.isEmpty(content)) {
            tvContent?.text = content
        }
        return this
    }

    fun setContentGravity(gravity: Int): CentercommonContentStrategy {
        mGravity = gravity
        return this
    }

    fun setContentTextSize(textSize: Float): CentercommonContentStrategy {
        mContentTextSize = textSize
        return this
    }
}
