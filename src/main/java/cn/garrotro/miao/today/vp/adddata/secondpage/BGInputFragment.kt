/*
 * Collects one blood-glucose reading from three pickers: measurement time, time-and-drug state,
 * and glucose value. Each picker posts into LiveData on an InputViewModel scoped to the activity.
 * The observers set in onViewCreated copy those values into the text views and refresh the save
 * button image. Save checks that all three text views have text, then calls uploadGlucose on the
 * same view model. The view model must be fetched before the observers that read it are
 * registered.
 */
package cn.garrotro.miao.today.vp.adddata.secondpage

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import cn.qqtheme.framework.wheelpicker.BloodGlucosePicker
import cn.qqtheme.framework.wheelpicker.BloodGlucoseTimeDrugPicker
import cn.qqtheme.framework.wheelpicker.DateTimePicker
import cn.qqtheme.framework.wheelpicker.contract.OnBloodGlucoseSelectedListener
import cn.qqtheme.framework.wheelpicker.contract.OnBloodGlucoseTimeDrugSelectedListener
import cn.qqtheme.framework.wheelpicker.entity.BGDrugEntity
import cn.qqtheme.framework.wheelpicker.entity.BGEntity
import cn.qqtheme.framework.wheelpicker.entity.BGTimeEntity
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils
import kotlinx.android.synthetic.main.fragment_bg_input.*

/**
 * A simple [Fragment] subclass.
 * Use the [BGInputFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BGInputFragment : Fragment() {
    // Filled in onCreate from the "param1" and "param2" arguments; nothing else in this class
    // reads them.
    private var firstParam: String? = null
    private var secondParam: String? = null

    // Scoped to the activity, so other fragments of the same activity get the same instance and
    // share its LiveData.
    private lateinit var inputViewModel: InputViewModel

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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bg_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This throws if the fragment is not attached to an activity.
        inputViewModel = ViewModelProviders.of(activity!!).get(InputViewModel::class.java)

        super.onViewCreated(view,savedInstanceState)

        // 测量时间
        inputViewModel.bgTimeData.observe(viewLifecycleOwner, Observer {
            // Builds year.month.day, two spaces, then hour:minute, with fillZero applied to every
            // part except the year.
            tv_time.text = "${it.year}.${DateTimeUtils.fillZero(it.month)}.${DateTimeUtils.fillZero(it.day)}  ${DateTimeUtils.fillZero(it.hour)}:${DateTimeUtils.fillZero(it.minut)}"
            // Every observer refreshes the save image, because any one of the three values may be
            // the last one needed.
            updateSaveButton()
        })

        // 用药情况
        inputViewModel.bgTimeDrugData.observe(viewLifecycleOwner, Observer {
            tv_drug.text = it
            updateSaveButton()
        })

        // 血糖
        inputViewModel.bgData.observe(viewLifecycleOwner, Observer {
            tv_bg.text = it
            updateSaveButton()
        })



        tv_time.setOnClickListener {
            showTimePicker()
        }

        tv_bg.setOnClickListener {
            showBloodGlucosePicker()
        }

        tv_drug.setOnClickListener {
            showTimeDrugPicker()
        }

        tv_save.setOnClickListener {
            submitData()
        }
    }


    private fun showTimePicker() {
        //时间选择器
        val now = DateTimeEntity.now()
        // Limits the picker to the span from yesterday up to now.
        val yestoday = DateTimeEntity.yestoday()
        val picker = DateTimePicker(activity, 0, 1)
        picker.setWheelStyle(R.style.WheelDateTime_Custom)

        picker.setRange(yestoday,now)
        picker.setDefaultValue(now)

        picker.setDateLabel("年", "月", "日");
        // Makes the colon between hour and minute bold across its full length.
        val hour2Second = SpannableString(":")//自定义分隔符样式
        hour2Second.setSpan(StyleSpan(Typeface.BOLD), 0, hour2Second.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(hour2Second, "", "")

        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        picker.titleTextView.text = "请选择血糖测量时间"
        picker.cancelTextView.setTextColor(Color.BLACK)
        picker.confirmTextView.setTextColor(Color.BLACK)
        picker.setOnDateSelectedListener {
            selectedYear, selectedMonth, selectedDay ->
            var time = inputViewModel.bgTimeData.value
            if (null == time) {
                time = InputViewModel.Time(
                    year = now.year,
                month = now.month,
                day = now.day,
                hour = now.hour,
                minut = now.minute
            )}
            time.year = selectedYear
            time.month = selectedMonth
            time.day = selectedDay
            // postValue delivers the change to the tv_time observer asynchronously.
            inputViewModel.bgTimeData.postValue(time)
        }
        picker.setOnTimeSelectedListener {
            selectedHour, selectedMinute, selectedSecond ->

            var time = inputViewModel.bgTimeData.value
            if (null == time) {
                time = InputViewModel.Time(
                    year = now.year,
                    month = now.month,
                    day = now.day,
                    hour = now.hour,
                    minut = now.minute
                )}
            // Only hour and minute are replaced; selectedSecond is not used.
            time!!.hour = selectedHour
            time!!.minut = selectedMinute
            inputViewModel.bgTimeData.postValue(time)

        }
    }

    private fun showBloodGlucosePicker(){
        val picker = BloodGlucosePicker(activity)

        picker.setShowMaskAlpha(true)
        picker.setDefaultIndex(4,0,0)

        picker.showAtBottom();
        picker.titleTextView.text = "请选择血糖值"

        picker.cancelTextView.setTextColor(Color.BLACK)
        picker.confirmTextView.setTextColor(Color.BLACK)
        picker.setOnBloodGlucoseSelectedListener ( object :
            OnBloodGlucoseSelectedListener() {
            override fun onItemSelected(first:BGEntity?, second:BGEntity?) {
                // The glucose text is the first and second wheel item texts joined by a dot.
                inputViewModel.bgData.postValue("${first?.provideItemText()}.${second?.provideItemText()}")

            }
        });
    }

    private fun showTimeDrugPicker(){
        val picker = BloodGlucoseTimeDrugPicker(activity)

        picker.setShowMaskAlpha(true)

        picker.showAtBottom();
        picker.titleTextView.text = "请选择测量时间和用药情况"

        picker.cancelTextView.setTextColor(Color.BLACK)
        picker.confirmTextView.setTextColor(Color.BLACK)
        picker.setOnBloodGlucoseTimeDrugSelectedListener ( object :
            OnBloodGlucoseTimeDrugSelectedListener() {
            override fun onItemSelected(first:BGTimeEntity?, second:BGDrugEntity?) {
                // The time-state text and the drug text are joined by a space.
                inputViewModel.bgTimeDrugData.postValue("${first?.provideItemText()} ${second?.provideItemText()}")

            }
        });

    }

    // Checks the glucose, drug and time fields in that order, shows a toast for the first empty
    // one and returns. It calls uploadGlucose only when all three have text.
    private fun submitData(){
        if (tv_bg.text.isNullOrEmpty()) {
            MToast.showToast("请选择血糖值")
            return
        }
        if (tv_drug.text.isNullOrEmpty()) {
            MToast.showToast("请选择测量时间和用药情况")
            return
        }
        if (tv_time.text.isNullOrEmpty()) {
            MToast.showToast("请选择日期和时间")
            return
        }

        // No values are passed from this fragment to the upload call.
        inputViewModel.uploadGlucose()



    }

    private fun updateSaveButton(){
        // Only the image changes here, and the click listener stays active, so submitData repeats
        // the same emptiness checks.
        if (tv_bg.text.isNullOrEmpty() || tv_drug.text.isNullOrEmpty() || tv_time.text.isNullOrEmpty()) {
            tv_save.setImageResource(R.mipmap.ic_btn_save_disable)
        } else {
            tv_save.setImageResource(R.mipmap.ic_btn_save_enable)
        }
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
         * @return A new instance of fragment BGInputFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BGInputFragment().apply {
                // These keys must match the ones read in onCreate.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
