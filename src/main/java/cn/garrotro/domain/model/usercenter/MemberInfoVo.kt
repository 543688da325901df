/*
 * Immutable serializable record of ten fields; cardIdList is typed Any, so callers must check its
 * runtime type before using it.
 */
package cn.garrotro.domain.model.usercenter

import java.io.Serializable

data class MemberInfoVo(
        val buyIcon: String, val cardDescContent: String, val cardDescName: String,
        val cardIdList: Any, val cardIdStr: String, val cardType: Int, val defaultIcon: String,
        val expireDate: String, val isBuy: Int, val profileId: Int
) : Serializable
