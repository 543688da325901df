package cn.garrotro.domain.appmian.home

/**
 * Recommended.
 * 营养建议
 */
data class Recommended (
        val itemName:String,
        val recipes:List<Recipe>,
        val recommendedIntake:String,
        val recommendedTime:String

        )
