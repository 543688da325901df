/*
 * Lets the user enter one blood-pressure reading, made of a measurement time, an upper value and a
 * lower value, and keeps each choice in an InputViewModel shared through the host activity.
 * Pickers opened from three text views post their selections to LiveData. Observers registered in
 * onViewCreated copy those values back into the views and swap the save button image. Saving reads
 * the values from the views, not from the view model, before asking the view model to upload. The
 * view model is assigned in onViewCreated, which must run before any picker or save click.
 */
package cn.garrotro.miao.today.vp.adddata.secondpage

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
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
import cn.qqtheme.framework.wheelpicker.BloodPressurePicker
import cn.qqtheme.framework.wheelpicker.DateTimePicker
import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnItemSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils

/**
 * A simple [Fragment] subclass.
 * Use the [BpInputFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BpInputFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Activity-scoped, so other fragments of the same activity read and write the same LiveData;
     * it is first assigned in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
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
        return inflater.inflate(R.layout.fragment_bp_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Using the activity as owner keeps the entered values in the view model when this
        // fragment's view is destroyed and rebuilt.
        inputViewModel = ViewModelProviders.of(activity!!).get(InputViewModel::class.java)
        super.onViewCreated(view, savedInstanceState)
        // Observers are bound to viewLifecycleOwner, so they are dropped with the view and
        // registered again on the next onViewCreated; a value already held is delivered on start,
        // which refills the views.
        inputViewModel.bpTimeData.observe(
            viewLifecycleOwner,
            Observer {
                // Builds year.month.day, two spaces, then hour:minute, passing month, day, hour
                // and minute through fillZero.
                requireView().findViewById<TextView>(R.id.tv_time).text =
                    it.year.toString() + "." + DateTimeUtils.fillZero(it.month) + "." + DateTimeUtils.fillZero(
                        it.day
                    ) + "  " + DateTimeUtils.fillZero(it.hour) + ":" + DateTimeUtils.fillZero(it.minut)
                // Every observer re-checks the button, because any of the three views may be the
                // last one to be filled.
                updateSaveButton()
            })
        inputViewModel.bpHighLevelData.observe(
            viewLifecycleOwner,
            Observer {
                requireView().findViewById<TextView>(R.id.tv_bp_h).text = it
                updateSaveButton()
            })
        inputViewModel.bpLowLevelData.observe(
            viewLifecycleOwner,
            Observer {
                requireView().findViewById<TextView>(R.id.tv_bp_l).text = it
                updateSaveButton()
            })
        requireView().findViewById<TextView>(R.id.tv_time).setOnClickListener {
            showTimePicker()
        }
        requireView().findViewById<TextView>(R.id.tv_bp_h).setOnClickListener {
            showHighPressurePicker()
        }
        requireView().findViewById<TextView>(R.id.tv_bp_l).setOnClickListener {
            showLowPressurePicker()
        }
        // The click runs whatever image the button shows, so saveBloodPressure repeats the
        // emptiness checks itself.
        requireView().findViewById<ImageView>(R.id.tv_save).setOnClickListener {
            saveBloodPressure()
        }
    }

    /**
     * Checks run in a fixed order: lower value, upper value, time, then lower against upper. The
     * first failure shows its toast and returns. Only when all pass is uploadBP called. Example:
     * lower 90 and upper 80 gives 90 >= 80, so the comparison toast shows; equal values are
     * refused too.
     */
    private fun saveBloodPressure() {
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_bp_l).text)) {
            MToast.showToast("请输入舒张压")
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_bp_h).text)) {
            MToast.showToast("请输入收缩压")
            return
        }
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_time).text)) {
            MToast.showToast("请选择日期和时间")
            return
        }
        if (Integer.parseInt(requireView().findViewById<TextView>(R.id.tv_bp_l).text.toString()) >=
            Integer.parseInt(requireView().findViewById<TextView>(R.id.tv_bp_h).text.toString())
        ) {
            MToast.showToast("低压应该小于高压")
            return
        }
        inputViewModel!!.uploadBP()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Opens a bottom picker for the lower value with item index 60 preselected; each item the
     * listener reports is posted to bpLowLevelData, whose observer writes it into tv_bp_l.
     */
    private fun showLowPressurePicker() {
        val picker = BloodPressurePicker(activity)
        picker.setShowMaskAlpha(true)
        picker.setItemWidthInDp(375)
        picker.setDefaultItemPosition(60)
        picker.showAtBottom()
        picker.getTitleTextView().setText("请选择舒张压")
        picker.getCancelTextView().setTextColor(0xff000000.toInt())
        picker.getConfirmTextView().setTextColor(0xff000000.toInt())
        picker.setOnItemSelectedListener(object : OnItemSelectedListener<String?> {
            override fun onItemSelected(index: Int, item: String?) {
                inputViewModel.bpLowLevelData.postValue(item)
            }
        })
    }

    /**
     * Same flow as the lower-value picker, with item index 100 preselected and results posted to
     * bpHighLevelData for tv_bp_h.
     */
    private fun showHighPressurePicker() {
        val picker = BloodPressurePicker(activity)
        picker.setShowMaskAlpha(true)
        picker.setItemWidthInDp(375)
        picker.setDefaultItemPosition(100)
        picker.showAtBottom()
        picker.getTitleTextView().setText("请选择收缩压")
        picker.getCancelTextView().setTextColor(0xff000000.toInt())
        picker.getConfirmTextView().setTextColor(0xff000000.toInt())
        picker.setOnItemSelectedListener(object : OnItemSelectedListener<String?> {
            override fun onItemSelected(index: Int, item: String?) {
                inputViewModel.bpHighLevelData.postValue(item)
            }
        })
    }

    /**
     * Shows the enabled image only when all three views hold text. The non-short-circuit or
     * evaluates every lookup, but it gives the same result as a logical or.
     */
    private fun updateSaveButton() {
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_bp_h).text) or TextUtils.isEmpty(
                requireView().findViewById<TextView>(R.id.tv_bp_l).text
            ) or TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_time).text)
        ) {
            requireView().findViewById<ImageView>(R.id.tv_save).setImageResource(R.mipmap.ic_btn_save_disable)
        } else {
            requireView().findViewById<ImageView>(R.id.tv_save).setImageResource(R.mipmap.ic_btn_save_enable)
        }
    }

    /**
     * Limits the choice to between yesterday and the moment the picker opens, with that moment
     * preselected. Date and time arrive through separate listeners that each update part of one
     * Time object.
     */
    private fun showTimePicker() {
        val now = DateTimeEntity.now()
        val yesterday = DateTimeEntity.yestoday()
        val picker = DateTimePicker(activity, 0, 1)
        picker.setWheelStyle(R.style.WheelDateTime_Custom)
        picker.setRange(yesterday, now)//日期范围
        picker.setDefaultValue(now)

        picker.setDateLabel("年", "月", "日")
        // The first time label is a bold colon and the other two are empty.
        val label = SpannableString(":")
        label.setSpan(StyleSpan(Typeface.BOLD), 0, label.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(label, "", "")
        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        picker.getTitleTextView().setText("请选择血压测量时间")
        picker.getCancelTextView().setTextColor(0xff000000.toInt())
        picker.getConfirmTextView().setTextColor(0xff000000.toInt())
        picker.setOnDateSelectedListener(object : OnDateSelectedListener {
            override fun onItemSelected(year: Int, month: Int, day: Int) {
                // Starts from the stored Time, or from the picker-opening moment if none exists
                // yet. Picking only a date therefore still leaves an hour and minute. The object
                // is changed in place and posted again, which triggers the observer.
                var data = inputViewModel!!.bpTimeData.value
                if (data == null) {
                    data = InputViewModel.Time(now.year, now.month, now.day, now.hour, now.minute)
                }
                data.year = year
                data.month = month
                data.day = day
                inputViewModel!!.bpTimeData.postValue(data)
            }
        })
        picker.setOnTimeSelectedListener(object : OnTimeSelectedListener {
            override fun onItemSelected(hour: Int, minute: Int, second: Int) {
                // Mirrors the date listener but replaces only hour and minute. The selected
                // seconds are dropped because Time keeps no seconds.
                var data = inputViewModel.bpTimeData.value
                if (data == null) {
                    data = InputViewModel.Time(now.year, now.month, now.day, now.hour, now.minute)
                }
                data!!.hour = hour
                data!!.minut = minute
                inputViewModel.bpTimeData.postValue(data)
            }
        })
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Builds the fragment with both strings placed in its arguments bundle; onCreate reads
         * them back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            BpInputFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
