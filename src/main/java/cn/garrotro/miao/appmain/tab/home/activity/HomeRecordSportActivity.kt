/*
 * Records a sport clock-in. The user picks a sport type from a bottom dialog list filled by the
 * view model, a start time from a date picker and a duration from an hour-minute picker. The save
 * handler reads these values back from the on-screen text views, so those views hold the form
 * state. It checks them, works out the end time in milliseconds and passes a parameter map to
 * viewModel.sportClockin. A successful clock-in result posts a delayed bus event and closes the
 * screen.
 */
package cn.garrotro.miao.appmain.tab.home.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.appmian.home.SportTypeEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.tab.home.adapter.HomeSportTypeAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeUserDataCenter
import cn.garrotro.miao.appmain.utils.DialogUtils
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.baseview.utils.ClickUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.utils.CommonUtils

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.bar.OnTitleBarListener
import com.xuexiang.xui.widget.dialog.BottomCustomPopDialog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.home_activity_record_sport.*

/**
 *  描述：运动打卡
 */
class HomeRecordSportActivity : BaseSimpleActivity() {

    // Refilled in place by the sport type observer rather than replaced. The same instance is
    // handed to HomeSportTypeAdapter whenever the dialog builds its list.
    var sportTypeList: ArrayList<SportTypeEntity> = ArrayList()
    lateinit var viewModel: HomeModel
    lateinit var selectSportTypeDialog: BottomCustomPopDialog

    override fun getLayoutId(): Int {
        return R.layout.home_activity_record_sport
    }

    override fun initData() {

    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(titleBar)
        BarUtils.setStatusBarColor(this,Color.WHITE)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(view: View?) {
                finish()
            }

            override fun onTitleClick(view: View?) {
            }

            override fun onRightClick(view: View?) {
            }

        })
        // The view model must be assigned here before any click listener or observer below uses
        // it.
        viewModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        viewModel.getSportTypeList()
        viewModel.sportTypeEntity.observe(this, Observer {
            sportTypeList.clear()
            sportTypeList.addAll(it)
            // Expects at least one entry. The first type is flagged as selected and its name
            // becomes the default, so saving works without opening the dialog.
            sportTypeList[0].isSelect = true
            tvSportValue.text = sportTypeList[0].name
        })
        etSportInputBeginTime.setOnClickListener {
            // Today's date with hour and minute set to zero, passed to the picker together with
            // the current time.
            val startDate = Calendar.getInstance()
            startDate.set(Calendar.HOUR_OF_DAY, 0)
            startDate.set(Calendar.MINUTE, 0)
            DialogUtils.showDatePickerBottomDialog(
                    this,
                    DialogUtils.Companion.DatePickerType.ALL_HOUR_MIN,
                    object : OnTimeSelectListener {
                        override fun onTimeSelect(date: Date, v: View) {
                            // This pattern must match the one used by string2Millis in the save
                            // handler, or parsing the start time there will fail.
                            val toString =
                                    SimpleDateFormat("yyyy.MM.dd HH:mm").format(date).toString()
                            etSportInputBeginTime.text = toString
                            etSportInputBeginTime.setTextColor(Color.parseColor("#535353"))
                            etSportInputBeginTime.textSize = 24f
                            CommonUtils.settingCommonNumberFonts(
                                this@HomeRecordSportActivity,
                                etSportInputBeginTime
                            )
                            // Highlights Save only once a duration has also been picked.
                            tvSave.isSelected =
                                tvValueHour.text.toString().isNotEmpty() || tvValueMin.text.toString().isNotEmpty()
                        }
                    },
                    "运动开始时间",
                    startDate,
                    Calendar.getInstance()
            )
        }
        tvSave.setOnClickListener {
            // Ignores rapid repeat taps so the clock-in is not sent twice.
            if (ClickUtil.isDoubleClick(it.id)) return@setOnClickListener
            val hashMapOf: HashMap<String, String> = HashMap()
            // Throws if the home data centre has no today content yet.
            val moduleSchemeId = HomeUserDataCenter.homeTodayContentEntity!!.sport.moduleSchemeId
            val beginStartTime = etSportInputBeginTime.text.toString()
            var sportName = tvSportValue.text.toString()
            if (TextUtils.isEmpty(sportName)) {
                ToastUtils.showShort("请选择运动类型")
                return@setOnClickListener
            }
            // The start field still showing this prompt text means no time was picked.
            if (beginStartTime == "请输入运动开始时间") {
                ToastUtils.showShort("请选择运动开始时间")
                return@setOnClickListener
            }
            val beginStartTimestamp = TimeUtils.string2Millis(beginStartTime, "yyyy.MM.dd HH:mm")
            val endHour = tvValueHour.text.toString()
            val endMin = tvValueMin.text.toString()
            if (TextUtils.isEmpty(endMin) && TextUtils.isEmpty(endHour)) {
                ToastUtils.showShort("请选择运动时长")
                return@setOnClickListener
            }
            // Values come from the duration picker as zero-padded text. For example, "01" and "30"
            // give 1 × 60 + 30 = 90 minutes.
            val hour = if (endHour.isNotEmpty()) Integer.parseInt(endHour) else 0
            val minute = if (endMin.isNotEmpty()) Integer.parseInt(endMin) else 0
            val durationMinutes = hour * 60 + minute
            //毫秒为单位
            val endStartTimestamp = durationMinutes * 60 * 1000 + beginStartTimestamp
            // Rejects a session whose computed end lies in the future.
            if (endStartTimestamp > TimeUtils.getNowMills()) {
                ToastUtils.showShort("运动结束时间不能晚于现在哦～")
                return@setOnClickListener
            }
            // Both times are sent as epoch milliseconds in string form. The name is whatever
            // tvSportValue currently shows.
            hashMapOf["scheme_id"] = moduleSchemeId.toString()
            hashMapOf["name"] = tvSportValue.text.toString()
            hashMapOf["sport_begin_time"] = beginStartTimestamp.toString()
            hashMapOf["sport_end_time"] = endStartTimestamp.toString()
            hashMapOf["sport_length_minute"] = durationMinutes.toString()
            viewModel.sportClockin(hashMapOf)
        }
        // Only a successful result acts. The event is posted one second later, while the activity
        // finishes at once.
        viewModel.clockInStatus.observe(this, Observer {
            if (it.clockInResult) {
                LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE)
                        .postDelay(it, 1000)
                finish()
            }
        })
        // Both the placeholder and the filled duration layout open the same picker, so the
        // duration can be changed after it is set.
        etSportInputTimeDuration.setOnClickListener(sportDurationListener)
        llValueSportDuration.setOnClickListener(sportDurationListener)
        selectSportTypeDialog = DialogUtils.getSelectSportTypeDialog(this)
        // Each time this listener runs, it wires a new adapter over the shared sportTypeList to
        // the dialog's views.
        selectSportTypeDialog.onDisplayDataListener = BottomCustomPopDialog.OnDisplayDataListener { view ->
            val recView = view.findViewById<RecyclerView>(R.id.recSportType)
            val btnCancer = view.findViewById<Button>(com.miaopuls1.util.R.id.btnCancel)
            val btnConfirm = view.findViewById<Button>(R.id.btnConfirm)
            val homeSportTypeAdapter = HomeSportTypeAdapter(sportTypeList)
            val mBtnClickListener = View.OnClickListener {
                when (it.id) {
                    com.miaopuls1.util.R.id.btnCancel -> {
                        //取消
                        selectSportTypeDialog.dismiss()
                    }
                    R.id.btnConfirm -> {
                        //确认
                        if (homeSportTypeAdapter.selectIndex == -1) {
                            ToastUtils.showShort("未选择")
                        } else {
                            selectSportTypeDialog.dismiss()
                            tvSportValue.text =
                                    homeSportTypeAdapter.data[homeSportTypeAdapter.selectIndex!!].name
                        }
                    }
                }
            }
            btnCancer.setOnClickListener(mBtnClickListener)
            btnConfirm.setOnClickListener(mBtnClickListener)
            recView.layoutManager = LinearLayoutManager(mContext)
            recView.adapter = homeSportTypeAdapter
            // Flags the tapped item, clears the flag on the item at selectIndex when it differs,
            // then redraws the whole list.
            recView.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    val ivSelectTag = view?.findViewById<ImageView>(R.id.ivSelectTag)
                    ivSelectTag?.visibility = View.VISIBLE
                    // This leaves at most one item marked after a change of choice.
                    if (homeSportTypeAdapter.selectIndex != -1 && homeSportTypeAdapter.selectIndex != position) {
                        homeSportTypeAdapter.data[homeSportTypeAdapter.selectIndex!!].isSelect = false
                    }
                    homeSportTypeAdapter.data[position].isSelect = true
                    homeSportTypeAdapter.notifyDataSetChanged()
                }
            })
        }
        tvChange.setOnClickListener {
            // Opens the sport type dialog built once in initView.
            selectSportTypeDialog.classicShow()
        }
    }

    // A property initialised when the activity object is built. It is shared by both duration
    // views.
    var sportDurationListener: View.OnClickListener = View.OnClickListener {
        DialogUtils.showDatePickerBottomDialog(this,
                DialogUtils.Companion.DatePickerType.HOUR_MIN,
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View) {
                        // Only hours and minutes are kept, so split yields two parts such as "01"
                        // and "30".
                        val toString = SimpleDateFormat("HH:mm").format(date).toString()
                        LogUtils.d("toString : $toString")
                        val split: List<String> = toString.split(":")
                        // A zero duration of 00:00 is refused, and the fields stay unchanged.
                        if ("00" == split[0] && "00" == split[1]) {
                            ToastUtils.showShort("请输入运动时长")
                            return
                        }
                        // Swaps the placeholder for the hour and minute layout. Save reads this
                        // layout's text to decide whether a duration exists.
                        etSportInputTimeDuration.visibility = View.GONE
                        llValueSportDuration.visibility = View.VISIBLE
                        tvValueHour.text = split[0]
                        tvValueMin.text = split[1]
                        CommonUtils.settingCommonNumberFonts(this@HomeRecordSportActivity,tvValueHour)
                        CommonUtils.settingCommonNumberFonts(this@HomeRecordSportActivity,tvValueMin)
                        // Highlights Save only when a real start time has been chosen, not just
                        // the prompt text.
                        tvSave.isSelected =
                                etSportInputBeginTime.text.toString().isNotEmpty() &&
                                        etSportInputBeginTime.text.toString() != "请输入运动开始时间"

                    }
                },
                "运动时长"
        )
    }
}
