/*
 * Shows a two-choice question picker as dialog content and reports which row the user taps.
 * setContents stores the question texts, and getContentView inflates the layout, wraps each row
 * with its text and icon in a Group, fills the texts through adaptQuestion and wires the row
 * clicks. Selection is shown through the icons' selected state, with the first row selected on
 * inflation. Each tap calls the listener, moves the selection and reports the click to the Sensors
 * Data tracker.
 */
package com.xuexiang.xui.widget.dialog.strategy.content

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xuexiang.xui.R

@Suppress("unused")
class CenterReminderQuestionStrategy : DialogContentStrategy {
    private var mQuestions: List<String>? = null
    private lateinit var llItem0: LinearLayout
    private lateinit var llItem1: LinearLayout
    private lateinit var iv0: ImageView
    private lateinit var iv1: ImageView
    private lateinit var tv0: TextView
    private lateinit var tv1: TextView


    /**
     * Rows are kept in layout order, so index i pairs question i with row i.
     */
    private val viewGroup = ArrayList<Group>()

    var mQuestionClickListener: QuestionClickListener? = null

    fun interface QuestionClickListener {
        fun onClick(view: View,position: Int)
    }

    constructor(context: Context) : super(context)

    override fun getContentView(): View {
        val contentGroup = LayoutInflater.from(mContext).inflate(R.layout.uikit_select_question, null)

        llItem0 = contentGroup.findViewById(R.id.llItem0)
        llItem1 = contentGroup.findViewById(R.id.llItem1)
        iv0 = contentGroup.findViewById(R.id.iv0)
        iv1 = contentGroup.findViewById(R.id.iv1)
        tv0 = contentGroup.findViewById(R.id.tv0)
        tv1 = contentGroup.findViewById(R.id.tv1)
        iv0.isSelected = true
        iv1.isSelected = false
        viewGroup.add(Group(llItem0, tv0, iv0))
        viewGroup.add(Group(llItem1, tv1, iv1))

        // A null list leaves the layout texts untouched, and an empty one only logs.
        mQuestions?.let {
            if (it.isNotEmpty()) {
                adaptQuestion()
            } else {
                Log.d("setContents", "setContents is empty")
            }
        }

        llItem0.setOnClickListener(View.OnClickListener { v ->
            mQuestionClickListener?.onClick(v, 0)
            iv0.isSelected = true
            iv1.isSelected = false
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })

        llItem1.setOnClickListener(View.OnClickListener { v ->
            mQuestionClickListener?.onClick(v, 1)
            iv0.isSelected = false
            iv1.isSelected = true
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })

        return contentGroup
    }

    /**
     * The list is only stored; it must be set before getContentView for the texts to appear.
     */
    fun setContents(contents: List<String>): CenterReminderQuestionStrategy {
        mQuestions = contents
        return this
    }

    private fun adaptQuestion() {
        mQuestions?.let {
            // Bounding by both sizes skips extra texts: with three questions only two rows are
            // filled, and with one question only tv0 changes.
            for (i in 0 until minOf(it.size, viewGroup.size)) {
                val viewGroup = viewGroup[i]
                viewGroup.tv!!.text = it[i]
            }
        }
    }

    fun setQuestionClickListener(questionClickListener: QuestionClickListener): CenterReminderQuestionStrategy {
        mQuestionClickListener = questionClickListener
        return this
    }


    class Group(group: View, tv: TextView, iv: ImageView) {
        var group: View? = group
        var tv: TextView? = tv
        var iv: ImageView? = iv

    }
}
