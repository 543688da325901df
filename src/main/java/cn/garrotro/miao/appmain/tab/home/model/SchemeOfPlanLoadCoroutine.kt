/*
 * Builds calendar scheme markers around selectedDate from month-status entries for one month
 * before, the selected date itself, and one month after. It merges the entries, turns each
 * completion percentage into a scheme code, and stores a Calendar only for dates that also appear
 * in planDates. The shared map in mSchemeDates is updated in place and then posted through
 * model.calendarDur.
 */
package cn.garrotro.miao.appmain.tab.home.model

import cn.garrotro.domain.appmian.home.CalendarMonthStatusEntity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class SchemeOfPlanLoadCoroutine(
    private val model: HomeModel,
    private val selectedDate: String?,
    private val planDates: ArrayList<String>?,
    private val mSchemeDates: Ref.ObjectRef<HashMap<String, Calendar>>
) {
    suspend fun invoke(scope:CoroutineScope) {
        // selectedDate must use yyyy-MM-dd form; the same string is later forced non-null for
        // loadCurrentList.
        val currentDate: Date = TimeUtils.string2Date(selectedDate, "yyyy-MM-dd")
        val millis2String1 = TimeUtils.millis2String(with(java.util.Calendar.getInstance()) {
            time = currentDate
            // Calendar.add clamps the day, so day 31 moved into a 30-day month lands on day 30.
            add(java.util.Calendar.MONTH,-1)
            timeInMillis
        }, "yyyy-MM-dd")
        val millis2String2 = TimeUtils.millis2String(with(java.util.Calendar.getInstance()) {
            time = currentDate
            add(java.util.Calendar.MONTH,1)
            timeInMillis
        }, "yyyy-MM-dd")
        LogUtils.d("getSchemeOfPlan millis2String1 : $millis2String1 millis2String2 : $millis2String2")
        // Each async is awaited before the next starts, so the three loads run one after another,
        // and an exception from any await skips the remaining loads.
        val firstState = scope.async { loadPreList(millis2String1) }
        val firstList = firstState.await()
        val sStateList = scope.async { loadCurrentList(selectedDate!!) }
        val sList = sStateList.await()
        val thirdState = scope.async { loadAfterList(millis2String2) }
        val tList = thirdState.await()

        val list = arrayListOf<CalendarMonthStatusEntity>()
        list.clear()
        // The merge order is previous, current, next; if two entries share a scheme_date, the
        // later one overwrites the earlier key.
        list.addAll(firstList.data)
        list.addAll(sList.data)
        list.addAll(tList.data)
        list.forEach {
            LogUtils.d("mSchemeDates : " + it.percentage_completed)
            // "1" = fully completed, "2" = partly completed, "0" = not started
            val complete = when {
                // Only exactly 100.0 counts as full: for example, 37.5 gives "2", 0.0 gives "0",
                // and a value above 100 also gives "2".
                it.percentage_completed == 100.0 -> "1"
                it.percentage_completed>0 -> "2"
                else -> "0"
            }
            LogUtils.d("complete : $complete")
            val dateOfSchedule = TimeUtils.string2Date(it.scheme_date, "yyyy-MM-dd")
            val calendarDate = TimeUtils.date2String(dateOfSchedule, "yyyyMMdd")
            // Date.getYear counts from 1900 and getMonth is zero-based, hence the +1900 and +1.
            val calendar = model.createCalendar(dateOfSchedule.year + 1900, dateOfSchedule.month + 1, dateOfSchedule.date)
            calendar.scheme = complete
            // planDates is only dereferenced here, so a null list fails only when at least one
            // entry was loaded; dates not in the list get no marker.
            if (planDates!!.contains(it.scheme_date)) {
                // Keys use yyyyMMdd; the map is never cleared, so markers from earlier runs stay
                // in it.
                mSchemeDates.element[calendarDate] = calendar
            }
        }
        LogUtils.d("mSchemeDates : ${mSchemeDates.element}")
        model.calendarDur.postValue(mSchemeDates.element)
    }
}
