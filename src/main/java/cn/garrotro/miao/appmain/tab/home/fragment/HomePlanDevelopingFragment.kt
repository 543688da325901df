/*
 * Shows a waiting screen while a plan is prepared, then switches to a failure view with a dial
 * button after a fixed number of timed rounds. A Handler drives the rounds: while count is below
 * 3, each message posts a PAGE_STATUS_EVENT on LiveEventBus, delayed by one second, and schedules
 * the next message three seconds later. Once count reaches 3, showFailure runs. initView starts
 * the first round unless HomeDataUtils reports an H5 assessment or a pending action. Showing the
 * fragment again restarts the rounds, and onPause cancels them.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View

import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.utils.CommonLog

import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.home_fragment_plan_developing.*

class HomePlanDevelopingFragment : BaseFragment() {
    lateinit var sharedPreferencesUtil: SharedPreferencesUtil
    // Round counter shared by the handler and restartCounting. Its current value is used as the
    // message code, and then it is incremented.
    var count = 1
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Starting from count 1, the first send uses code 1 and leaves count at 2. The first
            // handleMessage sees 2, posts one event and sends code 2, leaving count at 3. The next
            // message sees 3 and shows failure about six seconds after the start.
            if (count < 3) {
                LogUtils.d("HomePlanDevelopingFragment handleMessage count : $count")
                LiveEventBus.get().with("PAGE_STATUS_EVENT").postDelay("", 1000)
                sendEmptyMessageDelayed(count++, 3000)
            } else {
                showFailure()
            }
        }

    }

    private fun restartCounting() {
        showDeveloping()
        // Clearing all pending messages first keeps two countdown chains from running at the same
        // time.
        handler.removeCallbacksAndMessages(null)
        count = 1
        handler.sendEmptyMessageDelayed(count++, 3000)
    }

    private fun showFailure() {
        iv_gif.setImageDrawable(resources.getDrawable(R.drawable.home_item_plan_failed))
        tv_content.text = "未给您匹配到最专业的健康管理团队\n" + "你可拨打客服电话与我们联系"

        btn_call_phone.visibility = View.VISIBLE
        // The number to dial is read from the button's own text and opened in the dialer, not
        // called directly.
        btn_call_phone.setOnClickListener {
            val button = btn_call_phone.text
            val data = Uri.parse("tel:$button")

            startActivity(Intent(Intent.ACTION_DIAL, data))
        }
    }

    private fun showDeveloping() {
        Glide.with(requireContext())
                .asGif()
                .load(R.drawable.home_item_plan_developing)
                .into(iv_gif)
        tv_content.text = "正在为您分配专家团队并制定详细干预方案\n" + "请耐心等待"
        btn_call_phone.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return cn.garrotro.miao.R.layout.home_fragment_plan_developing
    }

    override fun initView(view: View) {
        Glide.with(requireContext())
                .asGif()
                .load(R.drawable.home_item_plan_developing)
                .into(iv_gif)

        // When an H5 assessment is flagged or an action string is set, no countdown starts here.
        if (HomeDataUtils.toH5Assess || !TextUtils.isEmpty(HomeDataUtils.action)) return
        handler.sendEmptyMessageDelayed(count++, 3000)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        CommonLog.d("cjycjyh", "hidden = $hidden")
        if (hidden) return
        // Showing the page again drops any pending message, restores the
        // developing view and restarts the rounds.
        restartCounting()
    }


    override fun onPause() {
        super.onPause()
        // Removing every message stops the countdown. Only restartCounting, run when the fragment
        // is shown again, starts it anew.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun lazyLoad() {
    }

    companion object {
        fun newInstance(): HomePlanDevelopingFragment {
            val args = Bundle()
            val fragment = HomePlanDevelopingFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
