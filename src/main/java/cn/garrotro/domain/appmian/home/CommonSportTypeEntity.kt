/*
 * Holds a sport type's resource and display names, plus a mutable selection flag and count.
 */
package cn.garrotro.domain.appmian.home

class CommonSportTypeEntity(var resourceName: String, var sportTypeName: String) {
    var isSelect: Boolean = false
    var selectCount = 0
}
