/*
 * A sport type entry whose isSelect flag alone is mutable, so it can change in place.
 */
package cn.garrotro.domain.appmian.home

data class SportTypeEntity(
        val commonUsed: Boolean,
        val image: String,
        val name: String,
        var isSelect: Boolean
)
