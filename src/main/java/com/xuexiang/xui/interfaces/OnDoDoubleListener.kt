package com.xuexiang.xui.interfaces

/**
 * @Description: (传输double类型的监听器)
 */
interface OnDoDoubleListener {
    /**
     * 需要执行的操作
     */
    fun doSomething(someting: Double)
}
