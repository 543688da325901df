/*
 * Holds a configured ad setup as an integer frequency and a list of nested Data entries; both
 * classes implement Serializable, so the whole object graph can be serialized together.
 */
package cn.garrotro.domain.model.adData

import java.io.Serializable

/**
 * 配置的通用广告模型
 */
class AdVo(val frequency: Int, val listData: List<Data>) : Serializable {

    /**
     * Data must also implement Serializable, because it is serialized as part of the listData
     * field of AdVo.
     */
    class Data(val advertisementName: String, val advertisementPic: String, val advertisementStatus: Long,
                    val advertisementTag: String,val advertisementTitle: String, val createTime: Long, val feedModularId: Long,
                    val feedModularName: String, val feedSecondId: Long,  val feedSecondName: String, val feedThreeId: Long,
                    val id: Long, val jumpType: Long, val jumpUrl: String,  val orderNum: Long,
                    val showBeginTime: Long, val showEntTime: Long, val updateAdmin: String,val updateTime: Long) : Serializable
}
