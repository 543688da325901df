/*
 * Shows today's sleep card on the home screen. The fragment registers its root view with the
 * parent's resizing pager, posts on the notification channel, and fills its views whenever a
 * content event arrives. A child article fragment is attached once into frArticle. It is shown or
 * hidden from the sleep knowledge tips, either when its view is created or when content arrives
 * after it is added. The sleep id kept from each content event is what the record button passes to
 * the bottom-sheet input dialog, so a tap before any event sends 0.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.Sleep
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil
import cn.garrotro.miao.appmain.utils.CommonShowBottomDialogUtils
import cn.garrotro.miao.appmain.widget.ResetHeightViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.utils.ClickUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.utils.CommonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import kotlinx.android.synthetic.main.home_fragment_sleep.*
import java.text.SimpleDateFormat

class HomeSleepFragment : BaseFragment() {
    /**
     * Read from the arguments in initView and handed to the article fragment when it is first
     * created.
     */
    var type: Int = 0
    var sleep: Sleep? = null
    var sleepId: Int = 0
    /**
     * Assigned in addArticleRemindFragment at the end of initView.
     */
    lateinit var commonArticleRemindFragment: CommonArticleRemindFragment
    private fun addArticleRemindFragment() {
        // Reuses a fragment already present in frArticle, such as one restored by the child
        // manager, instead of building a second one.
        commonArticleRemindFragment = childFragmentManager.findFragmentById(R.id.frArticle) as? CommonArticleRemindFragment
                ?: CommonArticleRemindFragment.newInstance(false, type)
        LogUtils.d("isAdd commonArticleRemindFragment ${commonArticleRemindFragment.isAdded}")
        if (!commonArticleRemindFragment.isAdded) childFragmentManager.beginTransaction().add(R.id.frArticle, commonArticleRemindFragment)
                .show(commonArticleRemindFragment)
                .commit()
        // Content may arrive before the child's view exists, so the tips are also applied from
        // this callback once that view is created.
        commonArticleRemindFragment.setViewCreateListener(object : CommonArticleRemindFragment.ViewCreateListener {
            override fun onViewCreate() {
                articleOperation()
            }

        })
    }

    fun articleOperation() {
        sleep?.let {
            // `!= false` is true both for null tips and for an empty list, so either case hides
            // the article area and its spacer.
            if (it.knowledgeTips?.isEmpty() != false) {
                frArticle.visibility = View.GONE
                vHolder1.visibility = View.GONE
            } else {
                frArticle.visibility = View.VISIBLE
                vHolder1.visibility = View.VISIBLE
                commonArticleRemindFragment.setContent(it.knowledgeTips)
            }
        } ?: let {
            frArticle.visibility = View.GONE
            vHolder1.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_sleep

    override fun lazyLoad() {

    }

    override fun initView(view: View) {
        // The fragment must be built through newInstance, because casting a missing argument to
        // Int throws.
        type = arguments?.get(ContainerFragmentManager.TYPE) as Int
        val position = arguments?.get(ContainerFragmentManager.POSITION) as Int
        LogUtils.d("resetHeight itemHeight HomeSleepFragment type : $type position : $position parentFragment : $parentFragment parentFragment is HomeFragment : ${parentFragment is HomeFragment}")
        // Registers this page's view under its position, so the parent pager can measure it.
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).view!!.findViewById<ResetHeightViewPager>(R.id.vpSub).setObjectForPosition(view, position)
        }
        // Tapping anywhere on the card runs the button's own click listener, guards included.
        csData.setOnClickListener { tvDoTask.performClick() }
        CommonUtils.settingCommonNumberFonts2(context, tvValueSleepAverage)
        CommonUtils.settingCommonNumberFonts2(context, tvValueSleepAdvice)
        CommonUtils.settingCommonNumberFonts2(context, tvValueTime)
        // Posts an empty payload on the notification channel; the content itself comes back on the
        // content channel observed next.
        LiveEventBus.get()
                .with(ContainerActivity.HOME_TODAY_CONTENT_NOTIFICATION_EVENT)
                .post("")
        LiveEventBus.get()
                .with(ContainerActivity.HOME_TODAY_CONTENT_EVENT)
                .observe(viewLifecycleOwner, object : Observer<Any> {
                    override fun onChanged(t: Any?) {
                        LogUtils.d("HomeSleepFragment HOME_TODAY_CONTENT_EVENT : $t")
                        // Every payload on this channel is cast to HomeTodayContentEntity, and any
                        // other type throws.
                        val homeTodayContent = t as HomeTodayContentEntity
                        sleep = homeTodayContent.sleep
                        sleep?.let {
                            LogUtils.d("HomeSleepFragment sleep : $it")
                            // If the child is not added yet, its view-create callback applies the
                            // tips later.
                            if (commonArticleRemindFragment.isAdded) {
                                articleOperation()
                            }
                            tvValueSleepAverage.text = it.average
                            sleepId = it.id
                            tvValueTime.text = it.sleepHours
                            // Empty content means nothing is recorded today: show the empty state
                            // and enable the record button.
                            if (TextUtils.isEmpty(it.content)) {
                                tvEmptyRemind.text = "今日偷懒啦，还没有记录哦~"
                                icEmpty.visibility = View.VISIBLE
                                gData.visibility = View.GONE
                                tvDoTask.setBackgroundResource(cn.garrotro.miao.appmain.R.drawable.common_selector_button_shape_main_color)
                                tvDoTask.isClickable = true
                            } else {
                                val nowString = TimeUtils.getNowString(SimpleDateFormat("yyyy/MM/dd"))
                                // Content is comma-separated, with each part's time after its
                                // first "$". For "x$23:40,y$07:10", start is 23:40 and end is
                                // 07:10. A part without "$" is kept whole, since indexOf gives -1
                                // and +1 is 0.
                                val list = it.content?.split(",")
                                LogUtils.d("content : ${it.content}")
                                // With a single part the time labels are left unchanged, but the
                                // data group is still shown below.
                                if (list?.size!! > 1) {
                                    val start = list[0].substring(list[0].indexOf("$") + 1)
                                    val end = list[1].substring(list[1].indexOf("$") + 1)
                                    // The wake time is always dated today.
                                    val endString = "$nowString $end"
                                    tvEndTime.text = endString
                                    val end_times = TimeUtils.string2Millis(endString, "yyyy/MM/dd HH:mm")
                                    // sleepHours is parsed as hours: "7.5" gives 7.5 × 3,600,000 =
                                    // 27,000,000 ms. Non-numeric text throws.
                                    val dur = (it.sleepHours.toFloat() * 60f * 60f * 1000).toLong()
                                    val startTime = list[0].split("$")
                                    LogUtils.d("start Time : $startTime")
                                    // The start date is taken from (end − duration). For an end of
                                    // 07:10 and 7.5 h, this falls on the previous day, and that
                                    // date is joined with the recorded start clock. Without "$",
                                    // the computed 23:40 is shown instead.
                                    val yesterdayString = if (startTime.size > 1) {
                                        TimeUtils.millis2String(end_times - dur, "yyyy/MM/dd ") + startTime[1]
                                    } else {
                                        TimeUtils.millis2String(end_times - dur, "yyyy/MM/dd HH:mm")
                                    }

                                    tvStartTime.text = yesterdayString
                                    LogUtils.d("start : $start end : $end nowString : $endString yesterdayString : $yesterdayString")
                                }
                                icEmpty.visibility = View.GONE
                                gData.visibility = View.VISIBLE
                                // Once a record exists, the button turns grey and is no longer
                                // clickable.
                                tvDoTask.setBackgroundResource(cn.garrotro.miao.appmain.R.drawable.common_shape_solid_b0b0b0)
                                tvDoTask.isClickable = false
                            }
                            HomeHealthCoinUtil.setMHealthIconNum(includeSleep, it.moduleMValue, it.id, it.taskStatus)
                        } ?: let {
                            icEmpty.visibility = View.VISIBLE
                            gData.visibility = View.GONE
                        }
                        homeTodayContent.targetOfDay?.let {
                            LogUtils.d("targetOfDay : $it")
                            // Advice is shown only when the target is flagged and its sleep value
                            // is positive; otherwise it shows "--".
                            if (it.has && it.sleep > 0) {
                                tvValueSleepAdvice.text = it.sleep.toString()
                            } else {
                                tvValueSleepAdvice.text = "--"
                            }
                        } ?: let {
                            tvValueSleepAdvice.text = "--"
                        }
                    }

                })
        // Attached after the content observer is registered.
        addArticleRemindFragment()
        tvDoTask.setOnClickListener {
            // Ignores rapid repeat taps, then also requires HomeDataUtils to allow clicks.
            if (ClickUtil.isDoubleClick(it.id)) return@setOnClickListener
            if (!HomeDataUtils.isCanClick()) {
                return@setOnClickListener
            }
            val commonShowBottomDialogUtils = CommonShowBottomDialogUtils()
            commonShowBottomDialogUtils.context = this
            commonShowBottomDialogUtils.setType(CommonShowBottomDialogUtils.TYPE_INPUT.MOUDLE_SLEEP)
            // Passes the id from the latest content event, or 0 if none has arrived.
            commonShowBottomDialogUtils.setId(sleepId)
            commonShowBottomDialogUtils.showSimpleBottomSheetGrid()
        }
    }

    companion object {
        /**
         * Writes the TYPE and POSITION arguments that initView casts back to Int.
         */
        fun newInstance(type: Int, position: Int): HomeSleepFragment {
            val args = Bundle()
            args.putInt(ContainerFragmentManager.TYPE, type)
            args.putInt(ContainerFragmentManager.POSITION, position)
            val fragment = HomeSleepFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
