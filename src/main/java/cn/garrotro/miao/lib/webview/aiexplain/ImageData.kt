/*
 * Pairs an uploaded image URL with its upload completion count.
 */
package cn.garrotro.miao.lib.webview.aiexplain

data class ImageData(var url: String, var position: Int)
