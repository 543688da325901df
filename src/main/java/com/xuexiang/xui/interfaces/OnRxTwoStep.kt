package com.xuexiang.xui.interfaces

/**
 * @Description: (Rx第二步)
 */
interface OnRxTwoStep {
    /**
     * 第一步的下一步
     */
    fun onNextOne()

    /**
     * 第二步的下一步
     */
    fun onNextTwo()
}
