/*
 * Runs the exam chat screen: initView reads the exam id and wires the view model, the adapter and
 * the observer. initData then requests the first question, and each question the view model emits
 * is appended to the list.
 */
package cn.garrotro.miao.home

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.miao.R
import cn.garrotro.miao.baseview.MTitleBarView
import cn.garrotro.miao.custom.activity.MiaoActivity

import kotlinx.android.synthetic.main.activity_exam_info.*

class ExamInfoActivity : MiaoActivity() {
    private lateinit var viewModel: AddDataViewModel
    private lateinit var adapter: ExamAdapter
    private var examId = 0L
    override fun getContentViewName(): Int = R.layout.activity_exam_info

    override fun initData() {
        // adapter and viewModel are lateinit and are assigned in initView; calling reloadQuestions
        // before that throws.
        reloadQuestions()
    }

    /**
     * 清空消息 重新获取第一条消息
     */
    private fun reloadQuestions() {
        adapter.set(ArrayList())
        // Zero question and previous ids ask for the exam's first question; the reply arrives
        // through questionData.
        viewModel.getQuestion(0, 0, examId, "")
    }

    override fun initView() {
        examId = intent.getLongExtra("id", 0)
        viewModel = ViewModelProviders.of(this).get(AddDataViewModel::class.java)
        var title = titleBarView.addLeftAction(object : MTitleBarView.TextAction("智能健康管家") {
            override fun performAction(view: View?) {
            }
        }.setTextSize(17).setTextColor(resources.getColor(R.color.base_title_text))) as TextView

        titleBarView.addRightText("重测", 0xff987de6.toInt(), 13, View.OnClickListener {
            reloadQuestions()
        })

        recyclerview.layoutManager = LinearLayoutManager(this)
        adapter = ExamAdapter(viewModel, examId, this)
        recyclerview.adapter = adapter
        // Each emitted question is appended and scrolled into view, so replies to both reloads and
        // option taps build one running list.
        viewModel.questionData.observe(this, Observer {
            adapter.add(it)
            recyclerview.scrollToPosition(adapter.list.lastIndex)

        })
    }
}
