/*
 * Carries a group id string into the group info screen. toBundle stores it under "group_id", and
 * fromBundle must read it back with that same key.
 */
package cn.garrotro.miao.ui.healthmanager.group

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupinfoFragmentArgs(
        val groupId: String = "0"
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("group_id", this.groupId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GroupinfoFragmentArgs {
            bundle.classLoader = GroupinfoFragmentArgs::class.java.classLoader
            val __groupId : String?
            if (bundle.containsKey("group_id")) {
                __groupId = bundle.getString("group_id")
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"group_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                __groupId = "0"
            }
            return GroupinfoFragmentArgs(__groupId)
        }
    }
}
