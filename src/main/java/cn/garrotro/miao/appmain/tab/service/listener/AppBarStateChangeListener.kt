/*
 * Turns AppBarLayout offsets into EXPANDED, COLLAPSED or IDLE and calls the abstract
 * onStateChanged only when the state differs from the last one. Example: range 500, status bar 60,
 * offset -440 gives 440 >= 440, so COLLAPSED.
 */
package cn.garrotro.miao.appmain.tab.service.listener

import com.google.android.material.appbar.AppBarLayout
import com.xuexiang.xui.utils.StatusBarUtils

/**
 * AppBarLayout的展开、折叠监听类
 * @see AppBarLayout.OnOffsetChangedListener
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {
    /**
     * 展开（{@link State#EXPANDED}）、折叠（{@link State#COLLAPSED}）、无操作（{@link State#IDLE}）的三种状态
     */
    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starting at IDLE means a first mid-range offset does not notify.
     */
    private var currentState = State.IDLE // 默认的当前状态是无操作

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val state: State
        if (offset == 0) {
            if (currentState !== State.EXPANDED) { // 状态改变时通知状态改变的抽象方法
                onStateChanged(appBarLayout, State.EXPANDED)
            }
            state = State.EXPANDED
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange() - StatusBarUtils.getStatusBarHeight(appBarLayout.context)) {
            if (currentState !== State.COLLAPSED) { // 状态改变时通知状态改变的抽象方法
                onStateChanged(appBarLayout, State.COLLAPSED)
            }
            state = State.COLLAPSED
        } else {
            if (currentState !== State.IDLE) { // 状态改变时通知状态改变的抽象方法
                onStateChanged(appBarLayout, State.IDLE)
            }
            state = State.IDLE
        }
        // Stored after notifying, so the next offset compares against it.
        currentState = state
    }

    /**
     * 状态改变时通知状态改变的抽象方法
     */
    abstract fun onStateChanged(appBarLayout: AppBarLayout?, state: State?)
}
