/*
 * Lets the user pick a body temperature and a measurement time from bottom wheel pickers and then
 * submit them. Picker callbacks write their choices into LiveData fields of an activity-scoped
 * InputViewModel. Observers registered in onViewCreated copy those values into two text views and
 * update the save button image. Tapping save checks that both text views are non-empty before
 * calling uploadTemp. The view model must be assigned in onViewCreated before any click handler or
 * picker callback runs.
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
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.model.InputViewModel
import cn.garrotro.miao.baseview.MToast
import cn.qqtheme.framework.wheelpicker.DateTimePicker
import cn.qqtheme.framework.wheelpicker.TempPicker
import cn.qqtheme.framework.wheelpicker.contract.OnTempratureSelectedListener
import cn.qqtheme.framework.wheelpicker.entity.TempEntity
import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 * Use the [TempInputFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class TempInputFragment : androidx.fragment.app.Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Assigned in onViewCreated and shared with any other fragment of the same activity that asks
     * ViewModelProviders for InputViewModel.
     */
    private lateinit var inputViewModel: InputViewModel

    /**
     * Validates the text shown on screen, not the LiveData values. Temperature is checked first,
     * so only one toast appears per tap, and nothing is uploaded while either field is empty.
     */
    private fun submit() {
        // 检查是否设置体温值
        val tvBodyTemp:TextView = requireView().findViewById(R.id.tv_body_temp)
        if (TextUtils.isEmpty(tvBodyTemp.text)){
            MToast.showToast("请选择体温值")
            return
        }
        // 检查日期时间
        val tvTime:TextView = requireView().findViewById(R.id.tv_time)
        if (TextUtils.isEmpty(tvTime.text)){
            MToast.showToast("请选择日期和时间")
            return
        }
        // 上传体温
        inputViewModel.uploadTemp()
    }

    private fun showTempPicker() {

        val picker = TempPicker(activity)
        picker.setOnTempratureSelectedListener(object : OnTempratureSelectedListener(){
            override fun onItemSelected(firstEntity: TempEntity?, secondEntity: TempEntity?) {
                // Joins the two wheel texts with a dot, so items "36" and "5" become "36.5". A
                // null entity becomes the text "null" through the string template. postValue
                // delivers the string to the tv_body_temp observer on the main thread.
                inputViewModel.tempStringData.postValue("${firstEntity?.provideItemText()}.${secondEntity?.provideItemText()}")
            }

        })

        picker.setDefaultIndex(7,0,0)
        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        // Title and button colours are set after showAtBottom, on the picker's own views.
        picker.titleTextView.apply {
            text = "请选择体温"
        }

        // 0xFF000000 is an opaque black ARGB value; it is a Long literal, so toInt is needed for
        // setTextColor.
        picker.cancelTextView.setTextColor(0xFF000000.toInt())
        picker.confirmTextView.setTextColor(0xFF000000.toInt())


    }

    /**
     * Only swaps the button image between disabled and enabled. The click listener stays active,
     * so submit still does its own checks.
     */
    private fun refreshSaveButton(){
        val tvBodyTemp:TextView = requireView().findViewById(R.id.tv_body_temp)
        val c1 = TextUtils.isEmpty(tvBodyTemp.text)
        val tvTime:TextView = requireView().findViewById(R.id.tv_time)
        // Kotlin's or does not short-circuit; c2 is true when either text view is empty.
        val c2 = c1 or TextUtils.isEmpty(tvTime.text)

        if (c2){
            requireView().findViewById<ImageView>(R.id.tv_save).setImageResource(R.mipmap.ic_btn_save_disable)
        }else{
            requireView().findViewById<ImageView>(R.id.tv_save).setImageResource(R.mipmap.ic_btn_save_enable)
        }
    }

    private fun showTimePicker() {
        val now = DateTimeEntity.now()
        val yesterday = DateTimeEntity.yestoday()
        val picker = DateTimePicker(activity, 0, 1)
        picker.setWheelStyle(R.style.WheelDateTime_Custom)
        // Limits the choice to the span from yesterday's DateTimeEntity up to the current moment.
        picker.setRange(yesterday, now)
        picker.setDefaultValue(now)
        picker.setDateLabel("年","月","日")
        // The bold colon is passed as the first time label; the other two labels are empty.
        val ss = SpannableString(":")
        ss.setSpan(StyleSpan(Typeface.BOLD),0,ss.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(ss,"","")
        // 遮罩
        picker.setShowMaskAlpha(true)

        picker.showAtBottom()
            picker.titleTextView.apply {
                text = "请选择体温测量时间"
            }

            picker.cancelTextView.setTextColor(0xFF000000.toInt())
            picker.confirmTextView.setTextColor(0xFF000000.toInt())

        picker.setOnDateSelectedListener(object :
            OnDateSelectedListener {
            override fun onItemSelected(year: Int, month: Int, day: Int) {
                // Starts from the current LiveData value, or builds one from the time captured
                // when the picker opened. Only the date fields change here and only the time
                // fields change below, so each listener keeps the other's choice. The same object
                // is changed in place and posted again, which triggers the observer to redraw.
                val time = inputViewModel.tempTimeData.value ?: InputViewModel.Time(
                    now.year,
                    now.month,
                    now.day,
                    now.hour,
                    now.minute
                )
                time.let {
                    it.year = year
                    it.month = month
                    it.day = day
                }
                inputViewModel.tempTimeData.postValue(time)
            }

        })
        // The seconds value is ignored because Time stores only hour and minut.
        picker.setOnTimeSelectedListener(object : OnTimeSelectedListener{
            override fun onItemSelected(hour: Int, minute: Int, second: Int) {
                val time = inputViewModel.tempTimeData.value ?: InputViewModel.Time(
                    now.year,
                    now.month,
                    now.day,
                    now.hour,
                    now.minute
                )
                time.let {
                    it.hour = hour
                    it.minut = minute
                }
                inputViewModel.tempTimeData.postValue(time)
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys written by newInstance; with no arguments, both params stay null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_body_temp_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // activity!! throws if the fragment is not attached. Because of the activity scope, values
        // survive while this fragment's view is recreated.
        inputViewModel = ViewModelProviders.of(activity!!).get(InputViewModel::class.java)

        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // The text is year, dot, month, dot, day, two spaces, then hour:minute, with each part
        // after the year passed through DateTimeUtils.fillZero.
        inputViewModel.tempTimeData.observe(viewLifecycleOwner, object : Observer<InputViewModel.Time>{
            override fun onChanged(time: InputViewModel.Time) {
                val tv:TextView = requireView().findViewById(R.id.tv_time)
                tv.text = time.year.toString() + "." + DateTimeUtils.fillZero(time.month) + "." + DateTimeUtils.fillZero(time.day) + "  " +
                        DateTimeUtils.fillZero(time.hour) + ":" + DateTimeUtils.fillZero(time.minut)

                refreshSaveButton()
            }

        })
        inputViewModel.tempStringData.observe(viewLifecycleOwner, object :Observer<String>{
            override fun onChanged(temp: String) {
                val tv:TextView = requireView().findViewById(R.id.tv_body_temp)
                tv.text = temp
                refreshSaveButton()
            }

        })

        // Each tap builds and shows a new picker instance.
        requireView().findViewById<TextView>(R.id.tv_body_temp).setOnClickListener {
            showTempPicker()
        }
        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener {
            showTimePicker()
        }
        // Tapping save always reaches submit, whatever image refreshSaveButton has set.
        requireView().findViewById<ImageView>(R.id.tv_save).setOnClickListener {
            // 上传数据
            submit()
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
         * @return A new instance of fragment TempInputFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TempInputFragment().apply {
                // These keys must match the strings read in onCreate.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
