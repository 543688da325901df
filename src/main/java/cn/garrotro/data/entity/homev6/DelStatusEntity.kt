/*
 * Wraps a single mutable delStatus flag with data-class value equality.
 */
package cn.garrotro.data.entity.homev6

data class DelStatusEntity(var delStatus: Boolean)
