/*
 * Shows one carousel row of banner images inside a virtual-layout list, fed by the banner list
 * that a HomeModel exposes. setModel and setOnDataIsEmptyListener must run before the first holder
 * is built, because getCurrentHolder creates BannerHolder once and hands it the model and callback
 * at that moment. The holder observes the model's banners. An empty list hides the content and
 * reports empty through the callback. A list whose first entry has moduleType "index" shows the
 * content, rebuilds the dot indicators and restarts the carousel. getItemHeight reads the holder's
 * content visibility, so the row's reported height follows what the observer last did.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.content.Context
import android.graphics.Color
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
 * 首页 banner 轮播
 */
class BannerAdapter : BaseVLAdapter<String>() {


    /**
     * Read only when the holder is first created; setting it later does not reach an existing
     * holder.
     */
    private var model: HomeModel? = null

    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null

    /**
     * Returns 0 once the observer has hidden the content. Otherwise it returns the banner
     * dimension plus the layout helper's top and bottom margins; for example, 150 with margins 10
     * and 10 gives 170. It returns null without a context and needs a layout helper with both
     * margins set, or the !! throws.
     */
    override fun getItemHeight(): Float? {
        mHolder?.let {
            it.mContent?.let {
                if (it.visibility == View.GONE) {
                    return 0f
                }
            }
        }
        return getContext()?.resources?.let {
            it.getDimension(R.dimen.vl_adapter_banner_h) + (getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)
        }
    }

    override fun getResLayout(): Int = cn.garrotro.miao.R.layout.service_vl_adapter_home_banner

    var mHolder: BannerHolder? = null
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        // The holder is cached, so every later call returns the first holder whatever itemView is
        // passed in.
        if (mHolder == null)
            mHolder = BannerHolder(itemView, model, onDataIsEmptyCallBack)
        return mHolder as BannerHolder
    }


    /**
     * 数量
     */
    private val itemCount: Int = 1
    /**
     * The adapter always contributes exactly one row.
     */
    override fun getItemCount(): Int = itemCount


    class BannerHolder(itemView: View, model: HomeModel?, onDataIsEmptyCallBack: OnDataIsEmptyCallBack?) : BaseVLHolder<String>(itemView) {

        /**
         * Holds one dot per banner in page order, mirroring the children of mIndicator;
         * onPageSelected indexes it by page position.
         */
        private var indicatorViews = arrayListOf<ImageView>()
        private val checkedRes = R.mipmap.common_indicator_check
        private val uncheckedRes = R.mipmap.common_indicator_uncheck

        var mBanner: Banner? = get(R.id.banner) as Banner?
        var mIndicator: LinearLayout? = get(R.id.indicator) as LinearLayout?

        var mContent: LinearLayout? = get(R.id.ll_content) as LinearLayout?

        private var currentPage = 0

        init {

            // Autoplay is switched on before any pages exist; the carousel only starts once
            // setPages is followed by start.
            mBanner?.setAutoPlay(true)

            // Requests the "index" banners. The observer stays registered while the row is
            // attached.
            model?.getBanner("index")
            val bannersObserver = object : Observer<List<BannerInfo>> {

                override fun onChanged(it: List<BannerInfo>) {
                    // An empty list hides the whole content block and puts the placeholder
                    // background behind the banner.
                    if (it.isEmpty()) {
                        onDataIsEmptyCallBack?.onDataChange(true)
                        mContent?.visibility = View.GONE
                        mBanner?.setBackgroundResource(R.mipmap.common_banner_bg)
                    } else if (it[0].moduleType == "index") {
                        // Only lists whose first entry is tagged "index" are shown; any other
                        // non-empty list leaves the row as it was.
                        mContent?.visibility = View.VISIBLE
                        onDataIsEmptyCallBack?.onDataChange(false)

                        (get(R.id.ll_content) as LinearLayout?)?.let { it.visibility = View.VISIBLE }

                        // 设置指示器
                        if (getMContext() != null) {
                            // Indicators are rebuilt only while the holder has a context.
                            updateIndicators(it)
                        }

                        mBanner?.setBackgroundResource(R.color.transparent)
                        // Each update replaces the pages with the new list, then restarts
                        // playback.
                        mBanner?.setBannerStyle(0)
                        ?.setBannerAnimation(Transformer.Default)
                        ?.setPages(it, object : BannerViewHolder<BannerInfo> {
                            // Builds one page view per banner: it loads bannerPic with 5-unit
                            // white rounded corners and falls back to the same background image
                            // while loading and on error.
                            override fun createView(context: Context, position: Int, param: BannerInfo): View {


                                val view = LayoutInflater.from(context).inflate(cn.garrotro.miao.R.layout.common_banner_item, null)
                                val imageView = view.findViewById<ImageView>(R.id.img)
                                ImageLoader.with(context).url(param.bannerPic).placeHolder(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg).rectRoundCorner(5, Color.WHITE).error(cn.garrotro.miao.appmain.R.mipmap.common_banner_bg).into(imageView)

                                view.setOnClickListener(object : View.OnClickListener {
                                    @SensorsDataInstrumented
                                    override fun onClick(v: View?) {
                                        // A repeated click on the same view id, as judged by
                                        // BaseUtils, only records the auto-track event and skips
                                        // the jump.
                                        if (BaseUtils.isDoubleClick(v!!.id)) {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            return
                                        }
                                        // Navigates by the banner's jumpUrl, then logs the click
                                        // with the banner's name before the auto-track event.
                                        ModuleJumpUtil_New.toJump(context, param.jumpUrl)
                                        StatisticsUtil.trackViewBannerClick(v, "首页banner轮播图", param.bannerName)
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                })
                                return view

                            }

                        })?.start()

                        // The listener is set again on every update, replacing the previous one.
                        mBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                            override fun onPageScrollStateChanged(p0: Int) {

                            }

                            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                            }

                            // Unmarks the previous dot only if it still exists, because a newer,
                            // shorter list may have removed it. It then marks the new dot; moving
                            // from page 0 to 1 unchecks dot 0, checks dot 1 and stores 1.
                            override fun onPageSelected(index: Int) {
                                if (currentPage <= indicatorViews.size - 1) {
                                    indicatorViews[currentPage].setImageResource(uncheckedRes)
                                }
                                indicatorViews[index].setImageResource(checkedRes)
                                currentPage = index
                            }
                        })
                    }
                }
            }
            // Registers the observer on the model's banners LiveData, or on null when no model was
            // set.
            observeWhileAttached(model?.banners, bannersObserver)

        }

        /**
         * Clears and recreates every dot, so calling it repeatedly never stacks indicators. The
         * dot at currentPage starts checked: with 3 banners and currentPage 1 the dots read
         * unchecked, checked, unchecked.
         */
        private fun updateIndicators(bannerIndicators: List<BannerInfo>) {
            indicatorViews.clear()
            mIndicator?.removeAllViews()

            val size = bannerIndicators.size
            for (i in 0 until size) {
                val view = ImageView(getMContext())
                view.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
                if (i == currentPage) {
                    view.setImageResource(checkedRes)
                } else {
                    view.setImageResource(uncheckedRes)
                }
                indicatorViews.add(view)
                mIndicator?.addView(view, params)
            }
            // 如果只有一张图片，则设置indicator为不可视
            if (indicatorViews.size == 1) {
                // INVISIBLE rather than GONE keeps the indicator's space in the layout.
                mIndicator?.visibility = View.INVISIBLE
            } else {
                mIndicator?.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Returns this so calls can be chained while the adapter is configured.
     */
    fun setModel(model: HomeModel?): BannerAdapter {
        this.model = model
        return this
    }

    /**
     * Must be set before the holder is created, because the holder keeps the callback it was built
     * with.
     */
    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): BannerAdapter {
        this.onDataIsEmptyCallBack = onDataIsEmptyCallBack
        return this
    }
}
