/*
 * Serializable group member record whose type defaults to TYPE_NORMAL. The two-argument
 * constructor builds an entry that carries only type and typeValue.
 */
package cn.garrotro.data.entity

import java.io.Serializable

/**
 * @description:群组对象
 */
data class GroupMemberEntity(var type: Int = TYPE_NORMAL, val typeValue: String?,
                             val faceUrl: String?, val groupManagerFlag: Int, val id: Long,
                             val identityType: Int, val imAccount: String, val nickname: String?,
                             val profileId: Long, val healthManagerId: Long) : Serializable {

    companion object {
        const val TYPE_AZ = 1//as-字母
        const val TYPE_NORMAL = 2//普通类型

        //reimind数据
        const val REMIND_DATA = "reimind"
        const val REMIND_DATA_REQUEST_CODE = 3//请求码
        const val REMIND_DATA_RESULT_CODE = 4//返回码
        const val REMIND_IDENTITY = "identity"//im身份
    }

    /**
     * Every other field becomes an empty string or zero, so faceUrl and nickname are empty rather
     * than null.
     */
    constructor(type: Int, typeValue: String?) : this(type, typeValue, "", 0, 0, 0, "", "", 0,0)
}
