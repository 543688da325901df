/*
 * Supplies a vlayout section that always shows exactly one item: an auto-playing banner carousel
 * of HomeBannerBean pages, with a row of dot indicators under it. onCreateViewHolder inflates the
 * layout, and onBindViewHolder stores the holder in currentViewHolder, then rebuilds the dots and
 * pages through updateData and setBanner. currentPosition and indicatorViews are shared by
 * setBanner and the page listener: the listener unchecks the old dot, checks the new one and
 * records the new index. Clicking a page logs a statistics event and then opens the page's url.
 */
package cn.garrotro.miao.discover.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.garrotro.data.entity.HomeBannerBean
import cn.garrotro.data.entity.today.TodayBannerBean
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.ms.banner.Banner
import com.ms.banner.Transformer
import com.ms.banner.holder.BannerViewHolder

/**
 * onBindViewHolder always rebuilds from this list; updateData passes its argument straight to
 * setBanner without storing it here.
 */
class HealthBannerAdapter(private var context: Context, private var layoutHelper: LayoutHelper, mHomeBannerBean: List<HomeBannerBean>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    private var bannerBeans = mHomeBannerBean;
    private val indicatorViews = ArrayList<ImageView>()
    /**
     * This is set only in onBindViewHolder, so calling updateData before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentViewHolder: TodayBannerViewHolder

    private var currentPosition = 0

    private val checkedIndicatorRes = R.mipmap.common_indicator_check
    private val uncheckedIndicatorRes = R.mipmap.common_indicator_uncheck

    /**
     * mCount and getItemCount both return this value, so the section has one row however many
     * banners there are.
     */
    private val fixedItemCount = 1
    val mCount :Int
    get() = fixedItemCount

    private fun setBanner(list: List<HomeBannerBean>?) {
        if (list != null) {
            // The old listener is removed before the dots are cleared, so it cannot index
            // indicatorViews while the list is being rebuilt.
            currentViewHolder.mBanner.setOnPageChangeListener(null)
            currentViewHolder.mIndicator.removeAllViews()

            indicatorViews.clear()
            // The restarted banner shows the first page, so the checked dot starts there too.
            currentPosition = 0
            // Adds one dot per banner; an empty list leaves the indicator row empty, but the
            // banner is still configured and started.
            for (i in list.indices) {
                val indicatorView = ImageView(context)
                indicatorView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                // The dot is only as wide as its image and fills the row's height, and
                // CENTER_INSIDE keeps the image from being enlarged.
                val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)

                // currentPosition was reset above, so the first dot is the checked one.
                if (i == currentPosition) {
                    indicatorView.setImageResource(checkedIndicatorRes)
                } else {
                    indicatorView.setImageResource(uncheckedIndicatorRes)
                }
                indicatorViews.add(indicatorView)
                currentViewHolder.mIndicator.addView(indicatorView, params)
            }

            // currentViewHolder has a non-null type, so this block runs every time execution
            // reaches it.
            currentViewHolder?.let { vh ->
                vh.mBanner.setAutoPlay(true)
                        .setOffscreenPageLimit(list.size)
                        .setPages(list, BannerViewHolder<HomeBannerBean> { context, position, bannerBean ->
                            val view = LayoutInflater.from(context).inflate(R.layout.common_banner_item, null)
                            var iv = view.findViewById<ImageView>(R.id.img)
                            // The placeholder image shows while a page's image loads, and the
                            // error image replaces it if loading fails.
                            ImageLoader.with(context).url(bannerBean.image)
                                    .placeHolder(R.mipmap.healthy_banner_default_bg)
                                    .rectRoundCorner(5, -1)
                                    .error(R.mipmap.healthy_banner_default_bg).into(iv)
                            view.setOnClickListener {
                                // A page exists only for an item of list, so this check passes for
                                // every page that can be clicked.
                                if (list != null && !list.isEmpty()) {
                                    // The event number is offset by 19 and the label counts from
                                    // 1: position 0 logs "23-01-19" with label 健康banner1, and
                                    // position 2 logs "23-01-21" with label 健康banner3.
                                    StatisticsUtil.statisticsOnEvent(context, String.format("23-01-%d", 19 + position), "健康banner${position + 1}")
                                    // Navigation goes to the url of the clicked page's own bean,
                                    // which the page builder receives along with the page
                                    // position.
                                    ModuleJumpUtil_New.toJump(context, bannerBean.url)
                                }
                            }
                            // The inflated view is returned as the page that the banner shows at
                            // this position.
                            view
                        })
                        .setBannerStyle(0)
                        .setBannerAnimation(Transformer.Scale)
                        .start()

                // The listener is attached after start, once the dots for the new list exist.
                vh.mBanner.setOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                    }

                    override fun onPageSelected(position: Int) {
                        // With an empty list, currentPosition can point past the last dot, and in
                        // that case there is no old dot to uncheck. position
                        // indexes indicatorViews directly, with one dot per list item.
                        if (currentPosition <= indicatorViews.size - 1) {
                            indicatorViews[currentPosition].setImageResource(uncheckedIndicatorRes)
                        }
                        indicatorViews[position].setImageResource(checkedIndicatorRes)
                        currentPosition = position
                    }

                })
            }
        }
    }

    /**
     * Every bind rebuilds the dots and pages from bannerBeans and resets the checked dot to the
     * first page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        currentViewHolder = holder as TodayBannerViewHolder
        updateData(bannerBeans)
    }

    /**
     * Returns the helper passed to the constructor, which sets how vlayout lays out this section.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return layoutHelper
    }

    /**
     * Inflating with the parent but without attaching lets the RecyclerView add the view itself
     * while keeping the parent's layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.activity_today_page_banner, parent, false)
        return TodayBannerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return fixedItemCount
    }

    fun updateData(mHomeBannerBean: List<HomeBannerBean>) {
       setBanner(mHomeBannerBean)
    }

    /**
     * Finds the banner and the indicator row once, when the holder is created, so each bind reuses
     * them.
     */
    class TodayBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mBanner: Banner
        var mIndicator: LinearLayout

        init {
            // If the layout lacks either id, or the view has another type, these casts throw when
            // the holder is created.
            mBanner = itemView.findViewById<View>(R.id.banner) as Banner
            mIndicator = itemView.findViewById<View>(R.id.indicator) as LinearLayout
        }
    }

}
