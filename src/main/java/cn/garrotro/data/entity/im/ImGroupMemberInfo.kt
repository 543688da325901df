/*
 * Holds one IM group member, read from JSON by Gson through the SerializedName keys and passed
 * between Android components as a Parcelable. Natural ordering puts members whose private chat
 * flag is true ahead of all others.
 */
package cn.garrotro.data.entity.im

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from the primary constructor, so a new field must go there
 * to survive a parcel round trip.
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
                // Both members' flags are read; null and false rank the same, and equal flags give 0.
                val mine = if (allowPrivateChat == true) 0 else 1
                val theirs = if (other.allowPrivateChat == true) 0 else 1
                // Example: true against null gives 0 versus 1, so -1, and the true member sorts
                // first.
                return mine.compareTo(theirs)
        }
}
