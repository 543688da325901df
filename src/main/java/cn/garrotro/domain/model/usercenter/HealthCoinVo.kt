/*
 * Mutable serializable record of five coin counts, three typed Long and two typed Int.
 */
package cn.garrotro.domain.model.usercenter

import java.io.Serializable

data class HealthCoinVo(
        var beExpired: Long,
        var totalCoin: Long,
        var yesterdayUserCoin: Long,
        var healthCoin: Int,
        var miaoCoin: Int
) : Serializable
