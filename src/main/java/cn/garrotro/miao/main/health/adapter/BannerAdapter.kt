/*
 * Shows one auto-playing banner carousel row in a virtual-layout list, fed by the HomeModel's
 * banners for the "healthy" module. The adapter reports one item and caches a single BannerHolder.
 * On creation, that holder requests the banners and observes the model's banner list. Each update
 * either hides the content and tells the OnDataIsEmptyCallBack that the list is empty, or rebuilds
 * the dot indicators and pages. getItemHeight reads the holder's content visibility, so the row
 * collapses to zero once the data is empty. setModel and setOnDataIsEmptyListener must run before
 * the holder is created, because it captures both only then.
 */
package cn.garrotro.miao.main.health.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil
import com.ms.banner.Banner
import com.ms.banner.Transformer
import com.ms.banner.holder.BannerViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Banner广告适配器
 */
class BannerAdapter : BaseVLAdapter<String>() {


    private var homeModel: HomeModel? = null
    /**
     * The carousel is one list row, so the item count is fixed at 1.
     */
    private val count = 1
    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        // Reuses the first holder for any later itemView, so the banner request and observer are
        // set up once per adapter.
        if (mHolder == null) mHolder = BannerHolder(itemView, homeModel, onDataIsEmptyCallBack)
        return mHolder!!
    }

    override fun getItemCount(): Int {
        return count
    }

    /**
     * Returns 0 when the content is GONE. Otherwise it returns the banner dimension plus the
     * layout helper's top and bottom margins, for example 150 + 10 + 10 = 170. Before any holder
     * exists, the second path is taken.
     */
    override fun getItemHeight(): Float? {
        if (mHolder != null && mHolder?.mContent != null) {
            if (mHolder?.mContent?.visibility == View.GONE) {
                return 0f
            }
        }
        return getContext()?.resources?.getDimension(R.dimen.vl_adapter_banner_h)?.plus(getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)
    }

    @SuppressLint("StaticFieldLeak")
    var mHolder: BannerHolder? = null

    /**
     * Returns this so that setModel and setOnDataIsEmptyListener can be chained.
     */
    fun setModel(homeModel: HomeModel?): BannerAdapter {
        this.homeModel = homeModel
        return this
    }

    fun setOnDataIsEmptyListener(callBack: OnDataIsEmptyCallBack?): BannerAdapter {
        this.onDataIsEmptyCallBack = callBack
        return this
    }



    override fun getResLayout(): Int {
        return R.layout.service_vl_adapter_home_banner
    }

    class BannerHolder(itemView: View, homeModel: HomeModel?, callBack: OnDataIsEmptyCallBack?) : BaseVLHolder<String>(itemView) {


        /**
         * One dot per banner page, in page order; rebuilt on every accepted update.
         */
        private val indicators: MutableList<ImageView> = ArrayList()
        private val checkedRes = R.mipmap.common_indicator_check
        private val uncheckedRes = R.mipmap.common_indicator_uncheck
        /**
         * Index of the checked dot; it is kept across updates, so it can point past a shorter new
         * list.
         */
        private var currentPage = 0
        var mBanner: Banner? = itemView.findViewById(R.id.banner)
        var mIndicator: LinearLayout? = itemView.findViewById(R.id.indicator)
        var mContent: LinearLayout? = itemView.findViewById(R.id.ll_content)


        init {
            //设置自动轮播
            mBanner?.setAutoPlay(true)
            //调用以下页面进行banner刷新
            homeModel?.getBanner("healthy")
            // The observer stays registered while the row is attached.
            val bannerObserver = object : Observer<List<BannerInfo>> {
                // There are three outcomes. An empty list hides the content, reports empty to the
                // callback and shows the default background. A list whose first entry has
                // moduleType "healthy" shows and rebuilds the carousel. Any other list leaves the
                // row unchanged.
                override fun onChanged(bannerInfos: List<BannerInfo>?) {
                    if (bannerInfos!!.isEmpty()) {
                        //设置本地默认图片
                        callBack?.onDataChange(true)
                        mContent?.visibility = View.GONE
                        mBanner?.setBackgroundResource(R.mipmap.common_banner_bg)
                    } else if (bannerInfos[0].moduleType == "healthy") {
                        mContent?.visibility = View.VISIBLE
                        callBack?.onDataChange(false)
                        get<LinearLayout>(R.id.ll_content)?.visibility = View.VISIBLE
                        // Dots are rebuilt before the pages are set and the carousel is started.
                        setupIndicators(bannerInfos)
                        //banner背景透明
                        mBanner?.setBackgroundResource(R.color.transparent)
                        mBanner?.setBannerStyle(0)
                        mBanner?.setBannerAnimation(Transformer.Default)
                        // Inflates one page per banner and loads its picture with rounded corners,
                        // showing the default banner image while loading or on error.
                        mBanner?.setPages(bannerInfos, object : BannerViewHolder<BannerInfo> {
                            override fun createView(c: Context, position: Int, bannerInfo: BannerInfo): View {
                                //通过LayoutInflater加载布局，初始化控件对象
                                val view = LayoutInflater.from(c).inflate(R.layout.common_banner_item, null)
                                val img = view.findViewById<ImageView>(R.id.img)
                                //加载图片
                                ImageLoader.with(c)
                                        .url(bannerInfo.bannerPic)
                                        .placeHolder(R.mipmap.common_banner_bg)
                                        .rectRoundCorner(5, -1)
                                        .error(R.mipmap.common_banner_bg)
                                        .into(img)
                                //banner添加监听
                                view.setOnClickListener(object : View.OnClickListener {
                                    @SensorsDataInstrumented
                                    override fun onClick(p0: View?) {
                                        // A repeated tap only records the click and stops. A
                                        // normal tap logs an event whose id ends with the banner
                                        // name, jumps to the banner's jumpUrl, then records the
                                        // click.
                                        if (BaseUtils.isDoubleClick((p0!!.id))) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(p0)
                                            return
                                        }
                                        StatisticsUtil.statisticsOnEvent(getMContext(), "he_hem_ban_click_" + bannerInfo.bannerName, "健康页-健康管理-banner点击")
                                        ModuleJumpUtil_New.toJump(c, bannerInfo.jumpUrl)
                                        SensorsDataAutoTrackHelper.trackViewOnClick(p0)
                                    }

                                })
                                //返回开始创建的view
                                return view
                            }
                        })
                        //启动
                        mBanner?.start()

                        //监听跟随滚动
                        mBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                            override fun onPageScrolled(pos: Int, v: Float, posOff: Int) {
                            }

                            override fun onPageSelected(pos: Int) {
                                // Skips unchecking when currentPage lies beyond the rebuilt list.
                                // For example, with 4 old pages, currentPage 3 and a new list of
                                // 2, indicators.size - 1 is 1, so only the new dot is changed.
                                if (currentPage <= indicators.size - 1) {
                                    indicators[currentPage].setImageResource(uncheckedRes)
                                }
                                indicators[pos].setImageResource(checkedRes)
                                currentPage = pos
                            }

                            override fun onPageScrollStateChanged(pSta: Int) {
                            }
                        })
                    }
                }
            }
            observeWhileAttached(homeModel?.banners, bannerObserver)
        }


        private fun setupIndicators(infos: List<BannerInfo>) {
            // Without a context nothing is rebuilt and the old dots stay.
            if (getMContext() != null) {
                indicators.clear()
                mIndicator?.removeAllViews()
                val mRealPointsCount = infos.size
                for (i in 0 until mRealPointsCount) {
                    val point = ImageView(getMContext())
                    point.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT)
                    // The checked dot follows the remembered currentPage, not page 0; if the new
                    // list has no entry at currentPage, no dot starts checked.
                    if (i == currentPage) {
                        point.setImageResource(checkedRes)
                    } else {
                        point.setImageResource(uncheckedRes)
                    }
                    indicators.add(point)
                    mIndicator?.addView(point, params)
                }
                // A single banner hides its lone dot with INVISIBLE, which keeps the indicator's
                // space, unlike GONE.
                if (indicators.size == 1) {
                    mIndicator?.visibility = View.INVISIBLE
                } else {
                    mIndicator?.visibility = View.VISIBLE
                }
            }
        }
    }
}
