/*
 * Wraps a single mutable yz_open_id string, which is never null.
 */
package cn.garrotro.data.entity

data class RelevanceUserBean(
	var yz_open_id: String
)
