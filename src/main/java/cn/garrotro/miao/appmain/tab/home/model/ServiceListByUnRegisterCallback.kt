/*
 * Wraps a lambda as a named function type, so invoke hands each service-list result to block
 * unchanged.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.entity.homev6.UserServiceEntity

internal class ServiceListByUnRegisterCallback(private val block: (data: UserServiceEntity) -> Unit)
    : (UserServiceEntity) -> Unit {
    override fun invoke(p1: UserServiceEntity) = block(p1)
}
