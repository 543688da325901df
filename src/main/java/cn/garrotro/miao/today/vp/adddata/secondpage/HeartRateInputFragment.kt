/*
 * Lets the user pick a heart-rate value and a measurement time from two bottom wheel pickers, then
 * asks the shared InputViewModel to upload them. Picker callbacks don't touch the views: they post
 * into heartRateData and heartTimeData, and the observers set up in onViewCreated copy those
 * values into tv_heart_rate and tv_time and refresh the save button. The view model is scoped to
 * the hosting activity, so the activity sees the upload result.
 */
package cn.garrotro.miao.today.vp.adddata.secondpage

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.model.InputViewModel
import cn.garrotro.miao.baseview.MToast
import cn.qqtheme.framework.wheelpicker.DateTimePicker
import cn.qqtheme.framework.wheelpicker.HeartRatePicker
import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnItemSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils

import kotlinx.android.synthetic.main.fragment_heart_rate_input.*

/**
 * 心率数据录入
 *
 */
class HeartRateInputFragment : androidx.fragment.app.Fragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null

    // Assigned in onViewCreated. Every picker callback and the save action read it, so none may
    // run before that.
    private lateinit var inputViewModel: InputViewModel

    // Checks the displayed texts, not the view model, in a fixed order. With both empty, only the
    // heart-rate toast shows. The upload result comes back through uploadStatusData, which the
    // host activity observes.
    private fun saveHeartRate() {

        if (TextUtils.isEmpty(tv_heart_rate.text)) {
            MToast.showToast("请选择心率值")
            return
        }

        if (TextUtils.isEmpty(tv_time.text)) {
            MToast.showToast("请选择日期和时间")
            return
        }

        inputViewModel.uploadHearRate()
    }

    // Picking an item posts its string to heartRateData. The observer in onViewCreated then writes
    // it to tv_heart_rate and updates the save button.
    private fun showHeartRatePicker() {
        val picker = HeartRatePicker(this.activity)
        picker.setShowMaskAlpha(true)
        picker.setItemWidthInDp(375)
        // This is an index into the picker's items, not a heart-rate value.
        picker.setDefaultItemPosition(60)
        picker.showAtBottom()

        val titleTextView = picker.getTitleTextView()
        titleTextView.text = "请选择心率"
        val blackColor: Int = -16777216
        picker.getCancelTextView().setTextColor(blackColor)
        picker.getConfirmTextView().setTextColor(blackColor)
        picker.setOnItemSelectedListener(object : OnItemSelectedListener<String> {
            override fun onItemSelected(index: Int, item: String) {
                inputViewModel.heartRateData.postValue(item)
            }
        })
    }

    // Picks the enabled image only when both texts are non-empty. For example, a heart rate with
    // no time yet gives the disabled image. The click listener stays active either way, so
    // saveHeartRate repeats the checks.
    private fun updateSaveButton() {
        val empty = TextUtils.isEmpty(tv_heart_rate.text) or TextUtils.isEmpty(tv_time.text)
        if (empty) {
            tv_save.setImageResource(R.mipmap.ic_btn_save_disable)
        } else {
            tv_save.setImageResource(R.mipmap.ic_btn_save_enable)
        }
    }

    // The date and time wheels report separately. Each listener merges its part into the current
    // heartTimeData value, or into a Time built from now when nothing has been chosen yet.
    private fun showTimePicker() {
        // Captured once when the picker opens. It serves as both the upper end of the range and
        // the fallback for fields not yet picked.
        val now = DateTimeEntity.now()
        val yestoday = DateTimeEntity.yestoday()
        val picker = DateTimePicker(this.activity, 0, 1)
        picker.setWheelStyle(R.style.WheelDateTime_Custom)
        picker.setRange(yestoday, now)
        picker.setDefaultValue(now)

        picker.setDateLabel("年", "月", "日")
        val hourLabel = SpannableString(":")
        hourLabel.setSpan(StyleSpan(Typeface.BOLD), 0, hourLabel.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(hourLabel, "", "")


        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        val titleTextView = picker.getTitleTextView()
        titleTextView.text = "请选择心率测量时间"
        val blackColor: Int = -16777216
        picker.getCancelTextView().setTextColor(blackColor)
        picker.getConfirmTextView().setTextColor(blackColor)
        picker.setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onItemSelected(year: Int, month: Int, day: Int) {
                // Example: if a date is picked before any time, hour and minute come from now as
                // captured when this picker opened.
                val time = inputViewModel.heartTimeData.value
                        ?: InputViewModel.Time(
                                now.year,
                                now.month,
                                now.day,
                                now.hour,
                                now.minute)
                // The existing Time object is changed in place and then posted again, so the
                // observer redraws tv_time.
                time.year = year
                time.month = month
                time.day = day
                inputViewModel.heartTimeData.postValue(time)
            }
        })
        picker.setOnTimeSelectedListener(object : OnTimeSelectedListener {
            override fun onItemSelected(hour: Int, minute: Int, second: Int) {
                val time = inputViewModel.heartTimeData.value
                        ?: InputViewModel.Time(
                                now.year,
                                now.month,
                                now.day,
                                now.hour,
                                now.minute)
                time.hour = hour
                time.minut = minute
                inputViewModel.heartTimeData.postValue(time)
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_heart_rate_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super and before the observers and click handlers below, since they all read
        // it. Using the activity as owner yields the same InputViewModel instance that the host
        // activity creates.
        inputViewModel = ViewModelProviders.of(this.activity!!).get(InputViewModel::class.java)
        super.onViewCreated(view, savedInstanceState)


        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        inputViewModel.heartTimeData.observe(viewLifecycleOwner, Observer {
            // The year comes first, then dot-separated month and day, two spaces, and hour:minute.
            // Every part after the year goes through DateTimeUtils.fillZero.
            tv_time.text = "${it.year}.${DateTimeUtils.fillZero(it.month)}.${DateTimeUtils.fillZero(it.day)}  ${DateTimeUtils.fillZero(it.hour)}:${DateTimeUtils.fillZero(it.minut)}"

            updateSaveButton()
        })

        inputViewModel.heartRateData.observe(viewLifecycleOwner, Observer {
            tv_heart_rate.text = it
            updateSaveButton()
        })

        tv_time.setOnClickListener { showTimePicker() }

        tv_heart_rate.setOnClickListener { showHeartRatePicker() }

        tv_save.setOnClickListener { saveHeartRate() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment HeartRateInputFragment.
         */
        @JvmStatic
                fun newInstance(param1: String, param2: String) =
                HeartRateInputFragment().apply {
                    // onCreate reads these back under the same keys.
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }
}
