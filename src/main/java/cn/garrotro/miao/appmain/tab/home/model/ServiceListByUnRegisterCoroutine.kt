/*
 * Requests the merged plan list from HomeHealthApi, passing "3".
 */
package cn.garrotro.miao.appmain.tab.home.model

internal class ServiceListByUnRegisterCoroutine {
    suspend fun invoke() = HomeHealthApi.instance.mService.planMergeList("3")
}
