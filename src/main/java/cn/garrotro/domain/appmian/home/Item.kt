/*
 * Immutable record of one medicine reminder scheme: its name and unit, interval in days, start
 * date and reminder times.
 */
package cn.garrotro.domain.appmian.home

data class Item(val appId: Int,
                val intervalDays: Int,
                val medicineName: String,
                val openReminder: Int,
                val profileId: Int,
                val reminderTime: List<ReminderTime>,
                val startDate: String,
                val startDateFlag: Int,
                val unit: String,
                val userSchemeId: Int)
