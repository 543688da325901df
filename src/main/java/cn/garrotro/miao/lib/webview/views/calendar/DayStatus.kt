package cn.garrotro.miao.lib.webview.views.calendar

/**
 * A day of the booking calendar as the server reports it: the day ("yyyy-MM-dd"), whether it is
 * fully booked, whether it can be booked, and whether it starts a run of full days.
 */
class DayStatus {
    var day: String? = null
    var full = false
    var canOrder = false
    var shouldRound = false
}
