/*
 * Tells the calendar view which dates to intercept: every date except today and dates that carry a
 * scheme.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import com.blankj.utilcode.util.TimeUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class CalendarInterceptListener : CalendarView.OnCalendarInterceptListener {

    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
        // A past or future date with no scheme returns true and is intercepted; today returns
        // false.
        return !TimeUtils.isToday(calendar!!.timeInMillis) && !calendar.hasScheme()
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {}
}
