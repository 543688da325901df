package com.xuexiang.xui.interfaces

/**
 * @Description: (传输int类型的监听器)
 */
interface OnDoIntListener {
    /**
     * 需要执行的操作
     */
    fun doSomething(intValue: Int)
}
