/*
 * Immutable data class for one task result; clockDate and clockTime are plain strings and are not
 * parsed here.
 */
package cn.garrotro.domain.appmian.home

data class TaskResult(
        val clockDate: String,
        val clockTime: String,
        val content: String,
        val diary: String,
        val feedback: String,
        val images: List<String>,
        val itemName: String,
        val source: List<String>
)
