package com.xuexiang.xui.interfaces

/**
 * @Description:  (传输String类型的监听器)
 */
interface OnDoStringListener {
    /**
     * 需要执行的操作
     */
    fun doSomething(someting: String)
}
