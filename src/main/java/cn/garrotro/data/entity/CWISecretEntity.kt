/*
 * Immutable holder for linkSignStr and a Long timestamp, compared by value.
 */
package cn.garrotro.data.entity

data class CWISecretEntity(val linkSignStr: String, val timestamp: Long)
