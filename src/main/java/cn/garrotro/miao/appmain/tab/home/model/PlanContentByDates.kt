/*
 * Turns each pair into a "first-second" string with second padded to two digits, then requests
 * that day's plan content for schemeId, one day at a time on the IO dispatcher. Failures are
 * routed through handleExceptionError, whose error and complete callbacks do nothing here.
 */
package cn.garrotro.miao.appmain.tab.home.model

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each day's content is added to mSchemeDates; afterDates is not used here.
 */
suspend fun HomeModel.getPlanContentByDates(
    dates: List<Pair<Int, Int>>,
    schemeId: Long,
    mSchemeDates: Ref.ObjectRef<MutableList<PlanSportContentBeanBase>>,
    afterDates: List<String>?
) {

    handleExceptionError(
        block = {
            withContext(Dispatchers.IO) {
                dates.forEach { date ->
                    val day = StringBuilder().let {
                        // Pads single digits, so (2024, 3) becomes "2024-03" while (2024, 11)
                        // becomes "2024-11".
                        if (date.second < 10) {
                            it.append("0${date.second}")
                        } else {
                            it.append("${date.second}")
                        }
                        "${date.first}-${it.toString()}"
                    }
                    getPlanContentByDate(schemeId, day, mSchemeDates)
                }
            }
        },
        error = {

        },
        complete = {

        }

    )

}
