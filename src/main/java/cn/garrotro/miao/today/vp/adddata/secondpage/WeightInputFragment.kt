/*
 * Lets the user enter a weight record by tapping the time, height, weight or body fat field, which
 * opens a wheel picker at the bottom of the screen. Each choice is written into LiveData on an
 * InputViewModel that is shared through the host activity. Observers registered in onViewCreated
 * copy each LiveData value back into its text view and then recompute the save image, so the view
 * model, not the pickers, drives what is shown. Saving checks weight, time and height, in that
 * order, before calling uploadWeight, and body fat is optional.
 */
package cn.garrotro.miao.today.vp.adddata.secondpage

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import cn.qqtheme.framework.wheelpicker.BodyFatPicker
import cn.qqtheme.framework.wheelpicker.DateTimePicker
import cn.qqtheme.framework.wheelpicker.HeightPicker
import cn.qqtheme.framework.wheelpicker.WeightPicker
import cn.qqtheme.framework.wheelpicker.contract.OnBloodGlucoseSelectedListener
import cn.qqtheme.framework.wheelpicker.contract.OnWeightSelectedListener
import cn.qqtheme.framework.wheelpicker.entity.BGEntity
import cn.qqtheme.framework.wheelpicker.entity.WeightEntity
import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnItemSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils
import kotlinx.android.synthetic.main.fragment_weight_input.*

/**
 * A simple [Fragment] subclass.
 * Use the [WeightInputFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WeightInputFragment : Fragment() {
    // TODO: Rename and change types of parameters
    private var firstParam: String? = null
    private var secondParam: String? = null

    // Assigned in onViewCreated; every picker listener and the save handler read it, and they can
    // only fire from click listeners set up after that assignment.
    private lateinit var inputViewModel: InputViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match the literal strings used by newInstance; without arguments both
        // fields stay null.
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_weight_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to the activity, so every fragment of the same activity that asks for
        // InputViewModel gets this instance and its values; activity!! throws if the fragment is
        // detached.
        inputViewModel = ViewModelProviders.of(activity!!).get(InputViewModel::class.java)
        super.onViewCreated(view, savedInstanceState)

        // Observers bound to viewLifecycleOwner are dropped when the view is destroyed, so the
        // synthetic view references are touched only while the view exists; each one also
        // refreshes the save image.
        inputViewModel.weightTimeData.observe(viewLifecycleOwner, Observer<InputViewModel.Time> {
            // Shows year.month.day, then two spaces, then hour:minute, with every part except the
            // year passed through DateTimeUtils.fillZero.
            tv_time.setText("${it.year}.${DateTimeUtils.fillZero(it.month)}.${DateTimeUtils.fillZero(it.day)}  ${DateTimeUtils.fillZero(it.hour)}:${DateTimeUtils.fillZero(it.minut)}")
            updateSaveButtonState()
        })

        inputViewModel.heightRateData.observe(viewLifecycleOwner, Observer<String> {
            tv_height.text = it
            updateSaveButtonState()
        })

        inputViewModel.weightRateData.observe(viewLifecycleOwner, Observer<String> {
            tv_weight.text = it
            updateSaveButtonState()
        })

        inputViewModel.fatRateData.observe(viewLifecycleOwner, Observer<String> {
            tv_fat.text = it
            updateSaveButtonState()
        })

        tv_time.setOnClickListener {
            showTimePicker()
        }

        tv_height.setOnClickListener {
            showHeightPicker()
        }

        tv_weight.setOnClickListener {
            showWeightPicker()
        }

        tv_fat.setOnClickListener {
            showBodyFatPicker()
        }

        tv_save.setOnClickListener {
            saveWeightRecord()
        }
    }

    private fun showTimePicker() {
        // now is captured once, when the picker opens, and serves as the upper bound, the default
        // and the fallback when no time is stored yet.
        val now = DateTimeEntity.now()
        val yesterday = DateTimeEntity.yestoday()
        val picker = DateTimePicker(activity, 0, 1)
        picker.setWheelStyle(R.style.WheelDateTime_Custom)
        // Only moments from yesterday up to now can be picked.
        picker.setRange(yesterday, now)
        picker.setDefaultValue(now)
        picker.setDateLabel("年", "月", "日")
        // The colon between hour and minute is bold, and the minute and second wheels get no
        // label.
        val timeUnit = SpannableString(":")
        timeUnit.setSpan(StyleSpan(Typeface.BOLD), 0, timeUnit.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(timeUnit, "", "")
        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        picker.titleTextView.text = "请选择体重测量时间"
        picker.cancelTextView.setTextColor(0xff000000.toInt())
        picker.confirmTextView.setTextColor(0xff000000.toInt())

        picker.setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onItemSelected(year: Int, month: Int, day: Int) {

                // Date and time arrive through separate listeners, so each one edits only its own
                // fields of the stored Time and keeps the rest; with nothing stored yet it starts
                // from now.
                var time = inputViewModel.weightTimeData.value
                if (time == null) {
                    time = InputViewModel.Time(now.year, now.month, now.day, now.hour, now.minute)
                }

                time.apply {
                    time!!.year = year
                    time!!.month = month
                    time!!.day = day
                }

                // This resets the same instance after changing it in place, so observers still
                // fire. `setValue` applies it immediately, so a following listener sees it.
                inputViewModel.weightTimeData.value = time
            }
        })

        picker.setOnTimeSelectedListener(object : OnTimeSelectedListener {
            override fun onItemSelected(hour: Int, minute: Int, second: Int) {
                // Same fallback as in the date listener, but this one replaces only hour and
                // minute.
                var time = inputViewModel.weightTimeData.value
                if (time == null) {
                    time = InputViewModel.Time(now.year, now.month, now.day, now.hour, now.minute)
                }

                time.apply {
                    time!!.hour = hour
                    time!!.minut = minute
                }
                inputViewModel.weightTimeData.value = time
            }
        })
    }

    private fun showHeightPicker() {
        val picker = HeightPicker(activity)
        picker.setShowMaskAlpha(true)
        picker.setItemWidthInDp(375)
        // The height wheel starts at item index 130.
        picker.defaultItemPosition = 130
        picker.showAtBottom()
        picker.titleTextView.text = "请选择身高"
        picker.cancelTextView.setTextColor(0xff000000.toInt())
        picker.confirmTextView.setTextColor(0xff000000.toInt())
        picker.setOnItemSelectedListener(object : OnItemSelectedListener<String> {
            override fun onItemSelected(index: Int, item: String?) {
                // postValue hands the value to the main thread later, so tv_height changes on the
                // observer's next dispatch, not inside this callback.
                inputViewModel.heightRateData.postValue(item)
            }
        })
    }

    private fun showWeightPicker() {
        val picker = WeightPicker(activity)
        picker.setShowMaskAlpha(true)
        // The wheels start at indices 58, 0 and 0.
        picker.setDefaultIndex(58, 0, 0)
        picker.showAtBottom()
        picker.titleTextView.text = "请选择体重"
        picker.cancelTextView.setTextColor(0xff000000.toInt())
        picker.confirmTextView.setTextColor(0xff000000.toInt())
        picker.setOnWeightSelectedListener(object : OnWeightSelectedListener() {
            override fun onItemSelected(first: WeightEntity?, second: WeightEntity?) {
                // Joins the two wheel texts with a dot, so items "58" and "5" give "58.5"; a null
                // entity turns into the text "null".
                inputViewModel.weightRateData.postValue(first?.provideItemText().toString() + "." + second?.provideItemText().toString())
            }
        })
    }

    private fun showBodyFatPicker() {
        val picker = BodyFatPicker(activity)
        picker.setShowMaskAlpha(true)
        // The wheels start at indices 8, 0 and 0.
        picker.setDefaultIndex(8, 0, 0)
        picker.showAtBottom()
        picker.titleTextView.text = "请选择体脂率"
        picker.cancelTextView.setTextColor(0xff000000.toInt())
        picker.confirmTextView.setTextColor(0xff000000.toInt())
        // The body fat picker reports through the blood glucose listener type with BGEntity items,
        // and its value is formatted the same way as weight.
        picker.setOnBloodGlucoseSelectedListener(object : OnBloodGlucoseSelectedListener() {
            override fun onItemSelected(first: BGEntity?, second: BGEntity?) {
                inputViewModel.fatRateData.postValue(first?.provideItemText().toString() + "." + second?.provideItemText().toString())
            }
        })
    }

    private fun updateSaveButtonState() {
        // Body fat is not required here; only the image changes, so taps still reach
        // saveWeightRecord, which repeats these checks.
        if (TextUtils.isEmpty(tv_weight.text) ||
                TextUtils.isEmpty(tv_time.text) ||
                TextUtils.isEmpty(tv_height.text)
        ) {
            tv_save.setImageResource(R.mipmap.ic_btn_save_disable)
        } else {
            tv_save.setImageResource(R.mipmap.ic_btn_save_enable)
        }
    }

    private fun saveWeightRecord() {
        // Checks run in the order weight, time, height and stop at the first empty field, so each
        // tap shows at most one toast.
        if (TextUtils.isEmpty(tv_weight.text)) {
            MToast.showToast("请选择体重")
            return
        }

        if (TextUtils.isEmpty(tv_time.text)) {
            MToast.showToast("请选择日期和时间")
            return
        }

        if (TextUtils.isEmpty(tv_height.text)) {
            MToast.showToast("请选择身高")
            return
        }

        // No field values are passed here; the view model is called only after all three checks
        // pass.
        inputViewModel.uploadWeight()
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
         * @return A new instance of fragment WeightInputFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                WeightInputFragment().apply {
                    // The framework restores the arguments Bundle when the fragment is recreated;
                    // these keys match the ones read in onCreate.
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }
}
