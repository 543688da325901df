/*
 * Holds one user's identity and token fields.
 */
package cn.jalvovio.wearable.datalayer

data class UserData(var profileID: Long, var mgid: String, var mappid: String, var mPlat: Int, var mToken: String)
