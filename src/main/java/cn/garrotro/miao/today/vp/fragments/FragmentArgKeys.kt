/*
 * Groups Fragment argument key names; all three are private, so only code inside this object can
 * use them.
 */
package cn.garrotro.miao.today.vp.fragments

/**
Fragment参数统一管理
 **/
object FragmentArgKeys {
    private const val ARG_PROFILE_ID = "profileId" //传入的Profile id String

    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"


}
