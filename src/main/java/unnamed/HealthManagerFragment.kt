/*
 * Shows the health-management page: a banner carousel with a row of dot indicators, a horizontal
 * indicator list that switches a ViewPager2 of crowd pages, and pull-to-refresh. lazyLoad uses
 * homeModel, which initView sets, so initView has to run first. Banner lists arrive through
 * homeModel.banners, which lazyLoad observes and passes to showBanners. showBanners rebuilds the
 * dots and binds the carousel, and its page listener moves the checked dot. A pull, a regained
 * network and a login event each reload the visible crowd page through CrowdFragmentManager, and a
 * pull also requests the banners again.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.garrotro.domain.model.health.HealthIndicatorVo
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.NetStatusUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.events.EventLogin
import cn.garrotro.miao.main.health.fragment.adapter.RvIndicatorAdapter
import cn.garrotro.miao.main.health.fragment.crowd.CrowdFragmentManager
import com.ms.banner.Transformer
import kotlinx.android.synthetic.main.fragment_health_manager_page.*

class HealthManagerFragment : BaseFragment() {

    // Holds the index of the banner page whose dot is checked; createIndicators and the page
    // listener both read it.
    private var currentPosition = 0
    // Holds the dot views in banner order; createIndicators rebuilds it, and the page listener
    // indexes it by page position.
    private val indicatorViews = ArrayList<ImageView>()
    private val checkedIconRes = R.mipmap.common_indicator_check
    private val uncheckedIconRes = R.mipmap.common_indicator_uncheck
    private lateinit var homeModel: HomeModel
    // Crowd type shown on each page of mVpCrowd
    var crowdTypes = arrayOf(2, 1, 0)

    override fun getLayoutId() = R.layout.fragment_health_manager_page

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Clears the dots and adds one per banner, checking the one at currentPosition. It returns
    // early if there is no context or indicator container yet.
    private fun createIndicators(list: List<BannerInfo>) {
        if (context == null || mIndicator == null)
            return
        this.indicatorViews.clear()
        mIndicator?.removeAllViews()
        repeat(list.size) {
            val imageView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
            if (it == currentPosition) {
                imageView.setImageResource(checkedIconRes)
            } else {
                imageView.setImageResource(uncheckedIconRes)
            }
            this.indicatorViews.add(imageView)
            mIndicator.addView(imageView, layoutParams)
        }
        // A single banner shows no dots; INVISIBLE keeps the row's space, where GONE would not.
        if (indicatorViews.size == 1)
            mIndicator.visibility = View.INVISIBLE
        else mIndicator.visibility = View.VISIBLE
    }

    // An empty list hides the banner area. A list whose first entry has moduleType "healthy" is
    // shown. Any other list leaves the views as they were.
    private fun showBanners(list: List<BannerInfo>) {
        if (list.isEmpty()) {
            ll_banner?.visibility = View.GONE
            mBanner?.setBackgroundResource(R.mipmap.common_banner_bg)
        } else if (list[0].moduleType == "healthy") {
            ll_banner?.visibility = View.VISIBLE
            createIndicators(list)
            mBanner?.apply {
                setBackgroundResource(R.color.transparent)
                setBannerStyle(0)
                setBannerAnimation(Transformer.Default)
                setPages(list, BannerImageHolder)
                start()
            }
            mBanner?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {
                    // This check guards the old index when the dot list was rebuilt shorter; for
                    // example, currentPosition 3 after a new list of 2 banners skips the uncheck.
                    if (currentPosition <= indicatorViews.size - 1)
                        indicatorViews[currentPosition].setImageResource(uncheckedIconRes)
                    indicatorViews[position].setImageResource(checkedIconRes)
                    currentPosition = position
                }

            })
        }
    }

    override fun initView(view: View) {
        this.homeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        mBanner.setAutoPlay(true)
        refreshLayout.setEnableLoadMore(false)
        // On a pull, it reloads the visible crowd page with onRefresh(true) and requests the
        // banners again. The refresh indicator ends after a fixed 1000 ms.
        refreshLayout.setOnRefreshListener {
            // currentItem is a page index, so crowdTypes turns it into a crowd type; page 1 gives
            // type 1.
            val position = crowdTypes[mVpCrowd.currentItem]
            CrowdFragmentManager.createFragment(position).onRefresh(true)
            homeModel.getBanner("healthy")
            refreshLayout.postDelayed(Runnable {
                refreshLayout.finishRefresh()
            }, 1000)
        }
        mRvIndicator.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val indicatorAdapter = RvIndicatorAdapter()
        mRvIndicator.adapter = indicatorAdapter
        indicatorAdapter.setNewData(homeModel.getHealthManagerIndicator())
        // Tapping the already selected item does nothing. Otherwise the selection moves to the
        // tapped item and the pager jumps to page which without animation, so list index and page
        // index must line up.
        indicatorAdapter.setOnItemClickListener { _, _, which ->
            if (indicatorAdapter.mLastSelectData == indicatorAdapter.data[which] as HealthIndicatorVo) {
                return@setOnItemClickListener
            }
            (indicatorAdapter.data[which] as HealthIndicatorVo).isSelect = true
            indicatorAdapter.mLastSelectData?.isSelect = false
            indicatorAdapter.notifyDataSetChanged()
            indicatorAdapter.mLastSelectData = indicatorAdapter.data[which] as HealthIndicatorVo
            mVpCrowd.setCurrentItem(which, false)
        }

    }

    override fun lazyLoad() {
        homeModel.getBanner("healthy")
        // Each new banner list goes to showBanners, which rebuilds the dots and the pages.
        homeModel.banners.observeForever {
            showBanners(it)
        }
        // The listener is registered under mTag and removed in onDestroy; a regained network
        // starts the same refresh as a pull.
        NetStatusUtils.setOnNetStateChangeListener(context!!, mTag!!, object : NetStatusUtils.OnNewStateChangeListener {
            override fun onNetStatus(hasNet: Boolean) {
                if (hasNet) {
                    refreshLayout.autoRefresh()
                }
            }
        })
        // mFragments is emptied before the adapter is attached, so the pager's first
        // createFragment calls start from an empty map.
        CrowdFragmentManager.mFragments.clear()
        mVpCrowd.run {
            // Swiping is disabled, so pages change only through the indicator list's
            // setCurrentItem.
            isUserInputEnabled = false
            adapter = CrowdPagerAdapter(childFragmentManager, lifecycle, this@HealthManagerFragment)
        }
        LiveEventBus.get().with(EventLogin.EVENT_LOGIN, EventLogin::class.java).observe(this, Observer {
            // After a login event, it waits 500 ms, then reloads the visible crowd page with
            // onRefresh(false).
            mVpCrowd.postDelayed({
                val position = crowdTypes[mVpCrowd.currentItem]
                CrowdFragmentManager.createFragment(position).onRefresh(false)
            }, 500)

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        NetStatusUtils.removeObserve(requireContext(), mTag!!)
    }
}
