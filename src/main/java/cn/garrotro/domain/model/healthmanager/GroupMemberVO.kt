/*
 * Serializable data holder for one group member entry, so it can be passed whole. The type field
 * decides between entries made by the two-argument constructor and full member entries, which
 * default to TYPE_NORMAL.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class GroupMemberVO (
        /**
         * 本地标识位，用来区分uitem的类型
         */
        var type : Int = TYPE_NORMAL,

        /**
         * 当type为TYPE_AZ的时候，该字段为具体的A－Z的数值。
         */
        val typeValue : String?,
        val faceUrl : String?,
        val groupManagerFlag : Int,
        val id : Long,
        val identityType : Int,
        val imAccount : String,
        val nickname : String?,
        val profileId : Long,
        val healthManagerId : Long
) : Serializable{

        /**
         * Sets only type and typeValue: strings become empty, numbers become zero, and no member
         * data is filled in.
         */
        constructor(type : Int, typeValue : String?) : this(type, typeValue, "", 0, 0L, 0, "", "", 0L, 0L)

        companion object {
                const val REMIND_IDENTITY : String = "identity"
                const val REMIND_DATA : String = "reimind"
                const val REMIND_DATA_REQUEST_CODE : Int = 3
                const val REMIND_DATA_RESULT_CODE : Int = 4

                // type is compared against these two values.
                const val TYPE_AZ : Int = 1
                const val TYPE_NORMAL : Int = 2
        }
}
