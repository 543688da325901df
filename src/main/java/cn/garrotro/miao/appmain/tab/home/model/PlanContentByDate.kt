package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.data.repository.net.exception.ApiException
import cn.garrotro.domain.appmian.home.Sport
import kotlin.jvm.internal.Ref

/** A plan's sport content of one day (the day as getPlanContentByDates writes it, "4-07"). */
data class PlanSportContentBeanBase(
    val schemeId: Long = 0,
    val day: String? = null,
    val sport: Sport? = null
)

/**
 * One day's content of the plan, added to the list; a failed answer is thrown to the caller's error handler, as
 * launchOnlyResult does.
 */
internal suspend fun HomeModel.getPlanContentByDate(
    schemeId: Long,
    day: String,
    contents: Ref.ObjectRef<MutableList<PlanSportContentBeanBase>>
) {
    val response = HomeHealthApi.instance.mService.getPlanContentByDate(schemeId, day)
    if (!response.isSuccess) {
        throw ApiException(response.status, response.msg)
    }
    response.data?.let { contents.element.add(it) }
}
