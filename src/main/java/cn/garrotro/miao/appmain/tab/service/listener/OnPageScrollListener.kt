/*
 * Callback that passes a vertical scroll value as an Int.
 */
package cn.garrotro.miao.appmain.tab.service.listener

interface OnPageScrollListener {
    fun onScroll(y: Int)
}
