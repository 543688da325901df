/*
 * Wraps a single mutable success flag with data-class value equality.
 */
package cn.garrotro.data.entity.homev6

data class OpenPlanStatusEntity(var success: Boolean)
