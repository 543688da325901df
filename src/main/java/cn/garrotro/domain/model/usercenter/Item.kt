/*
 * Serializable entry whose code, name and remark stay fixed while only status can change.
 */
package cn.garrotro.domain.model.usercenter

import java.io.Serializable

data class Item(
        val code: String,
        val name: String,
        val remark: String,
        var status: Int
) : Serializable
