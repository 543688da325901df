package cn.garrotro.domain.appmian.coin

/**
 * 健康币实体类.
 *  @property remindStatus 上传数据是否是第一次,1是，0否
 *  @property miaoCoinScore 秒币.
 */
data class HealthCoin(
    var remindStatus: Boolean,
    var miaoCoinScore:Long
)
