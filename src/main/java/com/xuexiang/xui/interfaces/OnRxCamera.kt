/*
 * Callback interface with two hooks receiving a photo `File` and one argument-free `onBefore`
 * hook.
 */
package com.xuexiang.xui.interfaces

import java.io.File

interface OnRxCamera {
    fun onSuccessCompress(filePhoto: File)
    fun onSuccessExif(filePhoto: File)
    fun onBefore()
}
