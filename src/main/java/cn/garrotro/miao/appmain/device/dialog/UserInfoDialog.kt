/*
 * A centered popup for editing the user's sex, birth date, height and weight, prefilled from
 * UserManager and submitted through DeviceModel.updateUserInfo. onCreate does the setup: it wires
 * the click listeners, applies range filters, fills in stored values and then adds text watchers.
 * Any field edit or sex change calls updateSureButtonState, which enables the confirm button only
 * when a sex is selected and all three texts are non-empty. On confirm, the handler checks the
 * ranges again and sends the four values as strings. Only when the response status is 1 does it
 * write them into the stored login info and dismiss.
 */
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
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.device.model.DeviceModel
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.custom.dialog.selectdialog.DatePickerDialog
import cn.garrotro.miao.utils.CommonTimeUtil
import com.lxj.xpopup.core.CenterPopupView

class UserInfoDialog(context: Context, mViewModel: DeviceModel) : CenterPopupView(context) {
    var mModel: DeviceModel = mViewModel
    /**
     * Starts at 3, and changeSexState sets it to 1 (boy) or 2 (girl). It stays 3 only if the
     * stored sex is neither 1 nor 2 and no option is tapped.
     */
    var mCurrentSex = 3
    /**
     * Empty until onCreate prefills it from the stored birth or the date picker accepts a date; it
     * is sent as "birth" on confirm.
     */
    var mBirth = ""
    /**
     * Overwritten from the weight field on confirm before being sent, so this default is never
     * sent itself.
     */
    var mWeight = 60.0
    var mHeight = 170
    /**
     * The default date is 1-based here; showBirthDialog subtracts 1 from the month and day before
     * passing them to the picker.
     */
    private val defaultYear = 1990
    private val defaultMonth = 1
    private val defaultDay = 1
    lateinit var mDateDialog: DatePickerDialog

    companion object {
        /**
         * These bounds are used by both the input filters set up in onCreate and the checks in the
         * confirm handler. Because they are vars, a change made before onCreate affects both.
         */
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
        // Sets the end color of the dimmed background drawn behind the popup.
        shadowBgAnimator.endBgColor = Color.parseColor("#99000000")
        findViewById<LinearLayout>(R.id.llSexGirl).setOnClickListener {
            changeSexState(false)
        }
        findViewById<LinearLayout>(R.id.llSexBoy).setOnClickListener {
            changeSexState(true)
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<LinearLayout>(R.id.llAge).setOnClickListener {
            showBirthDialog()
        }
        val etHeight = findViewById<EditText>(R.id.etHeight)
        // HeightFilter is built with the maximum first and the minimum second; weight reuses the
        // same filter class with its own bounds.
        etHeight.filters = arrayOf<InputFilter>(HeightFilter(HEIGHT_MAX_VALUE, HEIGHT_MIN_VALUE))
        val etWeight = findViewById<EditText>(R.id.etWeight)
        etWeight.filters = arrayOf<InputFilter>(HeightFilter(WEIGHT_MAX_VALUE, WEIGHT_MIN_VALUE))
        // A stored weight of 0.0 counts as unset, so the field is left empty.
        var weight = UserManager.getInstance(context).getWeight()
        if (weight != 0.0) {
            findViewById<EditText>(R.id.etWeight).setText(weight.toString())
            // Moves the cursor to the end of the prefilled text, e.g. position 4 for "65.5".
            findViewById<EditText>(R.id.etWeight).setSelection(weight.toString().length)
        }
        var birthDay = UserManager.getInstance(context).getBirth()
        if (!birthDay.isNullOrEmpty()) {
            findViewById<TextView>(R.id.etAge).setText(birthDay)
            mBirth = birthDay.toString()
        }
        var height = UserManager.getInstance(context).getHeight()
        // A stored height of 0 counts as unset and leaves the field empty.
        if (height != 0) {
            findViewById<EditText>(R.id.etHeight).setText(height.toString())
            findViewById<EditText>(R.id.etHeight).setSelection(height.toString().length)
        }
        var sex = UserManager.getInstance(context).getSex()
        // Only 1 and 2 select an option; any other value leaves both options unselected, so the
        // button stays disabled until the user picks one.
        when (sex) {//性别
            1 -> {
                changeSexState(true)
            }
            2 -> {
                changeSexState(false)
            }
        }

        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            val etHeight = findViewById<EditText>(R.id.etHeight).text.toString()
            // Example: "230" is above 220, so a toast is shown, the field is cleared and the
            // handler returns. Clearing the field fires the watcher, which disables the button.
            if (etHeight.toFloat() > HEIGHT_MAX_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(R.id.etHeight).setText("")
                return@setOnClickListener
            }
            if (etHeight.toFloat() < HEIGHT_MIN_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(R.id.etHeight).setText("")
                return@setOnClickListener
            }

            val etWeight = findViewById<EditText>(R.id.etWeight).text.toString()
            if (etWeight.toFloat() > WEIGHT_MAX_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(R.id.etWeight).setText("")
                return@setOnClickListener
            }
            if (etWeight.toFloat() < WEIGHT_MIN_VALUE) {
                MToast.showToast("请输入合理数值")
                findViewById<EditText>(R.id.etWeight).setText("")
                return@setOnClickListener
            }
            mWeight = etWeight.toDouble()
            // A fractional height is truncated, e.g. "175.8" becomes 175.
            mHeight = etHeight.toDouble().toInt()
            val params = HashMap<String, String>()
            params["sex"] = mCurrentSex.toString()
            params["birth"] = mBirth
            params["height"] = mHeight.toString()
            // Weight is sent as Double text, so an input of "60" is sent as "60.0".
            params["weight"] = mWeight.toString()
            mModel.updateUserInfo(params, object : ProgressSuscriber<StatusBean>() {
                override fun onNext(statusBean: StatusBean) {
                    super.onNext(statusBean)
                    // Local login info is only rewritten, and the dialog only dismissed, when
                    // status is 1.
                    if (1 == statusBean.status) {
                        MToast.showToast("用户信息更新成功")
                        var user = UserManager.getInstance(context).geMLoginInfo()
                        user.setSex(mCurrentSex)
                        user.setBirth(mBirth)
                        user.setHeight(mHeight)
                        user.setWeight(mWeight)
                        UserManager.getInstance(context).saveLoginInfo(user)
                        dismiss()
                    }
                }
            })
        }
        // The watchers are added after the prefill, so those setText calls do not trigger them.
        // Before this point, button state is computed only by changeSexState, and by then the
        // fields are already filled.
        addInputWatchers()
    }


    /**
     * 监听字符串的变化
     */
    private fun addInputWatchers() {
        // etAge is a TextView changed only in code, by the prefill or the date picker, but its
        // text still counts toward enabling the button.
        findViewById<TextView>(R.id.etAge).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSureButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(R.id.etHeight).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSureButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<EditText>(R.id.etWeight).addTextChangedListener(object : TextWatcher {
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
        // Checks only that the fields are non-empty, not that values are in range; range checks
        // happen on confirm.
        val age = findViewById<TextView>(R.id.etAge).text.toString()
        val height = findViewById<EditText>(R.id.etHeight).text.toString()
        val weight = findViewById<EditText>(R.id.etWeight).text.toString()
        val button = findViewById<TextView>(R.id.tvSure)
        val isAllFilled = age.isNotEmpty() && height.isNotEmpty() && weight.isNotEmpty()
        // Requires one sex option to be selected, read from the views' selected state rather than
        // from mCurrentSex.
        button.isEnabled = (findViewById<LinearLayout>(R.id.llSexBoy).isSelected||findViewById<LinearLayout>(R.id.llSexGirl).isSelected) && isAllFilled
    }

    /**
     * 切换男女性别
     */
    fun changeSexState(isBoy: Boolean) {
        // Selects one option, deselects the other, and recolors the text and icon of both, so at
        // most one option is selected afterwards.
        if (isBoy) {
            findViewById<LinearLayout>(R.id.llSexBoy).isSelected = true
            findViewById<TextView>(R.id.tvSexBoy).setTextColor(Color.WHITE)
            findViewById<ImageView>(R.id.ivSexBoy).setColorFilter(Color.WHITE)
            findViewById<LinearLayout>(R.id.llSexGirl).isSelected = false
            findViewById<TextView>(R.id.tvSexGirl).setTextColor(Color.parseColor("#FF292929"))
            findViewById<ImageView>(R.id.ivSexGirl).setColorFilter(Color.parseColor("#FF7F7F7F"))
            mCurrentSex = 1

        } else {
            findViewById<LinearLayout>(R.id.llSexGirl).isSelected = true
            findViewById<TextView>(R.id.tvSexGirl).setTextColor(Color.WHITE)
            findViewById<ImageView>(R.id.ivSexGirl).setColorFilter(Color.WHITE)
            findViewById<LinearLayout>(R.id.llSexBoy).isSelected = false
            findViewById<TextView>(R.id.tvSexBoy).setTextColor(Color.parseColor("#FF292929"))
            findViewById<ImageView>(R.id.ivSexBoy).setColorFilter(Color.parseColor("#FF7F7F7F"))
            mCurrentSex = 2
        }
        // Sex is part of the enable condition, so the button state is recomputed after every
        // switch.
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
                    override fun onDateSelected(date: IntArray) {
                        val year = date[0].toString()
                        // date holds year, month and day; %02d pads them, e.g. 1990, 3, 7 gives
                        // "1990-03-07".
                        val month = String.format("%02d", date[1])
                        val day = String.format("%02d", date[2])
                        val selectDate = year + "-" + month + "-" + day
                        val currentTime = System.currentTimeMillis()
                        // A date later than now is rejected with a toast, and both the field and
                        // mBirth stay unchanged.
                        if (CommonTimeUtil.String3mLong(selectDate) > currentTime) {
                            MToast.showToast("时间不能大于当前时间")
                            return
                        }
                        findViewById<TextView>(R.id.etAge).setText(selectDate)
                        mBirth = selectDate
                    }
                })
                .create()
        if (!mDateDialog.isShowing) mDateDialog.show()
    }
}
