/*
 * Wraps a single mutable boolean status flag with data-class value equality.
 */
package cn.garrotro.data.entity.homev6

data class BooleanStatusEntity(var status: Boolean)
