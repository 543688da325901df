package com.xuexiang.xui.interfaces

/**
 * @Description: (最简单的监听器)
 */
interface OnDoListener {
    /**
     * 需要执行的操作
     */
    fun doSomething()
}
