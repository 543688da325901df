/*
 * Offers two navigation requests out of the group info screen. One goes to manager info with id
 * and name strings; the other goes to the customer member screen with the isManager flag. Each
 * private class pairs its action id with a bundle whose keys must match what the target screen
 * reads. For example, "isManager" here is the key CustomerMemberFragmentArgs.fromBundle looks up.
 */
package cn.garrotro.miao.ui.healthmanager.group

import android.os.Bundle
import androidx.navigation.NavDirections
import cn.garrotro.miao.R

class GroupinfoFragmentDirections private constructor() {
    private data class ActionGroupinfoFragmentToManagerInfoFragment(
        val id: String = "0",
        val name: String = "0"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_groupinfoFragment_to_managerInfoFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("id", this.id)
            result.putString("name", this.name)
            return result
        }
    }

    private data class ActionGroupinfoFragmentToCustomerMemberFragment(
        val isManager: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_groupinfoFragment_to_customerMemberFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isManager", this.isManager)
            return result
        }
    }

    companion object {
        fun actionGroupinfoFragmentToManagerInfoFragment(
            id: String = "0",
            name: String = "0"
        ): NavDirections = ActionGroupinfoFragmentToManagerInfoFragment(id, name)

        /**
         * Omitting isManager sends false, which is also what the target falls back to when the key
         * is absent.
         */
        fun actionGroupinfoFragmentToCustomerMemberFragment(isManager: Boolean = false):
                NavDirections = ActionGroupinfoFragmentToCustomerMemberFragment(isManager)
    }
}
