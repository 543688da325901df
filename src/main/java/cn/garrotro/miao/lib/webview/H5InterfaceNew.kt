/*
 * Single-method callback through which a host fragment receives JsData.
 */
package cn.garrotro.miao.lib.webview

import cn.garrotro.data.entity.webview.JsData

/**
 * 该类型为js回调接口，不同的业务场景调用Fragment时复写show，
 * 来处理对应不同的UI表现
 */
interface H5InterfaceNew {
    fun show(jsonData: JsData)
}
