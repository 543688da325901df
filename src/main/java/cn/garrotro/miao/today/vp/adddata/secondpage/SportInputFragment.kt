/*
 * Collects one sport entry (sport way, duration and date-time) from three wheel pickers and
 * submits it through an activity-scoped InputViewModel. Each picker callback writes into a
 * LiveData of that view model. Observers registered in onViewCreated then render the value into
 * its TextView and refresh the save button image. The sport-way picker opens only when
 * sportWayList emits. Saving re-reads the three TextViews rather than the view model, so a value
 * counts as chosen once its observer has rendered it.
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
import cn.qqtheme.framework.wheelpicker.SportWayPicker
import cn.qqtheme.framework.wheelpicker.TimePicker
import cn.qqtheme.framework.wheelpicker.entity.SporWayEntity
import cn.qqtheme.framework.wheelview.contract.OnDateSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnItemSelectedListener
import cn.qqtheme.framework.wheelview.contract.OnTimeSelectedListener
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import cn.qqtheme.framework.wheelview.util.DateTimeUtils
import kotlin.jvm.JvmStatic

/**
 * A simple [Fragment] subclass.
 */
class SportInputFragment : Fragment() {
    /**
     * Obtained from the activity in onViewCreated, so it is shared with other fragments of the
     * same activity; nothing may use it before that call.
     */
    private lateinit var inputViewModel: InputViewModel
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Builds a fresh picker each time a list arrives; the selected entry goes to sportWayDefault,
     * whose observer fills tv_sport_way.
     */
    private fun showSportWayPicker(languages: List<SporWayEntity>):Unit {
        val picker = SportWayPicker(activity)
        picker.setData(languages)
        // postValue hands the choice to the main thread, so the row text updates after this
        // callback returns rather than inside it.
        picker.setOnItemSelectedListener(OnItemSelectedListener<SporWayEntity> { index, item ->
            inputViewModel.sportWayDefault.postValue(item)
        })
        picker.setShowMaskAlpha(true)
        picker.setItemWidthInDp(375)
        picker.showAtBottom()
        picker.titleTextView.setText("请选择运动方式")
        picker.cancelTextView.setTextColor(0xff000000.toInt())
        picker.confirmTextView.setTextColor(0xff000000.toInt())
    }

    /**
     * Checks the fields in a fixed order (way, duration, then time) and stops at the first empty
     * one with a toast, so at most one message shows per tap.
     */
    private fun submitSport(): Unit {
        val view = requireView()
        var text = view.findViewById<TextView>(R.id.tv_sport_way)
        if (TextUtils.isEmpty(text.text)) {
            MToast.showToast("请选择运动方式")
            return
        }
        text = view.findViewById(R.id.tv_duration)
        if (TextUtils.isEmpty(text.text)) {
            MToast.showToast("请选择运动时长")
            return
        }
        text = view.findViewById(R.id.tv_time)
        if (TextUtils.isEmpty(text.text)) {
            MToast.showToast("请选择日期和时间")
            return
        }
        // Reached only when all three rows have text; what is uploaded is up to the view model.
        inputViewModel.uploadSport()
    }

    /**
     * Only swaps the button image; the click listener stays active either way, which is why
     * submitSport repeats the checks.
     */
    private fun updateSaveButton(): Unit {
        val empty =  TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_sport_way).text)
        val empty1 =  TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_duration).text)
        val empty2 =  TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_time).text)
        if (empty || empty1 || empty2) {
            requireView().findViewById<ImageView>(R.id.tv_save).setImageResource(R.mipmap.ic_btn_save_disable)
        } else {
            requireView().findViewById<ImageView>(R.id.tv_save).setImageResource(R.mipmap.ic_btn_save_enable)
        }
    }

    /**
     * The selectable range runs from DateTimeEntity.yestoday() up to the moment the picker opens,
     * and that moment is also the default value.
     */
    private fun showTimePicker() {
        val now: DateTimeEntity = DateTimeEntity.now()
        val yestoday = DateTimeEntity.yestoday()
        val picker = DateTimePicker(activity, 0, 1)
        //设置滚轮皮肤为 Custom
        picker.setWheelStyle(R.style.WheelDateTime_Custom)
        //设置可选范围
        picker.setRange(yestoday, now)
        //设置默认值
        picker.setDefaultValue(now)
        picker.setDateLabel("年", "月", "日")
        val span = SpannableString(":")
        span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(span, "", "")
        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        picker.titleTextView.text = "请选择运动时间"
        picker.cancelTextView.setTextColor(0xff000000.toInt())
        picker.confirmTextView.setTextColor(0xff000000.toInt())
        // If no time is stored yet, each callback seeds one from now, captured when the picker
        // opened, then overwrites only its own fields; the same Time object is changed and
        // assigned back so observers fire.
        picker.setOnDateSelectedListener(OnDateSelectedListener { year, month, day ->
            var time = inputViewModel.sportTimeData.value
            if (time == null) {
                time = InputViewModel.Time(now.year, now.month, now.day, now.hour, now.minute)
            }
            time!!.year = year
            time!!.month = month
            time!!.day = day
            // setValue notifies observers at once, while the time callback below uses postValue,
            // so the displayed text can update in two steps.
            inputViewModel.sportTimeData.value = time
        })
        picker.setOnTimeSelectedListener(OnTimeSelectedListener { hour, minute, second ->
            var time = inputViewModel.sportTimeData.value
            if (time == null) {
                time = InputViewModel.Time(now.year, now.month, now.day, now.hour, now.minute)
            }
            time!!.hour = hour
            time!!.minut = minute
            inputViewModel.sportTimeData.postValue(time)
        })
    }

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
        return inflater.inflate(R.layout.fragment_sport_input, container, false)
    }


    /**
     * Duration picker limited to 0:00 through 3:59; for example, choosing 1 hour 5 minutes posts
     * Time(0, 0, 0, 1, 5), and seconds are ignored.
     */
    fun onTime() {
        val picker = TimePicker(activity, 1)
        picker.setRange(DateTimeEntity(0, 0, 0, 0, 0), DateTimeEntity(0, 0, 0, 3, 59))
        picker.setShowMaskAlpha(true)
        picker.setTimeLabel("小时", "分钟", "")

        picker.setOnTimeSelectedListener(OnTimeSelectedListener { hour, minute, second ->
            val time = InputViewModel.Time(0, 0, 0, hour, minute)
            inputViewModel.sportDurutionData.postValue(time)
        })
        picker.showAtBottom()
        picker.titleTextView.text = "请选择运动时长"

        picker.cancelTextView.setTextColor(0xff000000.toInt())
        picker.confirmTextView.setTextColor(0xff000000.toInt())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before any observer or click listener below can reach it.
        inputViewModel = ViewModelProviders.of(activity!!).get(InputViewModel::class.java)
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for each new view.
        inputViewModel.sportTimeData.observe(viewLifecycleOwner, Observer {
            val time = view.findViewById<TextView>(R.id.tv_time)
            // Shown as year.month.day, two spaces, hour:minute, with DateTimeUtils.fillZero
            // applied to every part except the year.
            time.text = "${it.year}.${DateTimeUtils.fillZero(it.month)}.${DateTimeUtils.fillZero(
                it.day)}  ${DateTimeUtils.fillZero(
                it.hour)}:${DateTimeUtils.fillZero(
                it.minut)}"
            updateSaveButton()
        })
        inputViewModel.sportDurutionData.observe(viewLifecycleOwner, Observer {
            val time = view.findViewById<TextView>(R.id.tv_duration)
            time.text = "${DateTimeUtils.fillZero(it.hour)}:${DateTimeUtils.fillZero(it.minut)}"
            updateSaveButton()
        })
        inputViewModel.sportWayDefault.observe(viewLifecycleOwner, Observer {
            val time = view.findViewById<TextView>(R.id.tv_sport_way)
            time.text = it.type_name
            updateSaveButton()
        })
        // Every emission opens a new picker, so any list the view model publishes here, whichever
        // call produced it, brings the picker up.
        inputViewModel.sportWayList.observe(viewLifecycleOwner, Observer {
            showSportWayPicker(it)
        })
        view.findViewById<TextView>(R.id.tv_time).setOnClickListener {
            showTimePicker()
        }
        view.findViewById<TextView>(R.id.tv_duration).setOnClickListener {
            onTime()
        }
        // Tapping the row requests the list with true; the picker itself appears only when
        // sportWayList emits.
        view.findViewById<TextView>(R.id.tv_sport_way).setOnClickListener {
            inputViewModel.getSportWay(true)
        }
        view.findViewById<ImageView>(R.id.tv_save).setOnClickListener {
            submitSport()
        }
        // Runs once per view creation with false, after all observers and click listeners are
        // attached.
        inputViewModel.getSportWay(false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // TODO: Rename parameter arguments, choose names that match
        // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SportInputFragment.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            SportInputFragment().apply {
                // Stores both strings under ARG_PARAM1 and ARG_PARAM2, which onCreate reads back
                // into param1 and param2; without arguments both stay null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
