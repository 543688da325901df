/*
 * Holds a mutable list of Recommend items, which the constructor requires.
 */
package cn.garrotro.data.entity

data class YouZanDoctorBean(
        var recommends:List<Recommend>
)
