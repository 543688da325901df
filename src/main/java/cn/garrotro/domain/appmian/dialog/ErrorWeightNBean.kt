/*
 * Wraps a Detail value together with an integer status code.
 */
package cn.garrotro.domain.appmian.dialog

data class ErrorWeightNBean(
        var detail: Detail,
        var status:Int
)
