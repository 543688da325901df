package cn.garrotro.data.entity.im

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable with a default, so Gson keeps that default for absent keys; an explicit
 * JSON null still yields null.
 */
@Parcelize
data class ImGroupMemberInfo(

        @SerializedName("faceUrl")var faceUrl: String?=null,
        @SerializedName("imAccount")var imAccount: String?=null,
        @SerializedName("identityType")var identityType: Int? = 0,
        @SerializedName("nickname")var nickName: String?=null,
        @SerializedName("id")val id: Long? = 0,

        @SerializedName("groupManagerFlag")var groupManagerFlag : Int? = 0,
        @SerializedName("profileId")var profileId: Long? = 0,
        @SerializedName("healthManagerId")var healthManagerId: Long? =0,
        @SerializedName("healthManagerType")var healthManagerType: Int? =0,
        @SerializedName("healthManagerDesc")var healthManagerDesc: String? = null,
        @SerializedName("allowPrivateChat")var allowPrivateChat: Boolean? =false

): Parcelable, Comparable<ImGroupMemberInfo> {


        // Members allowing private chat sort first
        override fun compareTo(other: ImGroupMemberInfo): Int {
                // Only this member's flag is read, never other's; null and false both give 1, and
                // 0 is never returned.
                if(allowPrivateChat == true){
                        return  -1
                }else{
                        return 1
                }
        }
}
