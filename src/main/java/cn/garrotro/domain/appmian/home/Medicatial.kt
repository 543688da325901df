/*
 * Immutable record; generated equals compares its two lists through List equality.
 */
package cn.garrotro.domain.appmian.home

data class Medicatial(
        val day: Int,
        val has: Boolean,
        val item: List<Item>,
        val moduleSchemeName: String,
        val moduleStatus: Int,
        val takeInfoGroups: List<TakeInfoGroup>
)
