/*
 * Shows a health dashboard: the H and M value summary, a horizontal row of indicator cards, and a
 * tabbed pager of history pages. initView sets up views, skeleton screens and click and refresh
 * handlers. lazyLoad registers observers on the model's LiveData. loadData starts three model
 * requests, and each observer renders one result. The history observer also fills mHistoryVo and
 * currentFragment, which the tag dialog and pull-to-refresh later read.
 */
package cn.garrotro.miao.appmain.tab.health

import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.garrotro.domain.appmian.health.HealthHistoryVo
import cn.garrotro.domain.appmian.health.HealthItem
import cn.garrotro.domain.appmian.health.HealthVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.tab.health.adapter.HealthDataAdapter
import cn.garrotro.miao.appmain.tab.health.dialog.HealthTagDialog
import cn.garrotro.miao.appmain.tab.health.model.HealthModel
import cn.garrotro.miao.appmain.tab.service.listener.AppBarStateChangeListener
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.base.BaseModelFragment
import cn.garrotro.miao.custom.utils.DensityUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonUtils

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.google.android.material.appbar.AppBarLayout

import kotlinx.android.synthetic.main.health_fragment.*

class HealthFragment : BaseModelFragment<HealthModel>() {

    // Skeleton placeholders bound in initView; all three are hidden right after binding.
    private lateinit var skeleton01:ViewSkeletonScreen
    private lateinit var skeleton02:RecyclerViewSkeletonScreen
    private lateinit var skeleton03:ViewSkeletonScreen

    private lateinit var mAdapter: HealthDataAdapter
    // Set only by the healthHistory observer. Reading a lateinit before it is set throws, so the
    // iv_Function click checks isInitialized first.
    lateinit var mHistoryVo: ArrayList<HealthHistoryVo>
    // The pager page currently in front, replaced in setPrimaryItem. Null until history arrives,
    // so pull-to-refresh calls onRefresh through a safe call.
    var currentFragment: BaseFragment? = null

    private fun addObserves() {
        mViewModel.todayContent.observe(viewLifecycleOwner, Observer { liveData ->
            if (liveData.appId == 0) {
                tvMValue.text = "--"
            } else {
                tvMValue.text = liveData.completedMvalue.toString()
            }
        })

        // A null result hides the card list and leaves the H value views as they were.
        mViewModel.homeData.observe(viewLifecycleOwner, Observer<HealthVo?> { vo ->
            if(vo==null){
                rvHealthData.visibility=View.GONE
                return@Observer
            }
            if (vo.hValue != null) {
                tvHValue.text = vo.hValue.end_hvalue.toString()
                tvHDesc.text = "初始评估${vo.hValue.start_hvalue}分"

                // An end value of 0 shows "--" with no arrow, whatever the start value is.
                // Otherwise, with start 60, end 72 gives the up arrow, 50 gives the down arrow and
                // 60 hides it.
                if (vo.hValue.end_hvalue==0){
                    tvHValue.text = "--"
                    ivArrow01.visibility=View.GONE
                }else{
                    ivArrow01.visibility=View.VISIBLE
                    if (vo.hValue.end_hvalue > vo.hValue.start_hvalue) {
                        ivArrow01.setImageResource(cn.garrotro.miao.appmain.R.mipmap.health_up_arrow)
                    } else if (vo.hValue.end_hvalue < vo.hValue.start_hvalue) {
                        ivArrow01.setImageResource(cn.garrotro.miao.appmain.R.mipmap.health_down_arrow)
                    } else {
                        ivArrow01.visibility=View.GONE
                    }
                }
            }


            rvHealthData.visibility=View.VISIBLE

            // Cards go in a fixed order: blood pressure, blood sugar, weight, BMI. The first two
            // are left out when empty, while weight and BMI always get a card, using a bare
            // HealthItem(type, icon) as a placeholder.
            val list: ArrayList<HealthItem> = ArrayList()
            //血压检查项
            if (!vo.bloodPressure.isNullOrEmpty()) {
                vo.bloodPressure[0].icon = cn.garrotro.miao.appmain.R.mipmap.health_item_bloodpress
                vo.bloodPressure[0].itemType = "item_bloodpress"
                // Only the first entry becomes a card. It is mutated in place, and the second
                // entry's clock_result_json is copied into its item_value02. Weight and BMI copy
                // item_value instead.
                if (vo.bloodPressure.size > 1) {
                    vo.bloodPressure[0].item_value02 = vo.bloodPressure[1].clock_result_json
                }
                list.add(vo.bloodPressure[0])
            }
            //血糖检查项
            if (!vo.bloodSugar.isNullOrEmpty()) {
                vo.bloodSugar[0].icon = cn.garrotro.miao.appmain.R.mipmap.health_item_bloodgluce
                vo.bloodSugar[0].itemType = "item_bloodgluce"
                if (vo.bloodSugar.size > 1) {
                    vo.bloodSugar[0].item_value02 = vo.bloodSugar[1].clock_result_json
                }
                list.add(vo.bloodSugar[0])
            }
            //体重检查项
            if (vo.weight != null&&vo.weight.isNotEmpty()) {
                vo.weight[0].icon = cn.garrotro.miao.appmain.R.mipmap.health_item_weight
                vo.weight[0].itemType = "item_weight"
                if (vo.weight.size > 1) {
                    vo.weight[0].item_value02 = vo.weight[1].item_value
                }
                list.add(vo.weight[0])
            }else { //没有数据 也要显示占位布局
                val healthItem=HealthItem("item_weight",cn.garrotro.miao.appmain.R.mipmap.health_item_weight)
                list.add(healthItem)
            }
            //BMI检查项
            if (vo.bmi != null&&vo.bmi.isNotEmpty()) {
                vo.bmi[0].icon = cn.garrotro.miao.appmain.R.mipmap.health_item_bmi
                vo.bmi[0].itemType = "item_bmi"
                if (vo.bmi.size > 1) {
                    vo.bmi[0].item_value02 = vo.bmi[1].item_value
                }
                list.add(vo.bmi[0])
            }else {
                val healthItem=HealthItem("item_bmi",cn.garrotro.miao.appmain.R.mipmap.health_item_bmi)
                list.add(healthItem)
            }


            // Replaces the adapter's whole list with the cards built above.
            mAdapter.setNewData(list)
        })

        mViewModel.healthHistory.observe(viewLifecycleOwner, Observer<List<HealthHistoryVo>> { list ->
            mHistoryVo = list as ArrayList<HealthHistoryVo>
            if (list.isEmpty()) return@Observer
            val healthHistoryVo = list[0]
            // A separate instance for the first tab that is never added to the pager. It is
            // swapped for the real page once the pager calls setPrimaryItem.
            currentFragment = HealthFragmentManager.createFragment(
                HealthModel.PAGE_TYPE.HEALTH_DATA,
                healthHistoryVo.tabType,
                ""
            )
            // A new adapter is built on each emission, and each page is created from its tab's
            // tabType.
            val pageAdapter = object : FragmentStatePagerAdapter(childFragmentManager) {

                override fun getPageTitle(position: Int): CharSequence? {
                    return list[position].tabName
                }

                override fun getItem(position: Int): Fragment {
                    return HealthFragmentManager.createFragment(
                        HealthModel.PAGE_TYPE.HEALTH_DATA, list[position].tabType,
                        ""
                    )

                }

                override fun getCount(): Int {
                    return list.size
                }

                // Returning null means the adapter keeps no saved fragment state to restore its
                // pages from.
                override fun saveState(): Parcelable? {
                    return null
                }

                // The pager passes the visible page's object here. The cast requires every created
                // page to be a BaseFragment.
                override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
                    currentFragment = obj as BaseFragment
                    super.setPrimaryItem(container, position, obj)
                }
            }
            // A limit equal to the page count keeps every page alive, so switching tabs does not
            // recreate them.
            mHistoryPage.offscreenPageLimit = list.size
            mHistoryPage.adapter = pageAdapter
        })
    }

    // Three independent requests. Their results reach the screen only through the LiveData
    // observed in addObserves.
    private fun loadData() {
        mViewModel.getHealthHome()
        mViewModel.loadHealthHistory()
        mViewModel.getTodayData()

    }

    override fun initView(view: View) {

        CommonUtils.settingCommonNumberFonts(context,tvHValue)
        CommonUtils.settingCommonNumberFonts(context,tvMValue)
        rvHealthData.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = HealthDataAdapter(R.layout.health_data_recycle_item, this)
        rvHealthData.adapter = mAdapter
        // Refreshes the visible page, reloads all three requests and closes the indicator after
        // 1000 ms, whether or not data has come back.
        mRefreshView.setOnRefreshListener {
            currentFragment?.onRefresh(true)
            loadData()
            mRefreshView.finishRefresh(1000)
        }
        //在标签之间显示分隔线
        val mTabStrip = mTabView.getChildAt(0) as LinearLayout
        mTabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        mTabStrip.dividerDrawable= ContextCompat.getDrawable(requireContext(),cn.garrotro.miao.appmain.R.mipmap.service_health_tab_line)
        // An 18 dp divider padding, converted to pixels for the current screen density.
        mTabStrip.dividerPadding = DensityUtil.dip2px(context, 18f)

        mTabView.setupWithViewPager(mHistoryPage)
        //监听appbarLayout的滑动状态
        appBarLayout.addOnOffsetChangedListener(object :AppBarStateChangeListener(){
            // iv_Function is visible only when the app bar is fully collapsed. The expanded and
            // in-between states both hide it.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
                if (state == State.EXPANDED) {
                    iv_Function.visibility=View.GONE
                } else if (state == State.COLLAPSED) {
                    iv_Function.visibility=View.VISIBLE
                }else{
                    iv_Function.visibility=View.GONE
                }
            }
        })
        iv_Function.setOnClickListener {
            if (!::mHistoryVo.isInitialized) return@setOnClickListener
            // The dialog gets the full history list, and a tag index is used as the pager index.
            // This needs the dialog's order to match the pager's order.
            val healthTagDialog = HealthTagDialog(requireActivity(), mHistoryVo)
            healthTagDialog.show()
            // The listener is assigned after show(). It is only read when a tag is tapped.
            healthTagDialog.onTagsClickListener = object : HealthTagDialog.OnTagsClickListener{
                override fun onTagClick(position: Int) {
                    mHistoryPage.setCurrentItem(position, true)
                }
            }

        }

        h_click.setOnClickListener {
            StatisticsUtil.trackViewAppClick(it, "HealthDailyTarget_H_tab")
            //跳转h值详情
            val info=UserManager.getInstance(context).geMLoginInfo()
            ModuleJumpUtil_New.toJump(context, H5Urls.getHValueDetail(info.cwiAppId,info.cwiProfileId))
        }

        //骨架屏适配
        skeleton01=Skeleton.bind(cl_h_m_value).load(R.layout.health_skeleton_01).shimmer(false).show()
        skeleton02 = Skeleton.bind(rvHealthData).load(R.layout.health_skeleton_02).adapter(mAdapter).shimmer(false).show()
        skeleton03 = Skeleton.bind(ll_tab).load(R.layout.health_skeleton_03).shimmer(false).show()
        skeleton01.hide()
        skeleton02.hide()
        skeleton03.hide()

        // A bus event under REQUEST_HEALTH_INDICATOR reloads only the home data, meaning the cards
        // and H value. History and today's data are not reloaded.
        LiveEventBus.get().with(ContainerActivity.REQUEST_HEALTH_INDICATOR).observe(viewLifecycleOwner, Observer<Any> {
            mViewModel.getHealthHome()
        })

    }

    override fun lazyLoad() {
        addObserves()
    }

    // When the network comes back, all three requests run again.
    override fun onNetStateChange(hasNet: Boolean) {
        super.onNetStateChange(hasNet)
        if (hasNet) loadData()
    }

    // Every resume reloads all three requests, so returning to the screen refreshes it.
    override fun onResume() {
        super.onResume()
        loadData()
    }


    // Only delegates to the base class.
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.health_fragment
    }

}
