/*
 * Wraps a list of exchange entries kept as plain, unparsed strings.
 */
package cn.garrotro.data.entity.main

data class ExchangeRecord(
        val exchange_list: List<String>
)
