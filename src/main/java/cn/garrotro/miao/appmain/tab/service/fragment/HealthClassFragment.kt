/*
 * Shows health-class categories as tabs over a ViewPager of list fragments, plus a floating mini
 * player that resumes the last played course resource. lazyLoad subscribes to HomeViewModel
 * LiveData for the category list and the server's last-play record. onResume either fetches that
 * record or reloads a cached copy from SaveObjectUtil. Each record goes through updatePlayerView,
 * which rebinds the shared player and its listeners. Play and pause go through showWifiWarn and
 * togglePlayback, which drive the player and the 6000 ms RxTimeUtils timer. While the player is
 * playing, each timer tick uploads progress through uploadObserver. mClassPageData, mCurrentMedia,
 * mCurrentPlayIndex and mCurrentTime are shared by all of these callbacks.
 */
package cn.garrotro.miao.appmain.tab.service.fragment

import android.media.MediaPlayer
import android.os.Parcelable
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.domain.model.healthclass.LastPlayVo
import cn.garrotro.domain.model.healthclass.Re
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.tab.service.dialog.TagsDialog
import cn.garrotro.miao.appmain.tab.service.listener.OnPageScrollListener
import cn.garrotro.miao.appmain.tab.service.model.CircleViewModel
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel
import cn.garrotro.miao.appmain.tab.service.utils.AudioFocusManager
import cn.garrotro.miao.appmain.tab.service.utils.MediaPlayerUtils
import cn.garrotro.miao.appmain.tab.service.utils.MpListUtils
import cn.garrotro.miao.appmain.tab.service.utils.RxTimeUtils
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.cache.sharedPreferences.SaveObjectUtil
import cn.garrotro.miao.custom.dialog.CustomDialog
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.bus.SimpleEvent
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonNetUtil

import com.blankj.utilcode.util.SizeUtils
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.lxj.xpopup.core.BasePopupView
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy

import kotlinx.android.synthetic.main.service_health_class_fragment.*

import kotlin.math.roundToLong

/**
 * 服务-健康大讲堂
 */
class HealthClassFragment : BaseFragment() {
    //缓存
    private var cacheUtil: SaveObjectUtil? = null
    /**
     * Source of the category list, the last-play record and the progress uploads; every use goes
     * through ?. because it is nullable.
     */
    private var homeViewModel: HomeViewModel? = null
    private var statePagerAdapter: FragmentPagerAdapter? = null
    /**
     * Backing list for the pager adapter; count, titles and fragment ids are all read from it, and
     * it is replaced wholesale whenever the category LiveData emits.
     */
    private val categoryList = ArrayList<HealthClassCategoryVo>()
    /**
     * One list fragment per category, keyed by the id as a string, so getItem reuses a fragment
     * instead of building a second one for the same category.
     */
    private val fragmentMap = HashMap<String, HealthClassListFragment>(7)
    /**
     * List fragment of the selected tab; it receives the scroll listener that slides the player
     * away, and loadData on each resume.
     */
    private var currentListFragment: HealthClassListFragment? = null
    /**
     * Set by onHomeTag; the "more" dialog takes mHomeTagList[mHomePosition] as its selected tag.
     */
    var mHomeTagList = ArrayList<String>()
    var mHomePosition: Int? = 0
    private var tagsDialog: TagsDialog? = null
    /**
     * Player taken from MpListUtils the first time updatePlayerView shows a record, then kept for
     * later resources.
     */
    var mCurrentMedia: MediaPlayerUtils? = null
    /**
     * Index into mClassPageData.resources of the playing item; advanced on completion and wrapped
     * to 0 past the end.
     */
    var mCurrentPlayIndex = 0
    /**
     * Record bound to the mini player, from the server or the cache; its playTimes is kept in
     * seconds as progress arrives.
     */
    private var mClassPageData = LastPlayVo()
    /**
     * Last cached record applied in onResume; a cached record whose resourceName and playTimes
     * both match it is not rebound.
     */
    private var mPrevPlayData = LastPlayVo()
    private var audioFocusManager = AudioFocusManager()
    private lateinit var rotateAnimation: RotateAnimation
    /**
     * Progress bar value as a percentage of totalTimes.
     */
    var mCurrentProgress = 50
    /**
     * Playback position in whole seconds, uploaded as playTimes.
     */
    var mCurrentTime:Long = 0
    private var uploadObserver: RxTimeUtils.IRxNext? = null
    private var customDialog: CustomDialog? = null

    private lateinit var skeleton01: ViewSkeletonScreen
    private lateinit var skeleton02: ViewSkeletonScreen
    /**
     * True only until the first onResume, which fetches the record from the server; later resumes
     * read the cached copy instead.
     */
    var isPageOnCreate = false
    override fun getLayoutId(): Int {
        // Creates the fragment-scoped view model alongside returning the layout id.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        return R.layout.service_health_class_fragment
    }
    override fun initView(view: View) {
        isPageOnCreate = true
        // Keeps up to 30 pages on each side alive, so list fragments and their state survive tab
        // swipes.
        mClassViewPage.offscreenPageLimit = 30
        statePagerAdapter = object : FragmentPagerAdapter(childFragmentManager) {

            override fun getCount(): Int {
                return categoryList.size
            }

            override fun getItem(position: Int): Fragment {
                var fragment: HealthClassListFragment?
                fragment = fragmentMap["" + categoryList[position].id]
                if (fragment == null) {
                    fragment = HealthClassListFragment.newInstance(
                            categoryList[position].id,
                            categoryList[position].recommend,
                            categoryList[position].categoryName
                    )
                    fragmentMap.put("" + categoryList[position].id, fragment)
                    // ViewPager does not call onPageSelected for the initial page, so the first
                    // tab's scroll listener is attached here instead.
                    if (position == 0) {
                        currentListFragment = fragmentMap["" + categoryList[position].id]
                        currentListFragment?.onPageScrollListener = (object : OnPageScrollListener {
                            override fun onScroll(scrollY: Int) {
                                // Slides the player out only when it is fully shown and the list
                                // actually scrolled: 179 dp to the right over 500 ms.
                                if (rl_music.getTranslationX() == 0f && scrollY != 0) {
                                    rl_music.animate().translationX(SizeUtils.dp2px(179f).toFloat()).setDuration(500).setInterpolator(AccelerateInterpolator()).start()
                                }
                            }
                        })
                    }
                }
                return fragment
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return categoryList[position].categoryName.trim()
            }

            // Returning null means the adapter keeps no saved state of its own across restoration.
            override fun saveState(): Parcelable? {
                return null
            }
        }
        mClassViewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                StatisticsUtil.statisticsOnEvent(
                        activity,
                        "ho_hec_tab_click_val=" + categoryList[position].categoryName.trim(),
                        "首页-健康大讲堂-分类tab点击"
                )
                // Gives null if getItem has not yet built this page; in that case no scroll
                // listener is attached.
                currentListFragment = fragmentMap["" + categoryList[position].id]
                currentListFragment?.onPageScrollListener = (object : OnPageScrollListener {
                    override fun onScroll(scrollY: Int) {
                        if (rl_music.getTranslationX() == 0f && scrollY != 0) {
                            rl_music.animate().translationX(SizeUtils.dp2px(179f).toFloat()).setDuration(500).setInterpolator(AccelerateInterpolator()).start()
                        }
                    }
                })
            }
        })
        mClassViewPage.adapter = statePagerAdapter
        mTabLayout.setupWithViewPager(mClassViewPage)

        // Toggles the panel: slides it back over 300 ms if it is shifted, otherwise slides it out
        // by 179 dp.
        fl_music.setOnClickListener {
            if (rl_music.getTranslationX() != 0f) {
                rl_music.animate().translationX(0f).setDuration(300).setInterpolator(AccelerateInterpolator()).start()
            } else {
                rl_music.animate().translationX(SizeUtils.dp2px(179f).toFloat()).setDuration(500).setInterpolator(AccelerateInterpolator()).start()
            }
        }
        iv_close.setOnClickListener {
            StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_hec_course_click_off",
                    "课程分类列表-断点续播-关闭"
            )
            rl_music.visibility = View.GONE
            // isPlay comes from the record rather than the live player, so tv_play is clicked only
            // when the record says it was playing.
            if (mClassPageData.isPlay) {
                tv_play.callOnClick()
            }
        }
        v_content.setOnClickListener {
            if (mClassPageData.isPlay) {
                tv_play.callOnClick()
            }
            // Posting 1 asks every EVENT_PLAY_STATE observer to stop playback before the H5 page
            // takes over.
            LiveEventBus.get().with(HomeViewModel.EVENT_PLAY_STATE).post(1)
            // Type 1 opens the audio list page and type 2 the video page; playTimes is truncated
            // to whole seconds, and any other type opens nothing.
            if (mClassPageData.resourceType == 1) {//音频
                ModuleJumpUtil_New.toJump(context, H5Urls.getHealthClassAudioList() + "?resourceId=" + mClassPageData.resourceId + "&courseId=" + mClassPageData.courseId + "&playTime=" + mClassPageData.playTimes.toInt() + "&fs=2&goApp=true")
            } else if (mClassPageData.resourceType == 2) {
                ModuleJumpUtil_New.toJump(
                        context,
                        H5Urls.getHealthClassVideo() + "?resourceId=" + mClassPageData.resourceId + "&courseId=" + mClassPageData.courseId + "&playTime=" + mClassPageData.playTimes.toInt() + "&fs=2&goApp=true"
                )
            }
        }
        // Selected state lets marquee text views scroll their text.
        tv_desc.isSelected = true
        tv_name.isSelected = true
        // Spins the disc around its centre, 2000 ms per turn, linear so the speed is constant,
        // repeating forever (-1); it is started and cancelled by togglePlayback.
        rotateAnimation = RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        val li = LinearInterpolator()
        rotateAnimation.setInterpolator(li)
        rotateAnimation.setDuration(2000)//设置动画持续时间
        rotateAnimation.setRepeatCount(-1)//设置重复次数
        rotateAnimation.setFillAfter(true)//动画执行完后是否停留在执行完的状态
        // Every play or pause request first goes through the mobile-data warning.
        tv_play.setOnClickListener {
            showWifiWarn()
        }
        iv_Function.setOnClickListener {
            StatisticsUtil.statisticsOnEvent(
                activity,
                "ho_hec_more",
                "首页-健康大讲堂-点击更多"
            )
            // Opens the tag dialog; tapping a tag jumps the pager to that index with animation.
            tagsDialog = TagsDialog(requireActivity(), mHomeTagList[mHomePosition!!], categoryList, mHomeTagList)
            tagsDialog?.show()
            tagsDialog?.onTagsClickListener = (object : TagsDialog.OnTagsClickListener {
                override fun onTagClick(index: Int) {
                    mClassViewPage.setCurrentItem(index,true)
                }
            })
        }
        // Going to the background pauses only when the player reports it is playing.
        LiveEventBus.get().with("app_is_background", java.lang.Boolean.TYPE).observe(this, Observer<Boolean?> {
            if (it == true) {
                //退到后台自动停止播放
                if (mCurrentMedia != null && mCurrentMedia!!.isPlayer) {
                    tv_play.callOnClick()
                }
            }
        })
        // Event "1" refetches the last-play record after login, and "-1" pauses any playback.
        LiveEventBus.get().with("EVENT_LOGIN_STATE", SimpleEvent::class.java).observe(this, Observer<SimpleEvent> {
            if ("1" == (it as SimpleEvent).eventId) {
                //登录成功，更新状态信息
                homeViewModel?.getClassPlayFinal()
            } else if ("-1" == it.eventId) {
                //停止播放
                if (mCurrentMedia != null && mCurrentMedia!!.isPlayer) {
                    tv_play.callOnClick()
                }
            }
        })

        // Placeholders are shown until the category observer in lazyLoad hides them, so initView
        // must run before that observer fires.
        skeleton01  = Skeleton.bind(rlTab)
            .load(R.layout.health_skeleton_03)
            .shimmer(false)//关闭动画
            .show()
        skeleton02  = Skeleton.bind(mClassViewPage)
            .load(R.layout.service_class_skeleton)
            .shimmer(false)//关闭动画
            .show()
    }

    override fun lazyLoad() {

        // Cache reads in onResume use ?., so before this line they yield null and change nothing.
        cacheUtil = SaveObjectUtil(context, "JsToJava")

        homeViewModel?.healthClassLiveData?.observe(
                this, Observer<MutableList<HealthClassCategoryVo>> { image ->
            skeleton01.hide()
            skeleton02.hide()
            categoryList.clear()
            categoryList.addAll(image)
            // The adapter recounts the pages; categories already in fragmentMap keep their
            // fragment.
            statePagerAdapter?.notifyDataSetChanged()
        })
        LiveEventBus.get().with(CircleViewModel.EVENT_TOAST, SimpleEvent::class.java).observe(this, Observer<SimpleEvent> {
            Toast.makeText(context, it!!.msg, Toast.LENGTH_SHORT).show()

        })
        // Pauses on value 1 only when the player is actually playing; v_content posts this event
        // itself.
        LiveEventBus.get().with(HomeViewModel.EVENT_PLAY_STATE, Int::class.java).observe(this, Observer<Int> {
            if (it != null && it == 1) {
                if (mCurrentMedia != null && mCurrentMedia!!.isPlayer) {
                    tv_play.callOnClick()
                }
            }
        })

        // A server record replaces the current one and deletes the cached record for this profile;
        // it is bound without autostart, and null hides the panel.
        homeViewModel?.classPlayFinal?.observe(this, Observer<LastPlayVo> {
            if (it != null) {
                mClassPageData = it
                cacheUtil?.remove("classData"+UserManager.getInstance(context).profile_id)
                updatePlayerView(false)
            } else {
                rl_music.visibility = View.GONE
            }

        })
        // Each tick uploads position and ids only while playing; mCurrentTime supplies playTimes
        // in seconds.
        uploadObserver = object : RxTimeUtils.IRxNext {
            override fun doNext(number: Long) {
                if (mCurrentMedia!!.isPlayer){
                    var map = HashMap<String, String>()
                    map["profileId"] = UserManager.getInstance(context).profile_id.toString()
                    map["courseId"] = mClassPageData.courseId.toString()
                    map["chapterId"] = mClassPageData.chapterId .toString()
                    map["resourceId"] = mClassPageData.resourceId .toString()
                    map["resourceType"] = mClassPageData.resourceType.toString()
                    map["totalTimes"] = mClassPageData.totalTimes.toString()
                    map["playTimes"] = mCurrentTime.toString()
                    homeViewModel?.updateClassPlayState(map)
                }
            }
        }
    }
    /**
     * 显示rl_music
     */
    private fun updatePlayerView(needStart: Boolean): Boolean {
        // A chapterId of 0 means there is nothing to resume, so the panel is hidden and true is
        // returned.
        if (mClassPageData != null && mClassPageData.chapterId != 0) {
            rl_music.visibility = View.VISIBLE
            tv_name.text = mClassPageData.courseName
            tv_desc.text = mClassPageData.resourceName
            if (mCurrentMedia == null) {
                mCurrentMedia = MpListUtils.getInstance().mediaPlayerUtils
            }
            // Clears the previous resource's callbacks before setData, so they cannot fire into
            // the new binding.
            mCurrentMedia?.setPlayerProgressListener(null)
            mCurrentMedia?.setPlayerStateListener(null)
            mCurrentMedia?.setCompletionListener(null)
            mCurrentMedia?.setData(mClassPageData.resourceUrl)
            tv_time.text = getTime(mClassPageData.playTimes.toLong())
            // Percentage from the stored position, e.g. playTimes 30 of totalTimes 120 gives
            // 30/120*100 = 25.
            mCurrentProgress = (mClassPageData.playTimes/(mClassPageData.totalTimes*1f)*100).toInt()
            mCurrentMedia?.setPlayerStateListener(object : MediaPlayerUtils.OnPlayerStateListener {
                override fun onPrepared() {
                    mCurrentTime = mClassPageData.playTimes.toLong()
                    // Seeks to the saved seconds in milliseconds, e.g. 30 gives 30000; the upload
                    // timer starts here even while paused, and the tick itself checks isPlayer.
                    mCurrentMedia?.seekTo(mCurrentTime.toInt()*1000)
                    if (mProgress != null){
                        mProgress.progress = mCurrentProgress
                    }
                    RxTimeUtils.interval(6000,uploadObserver)
                    audioFocusManager.requestTheAudioFocus(context, object : AudioFocusManager.AudioListener {
                        override fun pause() {
                            // Losing audio focus pauses through tv_play, and only while playing.
                            if (mCurrentMedia?.isPlayer!! && tv_play != null) {
                                tv_play.callOnClick()
                            }
                        }

                        override fun start() {

                        }
                    })
                }

                override fun onMediaPlayerState(play: Boolean) {


                }
            })
            mCurrentMedia?.setCompletionListener(object : MediaPlayerUtils.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer?) {
                    // If the player no longer reports playing, the animation and the pause icon
                    // are reset first.
                    if (mCurrentMedia?.isPlayer!!) {

                    } else {
                        fl_music.getAnimation()?.cancel()
                        mCurrentMedia?.pause()
                        tv_play.setImageResource(cn.garrotro.miao.appmain.R.mipmap.service_health_class_music_pause)
                        mCurrentMedia
                    }
                    // Stops the timer, focus and player before moving on, so the next resource
                    // starts from a fresh prepare.
                    RxTimeUtils.cancel()
                    audioFocusManager.releaseTheAudioFocus()
                    mCurrentMedia?.stop()
                    // After 200 ms moves to the next resource, wrapping around: with 3 resources,
                    // index 2 becomes 3 and then 0. It restarts that resource at 0 and autostarts
                    // it.
                    mClassViewPage.postDelayed({
                        mCurrentPlayIndex++
                        if (mClassPageData.resources.isNotEmpty()) {
                            if (mCurrentPlayIndex >= mClassPageData.resources.size) {
                                mCurrentPlayIndex = 0
                            }
                            val re = mClassPageData.resources.get(mCurrentPlayIndex) as Re
                            mClassPageData.playTimes = 0.0
                            mClassPageData.resourceId = re.id
                            mClassPageData.resourceName = re.resourceName
                            mClassPageData.totalTimes = re.resourceTimes
                            mClassPageData.resourceUrl = re.resourceUrl
                            updatePlayerView(true)
                        }
                    },200)
                }
            })
            mCurrentMedia?.setPlayerProgressListener(object : MediaPlayerUtils.OnPlayerProgressListener {
                override fun onDuration(duration: Int) {
                }

                override fun onProgress(progress: Int) {
                    if (tv_time != null) {
                        // Progress arrives in milliseconds, e.g. 95400 ms gives 95.4 s: the label
                        // rounds to 95, and mCurrentTime truncates to 95.
                        val seconds = progress.toLong()/1000f
                        tv_time.text = getTime(seconds.roundToLong())
                        // Milliseconds over totalTimes*10 equals percent of a length given in
                        // seconds, e.g. 95400/(300*10) = 31.
                        mCurrentProgress = (progress/(mClassPageData.totalTimes*10f)).toInt()
                        mCurrentTime = seconds.toLong()
                        mClassPageData.playTimes = mCurrentTime.toDouble()
                        mProgress.progress = mCurrentProgress
                    }
                }
            })
            // Autostart goes through tv_play, so it passes the mobile-data check, and
            // togglePlayback starts only when the player is not playing.
            if (needStart) {
                tv_play.callOnClick()
            }
            return false
        } else {
            rl_music.visibility = View.GONE
            return true
        }
    }
    /**
     * Pads a single character to two, e.g. 5 becomes "05" and 12 stays "12".
     */
    fun NumFormat(i: Long): String {

        var s = i.toString()

        if (s.length < 2)
            s = "0$s"

        return s
    }
    //传入做够的秒数 返回 天：小时:分钟:秒
    fun getTime(seconds: Long): String? {
        val minute:Long = 60 //1分钟=60秒
        val hour = minute * minute //1小时
        val day = hour * 24 //天
        var value: String? = "--"
        if (seconds < minute) {
            value = NumFormat(0) + ":" + NumFormat(seconds)
        } else if (seconds < hour) {
            value = NumFormat(seconds / minute) + ":" + NumFormat(seconds % minute)
        } else if (seconds < day) {
            val mInt = seconds / minute
            value = NumFormat(mInt / minute) + ":" + NumFormat(mInt % minute) + ":" + NumFormat(seconds % minute)
        } else if (seconds >= day) {
            val mInt = seconds / minute
            val iInt = mInt / minute
            value = NumFormat(iInt / 24) + "天" + NumFormat(iInt % 24) + ":" + NumFormat(mInt % minute) + ":" + NumFormat(seconds % minute)
        }
        return value
    }
    /**
     * Keeps the tags and the position that the "more" dialog uses to preselect a tag.
     */
    override fun onHomeTag(position: Int, tagList: ArrayList<String>) {
        super.onHomeTag(position, tagList)
        mHomeTagList = tagList
        mHomePosition = position
    }


    /**
     * State 1 hides the more button and lets the tabs reach the edge; -1 shows it and reserves 52
     * dp; other states change nothing. The null check skips calls made without a view.
     */
    override fun appBarLayoutState(state: Int) {
        if (iv_Function != null) {
            if (state == 1) {
                iv_Function.visibility = View.GONE
                var mTabLayoutParam = mTabLayout.layoutParams as RelativeLayout.LayoutParams
                mTabLayoutParam.rightMargin = 0
                mTabLayout.layoutParams = mTabLayoutParam
            } else if (state == -1) {
                iv_Function.visibility = View.VISIBLE
                var mTabLayoutParam = mTabLayout.layoutParams as RelativeLayout.LayoutParams
                mTabLayoutParam.rightMargin = SizeUtils.dp2px(52f)
                mTabLayout.layoutParams = mTabLayoutParam
            }
        }

    }
    override fun onDestroy() {
        super.onDestroy()
        // The player comes from MpListUtils and may outlive this fragment, so the timer, listeners
        // and focus are let go here; playback itself is not stopped.
        RxTimeUtils.cancel()
        mCurrentMedia?.setPlayerProgressListener(null)
        mCurrentMedia?.setPlayerStateListener(null)
        mCurrentMedia?.setCompletionListener(null)
        audioFocusManager.releaseTheAudioFocus()
    }
    override fun onResume() {
        super.onResume()
        // Categories are fetched only while the list is still empty.
        if (categoryList.size == 0) {
            homeViewModel?.getHealthClassCategory()
        }
        currentListFragment?.loadData()
        if (isPageOnCreate) {
            isPageOnCreate = false
            homeViewModel?.getClassPlayFinal()
        } else {
            // Posted to the pager so the cache is read after the view is laid out. The cached
            // record is applied only when its name or position differs from the last applied one.
            this.mClassViewPage.post {
                var lastPlayVo = cacheUtil?.getObject("classData"+UserManager.getInstance(context).profile_id,LastPlayVo::class.java)
                if ((mPrevPlayData.resourceName != lastPlayVo?.resourceName || mPrevPlayData.playTimes != lastPlayVo?.playTimes) && lastPlayVo != null) {
                    // isPlay, curResourceIdx and the resource list are set after copy(), and the
                    // play index resumes from the cached index.
                    mClassPageData = lastPlayVo.copy()
                    mClassPageData.isPlay = lastPlayVo.isPlay
                    mClassPageData.curResourceIdx = lastPlayVo.curResourceIdx
                    mClassPageData.resources = lastPlayVo.resourceList
                    mCurrentPlayIndex = lastPlayVo.curResourceIdx

                    updatePlayerView(lastPlayVo.isPlay)
                    mPrevPlayData = lastPlayVo
                }

            }
        }
    }
    /**
     * Once set, later play requests in this fragment skip the mobile-data dialog.
     */
    private var wifiWarnShown = false
    private fun togglePlayback() {
        StatisticsUtil.statisticsOnEvent(
                context,
                "he_hec_course_click_on",
                "课程分类列表-断点续播-播放"
        )
        // Branches on the player's real state: pausing stops the spin and the timer, and playing
        // starts both.
        if (mCurrentMedia!!.isPlayer) {
            fl_music.getAnimation()?.cancel()
            mCurrentMedia?.pause()
            tv_play.setImageResource(cn.garrotro.miao.appmain.R.mipmap.service_health_class_music_pause)
            RxTimeUtils.cancel()
        } else {
            fl_music.startAnimation(rotateAnimation)
            mCurrentMedia?.start()
            tv_play.setImageResource(cn.garrotro.miao.appmain.R.mipmap.service_health_class_music_play)
            RxTimeUtils.interval(6000,uploadObserver)
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, e.g. "45" gives "45秒", "125" gives "2分5秒",
     * "3605" gives "1小时0分5秒". A non-numeric string throws in toInt, and the result is also printed
     * to stdout.
     */
    fun secondsToFormat(secString: String): String? {
        var secStr = secString
        var hours = 0
        var min = 0
        var sec = secStr.toInt()
        if (secStr.toInt() >= 60) {
            min = secStr.toInt() / 60
            sec = secStr.toInt() % 60
            if (min >= 60) {
                hours = min / 60
                min = min % 60
            }
        }

        if (hours > 0) {
            secStr = hours.toString() + "小时"
        } else {
            secStr = ""
        }


        if (min > 0) {
            secStr += min
            secStr += "分"
        } else if (min == 0 && hours > 0) {
            secStr += min
            secStr += "分"
        }

        secStr += sec
        secStr += "秒"
        println(secStr)
        return secStr
    }
    fun showWifiWarn(){
        var netType = CommonNetUtil.getNetworkStateStr(context)
        // On "wifi", or after the warning was shown once, the request toggles at once; otherwise
        // the dialog's OK button toggles and dismisses it.
        if (wifiWarnShown || "wifi" == netType){
            togglePlayback()
        } else {
            wifiWarnShown = true

            var dialog = CenterPopDialog(requireContext()).setBottomStrategy(TwoEqualsButtonStrategy(requireContext())
                .setStrategyBuilder(BottomStrategyBuilder()
                    .setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                        override fun onClick(v: View?, popupView: BasePopupView) {
                            togglePlayback()
                            popupView.dismiss()
                        }
                    })))
            dialog.setContentStrategy(CenterRemindContentStrategy(requireContext())).classicShow()
        }
    }
}
