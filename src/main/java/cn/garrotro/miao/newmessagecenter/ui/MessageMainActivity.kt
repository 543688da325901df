/*
 * Hosts the message center: a radio group switches between a health message fragment and an
 * account message fragment in one container, and a drop-down popup offers mark-all-read and
 * delete. Each switch runs showFragment, which opens a transaction, lets initFragment add missing
 * fragments, hides both, shows the chosen one and commits. initView shows the health fragment and
 * builds the popup. initData reads rg, which initView assigns, so it must run after initView. Page
 * start and end are reported to statistics in onStart and onStop.
 */
package cn.garrotro.miao.newmessagecenter.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import cn.garrotro.data.entity.StatusBean
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils

@Route(path = "/app/miao/MsgActivity")
class MessageMainActivity : MiaoActivity() {
    private lateinit var imgBack : ImageView
    private lateinit var imgDelete: ImageView
    private lateinit var kefuIcon: ImageView
    lateinit var rg : RadioGroup
    private lateinit var rbManager: RadioButton
    private lateinit var rbAccount: RadioButton
    private var healthFragment:MsgHealthFragment? = null
    private var accountFragment:MsgAccountFragment? = null
    private lateinit var popupWindow: MsgPopupWindow
    /**
     * Holds the transaction opened by the latest showFragment; initFragment and hideAllFragment
     * write into it and throw UninitializedPropertyAccessException if called before any
     * showFragment.
     */
    private lateinit var transaction: FragmentTransaction

    override fun initData() {
        // rb_account maps to index 1 and rb_manager to index 0; the checked button turns white and
        // the other takes c877ffe.
        rg.setOnCheckedChangeListener { radioGroup, i ->
            when(i){
                R.id.rb_account ->{
                    rbManager.setTextColor(resources.getColor(R.color.c877ffe))
                    rbAccount.setTextColor(Color.WHITE)
                    showFragment(1)
                }
                R.id.rb_manager -> {
                    rbManager.setTextColor(Color.WHITE)
                    rbAccount.setTextColor(resources.getColor(R.color.c877ffe))
                    showFragment(0)
                }
            }
        }
    }

    /**
     * 隐藏
     */
    fun hideAllFragment(){
        // The null checks let this run even if a fragment was never created; hide only queues an
        // operation on the open transaction.
        if (accountFragment != null) {
            transaction.hide(accountFragment!!)
        }
        if (healthFragment != null) {
            transaction.hide(healthFragment!!)
        }
    }

    /**
     * Each fragment is created and added once, both in the same transaction; later calls add
     * nothing, and a fragment the fragment manager restored is taken up, not added again.
     */
    fun initFragment(){
        accountFragment = accountFragment ?: supportFragmentManager.fragments.filterIsInstance<MsgAccountFragment>().firstOrNull()
        healthFragment = healthFragment ?: supportFragmentManager.fragments.filterIsInstance<MsgHealthFragment>().firstOrNull()
        if (accountFragment == null) {
            accountFragment = MsgAccountFragment()
            // Both fragments share one container, so which one is seen depends on show and hide,
            // not on replacing.
            transaction.add(com.lxj.xpopup.R.id.container, accountFragment!!)
        }
        if (healthFragment == null) {
            healthFragment = MsgHealthFragment()
            transaction.add(com.lxj.xpopup.R.id.container, healthFragment!!)
        }
    }


    override fun initView() {
        titleBarView.visibility = View.GONE
        imgBack = findViewById(R.id.img_back)
        imgBack.setOnClickListener {
            finish()
        }
        kefuIcon = findViewById(R.id.iv_kefu)
        kefuIcon.setOnClickListener {
            //清空udesk未读消息
            AppNetModel.getInstance().toUDeskRead(ProgressSuscriber<Any>())
            //跳转到客服中心
            ModuleJumpUtil_New.toJump(this@MessageMainActivity, H5Urls.getOnlinContactUrl())
        }
        imgDelete = findViewById(R.id.img_delete)
        imgDelete.setOnClickListener {
            // popupWindow is read only on click, after initView has assigned it on its last line.
            popupWindow.showAsDropDown(imgDelete,0, 0, 5)
        }
        rg = findViewById(R.id.rg)
        rbManager = findViewById(R.id.rb_manager)
        rbAccount = findViewById(R.id.rb_account)
        // This first showFragment call also adds both fragments, so the health list is seen on
        // entry.
        showFragment(0)
        popupWindow = MsgPopupWindow(this)
    }

    fun showFragment(index : Int){
        // A fresh transaction is needed on every call because a committed one cannot be committed
        // again.
        transaction = supportFragmentManager.beginTransaction()
        initFragment()
        hideAllFragment()
        // Any index other than 0 or 1 leaves both fragments hidden.
        when(index){
            0 -> {if (healthFragment != null) transaction.show(healthFragment!!)}
            1 -> {if (accountFragment != null) transaction.show(accountFragment!!)}
        }
        // commitAllowingStateLoss commits even after the activity state is saved, accepting that
        // the change may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // The same page name as in onStop lets the start and end events pair up.
        StatisticsUtil.trackPageStart("messageCenter2")
    }


    override fun onStop() {
        StatisticsUtil.trackPageEnd("messageCenter2")
        super.onStop()
    }

    override fun getContentViewName(): Int {
        return R.layout.activity_msg_main
    }

    /**
     * 全部已读
     */
    fun updateAllMessageReadStatus() {
        // Only on success are both fragments told: the account fragment gets the returned status
        // with "-1", the health fragment marks all read, and then the toast appears.
        ReClient.call(ApiFactory.getImApi().setMsgAllRead(),object : ProgressSuscriber<StatusBean>(){
            override fun onNext(t: StatusBean) {
                super.onNext(t)
                accountFragment?.onMessageStatusUpdate(t,"-1")
                healthFragment?.allMsgRead()
                ToastUtils.showShort("全部已读")
            }

        })
    }

    /**
     * Inner, so its click handlers can call the activity's updateAllMessageReadStatus and read
     * accountFragment. The popup is 100 dp wide, focusable and closes on an outside touch.
     * Mark-all-read starts the request and dismisses at once without waiting for the result.
     */
    inner class MsgPopupWindow(context: Context) : PopupWindow() {
        private val root: View
        private val readText : TextView
        private val deleteText: TextView
        init {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            root = inflater.inflate(
                R.layout.popup_msg_center,
                null
            )
            // 设置弹出窗体的View
            contentView = root
            // 设置弹出窗体的宽
            width = ConvertUtils.dp2px(100f)
            // 设置弹出窗体的高
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // 设置弹出窗体可获取焦点
            isFocusable = true
            //点击空白处窗口自动关闭
            isOutsideTouchable = true
            update()
            readText = root.findViewById(R.id.tv_read)
            readText.setOnClickListener {
                updateAllMessageReadStatus()
                dismiss()
            }
            deleteText = root.findViewById(R.id.tv_delete)
            deleteText.setOnClickListener {
                // Delete is passed to the account fragment only while it is visible; otherwise a
                // toast says this message type cannot be deleted, and the popup closes either way.
                if (accountFragment!!.isVisible) {
                    accountFragment?.deleteMsg()
                } else {
                    ToastUtils.showShort("该消息类型不支持删除")
                }
                dismiss()
            }
        }

    }
}
