/*
 * Callback pair with one hook named for before a permission request and one for after.
 */
package com.xuexiang.xui.interfaces

/**
 * 权限请求
 */
interface OnRequestPermissionsListener {
    fun onRequestBefore()

    fun onRequestLater()
}
