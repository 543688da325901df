/*
 * Pairs the optionIds and optionNames strings as one immutable Serializable value.
 */
package cn.garrotro.domain.model.healthmanager

import java.io.Serializable

data class Options(val optionIds: String, val optionNames: String) : Serializable
