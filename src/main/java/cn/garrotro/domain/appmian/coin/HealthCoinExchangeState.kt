package cn.garrotro.domain.appmian.coin

/**
 * 秒币兑换状态
 * @property flag false 可兑换，true 不可兑换
 */
data class HealthCoinExchangeState(
        var flag:Boolean,
        var msg:String
)
