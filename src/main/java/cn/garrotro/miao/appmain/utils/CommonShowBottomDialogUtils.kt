/*
 * Builds one fragment's health-record entry screens: a grid bottom sheet chosen by module type,
 * centered dialogs for typing blood pressure or picking a weight, a bottom-dialog variant for
 * blood pressure with per-type comparison, and a loading view driven by Bluetooth connection
 * events. context must be assigned first, then setType, which maps the type constant to moduleType
 * and creates mHomeModel, mModel and mDeviceLoading; later dialogs, saves and BLE callbacks all
 * use these. From the sheet, a tapped item closes the sheet and opens the matching dialog or the
 * device screen. Saves go to mModel either as a clock-in against mId, which is then reset to -1,
 * or as a plain update. Typed or picked values are compared with the user's last record from
 * mModel.getMLastClockinRecord, and updateDeviationHint shows how far above or below that record
 * they are.
 */
package cn.garrotro.miao.appmain.utils

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.adapter.CommonBgPopAdapter
import cn.garrotro.miao.mlib.R.id
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.garrotro.miao.appmain.model.InputViewModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.widget.DeviceStateLoading
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheet
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheetItemView
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.service.ConnectDevice
import cn.garrotro.miao.sdkmanager.BrisaVanManager
import cn.garrotro.miao.util.Arith
import cn.garrotro.miao.utils.CommonUtils
import cn.qqtheme.framework.wheelpicker.DateTimePicker
import cn.qqtheme.framework.wheelpicker.WeightPicker
import cn.qqtheme.framework.wheelpicker.contract.OnWeightSelectedListener
import cn.qqtheme.framework.wheelpicker.entity.WeightEntity
import cn.qqtheme.framework.wheelview.entity.DateTimeEntity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.xuexiang.xui.widget.dialog.CenterCustomPopDialog
import java.text.SimpleDateFormat
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Holds the state that all its dialogs read and write: the hosting fragment, the view models, mId
 * and the selected blood pressure type. One instance serves one fragment, and its dialog methods
 * rely on context and setType having been set up first.
 */
class CommonShowBottomDialogUtils {

    /**
     * Source-retained annotation used only as a holder for the module constants below. setType
     * compares its Int argument against them.
     */
    @Retention(value = AnnotationRetention.SOURCE)
    annotation class TYPE_INPUT {
        companion object {
            val MODULE_BLOOD_PRESSURE = 1//血压
            val MODULE_BLOOD_GLUCOSE = 2//血糖
            val MODULE_WEIGHT = 3//体重
            val MODULE_HEART = 4//心率
            var MOUDLE_SLEEP = 5//睡眠
        }
    }


    /**
     * Written only by setType. It stays null until setType receives one of the five constants, and
     * while it is null showSimpleBottomSheetGrid matches no branch and shows nothing.
     */
    private var moduleType: String? = null

    /**
     * The hosting fragment, despite the name. Its context builds dialogs and its activity requests
     * permissions, resolves drawables and posts to the UI thread; the fragment itself scopes view
     * models.
     */
    lateinit var context: Fragment
    /**
     * Fragment-scoped view model, assigned in setType.
     */
    lateinit var mHomeModel: HomeModel
    /**
     * Every save and every last-record lookup goes through this model. It is lateinit and assigned
     * in setType, so opening a dialog before setType throws UninitializedPropertyAccessException.
     */
    lateinit var mModel: cn.garrotro.miao.appmain.tab.home.model.HomeModel

    /**
     * Assigned in setType. The handler and mBleListener update and dismiss it, so they also depend
     * on setType having run.
     */
    lateinit var mDeviceLoading: DeviceStateLoading

    /**
     * Zero-based index into bloodSugars, chosen in the type popup. It persists across dialog
     * openings and builds the last-record key: index 0 gives "m_blood_pressure_1".
     */
    var selectSugarType = 0
    /**
     * Labels shown in the blood pressure type popup. Position i in this list becomes
     * selectSugarType i.
     */
    var bloodSugars = arrayListOf<String>()
    var bloodSugarIds = arrayListOf<Int>()

    /** 打卡方案项 id，-1 表示无 */
    var mId = -1

    /**
     * Sets the clock-in item for the next save only. Both save paths treat 0 as well as -1 as no
     * item, and they put mId back to -1 after one clock-in, so this must be called again before
     * each dialog that should clock in.
     */
    fun setId(id: Int) {
        mId = id
    }

    /**
     * Opens the device screen by route path through ARouter. Every bind-device tag in the sheet
     * leads here.
     */
    fun openHealthDeviceActivity() {
        ARouter.getInstance().build("/appmain/HealthDeviceActivity").navigation()
    }


    /**
     * Requests fine and coarse location in one request. The outcome is only reported by a toast,
     * except a permanent denial, which also opens the app's permission settings for the denied
     * list.
     */
    fun checkPermissiom() {
        XXPermissions.with(context.activity)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .request(object : OnPermissionCallback {

                // all is true only when every requested permission was granted; otherwise only
                // part of the request succeeded.
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        MToast.showToast("定位权限已正常授予")
                    } else {
                        MToast.showToast("获取部分权限成功，但部分权限未正常授予")
                    }
                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    // A permanent denial cannot be re-asked from code, so the user is sent to the
                    // settings page instead.
                    if (never) {
                        MToast.showToast("被永久拒绝授权，请手动授予定位权限")
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(context.activity, permissions)
                    } else {
                        MToast.showToast("定位权限失败")
                    }
                }
            })
    }

    /**
     * Maps the constant to the module string that showSimpleBottomSheetGrid switches on, then
     * builds the view models and the loading view. An unknown value leaves moduleType unchanged
     * but still creates them, and each call replaces mDeviceLoading with a new instance.
     */
    fun setType(type: Int) {
        if (type == TYPE_INPUT.MODULE_BLOOD_PRESSURE) {
            moduleType = "bloodpress"
        } else if (type == TYPE_INPUT.MODULE_BLOOD_GLUCOSE) {
            moduleType = "bloodglucose"
        } else if (type == TYPE_INPUT.MODULE_WEIGHT) {
            moduleType = "weight"
        } else if (type == TYPE_INPUT.MODULE_HEART) {
            moduleType = "heart"
        } else if (type == TYPE_INPUT.MOUDLE_SLEEP) {
            moduleType = "sleep"
        }
        // ViewModelProviders.of(fragment) returns the same instance for the same fragment, so
        // repeated setType calls reuse it.
        mHomeModel = ViewModelProviders.of(context).get(HomeModel::class.java)
        mDeviceLoading = DeviceStateLoading(context.context)
        mModel = HomeNetUtils.getViewModel(
            context,
            cn.garrotro.miao.appmain.tab.home.model.HomeModel::class.java
        )
    }

    /**
     * Builds a grid sheet whose items, button text and icon depend on moduleType, all sharing one
     * listener. The tags are local constants with distinct values, so the listener can tell items
     * apart by itemView.tag alone.
     */
    @SuppressLint("ResourceType")
    fun showSimpleBottomSheetGrid() {

        BrisaVanManager.getInstance()

        //运动
        val TAG_DEFAULT_FIRST = 0
        val TAG_INPUT = 1
        val TAG_BIND_DEVICE = 3
        val TAG_DEVICE_SYNC_SPORT = 25
        //睡眠
        val TAG_INPUT_SLEEP = 5
        val TAG_RECORD_SLEEP = 26
        //血压
        val TAG_INPUT_BP = 8
        val TAG_DEVICE_BP = 27
        val TAG_BIND_DEVICE_BP = 36
        //血糖
        val TAG_INPUT_BGC = 11
        val TAG_DEVICE_BGC = 28
        val TAG_BIND_DEVICE_GLUCOSE = 37
        //体重
        val TAG_INPUT_WEIGHT = 14
        val TAG_DEVICE_WEIGHT = 29
        val TAG_BIND_DEVICE_WEIGHT = 35
        //心率
        val TAG_INPUT_HEART = 17
        val TAG_RECORD_HEART = 30
        //体温
        val TAG_DEFAULT_FIRST_TEMPERATURE = 19
        val TAG_INPUT_TEMPERATURE = 20
        val TAG_BIND_DEVICE_TEMPERATURE = 21
        val TAG_DEVICE_SYNC_TEMPERATURE = 31
        //饮食
        val TAG_DEFAULT_FIRST_DIET = 22
        val TAG_RECORD_DIET = 23
        val TAG_RECORD_DIET_AI = 32
        val TAG_RECORD_DIET_VOICE = 33
        val TAG_RECORD_DIET_KNOW = 34

        // The sheet is dismissed first, then the tag picks the follow-up. Manual weight, blood
        // pressure, blood sugar and heart rate entries open their dialogs, and all five
        // bind-device tags open the device screen.
        val listener = object : BottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener {
            override fun onClick(dialog: BottomSheet, itemView: BottomSheetItemView) {
                dialog.dismiss()
                when (itemView.tag) {
                    TAG_INPUT_WEIGHT -> showRecordWeightDialog()
                    // The blood pressure callback is a no-op here; the dialog's save stores the
                    // reading.
                    TAG_INPUT_BP -> recordBloodPressure { _, _ -> }
                    // the blood sugar and heart rate record dialogs, filled by their display listeners
                    TAG_INPUT_BGC -> BloodSugarClickListener(this@CommonShowBottomDialogUtils).onClick(itemView)
                    TAG_INPUT_HEART -> recordHeartRate()
                    TAG_BIND_DEVICE,
                    TAG_BIND_DEVICE_BP,
                    TAG_BIND_DEVICE_GLUCOSE,
                    TAG_BIND_DEVICE_WEIGHT,
                    TAG_BIND_DEVICE_TEMPERATURE -> openHealthDeviceActivity()
                }
            }
        }

        // One builder per call. Only the branch matching moduleType adds items to it and shows it.
        val builder = BottomSheet.BottomGridSheetBuilder(context.context)

        when (moduleType) {

            "sport" -> {
                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.drawable.ic_id_setmain_position,
                        "默认首位",
                        TAG_DEFAULT_FIRST,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.drawable.ic_manul_input, "手动录入", TAG_INPUT, 0)
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_sleep,
                        "同步设备数据",
                        TAG_DEVICE_SYNC_SPORT,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.mipmap.device_data_bind, "绑定设备", TAG_BIND_DEVICE, 0)

                    .setButtonText("记录运动")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_titile_input_sport)

                    .setOnSheetItemClickListener(listener)
                    .build()
                    .show()
            }

            "diet" -> {
                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.drawable.ic_id_setmain_position,
                        "默认首位",
                        TAG_DEFAULT_FIRST_DIET,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.drawable.ic_manul_input, "手动录入", TAG_RECORD_DIET, 0)
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.health_data_diet_ai,
                        "AI鉴食",
                        TAG_RECORD_DIET_AI,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.mipmap.health_data_diet_voice,
                        "语音助手",
                        TAG_RECORD_DIET_VOICE, 0)
                    .addItem(cn.garrotro.miao.appmain.R.mipmap.health_data_diet_know, "懂你的小妙", TAG_RECORD_DIET_KNOW, 0)

                    .setButtonText("记录饮食")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_title_input_diet)

                    .setOnSheetItemClickListener(listener)
                    .build()
                    .show()
            }

            "temperature" -> {
                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.drawable.ic_id_setmain_position,
                        "默认首位",
                        TAG_DEFAULT_FIRST_TEMPERATURE,
                        0
                    )
                    .addItem(
                        cn.garrotro.miao.appmain.R.drawable.ic_manul_input,
                        "手动录入",
                        TAG_INPUT_TEMPERATURE,
                        0
                    )
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_tem,
                        "同步设备数据",
                        TAG_DEVICE_SYNC_TEMPERATURE,
                        0
                    )
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_bind,
                        "绑定设备",
                        TAG_BIND_DEVICE_TEMPERATURE,
                        0
                    )

                    .setButtonText("记录体温")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_title_input_temp)

                    .setOnSheetItemClickListener(listener)
                    .build()
                    .show()
            }

            "sleep" -> {
                // The sleep and heart sheets offer only sync and manual entry, with no bind item.
                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_sleep,
                        "同步设备数据",
                        TAG_RECORD_SLEEP,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.drawable.ic_manul_input, "手动录入", TAG_INPUT_SLEEP, 0)
                    .setButtonText("记录睡眠")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_title_input_sleep)

                    .setOnSheetItemClickListener(listener)
                    .build()
                    .show()
            }

            "heart" -> {
                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_sleep,
                        "同步设备数据",
                        TAG_RECORD_HEART,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.drawable.ic_manul_input, "手动录入", TAG_INPUT_HEART, 0)
                    .setButtonText("记录心率")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_title_input_heart)

                    .setOnSheetItemClickListener(listener)
                    .build()
                    .show()
            }

            "bloodglucose" -> {

                // For blood glucose, blood pressure and weight the items run in the order sync,
                // bind, manual entry.
                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_gluce,
                        "同步设备数据",
                        TAG_DEVICE_BGC,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.mipmap.device_data_bind, "绑定设备", TAG_BIND_DEVICE_GLUCOSE, 0)
                    .addItem(cn.garrotro.miao.appmain.R.drawable.ic_manul_input, "手动录入", TAG_INPUT_BGC, 0)
                    .setButtonText("记录血糖")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_title_input_bg)

                    .setOnSheetItemClickListener(listener)
                    .build()
                    .show()
            }

            "bloodpress" -> {

                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_press,
                        "同步设备数据",
                        TAG_DEVICE_BP,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.mipmap.device_data_bind, "绑定设备", TAG_BIND_DEVICE_BP, 0)
                    .addItem(cn.garrotro.miao.appmain.R.drawable.ic_manul_input, "手动录入", TAG_INPUT_BP, 0)
                    .setOnSheetItemClickListener(listener)
                    .setButtonText("记录血压")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_title_input_bp)
                    .build()
                    .show()
            }

            "weight" -> {

                builder
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_weight,
                        "同步设备数据",
                        TAG_DEVICE_WEIGHT,
                        0
                    )
                    .addItem(
                        cn.garrotro.miao.appmain.R.mipmap.device_data_bind,
                        "绑定设备",
                        TAG_BIND_DEVICE_WEIGHT,
                        0
                    )
                    .addItem(cn.garrotro.miao.appmain.R.drawable.ic_manul_input, "手动录入", TAG_INPUT_WEIGHT, 0)

                    .setButtonText("记录体重")
                    .setIcon(cn.garrotro.miao.appmain.R.drawable.ic_title_input_weight)

                    .setOnSheetItemClickListener(listener)
                    .build()
                    .show()
            }

            else -> {

            }

        }
    }

    //记录心率
    private fun recordHeartRate() {
        // Shows the heart beat dialog, then attaches a HeartRateDisplayListener built from the
        // dialog and a new BloodSugarClickListener bound to this instance.
        val dialog = DialogUtils.getRecordHeartBeatDialog(context.requireContext())
        dialog.classicShow()
        dialog.onDisplayDataListener = HeartRateDisplayListener(BloodSugarClickListener(this), dialog)
    }

    /** The blood pressure dialog; the callback hears once a typed reading is saved. */
    fun recordBloodPressure(callback: BloodPressureCallback) = recordBloodPressure(callback::onSuccess) { _, _ -> }

    //记录血压
    private fun recordBloodPressure(
        onSaved: () -> Unit = {},
        callback: (highpress: String, lowpress: String) -> Unit
    ) {
        // Opens the typed blood pressure dialog. onSaved runs only after the save button stores a
        // reading. callback runs only from a tap on the value row, and it receives the raw text of
        // both fields.
        val bpLay =
            DialogUtils.getRecordBpDialog(context.requireContext())
        bpLay.classicShow()
        // All view lookups and listeners are set up inside onDisplayData, from the dialog's
        // containerView.
        bpLay.onDisplayDataListener = (object :
            CenterCustomPopDialog.OnDisplayDataListener {
            override fun onDisplayData(containerView: View) {
                val rlClose = containerView.findViewById<RelativeLayout>(R.id.rl_close_bp)
                val rlValueBp = containerView.findViewById<RelativeLayout>(R.id.rl_value_bp)

                val etHighPress = containerView.findViewById<EditText>(R.id.et_highpress_bp)
                val etLowPress = containerView.findViewById<EditText>(R.id.et_lowpress_bp)

                val tvNumHighPress = containerView.findViewById<TextView>(R.id.tv_num_highpress_bp)
                val tvNumLowPress = containerView.findViewById<TextView>(R.id.tv_num_lowpress_bp)
                val tvRecordTimeBp = containerView.findViewById<View>(R.id.tv_record_time_bp)

                val viewHighpressMax: View =
                    containerView.findViewById(R.id.view_highpress_space) as View
                val tvDelete = containerView.findViewById<Button>(R.id.tv_delete_bp)
                val btnSave = containerView.findViewById<Button>(R.id.btn_save_bp)

                val tvErrorHighPress =
                    containerView.findViewById<TextView>(R.id.tv_error_highpress_bp)
                val tvErrorLowPress =
                    containerView.findViewById<TextView>(R.id.tv_error_lowpress_bp)

                //记录时间，当前系统日期 (yyyy-MM-dd)
                (tvRecordTimeBp as TextView).text = TimeUtils.getNowString(
                    SimpleDateFormat("yyyy-MM-dd")
                )
                // The spacer is hidden for this dialog.
                viewHighpressMax.visibility = View.GONE
                //收缩压输入框监听
                etHighPress.addTextChangedListener(
                    EditWatcher(
                        etHighPress,
                        tvNumHighPress
                    ) {
                        // Each edit in either field re-evaluates the save button, so the button is
                        // selected only while both fields are non-empty.
                        updateButtonState(etHighPress, etLowPress, btnSave)
                    })
                //舒张压输入框监听
                etLowPress.addTextChangedListener(
                    EditWatcher(
                        etLowPress,
                        tvNumLowPress
                    ) {
                        updateButtonState(etHighPress, etLowPress, btnSave)
                    })
                //按钮点击监听
                val clickListener = View.OnClickListener {
                    when (it.id) {
                        R.id.rl_close_bp -> bpLay.dismiss()
                        // Acts only while the systolic field has focus. Focus is cleared first;
                        // then, unless CommonUtils.isDoubleClick returns true for this id,
                        // callback gets both raw texts and the dialog closes.
                        R.id.rl_value_bp -> {
                            if (etHighPress.isFocused) {
                                etHighPress.clearFocus()
                                if (!CommonUtils.isDoubleClick(it.id.toLong())) {
                                    callback.invoke(
                                        etHighPress.text.toString(),
                                        etLowPress.text.toString()
                                    )
                                    bpLay.dismiss()
                                }
                            }
                        }

                        // Each empty field gets its own toast and stops the save. Systolic is
                        // checked first, so with both empty only the systolic toast shows.
                        R.id.btn_save_bp -> {
                            if (etHighPress.text.isNullOrEmpty()) {
                                ToastUtils.showShort("请输入收缩压")
                                return@OnClickListener
                            }
                            if (etLowPress.text.isNullOrEmpty()) {
                                ToastUtils.showShort("请输入舒张压")
                                return@OnClickListener
                            }

                            // toInt expects whole numbers and throws NumberFormatException for any
                            // other text.
                            var highValue: Int = etHighPress.text.toString().toInt()
                            var lowValue: Int = etLowPress.text.toString().toInt()

                            // An out-of-range reading shows its hints and is saved like any other.
                            if ((highValue < 90 || highValue > 139) && (lowValue < 60 || lowValue > 89)) {
                                tvErrorHighPress.setVisibility(View.VISIBLE)
                                tvErrorLowPress.setVisibility(View.VISIBLE)
                            } else if (highValue < 90 || highValue > 139) {
                                tvErrorHighPress.setVisibility(View.VISIBLE)
                                tvErrorLowPress.setVisibility(View.GONE)
                            } else if (lowValue < 60 || lowValue > 89) {
                                tvErrorHighPress.setVisibility(View.GONE)
                                tvErrorLowPress.setVisibility(View.VISIBLE)
                            } else {
                                tvErrorHighPress.setVisibility(View.GONE)
                                tvErrorLowPress.setVisibility(View.GONE)
                            }
                            // Clock-in path: with an mId other than -1 or 0, a reading such as 120
                            // and 80 is sent as content "120/80mmHg" under task code m_press. A
                            // toast confirms it, and mId returns to -1 so that the next save takes
                            // the updatePress path.
                            val map = hashMapOf<String, String>()
                            if (mId != -1 && mId != 0) {
                                map.put("clockinSchemeItemId", mId.toString())
                                map.put(
                                    "content",
                                    "${etHighPress.text}/${etLowPress.text}mmHg"
                                )
                                map.put("taskItemCode", "m_press")
                                mModel.clockIn(map)
                                MToast.showToast("录入成功")
                                mId = -1

                            } else {
                                // Without a clock-in item, the two raw strings go to updatePress.
                                mModel.updatePress(
                                    etHighPress.text.toString(),
                                    etLowPress.text.toString()
                                )
                            }
                            // Runs after either save path and before the dialog closes, so the
                            // public overload's onSuccess fires once per stored reading.
                            onSaved()

                            bpLay.dismiss()

                        }
                    }
                }

                rlClose.setOnClickListener(clickListener)
                rlValueBp.setOnClickListener(clickListener)
                tvDelete.setOnClickListener(clickListener)
                btnSave.setOnClickListener(clickListener)
            }
        })
    }


    /**
     * The selected state stands for both fields being filled: for example "120" and "" leave it
     * unselected. The bottom-dialog save handler checks isSelected, so there this state also gates
     * saving.
     */
    private fun updateButtonState(
        etHighPress: EditText,
        etLowPress: EditText,
        btnSave: Button
    ) {

        if (!TextUtils.isEmpty(etHighPress.text.toString()) && !TextUtils.isEmpty(
                etLowPress.text.toString()
            )
        ) {
            btnSave.setSelected(true)
        } else {
            btnSave.setSelected(false)
        }
    }

    //体重记录界面
    fun showRecordWeightDialog() {

        // Opens the weight dialog. The weight can only be set through the wheel picker opened by
        // tapping the value text, and save stays unclickable until a pick is made.
        val weightLay =
            DialogUtils.getRecordWeightDialog(context.requireContext())
        weightLay.classicShow()
        weightLay.onDisplayDataListener = (object :
            CenterCustomPopDialog.OnDisplayDataListener {
            override fun onDisplayData(containerView: View) {
                val rlClose =
                    containerView.findViewById(R.id.rlClose) as RelativeLayout

                val tvRecordTime =
                    containerView.findViewById(R.id.tvRecordTime) as TextView
                // Shows today's date as yyyy-MM-dd.
                tvRecordTime.text = TimeUtils.getNowString(
                    SimpleDateFormat("yyyy-MM-dd")
                )
                val tvValueWeight =
                    containerView.findViewById(R.id.tvValueWeight) as TextView
                val tvWeightUnit =
                    containerView.findViewById(R.id.tvWeightUnit) as TextView

                val btnSave =
                    containerView.findViewById<Button>(R.id.btn_save)

                val llError: LinearLayout = containerView.findViewById(R.id.error_state)
                val ivError =
                    containerView.findViewById<ImageView>(R.id.state_icon)
                val tvError = containerView.findViewById<TextView>(R.id.state_tv)
                val selfErrorHint: TextView = containerView.findViewById(R.id.selfstate_tv)

                //上一次体重记录
                val lastWeight = Ref.DoubleRef()
                // The callback fills lastWeight asynchronously. The click listener reads the
                // holder at click time, so a pick made after the record arrives compares against
                // it, and a pick made before compares against 0.
                mModel.getMLastClockinRecord(
                    UserManager.getInstance(context.context).profile_id,
                    "m_weight",
                    RecordWeightLastRecordCallback(lastWeight))


                //按钮点击监听
                val clickListener = View.OnClickListener {
                    when (it?.id) {
                        R.id.rlClose -> weightLay.dismiss()
                        // Passes lastWeight.element as it reads at this click, so a picker that is
                        // already open keeps the value it was given.
                        R.id.tvValueWeight -> { //体重UI赋值
                            showWeightPicker(
                                tvValueWeight,
                                tvWeightUnit,
                                btnSave,
                                lastWeight.element,
                                llError,
                                ivError,
                                tvError,
                                selfErrorHint

                            )
                        }
                        R.id.tvRecordTime -> {
                        }
                        R.id.btn_save -> {
                            // The unit view becomes visible only in the picker's selection
                            // callback, so GONE means no weight has been picked yet.
                            if (tvWeightUnit.visibility == View.GONE) {
                                ToastUtils.showShort("请输入体重")
                                return@OnClickListener
                            }

                            // Both branches reject a weight above 200 with a toast and keep the
                            // dialog open. 200 itself is accepted.
                            if (mId != -1 && mId != 0) {
                                val weight = tvValueWeight.text.toString().toFloat()
                                if (weight > 200) {
                                    ToastUtils.showShort("请输入合理值")
                                    return@OnClickListener
                                }
                                // The clock-in sends the picked text as content under task code
                                // m_weight, then resets mId to -1.
                                val map = hashMapOf<String, String>()
                                map.put("clockinSchemeItemId", mId.toString())
                                map.put("content", tvValueWeight.text.toString())
                                map.put("taskItemCode", "m_weight")
                                mModel.clockIn(map)
                                mId = -1

                            } else {
                                val weight = tvValueWeight.text.toString().toFloat()
                                if (weight > 200) {
                                    ToastUtils.showShort("请输入合理值")
                                    return@OnClickListener
                                }
                                // Without a clock-in item the same text is parsed to Double for
                                // updateWeight.
                                mModel.updateWeight(
                                    tvValueWeight.text.toString().toDouble()
                                )

                            }

                            weightLay.dismiss()

                        }
                    }
                }

                // Save starts unselected and unclickable; the picker's selection callback turns
                // both on.
                btnSave.setSelected(false)
                btnSave.setClickable(false)
                rlClose.setOnClickListener(clickListener)
                tvValueWeight.setOnClickListener(clickListener)
                btnSave.setOnClickListener(clickListener)
            }
        })
    }


    /**
     * Shows or hides a direction badge that compares valueView's number with standWeight, using
     * diff as a dead band. Above: shown only when value is at least standWeight + diff. Below:
     * shown only when value is under standWeight - diff. Example with standWeight 60 and diff 15:
     * 74 is hidden, 75 shows the up badge, 46 is hidden and 44 shows the down badge. With
     * deafultSelfFinish true, this call never hides selfstateTV and only shows it.
     */
    fun updateDeviationHint(
        valueView: TextView,
        standWeight: Double,
        errorState: LinearLayout,
        ivError: ImageView,
        stateTV: TextView,
        selfstateTV: TextView,
        diff: Double,//步距
        unit: String,//用于拼接的单位
        deafultSelfFinish: Boolean,
    ) {
        // Empty text, or a standard of 0 or less (for example, before a last record arrives),
        // hides the badge without parsing the text.
        if (valueView.text == null || valueView.text.toString() == null || valueView.text.toString().length <= 0 || standWeight <= 0) {
            if (!deafultSelfFinish) {
                selfstateTV.visibility = View.GONE
            }

            errorState.visibility = View.GONE
            return
        }

        // Strictly greater. A value equal to standWeight falls through to the lower check, which
        // hides the badge because it is not below standWeight - diff when diff is at least 0.
        if (valueView.text.toString().toDouble() > standWeight) {
            //不到步距，什么都不显示
            if (valueView.text.toString().toDouble() < standWeight + diff) {
                if (!deafultSelfFinish) {
                    selfstateTV.visibility = View.GONE
                }
                errorState.visibility = View.GONE
                return
            }

            // Above case: the badge gets the up background and icon, and its text is the absolute
            // value of Arith.sub(value, standWeight) followed by unit. selfstateTV is shown
            // whatever deafultSelfFinish is.
            errorState.visibility = View.VISIBLE
            errorState.background =
                context.activity?.getDrawable(R.drawable.bg_f9f3ee_4corners)
            ivError.background = context.activity?.getDrawable(R.mipmap.device_data_error_up)
            stateTV.text =
                abs(Arith.sub(valueView.text.toString().toDouble(), standWeight)).toString() + unit
            stateTV.setTextColor(Color.parseColor("#FFFC984E"))
            selfstateTV.visibility = View.VISIBLE
            return

        }

        // Below case: the same layout with the down background, down icon and its own text color.
        if (valueView.text.toString().toDouble() < standWeight - diff) {
            errorState.visibility = View.VISIBLE
            errorState.background =
                context.activity?.getDrawable(R.drawable.bg_ebefff_4corners)
            ivError.background = context.activity?.getDrawable(R.mipmap.device_data_error_down)
            stateTV.text =
                abs(Arith.sub(valueView.text.toString().toDouble(), standWeight)).toString() + unit
            stateTV.setTextColor(Color.parseColor("#8299FF"))
            selfstateTV.visibility = View.VISIBLE

        } else {//这里说明，不是偏高，也不偏低
            if (!deafultSelfFinish) {
                selfstateTV.visibility = View.GONE
            }
            errorState.visibility = View.GONE

        }

    }

    //修改TextView变化大小
    class EditWatcher(
        var etView: EditText,
        var unitView: View,
        val block: () -> Unit
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * block runs from onTextChanged on every edit, deletions included, before afterTextChanged
         * resizes the field.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            block()
        }

        /**
         * Empty field: 16sp text, hidden unit and a width fitted to the hint. Non-empty: number
         * font, 33sp text, a width fitted to the text and a visible unit. The text size is set
         * before adjustEditWidth, so the measurement uses the new size.
         */
        override fun afterTextChanged(s: Editable?) {
            if (TextUtils.isEmpty(s!!.toString())) {
                etView.textSize = 16f //sp
                unitView.visibility = View.GONE
                adjustEditWidth(etView, etView.hint.toString())
            } else {
                CommonUtils.settingCommonNumberFonts(etView.context, etView)
                etView.textSize = 33f
                adjustEditWidth(etView, etView.text.toString())
                unitView.visibility = View.VISIBLE
            }
        }

        /**
         * The width is the paint's measured width of s at the current text size, and the height is
         * fixed at 40dp. Assigning layoutParams back makes the view lay out again with them.
         */
        private fun adjustEditWidth(text: EditText, s: String) {
            var params = text.layoutParams
            params.width = (text.paint.measureText(s)).toInt()
            params.height = SizeUtils.dp2px(40f)
            text.layoutParams = params
        }
    }


    /** Runs block after each change of the field's text. */
    private fun commonAddTextWatcher(editText: EditText, block: () -> Unit) {
        // Unlike EditWatcher, block runs in afterTextChanged, once the edit is applied, and the
        // field's size and unit are left alone.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                block()
            }
        })
    }

    /*时间选择器*/
    private fun showTimePicker(view: TextView) {
        // The activity-scoped InputViewModel is the instance shared by fragments of the same
        // activity. The date and time listeners receive it together with now and the target view.
        val viewmodel =
            ViewModelProviders.of(context.requireActivity())
                .get(InputViewModel::class.java)
        val now = DateTimeEntity.now()
        val beginDay = DateTimeEntity.yestoday()

        /*时间选择器*/
        val picker: DateTimePicker =
            DateTimePicker(
                context.activity,
                0,
                1
            )
        picker.setWheelStyle(cn.garrotro.miao.R.style.WheelDateTime_Custom)
        // Selection is limited to the span from yesterday up to the current moment, and it starts
        // at now.
        picker.setRange(
            beginDay,
            now
        )
        picker.setDefaultValue(now)

        picker.setDateLabel("年", "月", "日")
        // The hour label is a bold ":", and the other two time labels are empty.
        val hour = SpannableString(":")
        hour.setSpan(StyleSpan(Typeface.BOLD), 0, hour.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        picker.setTimeLabel(hour, "", "")
        picker.setShowMaskAlpha(true)
        picker.showAtBottom()
        picker.titleTextView.text = "请选择体重测量时间"
        picker.cancelTextView.setTextColor(Color.BLACK)
        picker.confirmTextView.setTextColor(Color.BLACK)


        picker.setOnDateSelectedListener(ShowTimePickerDateListener(viewmodel, now, view))
        picker.setOnTimeSelectedListener(ShowTimePickerTimeListener(viewmodel, now))
    }

    /*体重选择器*/
    private fun showWeightPicker(
        view: TextView,
        unitView: TextView,
        btnSave: Button,
        lastWeight: Double,
        errorState: LinearLayout,
        ivError: ImageView,
        stateTV: TextView,
        selfstateTV: TextView

    ) {
        // Shows a two-wheel weight picker. Each selection writes "whole.fraction" into view (items
        // "65" and "3" give "65.3"), shows the unit, enlarges the text, enables save and re-runs
        // the deviation hint against lastWeight with a 15 kg band. lastWeight is the value passed
        // at call time, not a live reference.
        val viewmodel =
            ViewModelProviders.of(context.requireActivity())
                .get(InputViewModel::class.java)

        val picker: WeightPicker = WeightPicker(context.requireActivity())
        picker.setShowMaskAlpha(true)
        picker.setDefaultIndex(58, 0, 0)
        picker.showAtBottom()
        picker.titleTextView.text = "请选择体重"
        picker.cancelTextView.setTextColor(Color.BLACK)
        picker.confirmTextView.setTextColor(Color.BLACK)

        picker.setOnWeightSelectedListener(object : OnWeightSelectedListener() {
            override fun onItemSelected(item1: WeightEntity?, item2: WeightEntity?) {
                view.setTextColor(Color.parseColor("#FF3D3D3D"))
                unitView.visibility = View.VISIBLE
                view.text = "${item1?.provideItemText()}.${item2?.provideItemText()}"
                CommonUtils.settingCommonNumberFonts(context.requireContext(), view)
                view.textSize = 33f
                // Selecting and making save clickable here is the only step that makes the weight
                // dialog's save work.
                btnSave.isSelected = true
                btnSave.isClickable = true
                //判断偏差提示,
                updateDeviationHint(
                    view,
                    lastWeight,
                    errorState,
                    ivError,
                    stateTV,
                    selfstateTV,
                    15.0,
                    "kg",
                    false
                )
            }
        })
    }

    /** Posts to the main thread. */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Handler() with no looper binds to the looper of the thread that constructs this object, so
     * the object must be created on a thread that has one. Message 100 dismisses the loading view,
     * and 200 switches its text to the syncing message; mBleListener sends both with delays.
     */
    val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            when (msg?.what) {
                100 -> {
                    mDeviceLoading.dismiss()
                }

                200 -> {

                    mDeviceLoading.setShowMsg("正在同步数据")
                }

            }

        }
    }

    /**
     * Each callback moves to the UI thread through the fragment's activity, and the update is
     * skipped when the fragment has no activity. On connect success the text changes, and the
     * syncing text follows 1 s later. On data back, two bus events are posted after 500 ms, the
     * success text shows, and the view is dismissed 1 s later. On failure the message shows and
     * the view is dismissed after 500 ms.
     */
    var mBleListener: ConnectDevice.OnBleConnectListener = object : ConnectDevice.OnBleConnectListener {
        override fun onConnectSuccess() {
            context.activity?.runOnUiThread {
                mDeviceLoading.setShowMsg("设备连接成功")
                handler.sendEmptyMessageDelayed(200, 1000)
            }
        }

        override fun onBleStateChange(ble_state: String?) {
            context.activity?.runOnUiThread {
                mDeviceLoading.setShowMsg(ble_state)
            }
        }

        override fun onBleDataBack(data: String?) {
            context.activity?.runOnUiThread {

                // Other screens subscribed to these keys are told to refresh, 500 ms after the
                // data arrives.
                LiveEventBus.get().with(ShowBottomConstants.INPUTH_SCUCCESS, Int::class.java)
                    .postDelay(1, 500)

                LiveEventBus.get().with("REQUEST_TODAY_CONTENT")
                    .postDelay("", 500)

                mDeviceLoading.setShowMsg("数据获取成功")
                handler.sendEmptyMessageDelayed(100, 1000)
            }

        }

        override fun onConnectFail(message: String?) {
            context.activity?.runOnUiThread {
                mDeviceLoading.setShowMsg(message)
                handler.sendEmptyMessageDelayed(100, 500)
            }
        }

    }



    /**
     * Sets up a CommonBottomDialog for blood pressure by type. The type popup sets selectSugarType
     * and fetches the last reading for that type, both fields are compared live against it with a
     * 15% band, and save checks ranges before passing the two strings to onConfirm. Nothing is
     * stored here; onConfirm decides what happens to the reading.
     */
    fun recordBloodPressure(dialog: CommonBottomDialog, onConfirm: (String, String) -> Unit) {
        dialog.setOnDisplayListener(object : CommonBottomDialog.OnDisplayListener {
            override fun onDisplayData(view: View) {
                val tvBgType = view.findViewById<TextView>(R.id.tv_bg_type)
                val llBgType = view.findViewById<LinearLayout>(R.id.ll_bg_type)
                val etInputShouSuo = view.findViewById<EditText>(R.id.et_input_shou_suo)
                val etInputKuoZhang = view.findViewById<EditText>(R.id.et_input_kuo_zhang)
                val dismiss_icon = view.findViewById<ImageView>(R.id.dismiss_icon)
                val btnSave = view.findViewById<Button>(R.id.btn_save)
                val error_state = view.findViewById<LinearLayout>(R.id.error_state)
                val state_icon = view.findViewById<ImageView>(R.id.state_icon)
                val state_tv = view.findViewById<TextView>(R.id.state_tv)
                val error_state1 = view.findViewById<LinearLayout>(R.id.error_state1)
                val state_icon1 = view.findViewById<ImageView>(R.id.state_icon1)
                val state_tv1 = view.findViewById<TextView>(R.id.state_tv1)
                val selfstate_tv = view.findViewById<TextView>(R.id.selfstate_tv)
                // Captured and reassigned by the lookup callbacks. The text watchers read whatever
                // values these hold when they fire.
                var lastHigh = 0
                var lastLow = 0
                var targetPramas = "m_blood_pressure_" + (selectSugarType + 1)
                // The first lookup uses the key of the currently selected type.
                // Until its callback runs, lastHigh and lastLow stay 0, so the 15% tolerance is 0.
                mModel.getMLastClockinRecord(UserManager.getInstance(context.context).profile_id, targetPramas) {
                    lastHigh = it.highPress
                    lastLow = it.lowPress
                }
                // Builds a new popup, 100dp wide and wrapping its content, each time the type
                // label is tapped, listing bloodSugars below llBgType.
                tvBgType.setOnClickListener {
                    val popRootView =
                        LayoutInflater.from(context.requireContext())
                            .inflate(R.layout.layout_recyclerview, null)
                    val recyclerView: RecyclerView = popRootView.findViewById(id.recyclerview)
                    val adapter = CommonBgPopAdapter(bloodSugars)
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.adapter = adapter

                    //创建popuWindow
                    val popupWindow = PopupWindow(
                        popRootView,
                        SizeUtils.dp2px(100f),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    popupWindow.setBackgroundDrawable(
                        ContextCompat.getDrawable(
                            context.requireContext(),
                            R.drawable.shape_white_bg_corner_5
                        )
                    )
                    // The tapped position becomes selectSugarType, and its label replaces the type
                    // text.
                    adapter.setOnItemClickListener { _, _, position ->
                        val selectedItem = adapter.data[position] as String
                        tvBgType.text = selectedItem
                        selectSugarType = position
                        targetPramas = "m_blood_pressure_" + (selectSugarType + 1)
                        // Fetches the last reading for the new type. Its callback re-runs both
                        // hints only when both fields already hold text. Example: lastHigh 120
                        // gives a band of 18, so a systolic of 138 shows the badge and 137 hides
                        // it.
                        mModel.getMLastClockinRecord(
                            UserManager.getInstance(context.context).profile_id,
                            targetPramas
                        ) {
                            lastHigh = it.highPress
                            lastLow = it.lowPress
                            //初始化信息流程
                            if (!TextUtils.isEmpty(etInputShouSuo.text.toString()) && !TextUtils.isEmpty(etInputKuoZhang.text.toString())) {
                                updateDeviationHint(
                                    etInputShouSuo,
                                    lastHigh.toDouble(),
                                    error_state,
                                    state_icon,
                                    state_tv,
                                    selfstate_tv,
                                    lastHigh * 0.15,
                                    "mmHg",
                                    false
                                )
                                updateDeviationHint(
                                    etInputKuoZhang,
                                    lastLow.toDouble(),
                                    error_state1,
                                    state_icon1,
                                    state_tv1,
                                    selfstate_tv,
                                    lastLow * 0.15,
                                    "mmHg",
                                    true
                                )
                            }
                        }
                        popupWindow.dismiss()
                    }
                    // Touching outside the popup closes it.
                    popupWindow.isOutsideTouchable = true
                    popupWindow.showAsDropDown(llBgType)
                }
                dismiss_icon.setOnClickListener {
                    dialog.dismiss()
                }
                // Does nothing unless the button is selected, meaning both fields are filled.
                // Ranges are inclusive: 320 over 80 gets a toast and the dialog stays open, while
                // 120 over 80 reaches onConfirm and closes it.
                btnSave.setOnClickListener {
                    if (btnSave.isSelected) {
                        val shouSuo = etInputShouSuo.text.toString()
                        val kuoZhang = etInputKuoZhang.text.toString()
                        // 收缩压 1~300，舒张压 1~150
                        if (shouSuo.toDouble() < 1 || shouSuo.toDouble() > 300 ||
                            kuoZhang.toDouble() < 1 || kuoZhang.toDouble() > 150) {
                            ToastUtils.showShort("请输入合理值")
                            return@setOnClickListener
                        }
                        onConfirm(shouSuo, kuoZhang)
                        dialog.dismiss()
                    }
                }
                // 实时监听用户输入以更新按钮状态
                commonAddTextWatcher(etInputShouSuo) {
                    // Each watcher refreshes the button state, then its own badge. The systolic
                    // call passes false and may hide the shared selfstate_tv; the diastolic
                    // watcher below passes true and only ever shows it.
                    updateButtonState(etInputShouSuo, etInputKuoZhang, btnSave)
                    updateDeviationHint(
                        etInputShouSuo,
                        lastHigh.toDouble(),
                        error_state,
                        state_icon,
                        state_tv,
                        selfstate_tv,
                        0.15 * lastHigh,
                        "mmHg",
                        false
                    )
                }
                // Mirrors the systolic watcher, using lastLow, its own badge views and a band of
                // 15% of lastLow.
                commonAddTextWatcher(etInputKuoZhang) {
                    updateButtonState(etInputShouSuo, etInputKuoZhang, btnSave)
                    updateDeviationHint(
                        etInputKuoZhang,
                        lastLow.toDouble(),
                        error_state1,
                        state_icon1,
                        state_tv1,
                        selfstate_tv,
                        lastLow * 0.15,
                        "mmHg",
                        true
                    )
                }
            }
        })
    }
}
