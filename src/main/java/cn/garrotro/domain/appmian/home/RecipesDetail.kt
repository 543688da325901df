/*
 * Describes one dish's calories, images and quantity, but two details count as equal whenever
 * their dish names match.
 */
package cn.garrotro.domain.appmian.home

import android.text.TextUtils

/**
 * 食谱详情
 */

data class RecipesDetail(val calorie:Double,val dishName:String,val images:List<String>,
                         val quantityDesc:String,val unit:String){
    /**
     * Other fields are ignored, so sets or distinct() keep one entry per dish name; hashCode
     * hashes only the name to match.
     */
    override fun equals(other: Any?): Boolean {
        return other is RecipesDetail && TextUtils.equals(dishName,other.dishName)
    }

    override fun hashCode(): Int = dishName.hashCode()
}
