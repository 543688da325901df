/*
 * Holds seven mutable fields: profile_id is an Int and the other six are strings.
 */
package cn.garrotro.domain.appmian.health

data class Manager(var description_img: String,var head_pic: String,var post: String
                   ,var private_talk : String,var profile_id: Int,var sex: String
                   ,var user_name: String)
