/*
 * Formats timestamps in a named time zone and shifts Date instants from the default zone to a
 * named one. getSystemCurrentTimes takes the current time through getDateOfBJTimeZone, which calls
 * shiftToTimeZone to move it by the difference of the two zones' raw offsets.
 */
package cn.garrotro.miao.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimeZoneUtils {

    companion object {

        private fun shiftToTimeZone(date: Date, fromTimeZone: TimeZone, toTimeZone: TimeZone): Date {
            var fromOffset = fromTimeZone.rawOffset
            val toOffset = toTimeZone.rawOffset

            // Subtracts fromOffset minus toOffset: from UTC+0 to UTC+8 that is 0 minus 28800000,
            // so eight hours are added. Raw offsets leave out daylight saving.
            return Date(date.time - (fromOffset - toOffset))
        }

        /**
         * value is epoch milliseconds and type a SimpleDateFormat pattern; an unknown zone id
         * makes getTimeZone return GMT.
         */
        fun dateFormat(value: Long, type: String, timeZone: String): String {
            val df = SimpleDateFormat(type)
            df.timeZone = TimeZone.getTimeZone(timeZone)
            return df.format(value)
        }

        // 从系统的默认时区，转向指定的时区
        fun getDateOfBJTimeZone(date: Date, timeZone: String): Date {
            val oldTimeZone = TimeZone.getDefault()
            val bjTimeZone = TimeZone.getTimeZone(timeZone)
            return shiftToTimeZone(date, oldTimeZone, bjTimeZone)
        }

        /**
         * @param timeZone 时区，为空时使用 Asia/Shanghai
         * @return 返回当前时区的时间戳
         */
        fun getSystemCurrentTimes(timeZone: String): Long {
            // An empty id falls back to Asia/Shanghai.
            val timezone = if (timeZone.isEmpty()) {
                "Asia/Shanghai"
            }else {
                timeZone
            }
            val nowDate = Calendar.getInstance().time
            val nowDate2 = TimeZoneUtils.getDateOfBJTimeZone(nowDate, timezone)
            return nowDate2.time
        }
    }
}
