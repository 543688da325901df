/*
 * A bottom-sheet dialog that lists addresses in a RecyclerView backed by SelectVM, lets the user
 * pick one and confirm it, and slides in and out with a fade. setContent must run before show or
 * bind, because it inflates the binding and creates the view model, and both animations and bind
 * do nothing while mBinding is null. onCreate registers a Manager callback that refreshes data
 * through the view model and scrolls the list to the top. dismiss is routed through the exit
 * animation, and only close performs the real dismiss and then clears Manager.
 */
package com.galmenix.android.sdk.medicine.address.widget

import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galmenix.android.sdk.medicine.address.ARoute
import com.galmenix.android.sdk.medicine.address.Manager
import com.galmenix.android.sdk.medicine.address.adapter.HAddressAdapter
import com.galmenix.android.sdk.medicine.address.viewModel.SelectVM
import com.galmenix.android.sdk.medicine.uikit.UIHelper
import com.galmenix.android.sdk.module.address.entity.HAddress
import com.galmenix.android.sdk.module.address.entity.HAddressList
import com.galmenix.sdk.hhmedicinesdk.R
import com.galmenix.sdk.hhmedicinesdk.databinding.HhAddressDialogBinding
import com.orhanobut.logger.Logger

class SelectDialog(context: Context) : Dialog(context, com.galmenix.android.sdk.R.style.HHUI_BottomSheet) {
    private var mItemHeight = 0
    private var mBinding: HhAddressDialogBinding? = null
    private var mVM: SelectVM? = null
    /**
     * True from the start to the end of the slide-out, so dismiss ignores repeated calls while the
     * sheet is leaving.
     */
    private var mIsAnimating = false
    /**
     * Duration in milliseconds shared by the enter and exit animations.
     */
    private val animation = 300L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero decor padding together with MATCH_PARENT width and bottom gravity lets the sheet
        // span the full width at the screen's bottom edge.
        window?.decorView?.setPadding(0, 0, 0, 0)
        val attributes = window?.attributes
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        addObservable()
    }

    private fun addObservable() {
        Manager.onCallback = onCallback@{
            // Anything other than true from callbackData, including a null view model, ends the
            // callback without scrolling.
            val b = mVM?.callbackData(it) == true
            if(!b) {
                return@onCallback
            }
            try {
                // The scroll runs 20 ms later on the recycler's handler rather than inline, and
                // failures both here and inside the posted block are only logged.
                mBinding?.hpRecycler?.postDelayed({
                    try {
                        mBinding?.hpRecycler?.scrollToPosition(0)
                    } catch (e: Exception) {
                        Logger.e(e.message ?: "")
                    }
                }, 20)
            } catch (e: Exception) {
                Logger.e(e.message ?: "")
            }
        }
    }

    fun setContent() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hh_address_dialog, null, false)
        setContentView(mBinding!!.root)
        mVM = SelectVM(context)
        mBinding?.viewModel = mVM
        initRecycler()
        mBinding?.hpCancel?.setOnClickListener { dismiss() }
        // For example, a 1920 px tall display with a 48 px padding dimension gives the recycler
        // 1920 / 2 - 48 = 912 px.
        mItemHeight = context.resources.getDimensionPixelSize(R.dimen.hh_address_padding)
        // list takes half the screen height, minus the padding
        mBinding?.hpRecycler?.layoutParams?.height = context.applicationContext.resources.displayMetrics.heightPixels / 2 - mItemHeight
        mBinding?.hpShowConfirm?.hpConfirmBtn?.setOnClickListener {
            // The dialog closes, with its exit animation, only when the view model invokes this
            // callback.
            mVM?.doSelect {
                dismiss()
            }
        }
        // A newly added address is treated like a tapped row: confirm UI first, then it becomes
        // the selection.
        mVM?.onAdd = {
            Logger.e("do add address success")
            mVM?.confirmUI()
            selectItem(it)
        }
    }

    private fun selectItem(item: HAddress) {
        mVM?.mSelectId = item.id
        // TextUtils.isEmpty covers null too, so a missing house number is formatted as an empty
        // string rather than the text null.
        val houseNum = if(TextUtils.isEmpty(item.houseNum)) "" else item.houseNum
        val size = context.getString(R.string.hh_address_show_info,
                item.address, item.buildingName, houseNum, item.name, item.phoneNum)
        mBinding?.hpShowConfirm?.hpSelectInfo?.text = size
    }

    private fun initRecycler() {
        mBinding?.hpRecycler?.layoutManager = LinearLayoutManager(context)
        mBinding?.hpRecycler?.addItemDecoration(UIHelper.getRecyclerDiver(context))
        mBinding?.hpRecycler?.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding?.hpRecycler?.addOnItemTouchListener(object : OnItemClickListener() {
            // If the adapter is not an HAddressAdapter or has no item there, the confirm UI still
            // shows but the summary text is left unchanged.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                mVM?.confirmUI()
                val item = (adapter as? HAddressAdapter)?.getItem(position)
                item?.let {
                    selectItem(item)
                }
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Child taps are throttled by isFastClick, and the item, possibly null, is passed
                // to the editor as it is.
                if (UIHelper.isFastClick()) return
                val item = (adapter as? HAddressAdapter)?.getItem(position)
                ARoute.editAddress(context, item)
            }
        })
    }

    override fun show() {
        super.show()
        animateUp()
    }

    override fun dismiss() {
        // Without this guard a second dismiss would restart the exit animation on top of the
        // running one.
        if (mIsAnimating) return
        animateDown()
    }

    private fun animateUp() {
        val root = mBinding?.root ?: return
        // Moves the root from one full own height below its place up to rest while fading in;
        // AnimationSet(true) applies the one decelerate interpolator to both parts.
        val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 1.0f
                , Animation.RELATIVE_TO_SELF, 0f)
        val alpha = AlphaAnimation(0f, 1f)
        val set = AnimationSet(true)
        set.apply {
            addAnimation(translate)
            addAnimation(alpha)
            interpolator = DecelerateInterpolator()
            duration = animation
            // Keeps the final position and opacity after the animation ends instead of snapping
            // back.
            fillAfter = true
            root.startAnimation(set)
        }
    }

    private fun animateDown() {
        val root = mBinding?.root ?: return
        val translate = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 0f
                , Animation.RELATIVE_TO_SELF, 1f)
        val alpha = AlphaAnimation(1f, 0f)
        val set = AnimationSet(true)
        set.apply {
            addAnimation(translate)
            addAnimation(alpha)
            interpolator = DecelerateInterpolator()
            duration = animation
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    mIsAnimating = false
                    // close runs on a later pass of the root view's queue, and any exception it
                    // throws is logged rather than propagated.
                    mBinding?.root?.post({
                        try {
                            close()
                        } catch (e: Exception) {
                            Logger.e(e.toString())
                        }
                    })
                }

                override fun onAnimationStart(animation: Animation) {
                    mIsAnimating = true
                }
            })
            root.startAnimation(set)
        }
    }

    internal fun close() {
        // Calls Dialog.dismiss directly, skipping the animated override.
        super.dismiss()
        Manager.clear()
    }

    fun bind(data: HAddressList) {
        // Replaces the adapter with whatever the view model builds from the list; before
        // setContent, this does nothing.
        mBinding?.hpRecycler?.adapter = mVM?.bind(data)
    }

}
