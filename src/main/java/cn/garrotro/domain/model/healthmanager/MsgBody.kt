package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * Renaming these capitalised properties changes the names shown by toString.
 */
data class MsgBody(val MsgContent: MsgContent, val MsgType: String) : Serializable {
    // Messages are sent as custom elements unless another type is given
    constructor(msgContent: MsgContent) : this(msgContent, "TIMCustomElem")

    /**
     * Quotes MsgType, unlike the generated toString, so empty values stay visible.
     */
    override fun toString(): String {
        return "MsgBody(MsgContent=$MsgContent, MsgType='$MsgType')"
    }
}
