/*
 * Serializable message record whose property names keep their capitalized and underscored forms. A
 * secondary constructor fills in CallbackCommand for the caller.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class UploadRemind(val CallbackCommand: String, val From_Account: String, val GroupId: String,
                        val MsgBody: List<MsgBody>, val MsgTime: Long): Serializable {
    /**
     * Sets CallbackCommand to the fixed "Group.CallbackAfterSendMsg", so callers supply only the
     * other four fields.
     */
    constructor(From_Account: String, GroupId: String, MsgBody: List<MsgBody>, MsgTime: Long) : this("Group.CallbackAfterSendMsg", From_Account, GroupId, MsgBody, MsgTime)

    /**
     * Leaves MsgTime out of the text, although the generated equals and hashCode still compare it.
     */
    override fun toString(): String {
        return "UploadRemind(CallbackCommand='$CallbackCommand', From_Account='$From_Account', GroupId='$GroupId', MsgBody=$MsgBody)"
    }
}
