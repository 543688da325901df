/*
 * Wraps a read-only list of Item entries, though each Item's status stays mutable.
 */
package cn.garrotro.domain.model.usercenter

import java.io.Serializable

data class PersonalizeVo(
        val set_list: List<Item>
) : Serializable
