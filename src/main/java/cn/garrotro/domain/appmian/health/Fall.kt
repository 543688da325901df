package cn.garrotro.domain.appmian.health

/**
 *  跌倒
 */
data class Fall(var icon: String,
                var key: String,
                var name: String,
                var reference_value: String,
                var unit: String,
                var value_delta: Int)
