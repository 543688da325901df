/*
 * Immutable Serializable value record for one health result; every property is a String except
 * risk, a list of Strings.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class Result(
    val diagnose: String,
    val diseaseId: String,
    val lowMul: String,
    val lowRisk: String,
    val peopleMul: String,
    val peopleRisk: String,
    val realRisk: String,
    val remark: String,
    val reportTime: String,
    val risk: List<String>
) : Serializable
