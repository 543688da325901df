/*
 * Serializable immutable wrapper for one payload string; toString single-quotes Data.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class MsgContent(val Data: String) : Serializable {
    override fun toString(): String {
        return "MsgContent(Data='$Data')"
    }
}
