/*
 * Shows a full-screen list of task rows and opens the page each row points to. On start it shows a
 * loading dialog, makes the status bar transparent, gets a HomeModel from HomeNetUtils and
 * observes its healthCoin LiveData. It then attaches a TaskAdapter to a vertical RecyclerView and
 * asks the model to load. Each emission replaces the adapter's data and dismisses the dialog. Taps
 * on a row's clickable child go through ModuleJumpUtil_New, either to the row's jumpUrl or to an
 * H5 tips page.
 */
package cn.garrotro.miao.appmain.tab.home.activity

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.activity.adapter.TaskAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.custom.dialog.MLoading
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.hjq.bar.OnTitleBarListener

import kotlinx.android.synthetic.main.home_activity_task_list.*

@Route(path = "/home/activity/HomeTaskListActivity")
class HomeTaskListActivity : BaseSimpleActivity() {
    lateinit var viewModel: HomeModel
    lateinit var taskAdapter: TaskAdapter

    lateinit var mLoading : MLoading

    //获取layout id
    override fun getLayoutId(): Int {
        return R.layout.home_activity_task_list
    }

    //初始化view
    override fun initView() {
        // The dialog is shown at once, and the only call that dismisses it is loadDismiss, from
        // the observer.
        mLoading= MLoading(this)
        mLoading.show()
        // The title bar gets a top margin equal to the status bar height so it still sits below
        // the status bar once the bar is made transparent.
        BarUtils.addMarginTopEqualStatusBarHeight(titleBar)
        BarUtils.transparentStatusBar(this)
        viewModel = HomeNetUtils.getViewModel(
            this,
            HomeModel::class.java
        )
        // Each emission replaces the whole list rather than appending to it.
        viewModel.healthCoin.observe(this, Observer {
            taskAdapter.replaceData(it)
            loadDismiss()
        })
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        rvTask.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        taskAdapter = TaskAdapter()
        rvTask.adapter = taskAdapter
        // The request is sent after the adapter is attached, and its results reach the list only
        // through the observer above.
        viewModel.getTodayMValueDetail()
        // This fires only for child views registered in TaskAdapter.convert, which is the tvGo
        // button.
        taskAdapter.setOnItemChildClickListener { adapter, v, position ->
            val vo = taskAdapter.getItem(position)
            // Finished tasks (status 1) and rows with knowledge_id 0 open jumpUrl directly. Other
            // rows open the tips page built from the id and the status as strings, e.g. status 0
            // and id 12 give getTipsDetail("12", "0").
            if ((vo?.task_status == 1) || (vo?.knowledge_id == 0)) {
                ModuleJumpUtil_New.toJump(
                    this, vo.jumpUrl, null, false
                )
            } else
                ModuleJumpUtil_New.toJump(
                    this,
                    H5Urls.getTipsDetail(vo?.knowledge_id.toString(), vo?.task_status.toString())
                )
        }
    }

    // Checking isShowing lets later emissions call this without dismissing a dialog that is
    // already closed.
    fun loadDismiss() {
        if (mLoading.isShowing){
            mLoading.dismiss()
        }
    }

    //初始化数据
    override fun initData() {
    }

}
