/*
 * Holds one mood option: an image resource id, its mood text, and a selection flag that starts
 * false.
 */
package cn.garrotro.domain.appmian.home

/**
 * FileName: HomeMoodEntity
 * Description： 心情 实体类
 */
class HomeMoodEntity(var imgResource: Int, var mood: String) {
    var isSelect = false

    /**
     * Prints isSelect too, since it is not a constructor parameter yet changes after construction.
     */
    override fun toString(): String {
        return "HomeMoodEntity(imgResource=$imgResource, mood='$mood', isSelect=$isSelect)"
    }


}
