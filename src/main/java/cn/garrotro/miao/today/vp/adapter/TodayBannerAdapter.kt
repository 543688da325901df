/*
 * Shows an auto-playing banner carousel as the single item of a vlayout section, with a row of dot
 * indicators that follows the selected page. Binding caches the holder and sends the stored bean
 * through updateData to setBanner, which rebuilds everything. It detaches the old page listener,
 * recreates one dot per entry, starts the Banner with one page per entry, then attaches a listener
 * that moves the checked dot. The rebuild and that listener share indicators and currentPosition,
 * so the listener is attached only after both are reset. Each page loads its image with a default
 * background and, on click, logs a per-frame event and jumps to the entry's url.
 */
package cn.garrotro.miao.today.vp.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.garrotro.data.entity.today.TodayBannerBean
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonLog

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ms.banner.Banner
import com.ms.banner.Transformer
import com.ms.banner.holder.BannerViewHolder

/**
 * 今日banner
 */
class TodayBannerAdapter(
        private var context: Context
        , private var layoutHelper: LayoutHelper
        , private var bannerBean: TodayBannerBean
) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Selected page index; setBanner sets it back to the first page on each rebuild, as the banner
     * restarts there.
     */
    private var currentPosition: Int = 0
    /**
     * Holds one dot per entry of bean.list in the same order, so dot i stands for banner page i.
     * onPageSelected depends on this match.
     */
    private val indicators: MutableList<ImageView> = ArrayList<ImageView>()
    private var checkedIndicatorRes = R.mipmap.common_indicator_check
    private var uncheckedIndicatorRes = R.mipmap.common_indicator_uncheck
    /**
     * Before the first bind this is null. setBanner still refills indicators and resets
     * currentPosition then, but no view changes.
     */
    private var viewHolder: TodayBannerViewHolder? = null
    /**
     * Stays at one item whatever the number of banner entries, because all pages live inside the
     * one Banner view.
     */
    private val itemCount = 1
    val mCount = itemCount


    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.activity_today_page_banner, parent, false) as View
        return TodayBannerViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, postion: Int) {
        if (holder is TodayBannerViewHolder) {
            viewHolder = holder
            updateData(bannerBean)
        }
    }

    fun updateData(todayBannerBean: TodayBannerBean) {
        this.bannerBean = todayBannerBean
        setBanner(todayBannerBean)
    }


    /**
     * Returns early when the bean or its list is null. The banner then keeps its previous state,
     * which on a first bind is the GONE set in the holder's init.
     */
    private fun setBanner(bean: TodayBannerBean?) {

        if (bean?.list == null) return
        viewHolder?.mBanner?.visibility = View.VISIBLE
        // Dropping the old listener first means no page event can reach it while indicators is
        // cleared and refilled.
        viewHolder?.mBanner?.setOnPageChangeListener(null)
        viewHolder?.mIndicator?.removeAllViews()
        indicators.clear()
        // The restarted banner shows the first page, so the checked dot starts there too.
        currentPosition = 0

        val size = bean.list.size
        // When size is 0 the range is empty and no dots are added. When size is 3, dots 0, 1 and 2
        // are created and dot 0 is checked.
        for (i in 0..size - 1) {
            val imageView = ImageView(context)
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            // Wrap-content width lets the dots sit side by side, and match-parent height makes
            // each one fill the indicator row.
            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)

            // currentPosition was reset above, so the first indicator is the checked one.
            if (i == currentPosition) {
                imageView.setImageResource(checkedIndicatorRes)
            } else {
                imageView.setImageResource(uncheckedIndicatorRes)
            }
            indicators.add(imageView)
            viewHolder?.mIndicator?.addView(imageView, params)
        }

        bean.list?.let {
            viewHolder?.mBanner
                    ?.setAutoPlay(true)
                    ?.setOffscreenPageLimit(bean.list.size)
                    ?.setPages(bean.list, object : BannerViewHolder<TodayBannerBean.BannerBean> {
                        // Called for each page. position is that page's zero-based index and also
                        // picks the statistics id.
                        override fun createView(context: Context, position: Int, bannerBean: TodayBannerBean.BannerBean): View {
                            val view: View = LayoutInflater.from(context).inflate(R.layout.common_banner_item, null)
                            val imageView = view.findViewById<ImageView>(R.id.img)
                            // The same default background serves as both placeholder and error
                            // image, so a failed load looks like a pending one.
                            ImageLoader.with(context).url(bannerBean.image)
                                    .placeHolder(R.mipmap.healthy_banner_default_bg).rectRoundCorner(5, -1).error(R.mipmap.healthy_banner_default_bg).into(imageView)


                            view.setOnClickListener {
                                bean?.let {
                                    if (it.list != null && it.list.isNotEmpty()) {
                                        // The id uses the one-based frame number padded to two
                                        // digits. Page 0 gives "92-00-01" and page 11 gives
                                        // "92-00-12".
                                        StatisticsUtil.statisticsOnEvent(context, String.format("92-00-%02d", position + 1), "今日页banner第" + (position + 1) + "帧点击")
                                        CommonLog.d("今日页banner", "今日页banner第" + String.format("92-00-%02d", position + 1) + "帧点击")
                                        ModuleJumpUtil_New.toJump(context, bannerBean.url)
                                    }

                                }

                            }


                            return view
                        }


                    })
                    ?.setBannerStyle(0)
                    ?.setBannerAnimation(Transformer.Scale)
                    ?.start()

            viewHolder?.mBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

                override fun onPageSelected(position: Int) {
                    // Guards against an empty list, where currentPosition has no indicator; the
                    // new position must be below the indicator count or get throws.
                    if (currentPosition <= indicators.size - 1) {
                        indicators.get(currentPosition).setImageResource(uncheckedIndicatorRes)
                    }
                    // Going from page 0 to page 2 unchecks dot 0, checks dot 2 and stores 2, so
                    // the next change unchecks the right dot.
                    indicators.get(position).setImageResource(checkedIndicatorRes)
                    currentPosition = position
                }

                override fun onPageScrollStateChanged(i: Int) {}
            })


        }
    }


    /**
     * The banner starts hidden, and only setBanner with a non-null list makes it visible.
     */
    class TodayBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mBanner: Banner = itemView.findViewById(R.id.banner)
        var mIndicator: LinearLayout = itemView.findViewById(R.id.indicator)

        init {
            mBanner.setVisibility(View.GONE)
        }
    }
}
