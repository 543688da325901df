/*
 * Wraps a single Long profileId in a Serializable data class.
 */
package cn.garrotro.domain.model.health

import java.io.Serializable

data class ProfileId(
    var profileId: Long
) : Serializable
