/*
 * Binds a multi-type list of FamilyVo rows and drives the form for adding or editing a family
 * member. Item type 1 shows a relationship label, type 2 shows a selectable image and name, and
 * type 3 shows an entry form. The form's name, mobile and code fields feed refreshSubmitState,
 * which enables the caller-supplied mOKView only when all three are non-empty. Tapping that view
 * validates the name, rejects the signed-in user's own mobile, signs in with the mobile and code,
 * then passes a FamilyVo to mHomeModel: it modifies when mModifyFamily is set and adds otherwise.
 * A code request starts a countdown held in mCountDownTimer, which keeps only one running.
 */
package cn.garrotro.miao.main.health.fragment.healthdata

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.garrotro.data.entity.User
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.home.FamilyVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.AccountCenterManager
import cn.garrotro.miao.account.IAccountCenterListener
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.account._model.AccountCenterModel
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.business.usercenter.widget.HintLoading
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil
import cn.garrotro.miao.utils.CommonUtils
import cn.garrotro.miao.utils.timer.MCountDownTimer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The activity is kept as mAct for the UserManager lookup at submit time, and mLoading is shown
 * when the entered mobile is the signed-in user's own.
 */
class AddFamilyAdapter (activity: AppCompatActivity, data: MutableList<FamilyVo>?, mLoading: HintLoading) :
        BaseMultiItemQuickAdapter<FamilyVo, BaseViewHolder>(data)  {
    companion object {
        const val TYPE_SPAN_COUNT = 3
    }
    /**
     * Assigned by the caller; each bind of a type-3 row sets this view's click listener and its
     * clickable and selected state, so it must be set before that row binds or submit is never
     * wired.
     */
    var mOKView: TextView? = null
    var mOKLayout: LinearLayout? = null
    var mHomeModel: HomeModel? = null
    /**
     * When non-null, submit modifies this record, taking its id and profileId, instead of adding a
     * new one.
     */
    var mModifyFamily: FamilyVo? = null
    /**
     * Holds the single running countdown so a new code request can stop the previous one.
     */
    var mCountDownTimer: MCountDownTimer? = null
    var mAct = activity
    var mLoading = mLoading
    init {
        // convert switches on these same type values; a FamilyVo whose itemType is not 1, 2 or 3
        // binds nothing.
        addItemType(1, R.layout.health_add_family_item_text)
        addItemType(2, R.layout.health_add_family_item_normall)
        addItemType(3, R.layout.health_add_family_item_info)
    }

    override fun convert(helper: BaseViewHolder, e: FamilyVo?) {

        when (e?.itemType) {
            1 -> helper?.setText(cn.garrotro.miao.mlib.R.id.tvDesc, e?.relationship)
            2 -> {
                val mLayout= helper?.getView<LinearLayout>(R.id.ll_family)
                helper?.setImageResource(R.id.mImage, e!!.localImage)
                helper?.setText(R.id.mName, e.relationship)
                // The row's selected look comes from the layout's selected state mirroring
                // isSelect, so rebinding after changing isSelect updates it.
                mLayout!!.isSelected = e.isSelect
            }
            3 -> {
                val mEtName: EditText = helper.getView<EditText>(R.id.et_name)
                val mEtDate: EditText = helper.getView<EditText>(R.id.et_date)
                val mEtMobile: EditText = helper.getView<EditText>(R.id.et_phone)
                val mEtCode: EditText = helper.getView<EditText>(R.id.et_code)
                val mtvCode: TextView = helper.getView<TextView>(R.id.btn_change_mobile_verification_code)
                val mName: TextView = helper.getView<TextView>(R.id.mName)
                val mImage:ImageView = helper.getView(R.id.mImage)
                mName.text= e!!.relationship
                // A null or empty headImgUrl falls back to the localImage resource; otherwise
                // Glide loads the URL with a circle crop.
                if (e!!.headImgUrl.isNullOrEmpty()){
                    mImage.setImageResource(e.localImage)
                }else{
                    Glide.with(mContext).load(e.headImgUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).into(mImage)
                }
                // Each hint gets an AbsoluteSizeSpan of 13 with dip set to true, so hints render
                // at 13dp whatever the field's own text size; the span covers index 0 to the
                // string's length.
                var mName1 = SpannableString("请输入姓名")
                mName1.setSpan(AbsoluteSizeSpan(13, true), 0, mName1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mEtName.hint = SpannedString(mName1)
                var mBirthday = SpannableString("请输入生日")
                mBirthday.setSpan(AbsoluteSizeSpan(13, true), 0, mBirthday.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mEtDate.hint = SpannedString(mBirthday)
                var mPhone = SpannableString("请输入手机号")
                mPhone.setSpan(AbsoluteSizeSpan(13, true), 0, mPhone.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mEtMobile.hint = SpannedString(mPhone)
                var mCode = SpannableString("请输入验证码")
                mCode.setSpan(AbsoluteSizeSpan(13, true), 0, mCode.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mEtCode.hint = SpannedString(mCode)
                CommonUtils.settingCommonNumberFonts(helper.itemView.context, mEtName)
                CommonUtils.settingCommonNumberFonts(helper.itemView.context, mEtDate)
                CommonUtils.settingCommonNumberFonts(helper.itemView.context, mEtMobile)
                CommonUtils.settingCommonNumberFonts(helper.itemView.context, mEtCode)
                // Both branches set text because holders are reused; without the else branch a
                // recycled row would keep the previous row's name, and the same holds for the
                // mobile below.
                if (!e!!.familyName.isNullOrEmpty()) {
                    mEtName.setText(e!!.familyName)
                } else {
                    mEtName.setText("")
                }
                if (!e!!.mobile.isNullOrEmpty()) {
                    mEtMobile.setText(e!!.mobile)
                } else {
                    mEtMobile.setText("")
                }
                //每次都清理验证码输入框
                mEtCode.setText("")
                // Routed through replaceWatcher so rebinding swaps the watcher instead of stacking
                // another one.
                replaceWatcher(mEtName, object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        refreshSubmitState(mEtName,mEtMobile,mEtCode)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
                replaceWatcher(mEtMobile, object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        refreshSubmitState(mEtName,mEtMobile,mEtCode)
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
                replaceWatcher(mEtCode, object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        refreshSubmitState(mEtName,mEtMobile,mEtCode)
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                })
                // The listener reads the fields when tapped, not at bind time, so it submits
                // whatever the user has typed by then.
                mOKView?.setOnClickListener{onViewSubmit->
                    if (checkName(mEtName)){
                        var mmMobile = mEtMobile.text.toString()
                        var mmCode=mEtCode.text.toString()
                        var mmName = mEtName.text.toString()
                        // Entering the signed-in user's own mobile shows the loading view in its
                        // bind-self state and returns without any network call.
                        if ( mmMobile== UserManager.getInstance(mAct).mobile){
                            mLoading.show()
                            mLoading.showBindSelf()
                            return@setOnClickListener
                        }
                        // The mobile and code are verified through quickLogin along with the
                        // cookie gid; on success the returned User's profile_id becomes the
                        // member's profile in the FamilyVo.
                        AccountCenterModel.getInstance().quickLogin(mmMobile, mmCode, CommonCookieUtil.getCookieUtil().gid, object : ProgressSuscriber<User>() {
                            override fun onErro(code: Int, msg: String) {
                                super.onErro(code, msg)
                                MToast.showToast(msg)
                            }
                            override fun onNext(result: User) {
                                super.onNext(result)
                                //修改
                                if (mModifyFamily!=null){
                                    // An edit keeps the id and profileId of the record being
                                    // changed and adds the new profile_id, relationship, sex, name
                                    // and mobile.
                                    var mFamilyVo = FamilyVo(mModifyFamily!!.id,mModifyFamily!!.profileId,result.profile_id, e!!.relationship, mmName, e.familySex, mmMobile)
                                    mHomeModel?.modifyFamilyInfo(mFamilyVo)
                                }else{
                                    //添加
                                    var mFamilyVo = FamilyVo(result.profile_id, e!!.relationship,mmName, e.familySex, mmMobile)
                                    mHomeModel?.addFamilyInfo(mFamilyVo)
                                }
                            }
                        })
                    }
                }
                // Runs after setOnClickListener because Android's setOnClickListener makes a view
                // clickable; this call puts clickable back to false while any field is empty.
                refreshSubmitState(mEtName,mEtMobile,mEtCode)
                attachCodeClickListener(mEtMobile,mtvCode)
            }
        }
    }
    /**
     * If any field is empty the view is neither clickable nor selected. For example, name "A", a
     * mobile, and an empty code leave it disabled until a code is typed.
     */
    private fun refreshSubmitState(mName: EditText,mMobile:EditText,mCode:EditText){
        if (mName.text.isNullOrEmpty()||mMobile.text.isNullOrEmpty()||mCode.text.isNullOrEmpty()){
            mOKView?.isClickable=false
            mOKView?.isSelected=false
        }else{
            mOKView?.isClickable=true
            mOKView?.isSelected=true
        }
    }
    /**
     * Each EditText stores its current watcher in a tag keyed by R.id.et_name. Removing that one
     * first leaves exactly one watcher per field across rebinds; otherwise each bind would add
     * another and old closures would keep firing.
     */
    private fun replaceWatcher(et: EditText, watcher: TextWatcher) {
        (et.getTag(R.id.et_name) as? TextWatcher)?.let { et.removeTextChangedListener(it) }
        et.setTag(R.id.et_name, watcher)
        et.addTextChangedListener(watcher)
    }
    /**
     * Checks run in order and the first failure shows its toast and returns false. A 31-character
     * name fails the length check, while "Li Lei" passes the length check and fails the space
     * check.
     */
    private fun checkName(mEtName: EditText):Boolean {
        var text=mEtName.text.toString()
        if (text.isEmpty()) {
            MToast.showToast("姓名不能为空")
            return false
        }
        if (text.length>30) {
            MToast.showToast("姓名最大长度为30")
            return false
        }
        if (text.contains(" ")) {
            MToast.showToast("姓名不能包含空格")
            return false
        }
        if (containsEmoji(text)) {
            MToast.showToast("不支持表情")
            return false
        }
        return true
    }
    /**
     * 根据type判断是否已经存在
     */
    fun hasItem(type: Int): Int {

        // Linear scan comparing each item's type field, not itemType; it returns the first
        // matching index, or -1 when nothing matches or the list is empty.
        for (i in 0 until data.size) {
            if (data.get(i).type == type) {
                return i
            }
        }
        return -1
    }
    private fun attachCodeClickListener(mEtMobile:EditText,mTVCode: TextView) {
        mTVCode.setOnClickListener {
            AccountCenterManager.getInstance(mContext).toGetVerificationCode(mEtMobile.text.trim().toString(),
                    6,
                    object : IAccountCenterListener {
                override fun onResponse(result: Any?, statusCode: Int, message: String?) {
                    // Only a result that is the Int 1 counts as success; that greys the label and
                    // starts a countdown of countTime.
                    if (result != null && result as Int == 1) {
                        MToast.showToast("")
                        mTVCode.setTextColor(Color.parseColor("#FF8C9AA8"))
                        startCountDown(countTime, mTVCode)
                    } else {
                        MToast.showToast(message)
                    }
                }
            })
        }
    }
    /**
     * 60 * 1000 = 60000 ms, so the first label shows 60.
     */
    var countTime: Long = 60 * 1000
    private fun startCountDown(l: Long, k: TextView) {
        k.text = "重新获取" + l / 1000 + "S"
        k.isClickable = false
        // This local copy, not millisUntilFinished, drives the label. From 60000 the first tick
        // subtracts 1000 to 59000 and shows 59.
        var time: Long = l
        // The label and disabled state are set before this check, so a non-positive duration
        // leaves them as set and starts no timer.
        if (time <= 0) {
            return
        }
        //取消之前的倒计时,防止叠加
        mCountDownTimer?.let {
            it.stop()
            mCountDownTimer = null
        }
        mCountDownTimer = object : MCountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                time -= 1000
                k.text = "重新获取" + time / 1000 + "S"
            }

            // Clears the field so a later request starts fresh, then restores the label, colour
            // and clickability.
            override fun onFinish() {
                mCountDownTimer?.stop()
                mCountDownTimer = null
                k.text = "获取验证码"
                k.setTextColor(Color.parseColor("#FF877FFE"))
                k.isClickable = true
            }
        }
        mCountDownTimer?.start()
    }
    /**
     * Accepts 0, tab, line feed, carriage return and the listed ranges. A UTF-16 surrogate half in
     * 0xD800–0xDFFF falls outside every range and is rejected.
     */
    private fun isXmlChar(c: Char): Boolean {
        return c.toInt() == 0x0 || c.toInt() == 0x9 || c.toInt() == 0xA || c.toInt() == 0xD || c.toInt() in 0x20..0xD7FF || c.toInt() in 0xE000..0xFFFD || c.toInt() in 0x10000..0x10FFFF
    }
    /**
     * 检测是否有emoji表情
     */
    fun containsEmoji(source: String): Boolean {
        // Any char rejected by isXmlChar counts as an emoji. An emoji outside the Basic
        // Multilingual Plane is stored as a surrogate pair, so its first half fails and the method
        // returns true. Control characters such as 0x01 also return true, and an empty string
        // returns false.
        val len = source.length
        for (i in 0..len - 1) {
            val codePoint = source[i]
            if (!isXmlChar(codePoint)) {
                return true
            }
        }
        return false
    }
}
