/*
 * Builds one JSON object from the meal's fields and passes its text to clockInByImage.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.appmian.home.RecipesDetail
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * 饮食打卡：一餐（MEAL_TAG 为餐名）的文字、口味、照片与所选食物，以打卡记录（ClockinItemDto）的字段名
 * 发到营养打卡接口；结果经 clockInResultEvent 回到记录页。
 */
fun HomeModel.postDietLog(
    MEAL_TAG: String?,
    content: String,
    taste: String?,
    images: List<String>,
    recipesList: ArrayList<RecipesDetail>
) {
    val gson = Gson()
    val data = JsonObject()
    // A null meal tag is sent as an empty itemName.
    data.addProperty("itemName", MEAL_TAG ?: "")
    data.addProperty("content", content)
    // taste is always an array: it holds one element, or it is empty when taste is null.
    data.add("taste", JsonArray().apply { taste?.let { add(it) } })
    data.add("images", gson.toJsonTree(images))
    data.add("recipesList", gson.toJsonTree(recipesList))
    clockInByImage(data.toString())
}
