/*
 * Shows a question-and-answer exchange as a list whose rows come in three view types, picked by
 * each question's type: an answer, a question with option buttons, and a final image. Rows are
 * appended one at a time through add or replaced all at once through set. Tapping an option
 * disables that row and asks the shared view model for the next question or the ending, which the
 * host screen then passes back into add.
 */
package cn.garrotro.miao.home

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.TodayQuestionVO
import cn.garrotro.miao.R
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.dataswap.flowlayout.FlowLayout
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.util.DensityUtil

class ExamAdapter(var viewModel: AddDataViewModel, var testId: Long, val activity: MiaoActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var list = mutableListOf<TodayQuestionVO>()

    fun add(q: TodayQuestionVO) {
        list.add(q)
        // Only the new row is bound here; rows already on screen are not rebound, so their buttons
        // change state only when tapped or recycled.
        notifyItemInserted(list.lastIndex)
    }

    override fun getItemCount(): Int = list.size
    /**
     * This value drives onCreateViewHolder: 0 gives an answer row, 1 a question row, and any other
     * value the ending row.
     */
    override fun getItemViewType(position: Int): Int = list[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val question = list[position]
        if (holder is MeMsgVH) {
            holder.textvieww.text = question.contentAnswers
        } else if (holder is MiaoMsgVH) {
            holder.mTvName.text = "${question.questionName}"
            // Holders are reused, so buttons left from an earlier binding are removed before the
            // options are added again.
            holder.mLine1.removeAllViews()
            question.items?.forEachIndexed { index, item: TodayQuestionVO.Item ->
                var button = Button(holder.itemView.context)
                button.text = item.itemName

                var texts = listOf(0xffffffff, 0xff987de6, 0xffb0b0b0)
                // States are matched in order: pressed and enabled take the first color, enabled
                // alone the second, and the empty set, reached here only when disabled, the third.
                val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf()
                ), intArrayOf(texts[0].toInt(), texts[1].toInt(), texts[2].toInt())
                )
                button.setTextColor(colorStateList)
                button.background = holder.itemView.context.getDrawable(R.drawable.bg_today_exam)
                val layoutParams: ViewGroup.MarginLayoutParams
                // Labels of up to 6 characters get a 120 by 32 dp button with a 12 dp right
                // margin; a 7-character label gets 252 by 32 dp and no right margin.
                if (item.itemName.length <= 6) {
                    layoutParams = ViewGroup.MarginLayoutParams(DensityUtil.dip2px(120f), DensityUtil.dip2px(32f))
                    layoutParams.rightMargin = DensityUtil.dip2px(12f)
                } else {
                    layoutParams = ViewGroup.MarginLayoutParams(DensityUtil.dip2px(252f), DensityUtil.dip2px(32f))
                }
                layoutParams.topMargin = DensityUtil.dip2px(16f)
                button.setPadding(DensityUtil.dip2px(16f), 0, DensityUtil.dip2px(16f), 0)
                button.layoutParams = layoutParams
                holder.mLine1.addView(button)
                // Only the newest question's options can be tapped; an older row that is rebound
                // gets disabled buttons.
                button.isEnabled = position == list.lastIndex
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                button.setOnClickListener {
                    if (button.isEnabled) {
                        // Disabling every button in the row lets each question be answered once,
                        // so a second tap sends no further request.
                        holder.mLine1.children.forEach {
                            it.isEnabled = false
                        }
                        // jumpType 1 asks for the next question and passes the chosen label; 2
                        // asks for the ending with the item's link and image; any other value only
                        // disables the row.
                        if (item.jumpType == 1) {
                            viewModel.getQuestion(question.id, item.nextQuestionId, testId, item.itemName)
                        } else if (item.jumpType == 2) {
                            viewModel.getAOverQuestion(item.linkUrl, item.imageUrl)
                        }
                    }
                }
            }
        } else if (holder is OverMsgVH) {
            ImageLoader.with(activity).url(question.imageUrl).into(holder.im)
            holder.itemView.setOnClickListener {
                ModuleJumpUtil_New.toJump(activity, question.jumpUrl)
                activity.finish()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            return MeMsgVH(from.inflate(R.layout.item_today_question_me, parent, false))
        } else if (viewType == 1) {
            return MiaoMsgVH(from.inflate(R.layout.item_today_question_miao, parent, false))
        } else {
            return OverMsgVH(from.inflate(R.layout.item_today_question_over, parent, false))
        }
    }

    /**
     * Copies the entries into the adapter's own list and redraws every row; an empty list clears
     * the conversation.
     */
    fun set(list: List<TodayQuestionVO>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    class MiaoMsgVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTvName: TextView = itemView.findViewById(R.id.tv_name)
        var mLine1: FlowLayout = itemView.findViewById(R.id.line1)
    }

    class MeMsgVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textvieww: TextView = itemView.findViewById(R.id.tv)
    }

    class OverMsgVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var im: ImageView = itemView.findViewById(R.id.im)
    }
}
