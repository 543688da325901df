/*
 * Pairs an image URL with the URL it links to.
 */
package cn.garrotro.domain.model.home

data class Detail(var imgUrl: String ,var jumpUrl: String)
