package com.xuexiang.xui.interfaces

/**
 * @Description:  (Rx第三步)
 */
interface OnRxThreeStep {
    /**
     * 第一步的下一步
     */
    fun onNextOne()

    /**
     * 第二步的下一步
     */
    fun onNextTwo()

    /**
     * 第三步的下一步
     */
    fun onNextThree()
}
