/*
 * Implementers expose the hosting ContainerActivity and the Dialog shown over it.
 */
package cn.garrotro.miao.appmain

import android.app.Dialog

/**
 * 血糖异常弹窗：点击监听从这里拿到页面和弹窗
 */
interface BgDialogHolder {
    val owner: ContainerActivity
    val dialog: Dialog
}
