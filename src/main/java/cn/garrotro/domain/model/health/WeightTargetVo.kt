/*
 * Serializable holder of weight-target fields, all mutable; as a plain class it compares by
 * identity rather than by value.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

class WeightTargetVo(
        var status: Int,
        var age: Int,
        var createTime: Long,
        var curWeight: Int,
        var height: Int,
        var id: Long,
        var profileId: Long,
        var sex: String,
        var targetEndTime: Long,
        var targetPeriod: Int,
        var targetStartTime: Long,
        var targetStatus: Int,
        var targetType: Int,
        var targetWeight: Int,
        var weight: Int,
        var complete: Int) : Serializable {

    /**
     * Builds an instance that carries only status: every other numeric field is set to zero and
     * sex is left empty.
     */
    constructor(status: Int) :
            this(status, 0, 0L, 0, 0, 0L, 0L, "", 0L, 0, 0L, 0, 0, 0, 0, 0)
}
