/*
 * Immutable recipe entry holding a dish name, its calorie value, image strings, a quantity
 * description and a unit.
 */
package cn.garrotro.domain.appmian.home

data class Recipe(
        val calorie: Int,
        val dishName: String,
        val images: List<String>,
        val quantityDesc: String,
        val unit: String
)
