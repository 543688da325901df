/*
 * Shows a task list below a HeaderFragment and uses an MBankPresent presenter that it attaches
 * itself to. initView builds the header, the list and its adapter. initData then creates the
 * presenter and hands it to that adapter, so it depends on the adapter already existing. On each
 * resume a logged-in user triggers loadReceiveData, and task results arrive through
 * onMTasksDataBack, which refills the shared list. The presenter is detached in onDestroy.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.entity.mbank.HealthSignStatusBean
import cn.garrotro.data.entity.mbank.MTasksBrean
import cn.garrotro.data.entity.mbank.ReceiveMBean
import cn.garrotro.data.entity.mbank.TaskItem
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.business.usercenter.ui.mbank.adapter.MTaskAdapter
import cn.garrotro.miao.custom.activity.MiaoActivity

import java.util.ArrayList

/**
 * Desc:任务页面
 */

class MTaskActivity : MiaoActivity(), IMBankContract.IBankView {
    private var recyclerView:RecyclerView?=null
    /**
     * onMTasksDataBack clears and refills this list in place instead of replacing it, because it
     * is the instance passed to MTaskAdapter in initView.
     */
    private var taskItems: ArrayList<TaskItem>? = null
    private var mTaskAdapter: MTaskAdapter? = null
    private var presenter: MBankPresent? = null


    override fun createPresenter() {

    }

    override fun getContentViewName(): Int {
        return R.layout.mycenter_m_task_activity
    }

    override fun initData() {
        presenter = MBankPresent(context)
        // mTaskAdapter is created in initView, so this line throws if initData runs before it.
        mTaskAdapter!!.setPresent(presenter)
        presenter?.attachView(this)
    }

    override fun initView() {
        setHeaderTitleName("赚妙币", resources.getColor(R.color.mycenter_white))
        titleBarView.setBackgroundColor(resources.getColor(R.color.mycenter_full_transparent))
        titleBarView.setDividerHeight(0)
        setBackButtonImageResource(R.drawable.base_back_white)
        val ft = supportFragmentManager.beginTransaction()
        val header = HeaderFragment()
        header.isShowRules(false)
        ft.add(R.id.header, header)
        ft.commit()

        recyclerView=findViewById(R.id.mycenter_rv)
        taskItems = ArrayList()
        mTaskAdapter = MTaskAdapter(context, taskItems)
        mTaskAdapter?.isShowItemBg = true
        mTaskAdapter?.isShowDivideLine = false
        mTaskAdapter?.isChangeHeight = true
        val manager = LinearLayoutManager(context)
        recyclerView?.layoutManager=manager
        recyclerView?.adapter=mTaskAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    override fun hideLoding() {

    }

    override fun showLoding(msg: String?) {

    }

    override fun onError(code: Int, msg: String?) {
        // Errors are only shown as a toast, and the task list keeps whatever it held.
        MToast.showToast(msg)
    }

    override fun onSignStatusBack(signStatusBean: HealthSignStatusBean?) {

    }

    override fun onReceiveMSuccess(statusBean: StatusBean?) {
    }

    override fun onReceiveMDataBack(receiveMBean: ReceiveMBean?) {
    }

    override fun isTooltipTitleBar(): Boolean {
        return true
    }

    /*
     任务列表刷新数据
      */
    override fun onMTasksDataBack(mTasksBrean: MTasksBrean?) {
        // A null result leaves the current list and adapter untouched.
        if (mTasksBrean == null) return
        taskItems!!.clear()
        val records = mTasksBrean.recordList
        taskItems!!.addAll(records)
        mTaskAdapter!!.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        val instance = UserManager.getInstance(context)
        // Data is requested only for a logged-in user. presenter!! throws if initData has not run
        // by the first resume.
        if (instance.isLogin) {
            presenter!!.loadReceiveData()
        }
    }


}
