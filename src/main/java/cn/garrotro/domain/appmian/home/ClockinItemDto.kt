/*
 * Holds the data for one clock-in item: diet fields such as recipes, recommended intake and taste,
 * sport timing fields, and one required Comment.
 */
package cn.garrotro.domain.appmian.home

/**
 * Only totalDay and currentDay are var, so they alone can change after construction; every other
 * field is val, and all constructor fields take part in equals, hashCode and copy.
 */
data class ClockinItemDto(
        var totalDay: Int,
        var currentDay: Int,
        val calorie: Double,
        val clockinRecordId: Int,
        val mValue: Int,
        val comment: Comment,
        val content: String,
        val images: List<String>,
        val itemName: String,
        val nutritionSchemeItemId: Int,
        val recipesList: List<RecipesDetail>,
        val recommendedIntake: String,
        val recommendedTime: String,
        val taskStatus: Int,
        val taste: List<String>,
        val type: Int,
        val typeName: String,
        val name: String,
        val duration: String, //运动时长
        val timeStamp : String,
        val courseFeedback: String,
        val date: String,
        val icon: String,
        val sport_begin_time: Long,
        val sport_end_time: Long,
        val sport_length_minute: Int

) {
}
