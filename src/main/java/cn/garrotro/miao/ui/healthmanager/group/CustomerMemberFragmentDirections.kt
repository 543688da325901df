/*
 * Builds the navigation request from the customer member screen to the manager info screen. It
 * pairs that action id with a bundle holding the id and name strings.
 */
package cn.garrotro.miao.ui.healthmanager.group

import android.os.Bundle
import androidx.navigation.NavDirections
import cn.garrotro.miao.R

class CustomerMemberFragmentDirections private constructor() {
    private data class ActionCustomerMemberFragmentToManagerInfoFragment(
        val id: String = "0",
        val name: String = "0"
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_customerMemberFragment_to_managerInfoFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("id", this.id)
            result.putString("name", this.name)
            return result
        }
    }

    companion object {
        /**
         * Both arguments default to the string "0" when omitted. The concrete class stays private,
         * so callers only ever see the NavDirections interface.
         */
        fun actionCustomerMemberFragmentToManagerInfoFragment(id: String = "0", name: String =
                "0"):
                NavDirections = ActionCustomerMemberFragmentToManagerInfoFragment(id, name)
    }
}
