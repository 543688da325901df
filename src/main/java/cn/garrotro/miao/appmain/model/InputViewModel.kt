/*
 * Holds the form state for manual health entries (sport, temperature, sleep, blood pressure,
 * glucose, weight, heart rate) as LiveData and turns each form into an input bean sent through
 * Standardization.getInstance().uploadData. The view writes picker and text values into the
 * MutableLiveData fields, and each upload method reads their current values, converts times to
 * epoch milliseconds or a date string, and fills the bean. Every upload reports back only through
 * uploadStatusData, and each success also posts to the EVENT_NEW_HEALTH bus key after 200 ms.
 * getSportWay fills sportWayList or sportWayDefault from the remote sport-type list, and
 * uploadSport reads sportWayDefault.
 */
package cn.garrotro.miao.appmain.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.utils.StringUtil
import cn.garrotro.brisavan.sport.bean.BloodGlucoseInputInfo
import cn.garrotro.brisavan.sport.bean.BloodPressInputInfo
import cn.garrotro.brisavan.sport.bean.HeartInputInfo
import cn.garrotro.brisavan.sport.bean.SleepInputInfo
import cn.garrotro.brisavan.sport.bean.SportInputInfo
import cn.garrotro.brisavan.sport.bean.SportWayDetail
import cn.garrotro.brisavan.sport.bean.SportWayItem
import cn.garrotro.brisavan.sport.bean.TemperatureInputInfo
import cn.garrotro.brisavan.sport.bean.WeightInputInfo
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener
import cn.garrotro.brisavan.sport.net.MiaoSportWayListener
import cn.qqtheme.framework.wheelpicker.entity.SporWayEntity
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils

import com.brisavan.util.Standardization

import java.util.ArrayList
import java.util.Calendar

class InputViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Receives "ok" on a successful upload, the listener's message on an upload error, or a local
     * validation message from uploadSleep, so observers tell success from failure by comparing
     * with "ok".
     */
    var uploadStatusData = MutableLiveData<String>()

    var sportTimeData = MutableLiveData<Time>()
    /**
     * Only the hour and minut fields are read, as a duration rather than a clock time; init posts
     * nothing here, so the duration stays null until the view sets it.
     */
    var sportDurutionData = MutableLiveData<Time>()

    var tempTimeData = MutableLiveData<Time>()
    var tempStringData = MutableLiveData<String>()


    /**
     * Unlike the measurement times, the two sleep times get no default in init and stay null until
     * the view sets them.
     */
    var sleepStartTimeData = MutableLiveData<Time>()
    var sleepEndTimeData = MutableLiveData<Time>()

    var bpTimeData = MutableLiveData<Time>()
    var bgTimeData = MutableLiveData<Time>()
    var weightTimeData = MutableLiveData<Time>()
    var heartTimeData = MutableLiveData<Time>()

    var bpHighLevelData = MutableLiveData<String>()
    var heartRateData = MutableLiveData<String>()
    /**
     * Parsed with toInt in uploadWeight, while weightRateData and fatRateData are parsed with
     * toFloat.
     */
    var heightRateData = MutableLiveData<String>()
    var weightRateData = MutableLiveData<String>()
    var fatRateData = MutableLiveData<String>()
    var bpLowLevelData = MutableLiveData<String>()

    var bgData = MutableLiveData<String>()
    /**
     * Expected to hold a period label and a medication label separated by one space; uploadGlucose
     * splits it and maps each word to a 1-based code.
     */
    var bgTimeDrugData = MutableLiveData<String>()

    var sportWayDefault = MutableLiveData<SporWayEntity>()
    var sportWayList = MutableLiveData<List<SporWayEntity>>()

    /**
     * Seeds six of the time fields with one shared Time for the current minute; because postValue
     * delivers on the main thread later, reading value right after construction can still return
     * null.
     */
    init {
        val dateTimeEntity: DateTimeEntity = DateTimeEntity.now()
        val time = Time(
            dateTimeEntity.year,
            dateTimeEntity.month,
            dateTimeEntity.day,
            dateTimeEntity.hour,
            dateTimeEntity.minute
        )
        sportTimeData.postValue(time)
        bpTimeData.postValue(time)
        bgTimeData.postValue(time)
        weightTimeData.postValue(time)
        heartTimeData.postValue(time)
        tempTimeData.postValue(time)
    }

    /**
     * listAll true maps every returned detail into sportWayList; false maps only the first detail
     * into sportWayDefault. A null item, null items or an empty list posts nothing, so observers
     * keep their earlier value.
     */
    fun getSportWay(listAll: Boolean) {
        Standardization.getInstance().getSportWay(getApplication(), object : MiaoSportWayListener {
            override fun onDataResponse(item: SportWayItem?) {
                if (listAll) {
                    if (item?.items != null && item!!.items.size > 0) {
                        val sportWays = ArrayList<SporWayEntity>()
                        for (detail: SportWayDetail in item!!.items) {
                            val sporWay = SporWayEntity()
                            sporWay.setGps(detail.getIs_gps())
                            sporWay.setIcon_url(detail.getIcon())
                            sporWay.setMei_degreasing(detail.getMei_degreasing())
                            sporWay!!.setType_name(detail.getName())
                            sporWay.setType_no(detail.getType_no())
                            sportWays.add(sporWay)
                        }
                        sportWayList.postValue(sportWays)
                    }
                } else {
                    if (item?.items != null && item!!.items.size > 0) {
                        // The first entry of the server list is taken as the default sport type
                        // that uploadSport later sends.
                        val detail: SportWayDetail = item!!.items[0]
                        val sporWay = SporWayEntity()
                        sporWay.setGps(detail.getIs_gps())
                        sporWay.setIcon_url(detail.getIcon())
                        sporWay.setMei_degreasing(detail.getMei_degreasing())
                        sporWay!!.setType_name(detail.getName())
                        sporWay.setType_no(detail.getType_no())
                        sportWayDefault.postValue(sporWay)
                    }
                }
            }

            override fun onError(code: Int, message: String?) {

            }
        })
    }

    /**
     * Blood pressure values are parsed with toInt, which throws NumberFormatException on
     * non-numeric text before the upload is started; an unset field leaves the matching setter
     * uncalled.
     */
    fun uploadBP() {
        val inputInfo: BloodPressInputInfo = BloodPressInputInfo()
        val bpTime = bpTimeData.value
        if (bpTime != null) {
            val calendar: Calendar = Calendar.getInstance()
            // Calendar months are 0-based, so the stored 1-based month 3 becomes 2; seconds and
            // milliseconds are not set here and keep the values of the current clock.
            calendar.set(
                bpTime.year,
                bpTime.month - 1,
                bpTime.day,
                bpTime.hour,
                bpTime.minut
            )
            inputInfo.setMeasure_time(calendar.getTimeInMillis())
        }
        bpHighLevelData.value?.let {
            inputInfo.setHigh_press(it!!.toInt())
        }
        bpLowLevelData.value?.let {
            inputInfo.setLow_press(it!!.toInt())
        }
        Standardization.getInstance().uploadData(getApplication(), inputInfo, object : MiaoSportSaveListener {
            override fun onError(code: Int, message: String?) {
                uploadStatusData.postValue(message)
            }

            override fun onSportSavedResponse(response: String?) {
                uploadStatusData.postValue("ok")
                // The bus event goes out 200 ms after success, on the key shared through the
                // companion object.
                LiveEventBus.get().with(EVENT_NEW_HEALTH).postDelay(Any(), 200L)
            }
        })
    }

    fun uploadGlucose() {
        val inputInfo = BloodGlucoseInputInfo()
        val bgTime = bgTimeData.value
        if (bgTime != null) {
            val calendar = Calendar.getInstance()
            calendar.set(bgTime.year, bgTime.month - 1, bgTime.day, bgTime.hour, bgTime.minut)
            inputInfo.setMeasure_time(calendar.getTimeInMillis())
        }
        bgData.value?.let { inputInfo.setGlucose_value(it!!.toFloat()) }
        val periodStrings: Array<String?> = arrayOf<String?>(
            "清晨空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "凌晨"
        )
        val medicineStrings: Array<String?> = arrayOf<String?>("已用药", "未用药")
        bgTimeDrugData.value?.let {
            // For example "A B" splits into two words; a first word found at index 0 of
            // periodStrings gives part_of_day 1, while a word not in the array gives indexOf -1
            // plus 1, that is 0.
            val timePeriod = it!!.split(" ")
            // With fewer than two words both part_of_day and medicine stay unset; words after the
            // second are ignored.
            if (timePeriod.size >= 2) {
                inputInfo.setPart_of_day(periodStrings.indexOf(timePeriod[0]) + 1)
                inputInfo.setMedicine(medicineStrings.indexOf(timePeriod[1]) + 1)
            }
        }
        Standardization.getInstance().uploadData(getApplication(), inputInfo, object : MiaoSportSaveListener {
            override fun onError(code: Int, message: String?) {
                uploadStatusData.postValue(message)
            }

            override fun onSportSavedResponse(response: String?) {
                uploadStatusData.postValue("ok")
                LiveEventBus.get().with(EVENT_NEW_HEALTH).postDelay(Any(), 200L)
            }
        })
    }

    fun uploadHearRate() {
        val inputInfo: HeartInputInfo = HeartInputInfo()
        val heartTime = heartTimeData.value
        if (heartTime != null) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(
                heartTime.year,
                heartTime.month - 1,
                heartTime.day,
                heartTime.hour,
                heartTime.minut
            )
            inputInfo.setMeasure_time(calendar.getTimeInMillis())
        }
        heartRateData.value?.let {
            inputInfo.setHeart(it!!.toInt())
        }
        Standardization.getInstance().uploadData(getApplication(), inputInfo, object : MiaoSportSaveListener {
            override fun onError(code: Int, message: String?) {
                uploadStatusData.postValue(message)
            }

            override fun onSportSavedResponse(response: String?) {
                uploadStatusData.postValue("ok")
                LiveEventBus.get().with(EVENT_NEW_HEALTH).postDelay(Any(), 200L)
            }
        })
    }

    /**
     * Validates the time order locally and returns early with a message in uploadStatusData, so no
     * request is made for an invalid range.
     */
    fun uploadSleep() {
        val inputInfo: SleepInputInfo = SleepInputInfo()
        val sleepStartTime = sleepStartTimeData.value
        if (sleepStartTime != null) {
            val calendar = Calendar.getInstance()
            calendar.set(
                sleepStartTime.year, sleepStartTime.month - 1, sleepStartTime.day,
                sleepStartTime.hour, sleepStartTime.minut
            )
            // Integer division then multiplication drops the milliseconds, for example
            // 1700000000123 becomes 1700000000000; seconds are still taken from the current clock.
            inputInfo.setStart_at((calendar.getTimeInMillis() / 1000) * 1000)
        }
        val sleepEndTime = sleepEndTimeData.value
        if (sleepEndTime != null) {
            val calendar = Calendar.getInstance()
            calendar.set(
                sleepEndTime.year, sleepEndTime.month - 1, sleepEndTime.day,
                sleepEndTime.hour, sleepEndTime.minut
            )
            inputInfo.setEnd_at((calendar.getTimeInMillis() / 1000) * 1000)
        }
        // If either sleep time is null its setter was skipped, so the comparison uses whatever
        // value the SleepInputInfo already holds for that field.
        if (inputInfo.getEnd_at() - inputInfo.getStart_at() < 0) {
            uploadStatusData.postValue("睡眠结束时间不能早于开始时间")
            return
        } else if (inputInfo.getEnd_at() - inputInfo.getStart_at() == 0L) {
            uploadStatusData.postValue("睡眠开始和结束时间不可一致")
            return
        }
        Standardization.getInstance().uploadData(getApplication(), inputInfo, object : MiaoSportSaveListener {
            override fun onError(code: Int, message: String?) {
                uploadStatusData.postValue(message)
            }

            override fun onSportSavedResponse(response: String?) {
                uploadStatusData.postValue("ok")
                LiveEventBus.get().with(EVENT_NEW_HEALTH).postDelay(Any(), 200L)
            }
        })
    }


    fun uploadSport() {
        val inputInfo = SportInputInfo()
        // Reads the type chosen by getSportWay(false) or by the view; if no default has been
        // delivered yet, type and degreasing fields stay unset.
        sportWayDefault.value?.let {
            inputInfo.setMei_degreasing(it!!.getMei_degreasing())
            inputInfo.setType_no(it!!.getType_no())
        }
        sportDurutionData.value?.let {
            // Duration in seconds, for example 1 hour 30 minutes gives 3600 + 1800 = 5400.
            inputInfo.setSport_times(
                it.hour * 60 * 60 + it.minut * 60
            )
        }
        sportTimeData.value?.let {
            // Sends only the calendar date, joining year, month and day with hyphens after passing
            // month and day through DateTimeUtils.fillZero; the hour and minute of sportTimeData
            // are not used.
            inputInfo.setDate_time(
                it.year.toString() + "-" + DateTimeUtils.fillZero(it.month) + "-"
                        + DateTimeUtils.fillZero(it.day)
            )
        }
        Standardization.getInstance().uploadData(getApplication(), inputInfo, object : MiaoSportSaveListener {
            override fun onError(code: Int, message: String?) {
                uploadStatusData.postValue(message)
            }

            override fun onSportSavedResponse(response: String?) {
                uploadStatusData.postValue("ok")
                LiveEventBus.get().with(EVENT_NEW_HEALTH).postDelay(Any(), 200L)
            }
        })

    }

    fun uploadTemp() {
        val inputInfo: cn.garrotro.brisavan.sport.bean.TemperatureInputInfo =
            cn.garrotro.brisavan.sport.bean.TemperatureInputInfo()
        val tempTime = tempTimeData.value
        if (tempTime != null) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(
                tempTime.year,
                tempTime.month - 1, tempTime.day,
                tempTime.hour, tempTime.minut
            )
            inputInfo.setMeasure_time(calendar.getTimeInMillis())
        }
        // The temperature text is parsed with toFloat, which throws NumberFormatException on
        // non-numeric text before the upload starts.
        tempStringData.value?.let {
            inputInfo.setTemperature(it!!.toFloat())
        }
        Standardization.getInstance().uploadData(getApplication(), inputInfo, object : MiaoSportSaveListener {
            override fun onError(code: Int, message: String?) {
                uploadStatusData.postValue(message)
            }

            override fun onSportSavedResponse(response: String?) {
                uploadStatusData.postValue("ok")
                LiveEventBus.get().with(EVENT_NEW_HEALTH).postDelay(Any(), 200L)
            }
        })
    }


    /**
     * Weight and fat ratio are parsed as Float and height as Int; each is set only when its
     * LiveData holds a value.
     */
    fun uploadWeight() {
        val inputInfo: WeightInputInfo = WeightInputInfo()
        val dataTime = weightTimeData.value
        if (dataTime != null) {
            val calendar: Calendar = Calendar.getInstance()
            calendar.set(
                dataTime.year,
                dataTime.month - 1,
                dataTime.day,
                dataTime.hour,
                dataTime.minut
            )
            inputInfo.setMeasure_time(calendar.getTimeInMillis())
        }
        weightRateData.value?.let {
            inputInfo.setWeight(it!!.toFloat())
        }
        fatRateData.value?.let {
            inputInfo.setFat_ratio(it!!.toFloat())
        }
        heightRateData.value?.let {
            inputInfo.setHeight(it!!.toInt())
        }
        Standardization.getInstance().uploadData(getApplication(), inputInfo, object : MiaoSportSaveListener {
            override fun onError(code: Int, message: String?) {
                uploadStatusData.postValue(message)
            }

            override fun onSportSavedResponse(response: String?) {
                uploadStatusData.postValue("ok")
                LiveEventBus.get().with(EVENT_NEW_HEALTH).postDelay(Any(), 200L)
            }
        })
    }


    /**
     * Mutable holder for a picked moment with a 1-based month, as the month - 1 conversions and
     * the date string in uploadSport rely on.
     */
    class Time {
        var year: Int = 0
        var month: Int = 0
        var day: Int = 0
        var hour: Int = 0
        var minut: Int = 0

        constructor(year: Int, month: Int, day: Int, hour: Int, minut: Int) {
            this.year = year
            this.month = month
            this.day = day
            this.hour = hour
            this.minut = minut
        }


    }

    companion object {

        /**
         * Computed once when the class is loaded, so every instance and every upload posts to the
         * same bus key.
         */
        val EVENT_NEW_HEALTH = StringUtil.getEventKey()
    }

}
