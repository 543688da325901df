/*
 * Holds one bottom entry's icon resource, display name and module type.
 */
package cn.garrotro.miao.home

class BottomItem(
    var resIcon: Int,
    var name: String,
    var moduleType: Int
)
