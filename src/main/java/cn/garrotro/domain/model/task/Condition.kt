/*
 * Bundles an action code, its constraints and a condition type as read-only values that can be
 * serialized.
 */
package cn.garrotro.domain.model.task

import java.io.Serializable

class Condition : Serializable {

    val actionCode:String
    val actionConstraints: ActionConstraints
    val conditionType:String

    /**
     * Defaults both strings to empty text and the constraints to a new empty instance, so no field
     * is null.
     */
    constructor() : this("", ActionConstraints(), "")

    constructor(actionCode: String, actionConstraints: ActionConstraints, conditionType: String) {
        this.actionCode = actionCode
        this.actionConstraints = actionConstraints
        this.conditionType = conditionType
    }
}
