/*
 * A serializable record with mutable high and intake strings plus a Statisticse list.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class DietIntakeVo(var high: String, var intake: String, var statisticses: List<Statisticse>): Serializable
