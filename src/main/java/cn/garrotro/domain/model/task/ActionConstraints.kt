/*
 * Declares a serializable type with no fields, so each instance holds no state.
 */
package cn.garrotro.domain.model.task

import java.io.Serializable

class ActionConstraints: Serializable {
}
