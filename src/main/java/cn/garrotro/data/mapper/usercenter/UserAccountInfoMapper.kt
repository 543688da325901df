/*
 * Converts account info between entity and domain object in both directions by copying its single
 * flag; a null argument throws at the !! assertion.
 */
package cn.garrotro.data.mapper.usercenter

import cn.garrotro.data.entity.usercenter.UserAccountInfo
import cn.garrotro.data.mapper.Mapper
import cn.garrotro.domain.model.usercenter.AccountInfoVo

class UserAccountInfoMapper : Mapper<UserAccountInfo, AccountInfoVo> {
    override fun mapFromEntity(e: UserAccountInfo?): AccountInfoVo = AccountInfoVo(e!!.flag)

    override fun mapToEntity(d: AccountInfoVo?): UserAccountInfo = UserAccountInfo(d!!.flag)
}
