/*
 * Pairs feedback text with an integer star_rating; both fields are mutable and non-null.
 */
package cn.garrotro.domain.appmian.health

data class Feedback(var content: String, var star_rating: Int)
