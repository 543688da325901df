/*
 * Lets the user pick a sleep start and end time, keeps them in the activity-scoped InputViewModel,
 * and uploads them from there. Each time-view click opens a wheel date-time picker whose listeners
 * write the chosen date or time into sleepStartTimeData or sleepEndTimeData. Observers on those
 * LiveData fields render the formatted time into the matching text view and refresh the save
 * button image. The save click requires both text views to be non-empty before calling
 * uploadSleep. inputViewModel must be assigned in onViewCreated before any picker or save click
 * runs.
 */
package cn.garrotro.miao.today.vp.adddata.secondpage

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.model.InputViewModel
import cn.garrotro.miao.baseview.MToast
import cn.qqtheme.framework.wheelpicker.DateTimePicker
import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils
import kotlinx.android.synthetic.main.fragment_sleep_input.*

private const val ARG_PARAM1 = "param1"
/**
 * Bundle keys written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM2 = "param2"

/**
 * 记录睡眠page
 * A simple [Fragment] subclass.
 * Use the [SleepInputFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SleepInputFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in onViewCreated; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inputViewModel: InputViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sleep_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the hosting activity, so other fragments of the same activity get this same
        // instance and its times; activity!! throws if the fragment is detached.
        inputViewModel = ViewModelProviders.of(activity!!).get(InputViewModel::class.java)
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so it
        // never writes into views that no longer exist.
        inputViewModel.sleepStartTimeData.observe(viewLifecycleOwner,
            Observer<InputViewModel.Time> {
                // Builds the year, then month, day, hour and minute each passed through fillZero,
                // joined by dots, two spaces and a colon.
                tv_time_start.text =
                    it.year.toString() + "." + DateTimeUtils.fillZero(it.month) + "." + DateTimeUtils.fillZero(
                        it.day
                    ) + "  " + DateTimeUtils.fillZero(
                        it.hour
                    ) + ":" + DateTimeUtils.fillZero(it.minut)
                // Runs after the text is set, so the button check sees the new value.
                updateSaveButton()
            })

        inputViewModel.sleepEndTimeData.observe(viewLifecycleOwner, Observer {
            tv_time_end.text =
                it.year.toString() + "." + DateTimeUtils.fillZero(it.month) + "." + DateTimeUtils.fillZero(
                    it.day
                ) + "  " + DateTimeUtils.fillZero(it.hour) + ":" + DateTimeUtils.fillZero(it.minut)
            updateSaveButton()
        })

        tv_time_start.setOnClickListener {
            showTimePicker(true)
        }
        tv_time_end.setOnClickListener {
            showTimePicker(false)
        }

        tv_save.setOnClickListener {
            uploadIfComplete()
        }
    }

    /**
     * Builds a fresh picker on each call; isStart picks the range, the title and which LiveData
     * field the listeners update.
     */
    private fun showTimePicker(isStart: Boolean) {
        val startDate: DateTimeEntity = DateTimeEntity.todayStart()
        val defaultValue: DateTimeEntity = DateTimeEntity.now()
        // 日期时间选择器
        val picker = DateTimePicker(activity, 0, 1)
        picker.setWheelStyle(R.style.WheelDateTime_Custom)
        if (isStart) {
            // Start times may go back to the beginning of yesterday, while end times are limited
            // to today; both ranges end at the moment the picker opens.
            picker.setRange(DateTimeEntity.yestoday(), defaultValue)
        } else {
            picker.setRange(startDate, defaultValue)
        }
        picker.setDefaultValue(defaultValue)
        picker.setDateLabel("年", "月", "日")
        // Bold colon shown between the hour and minute wheels; the other two labels are empty.
        val string = SpannableString(":")
        val foregroundAlphaSpan =
            StyleSpan(Typeface.BOLD)
        string.setSpan(foregroundAlphaSpan, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(string, "", "")
        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        if (isStart) {
            picker.titleTextView.text = "请选择睡眠开始时间"
        } else {
            picker.titleTextView.text = "请选择睡眠结束时间"
        }
        picker.cancelTextView.setTextColor(Color.BLACK)
        picker.confirmTextView.setTextColor(Color.BLACK)
        // Mutates the current Time object in place and reassigns it with setValue, which notifies
        // observers at once on the main thread.
        picker.setOnDateSelectedListener(OnDateSelectedListener { year, month, day ->
            if (isStart) {
                // With no earlier pick, seeds a Time from defaultValue so the hour and minute
                // already hold the picker-open time.
                val value = inputViewModel.sleepStartTimeData.value ?: InputViewModel.Time(
                    defaultValue.year, defaultValue.month, defaultValue.day
                    , defaultValue.hour, defaultValue.minute
                )
                value.year = year
                value.month = month
                value.day = day
                inputViewModel.sleepStartTimeData.value = value
            } else {
                val value = inputViewModel.sleepEndTimeData.value ?: InputViewModel.Time(
                    defaultValue.year, defaultValue.month, defaultValue.day
                    , defaultValue.hour, defaultValue.minute
                )
                value.year = year
                value.month = month
                value.day = day
                inputViewModel.sleepEndTimeData.value = value
            }

        })
        // The seconds argument is dropped because Time stores only year to minute; postValue
        // queues the observer call on the main thread instead of running it now.
        picker.setOnTimeSelectedListener(OnTimeSelectedListener { hour, minute, second ->
            if (isStart) {
                val value = inputViewModel.sleepStartTimeData.value ?: InputViewModel.Time(
                    defaultValue.year, defaultValue.month, defaultValue.day
                    , defaultValue.hour, defaultValue.minute
                )
                value.hour = hour
                value.minut = minute
                inputViewModel.sleepStartTimeData.postValue(value)
            } else {
                val value = inputViewModel.sleepEndTimeData.value ?: InputViewModel.Time(
                    defaultValue.year, defaultValue.month, defaultValue.day
                    , defaultValue.hour, defaultValue.minute
                )
                value.hour = hour
                value.minut = minute
                inputViewModel.sleepEndTimeData.postValue(value)
            }
        })
    }

    /**
     * Checks the displayed text rather than the LiveData, which works because the text stays empty
     * until an observer has run for that field.
     */
    private fun uploadIfComplete() {
        if (TextUtils.isEmpty(tv_time_start.text)) {
            MToast.showToast("请选择睡眠开始时间")
            return
        }
        if (TextUtils.isEmpty(tv_time_end.text)) {
            MToast.showToast("请选择睡眠结束时间")
            return
        }

        inputViewModel.uploadSleep()
    }

    private fun updateSaveButton() {
        // Kotlin's or evaluates both sides; the disabled image shows whenever either time is still
        // blank.
        if (TextUtils.isEmpty(tv_time_start.text) or TextUtils.isEmpty(tv_time_end.text)) {
            tv_save.setImageResource(R.mipmap.ic_btn_save_disable)
        } else {
            tv_save.setImageResource(R.mipmap.ic_btn_save_enable)
        }
    }

    /**
     * newInstance puts both strings into the arguments bundle; onCreate copies them back into
     * param1 and param2.
     */
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SleepInputFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SleepInputFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
