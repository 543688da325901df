package cn.garrotro.data.entity.homev6

/**
 * All fields are var, so take_status can be switched on an existing instance.
 */
data class UseMedicineBusEntity(
        var scheme_id: Long, //	已服药方案ID
        var take_status: Int, //服药状态  已服药（1），未服药（0）
        var user_scheme_detail_id: Long //	用药方案明细ID
)
