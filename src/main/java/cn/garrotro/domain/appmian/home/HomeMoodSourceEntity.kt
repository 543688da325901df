package cn.garrotro.domain.appmian.home

/**
 * FileName: HomeMoodSourceEntity
 * Description： 心情 实体类
 */
class HomeMoodSourceEntity(var mood: String) {
    /**
     * Starts unselected; the constructor takes only mood, so callers set this afterwards.
     */
    var isSelect = false

}
