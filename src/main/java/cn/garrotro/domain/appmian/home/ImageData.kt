/*
 * Pairs an image url string with an integer position, and both fields are mutable.
 */
package cn.garrotro.domain.appmian.home

data class ImageData(
        var url: String,
        var position: Int
)
