/*
 * Carries one boolean flag, isManager, into the customer member screen. toBundle writes it under
 * the "isManager" key and fromBundle reads it back, so both must keep the same key string.
 */
package cn.garrotro.miao.ui.healthmanager.group

import android.os.Bundle
import androidx.navigation.NavArgs

data class CustomerMemberFragmentArgs(
        val isManager: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isManager", this.isManager)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CustomerMemberFragmentArgs {
            bundle.classLoader = CustomerMemberFragmentArgs::class.java.classLoader
            val __manager : Boolean
            // A bundle without the key yields false, the same as the constructor default, so
            // opening the screen with no arguments still works.
            if (bundle.containsKey("isManager")) {
                __manager = bundle.getBoolean("isManager")
            } else {
                __manager = false
            }
            return CustomerMemberFragmentArgs(__manager)
        }
    }
}
