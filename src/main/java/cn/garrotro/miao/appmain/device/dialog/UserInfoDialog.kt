package cn.garrotro.miao.appmain.device.dialog

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.R.ViewIds
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.device.model.DeviceModel
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog
import cn.garrotro.miao.utils.CommonTimeUtil
import com.lxj.xpopup.core.CenterPopupView

/**
 * Centered popup that edits sex, birthday, height and weight, prefilled from UserManager. It
 * submits them through the DeviceModel and copies them into the stored login info when the server
 * reports success.
 */
class UserInfoDialog(context: Context, mViewModel: DeviceModel) : CenterPopupView(context) {
    var mModel: DeviceModel = mViewModel
    /**
     * 1 is set for the boy option and 2 for the girl option by changeSexState. 3 stays only if
     * neither option is ever chosen.
     */
    var mCurrentSex = 3
    var mBirth = ""
    var mWeight = 60.0
    var mHeight = 170
    private val defaultYear = 1990
    private val defaultMonth = 1
    private val defaultDay = 1
    lateinit var mDateDialog: DatePickerDialog

    /**
     * These are mutable companion values, so changing them affects every dialog built afterwards
     * and the range checks in the confirm handler.
     */
    companion object {
        var HEIGHT_MIN_VALUE = 60
        var HEIGHT_MAX_VALUE = 220
        var WEIGHT_MIN_VALUE = 30
        var WEIGHT_MAX_VALUE = 200
    }

    override fun getImplLayoutId(): Int {
        return R.layout.uc_user_info_dialog
    }

    override fun getMaxWidth(): Int {

        return popupInfo.maxWidth
    }

    override fun onCreate() {
        super.onCreate()
        // ARGB background dim: 0x99 alpha is about 60% black.
        shadowBgAnimator.endBgColor = Color.parseColor("#99000000")
        findViewById<LinearLayout>(ViewIds.llSexGirl).setOnClickListener {
            changeSexState(false)
        }
        findViewById<LinearLayout>(ViewIds.llSexBoy).setOnClickListener {
            changeSexState(true)
        }
        findViewById<ImageView>(ViewIds.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<LinearLayout>(ViewIds.llAge).setOnClickListener {
            showBirthDialog()
        }
        val etHeight = findViewById<EditText>(ViewIds.etHeight)
        // HeightFilter takes the max first, then the min. The same filter class bounds weight
        // below.
        etHeight.filters = arrayOf<InputFilter>(HeightFilter(HEIGHT_MAX_VALUE, HEIGHT_MIN_VALUE))
        val etWeight = findViewById<EditText>(ViewIds.etWeight)
        etWeight.filters = arrayOf<InputFilter>(HeightFilter(WEIGHT_MAX_VALUE, WEIGHT_MIN_VALUE))
        var weight = UserManager.getInstance(context).getWeight()
        // A stored value of 0 means none, so the field is left empty. The cursor is moved to the
        // end of any prefilled text.
        if (weight != 0.0) {
            findViewById<EditText>(ViewIds.etWeight).setText(weight.toString())
            findViewById<EditText>(ViewIds.etWeight).setSelection(weight.toString().length)
        }
        var birthDay = UserManager.getInstance(context).getBirth()
        if (!birthDay.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.etAge).setText(birthDay)
        }
        var height = UserManager.getInstance(context).getHeight()
        if (height != 0) {
            findViewById<EditText>(ViewIds.etHeight).setText(height.toString())
            findViewById<EditText>(ViewIds.etHeight).setSelection(height.toString().length)
        }
        // This runs after height, weight and birthday are filled, so the updateSureButtonState
        // call inside changeSexState sees the prefilled values. Any other stored value leaves both
        // options unselected.
        var sex = UserManager.getInstance(context).getSex()
        when (sex) {//性别
            1 -> {
                changeSexState(true)
            }
            2 -> {
                changeSexState(false)
            }
        }

        findViewById<TextView>(ViewIds.tvSure).setOnClickListener {
            val etHeight = findViewById<EditText>(ViewIds.etHeight).text.toString()
            // An out-of-range value is cleared and the submit is aborted. Clearing fires the
            // height watcher, which disables the button again.
            if (etHeight.toFloat() > HEIGHT_MAX_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(ViewIds.etHeight).setText("")
                return@setOnClickListener
            }
            if (etHeight.toFloat() < HEIGHT_MIN_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(ViewIds.etHeight).setText("")
                return@setOnClickListener
            }

            val etWeight = findViewById<EditText>(ViewIds.etWeight).text.toString()
            if (etWeight.toFloat() > WEIGHT_MAX_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(ViewIds.etWeight).setText("")
                return@setOnClickListener
            }
            if (etWeight.toFloat() < WEIGHT_MIN_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(ViewIds.etWeight).setText("")
                return@setOnClickListener
            }
            // Height is sent as an integer and weight as a double, for example "170" and "60.0".
            mWeight = etWeight.toDouble()
            mHeight = etHeight.toInt()
            val params = HashMap<String, String>()
            params["sex"] = mCurrentSex.toString()
            params["birth"] = mBirth
            params["height"] = mHeight.toString()
            params["weight"] = mWeight.toString()
            mModel.updateUserInfo(params, object : ProgressSuscriber<StatusBean>() {
                override fun onNext(statusBean: StatusBean) {
                    super.onNext(statusBean)
                    MToast.showToast("用户信息更新成功")
                    // Local login info is only rewritten when status is 1, but the dialog is
                    // dismissed for any status that reaches onNext.
                    if (1 == statusBean.status) {
                        var user = UserManager.getInstance(context).geMLoginInfo()
                        user.setSex(mCurrentSex)
                        user.setBirth(mBirth)
                        user.setHeight(mHeight)
                        user.setWeight(mWeight)
                        UserManager.getInstance(context).saveLoginInfo(user)
                    }
                    dismiss()
                }
            })
        }
        // Watchers are attached after the prefill, so the setText calls above do not trigger
        // updateSureButtonState.
        addInputWatchers()
    }


    /**
     * 监听字符串的变化
     */
    private fun addInputWatchers() {
        findViewById<TextView>(ViewIds.etAge).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSureButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(ViewIds.etHeight).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSureButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(ViewIds.etWeight).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSureButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    //更新设置按钮状态
    private fun updateSureButtonState() {
        val age = findViewById<TextView>(ViewIds.etAge).text.toString()
        val height = findViewById<EditText>(ViewIds.etHeight).text.toString()
        val weight = findViewById<EditText>(ViewIds.etWeight).text.toString()
        val button = findViewById<TextView>(ViewIds.tvSure)
        val isAllFilled = age.isNotEmpty() && height.isNotEmpty() && weight.isNotEmpty()
        // The button is enabled only when one sex option is selected and birthday, height and
        // weight are all non-empty.
        button.isEnabled = (findViewById<LinearLayout>(ViewIds.llSexBoy).isSelected||findViewById<LinearLayout>(ViewIds.llSexGirl).isSelected) && isAllFilled
    }

    /**
     * 切换男女性别
     */
    fun changeSexState(isBoy: Boolean) {
        // The two options are exclusive. Selecting one deselects and greys the other, then
        // refreshes the button state.
        if (isBoy) {
            findViewById<LinearLayout>(ViewIds.llSexBoy).isSelected = true
            findViewById<TextView>(ViewIds.tvSexBoy).setTextColor(Color.WHITE)
            findViewById<ImageView>(ViewIds.ivSexBoy).setColorFilter(Color.WHITE)
            findViewById<LinearLayout>(ViewIds.llSexGirl).isSelected = false
            findViewById<TextView>(ViewIds.tvSexGirl).setTextColor(Color.parseColor("#FF292929"))
            findViewById<ImageView>(ViewIds.ivSexGirl).setColorFilter(Color.parseColor("#FF7F7F7F"))
            mCurrentSex = 1

        } else {
            findViewById<LinearLayout>(ViewIds.llSexGirl).isSelected = true
            findViewById<TextView>(ViewIds.tvSexGirl).setTextColor(Color.WHITE)
            findViewById<ImageView>(ViewIds.ivSexGirl).setColorFilter(Color.WHITE)
            findViewById<LinearLayout>(ViewIds.llSexBoy).isSelected = false
            findViewById<TextView>(ViewIds.tvSexBoy).setTextColor(Color.parseColor("#FF292929"))
            findViewById<ImageView>(ViewIds.ivSexBoy).setColorFilter(Color.parseColor("#FF7F7F7F"))
            mCurrentSex = 2
        }
        updateSureButtonState()
    }

    /**
     * 生日
     */
    fun showBirthDialog() {
        //生日
        mDateDialog = DatePickerDialog.Builder(context)
                .setLocation(Gravity.BOTTOM)
                .setDefaultYear(defaultYear)
                .setDefaultMonth(defaultMonth - 1)
                .setDefaultDay(defaultDay - 1)
                .setBirthday(UserManager.getInstance(context).getBirth())
                .setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                    // The three parts are joined as year-MM-dd with zero padding, for example
                    // [1990, 1, 5] gives "1990-01-05".
                    override fun onDateSelected(date: IntArray) {
                        val year = date[0].toString()
                        val month = String.format("%02d", date[1])
                        val day = String.format("%02d", date[2])
                        val selectDate = year + "-" + month + "-" + day
                        val currentTime = System.currentTimeMillis()
                        // A date later than now is rejected with a toast, leaving etAge and mBirth
                        // unchanged.
                        if (CommonTimeUtil.String3mLong(selectDate) > currentTime) {
                            MToast.showToast("时间不能大于当前时间")
                            return
                        }
                        findViewById<TextView>(ViewIds.etAge).setText(selectDate)
                        mBirth = selectDate
                    }
                })
                .create()
        if (!mDateDialog.isShowing) mDateDialog.show()
    }
}
