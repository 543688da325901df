package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

/**
 * desc   : 收藏状态的对象
 */
data class CollectStateVo(val collectStatus: Int,val statusInfo: String) : Serializable
