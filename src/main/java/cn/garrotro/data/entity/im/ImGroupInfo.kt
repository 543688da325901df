/*
 * Holds one IM group record whose fields are read from and written to JSON by key, and can be
 * passed between Android components as a Parcelable.
 */
package cn.garrotro.data.entity.im

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImGroupInfo(
		@SerializedName("campGroupImName")
		val campGroupImName: String? = null,
		@SerializedName("campId")
		val campId: Long? = null,
		@SerializedName("campIntroduction")
		val campIntroduction: String? = null,
		@SerializedName("updateUser")
		val updateUser: String? = null,
		@SerializedName("remark")
		val remark: String? = null,
		@SerializedName("updateTime")
		val updateTime: Long? = null,
		@SerializedName("campGroupNotification")
		val campGroupNotification: String? = null,
		@SerializedName("dataJson")
		val dataJson: String? = null,
		@SerializedName("endDateTime")
		val endDateTime: Long? = null,
		@SerializedName("campGroupName")
		val campGroupName: String? = null,
		@SerializedName("campGroupIntroduction")
		val campGroupIntroduction: String? = null,
		@SerializedName("startDateTime")
		val startDateTime: Long? = null,
		@SerializedName("createTime")
		val createTime: Long? = null,
		@SerializedName("serviceStatus")
		val serviceStatus: Int? = null,
		@SerializedName("campGroupId")
		val campGroupId: Long? = null,
		@SerializedName("enterpriseId")
		val enterpriseId: Long? = null,
		@SerializedName("id")
		val id: Long? = null,
		@SerializedName("campGroupFaceUrl")
		val campGroupFaceUrl: String? = null
) : Parcelable
