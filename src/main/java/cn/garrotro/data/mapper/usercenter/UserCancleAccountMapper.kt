/*
 * Converts cancel-account results between entity and domain object in both directions, carrying
 * the flag and the error message; a null argument throws.
 */
package cn.garrotro.data.mapper.usercenter

import cn.garrotro.data.entity.usercenter.CancelAccount
import cn.garrotro.data.mapper.Mapper
import cn.garrotro.domain.model.usercenter.CancelAccountVo

class UserCancleAccountMapper : Mapper<CancelAccount, CancelAccountVo> {
    override fun mapFromEntity(e: CancelAccount?): CancelAccountVo {
        // A null message is replaced by an empty string on the input object itself, so the
        // caller's entity is changed as well.
        if (e!!.errorMsg.isNullOrEmpty()) e.errorMsg = ""
        val cancelAccountVo = CancelAccountVo(e.flag, e.errorMsg)
        return cancelAccountVo
    }

    override fun mapToEntity(d: CancelAccountVo?): CancelAccount {
        if (d!!.errorMsg.isNullOrEmpty()) d.errorMsg = ""
        var cancelAccountEntity = CancelAccount(d.flag, d.errorMsg)
        return cancelAccountEntity
    }
}
