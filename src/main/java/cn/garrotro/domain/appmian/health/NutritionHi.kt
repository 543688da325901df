/*
 * Holds breakfast, lunch and dinner strings plus a time string, all mutable and value-compared.
 */
package cn.garrotro.domain.appmian.health

data class NutritionHi(var breakfast: String,var dinner: String,var lunch: String,var timeValue: String)
