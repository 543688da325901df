/*
 * Callback that reports whether data is empty after a change.
 */
package cn.garrotro.miao.appmain.tab.service.listener

interface OnDataIsEmptyCallBack {
    fun onDataChange(isEmpty: Boolean)
}
