/*
 * Holds a nullable list of Jumpbtn entries and two untyped position slots.
 */
package cn.garrotro.domain.model

class TodayAddwindowVO {
    var list: ArrayList<Jumpbtn>? = null
    /**
     * Typed Any? and null by default, so readers must null-check and cast.
     */
    var position1: Any? = null
    var position2: Any? = null

    data class Exam(
            val examineId: Long,
            val imgUrl: String
    )

    data class Advertise(
            val jumpUrl: String,
            val imgUrl: String
    )

    //list:
    data class Jumpbtn(
            val jumpUrl: String,
            val imgUrl: String,
            val name: String
    )
}
