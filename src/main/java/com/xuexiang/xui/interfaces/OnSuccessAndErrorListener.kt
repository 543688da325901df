/*
 * Callback that reports an outcome as a `String`, to either a success or an error method.
 */
package com.xuexiang.xui.interfaces

interface OnSuccessAndErrorListener {
    fun onSuccess(s: String)
    fun onError(s: String)
}
