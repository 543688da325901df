/*
 * Single-method callback taking no arguments and returning nothing, used to trigger an action.
 */
package com.xuexiang.xui.interfaces

interface OnSimpleListener {
    /**
     * 需要执行的操作
     */
    fun doSomething()
}
