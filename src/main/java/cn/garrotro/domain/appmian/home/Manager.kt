/*
 * Plain profile record whose equality depends on profile_id alone.
 */
package cn.garrotro.domain.appmian.home

data class Manager(val description_img: String,
                   val head_pic: String,
                   val post: String,
                   val private_talk: String,
                   val profile_id: Int,
                   val sex: String,
                   val user_name: String){
    /**
     * Two Managers are equal whenever profile_id matches, even if other fields differ; hashCode
     * returns that id to stay consistent.
     */
    override fun equals(other: Any?): Boolean = (other as? Manager)?.profile_id == profile_id

    override fun hashCode(): Int = profile_id
}
