/*
 * Base fragment that inflates a subclass layout and runs lazyLoad once, only after its view exists
 * and it is visible to the user. onViewCreated and setUserVisibleHint(true) both try the load, so
 * whichever happens second fires it. hasLoadData stops repeats until a subclass clears it through
 * setHasLoadData(false). Network, refresh, app-bar and home-tab callbacks are open hooks for
 * subclasses.
 */
package cn.garrotro.miao.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import cn.garrotro.miao.utils.CommonLog

abstract class BaseFragment : Fragment() {

    private var isViewPrepare = false
    private var hasLoadData : Boolean = false
    var mSavedInstanceState : Bundle ?= null//共享数据
    protected val mTag: String? = this::class.simpleName
    var innerAction : String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null bundle leaves the previously kept one in place rather than clearing it.
        if (savedInstanceState != null) {
            mSavedInstanceState = savedInstanceState
        }
        //恢复各种状态的 Views
        onRestoreState(savedInstanceState)
        // onRestoreState has already run at this point, before inflation, and may have received a
        // null bundle; the layout is inflated without a parent.
        return inflater.inflate(getLayoutId(), null)
    }

    /**
     * 网络连接状态回调
     * @hasNet 是否有网络
     */
    open fun onNetStateChange(hasNet: Boolean) {
        CommonLog.e(mTag, "hasNet:" + hasNet)
    }

    open fun onRefresh(isPullRefresh: Boolean) {
        CommonLog.e(mTag, "isPullRefresh:" + isPullRefresh)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepare = true
        // initView runs before the lazy-load check so views are bound before lazyLoad touches
        // them.
        initView(view)
        lazyLoadDataIfPrepared()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared()
        }
    }

    private fun lazyLoadDataIfPrepared() {
        // A pager page created off screen has userVisibleHint false, so only the later
        // setUserVisibleHint(true) loads it; a page already visible loads from onViewCreated.
        if (userVisibleHint && isViewPrepare && !hasLoadData) {
            lazyLoad()
            // Set only after lazyLoad returns, so an exception from lazyLoad leaves the flag false
            // and a later trigger retries.
            hasLoadData = true
        }
    }

    /**
     * 获取布局
     * @return
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     *  初始化view
     */
    abstract fun initView(view: View)

    /**
     * AppBarLayout 状态变化回调
     */
    open fun appBarLayoutState(value: Int) {

    }

    /**
     * 懒加载
     */
    abstract fun lazyLoad()




    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun getHasLoadData(): Boolean {
        return hasLoadData
    }

    /**
     * Passing false lets the next view creation or visibility change run lazyLoad again.
     */
    protected fun setHasLoadData(bHasLoad: Boolean) {
        hasLoadData = bHasLoad
    }


    open fun onRestoreState(savedInstanceState: Bundle?) {}

    /**
     * 主页 - 各栏目的事件回调
     */
    open fun onHomeTag(position: Int, list: ArrayList<String>) {
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

    }



}
