/*
 * Sets taskItemCode in the caller's own map, then makes the same clockIn call.
 */
package cn.garrotro.miao.appmain.tab.home.model

internal suspend fun HomeModel.drinkClockIn(params: HashMap<String, String>): Any? {
    params.put("taskItemCode", "m_diet_drink_water")
    return HomeHealthApi.instance.mService.clockIn(params)
}
