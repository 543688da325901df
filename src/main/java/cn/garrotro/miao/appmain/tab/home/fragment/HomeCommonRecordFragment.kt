/*
 * Shows either a food or a sport record list, chosen by an integer type passed in the fragment
 * arguments. initView reads the type, builds the adapter and list, then setupStrategy picks a
 * strategy object and a data-loading function; the strategy handles the record button and item
 * clicks. The chosen loader subscribes to the home-today-content bus event and, on every event,
 * rebuilds the whole list from the food or sport part of the payload. setupStrategy must run after
 * the adapter and homeModel exist and before the adapter reads its child-click listener from the
 * strategy.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.domain.appmian.home.ClockinItemDto
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.tab.home.adapter.HomeFoodRecordAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.strategy.HomeCommonRecordStrategy
import cn.garrotro.miao.appmain.tab.home.strategy.HomeFoodStrategy
import cn.garrotro.miao.appmain.tab.home.strategy.HomeSportStrategy
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeHealthCoinUtil
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.utils.ClickUtil
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import com.blankj.utilcode.util.LogUtils
import kotlin.annotation.AnnotationRetention
import kotlin.reflect.KFunction

class HomeCommonRecordFragment : BaseFragment() {

    /**
     * Created in initView with an empty list and handed to the food strategy; both the food and
     * the sport loaders fill it through replaceData.
     */
    lateinit var homeFoodRecordAdapter: HomeFoodRecordAdapter

    /**
     * Read from the arguments in initView; setupStrategy assigns a strategy only when it equals
     * TYPE_FOOD (0) or TYPE_SPORT (1).
     */
    var type: Int = 0

    lateinit var homeModel: HomeModel

    /**
     * Assigned only in setupStrategy, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeCommonRecordStrategy: HomeCommonRecordStrategy

    companion object {
        /**
         * Stores the type under ContainerFragmentManager.TYPE so initView can read it back; a
         * fragment created without this bundle fails at arguments!!.
         */
        fun newInstance(type: Int): HomeCommonRecordFragment {
            val bundle = Bundle()
            bundle.putInt(ContainerFragmentManager.TYPE, type)
            val fragment = HomeCommonRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Serves here only as a holder for the constants that setupStrategy compares type against.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class TYPE_RECORD {
        companion object {
            var TYPE_FOOD = 0
            var TYPE_SPORT = 1
            val FOOD_DATA = "FOOD_DATA"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_common_record
    }

    override fun lazyLoad() {}
    override fun initView(view: View) {
        // Must come first, because the adapter, setupStrategy and the title text all depend on
        // type.
        arguments!!.getInt(ContainerFragmentManager.TYPE).also { type = it }
        homeModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        LogUtils.d("HomeCommonRecordFragment type $type")
        LogUtils.d("homeFoodRecordAdapter.arrayListOf<ClockinItemDto>()")
        // Starts empty; rows appear only once the bus event delivers data.
        homeFoodRecordAdapter = HomeFoodRecordAdapter(ArrayList(), type)
        requireView().findViewById<RecyclerView>(R.id.rvFood).let {
            it.layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<RecyclerView>(R.id.rvFood).apply {
            adapter = homeFoodRecordAdapter
        }

        requireView().findViewById<TextView>(R.id.btn_record).apply {
            setOnClickListener {
                // Both guards must pass: a repeat tap on the same view id is ignored, and
                // HomeDataUtils.isCanClick can block the task.
                if (ClickUtil.isDoubleClick(it.id)) return@setOnClickListener
                if (!HomeDataUtils.isCanClick()) return@setOnClickListener
                homeCommonRecordStrategy.onClickDoTask()
            }
        }

        // The food strategy copies the adapter and homeModel set above, and the next statement
        // reads the strategy, so this call cannot move.
        setupStrategy()
        homeFoodRecordAdapter.apply {
            onItemChildClickListener = homeCommonRecordStrategy.getOnItemChildClickListener()
        }
        requireView().findViewById<TextView>(R.id.tv_food_record).apply {
            text = HomeDataUtils.getRecordTitleRemind(type)
        }
        // dataForType is a KFunction, so it is cast to a no-argument function to be called; it
        // points to getDataByFood or getDataBySport as set by setupStrategy.
        @Suppress("UNCHECKED_CAST")
        (dataForType as () -> Unit).invoke()
    }

    /**
     * Defaults to the food loader, so it holds a function even when setupStrategy matches neither
     * type.
     */
    var dataForType: KFunction<Unit> = ::getDataByFood
    private fun setupStrategy() {
        if (type == TYPE_RECORD.TYPE_FOOD) {
            val foodStrategy = HomeFoodStrategy(this).apply {
                homeFoodRecordAdapter = this@HomeCommonRecordFragment.homeFoodRecordAdapter
                mModel = this@HomeCommonRecordFragment.homeModel
            }
            homeCommonRecordStrategy = foodStrategy
            homeFoodRecordAdapter.apply {
                setOnItemClickListener(foodStrategy.getOnItemClickListener())
            }
            // The food path hides the empty placeholder here and never shows it again.
            requireView().findViewById<View>(R.id.icEmpty).apply {
                visibility = View.GONE
            }
            dataForType = ::getDataByFood
        } else if (type == TYPE_RECORD.TYPE_SPORT) {
            // Hidden for sport because only the food loader updates the health-coin view.
            requireView().findViewById<View>(R.id.homeHealthIcon).apply {
                visibility = View.GONE
            }
            homeCommonRecordStrategy = HomeSportStrategy(this)


            dataForType = ::getDataBySport
        }
    }


    /**
     * The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed; each
     * event replaces the adapter data as a whole.
     */
    fun getDataByFood() {
        //接收 首页数据 event 并刷新
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_EVENT)
            .observe(viewLifecycleOwner, object : Observer<Any> {
                override fun onChanged(t: Any?) {
                    LogUtils.d("food HOME_TODAY_CONTENT_EVENT : $t")
                    t as HomeTodayContentEntity
                    // With no nutrition data the handler returns early, leaving the list and the
                    // health-coin view unchanged.
                    val nutritionEntity = t.nutrition ?: return
                    val arrayList = ArrayList<ClockinItemDto>()
                    val clockinItemDtos = nutritionEntity.clockinItemDtos
                    var id = 0
                    //taskStatus  任务完成状况  全完成了才是完成
                    var isOverTaskStatus = 1
                    var mValue = 0
                    // Items named "加餐" are listed only if they have taste, images, recipes or
                    // content, and never enter the sums. Example: items with (mValue 5, id 10,
                    // status 1) and (3, 11, 0) give mValue 8, id 21, isOverTaskStatus 0.
                    for (clockinItemDto in clockinItemDtos) {
                        //加餐 有内容才显示, 不参与统计
                        if ("加餐" == clockinItemDto.itemName) {
                            LogUtils.d("getDataByFood clock ：  $clockinItemDto")
                            if (clockinItemDto.taste.isNotEmpty() || clockinItemDto.images.isNotEmpty()
                                || clockinItemDto.recipesList.isNotEmpty() || !TextUtils.isEmpty(clockinItemDto.content)
                            ) {
                                LogUtils.d("getDataByFood 加餐无内容")
                                arrayList.add(clockinItemDto)
                            }
                            continue
                        }
                        arrayList.add(clockinItemDto)
                        mValue += clockinItemDto.mValue
                        id += clockinItemDto.clockinRecordId
                        if (clockinItemDto.taskStatus == 0) {
                            //有一个未完成
                            isOverTaskStatus = 0
                        }
                    }
                    LogUtils.d("HomeHealthCoinUtil 222 id : $id taskStatus : $isOverTaskStatus")
                    // Receives the summed mValue, the sum of record ids and a status that is 1
                    // only if no counted item had taskStatus 0.
                    HomeHealthCoinUtil.setMHealthIconNum(
                        requireView().findViewById<View>(R.id.homeHealthIcon),
                        mValue,
                        id,
                        isOverTaskStatus
                    )
                    // Only the first row is given totalDay and currentDay; an empty list skips
                    // this step.
                    if (arrayList.isNotEmpty()) {
                        val dto = arrayList[0]
                        dto.totalDay = t.totalDay
                        dto.currentDay = nutritionEntity.day
                        arrayList[0] = dto
                    }
                    homeFoodRecordAdapter.replaceData(arrayList)
                }
            })
    }

    /**
     * Unlike the food loader, this one shows the empty placeholder and hides the list when
     * sportData is null, and never touches the health-coin view.
     */
    fun getDataBySport() {
        //接收 首页数据 event 并刷新
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_EVENT)
            .observe(viewLifecycleOwner, object : Observer<Any> {
                override fun onChanged(t: Any?) {
                    LogUtils.d("food HOME_TODAY_CONTENT_EVENT : $t")
                    // A payload of any other type on this event makes the cast throw
                    // ClassCastException.
                    val sportData = (t as HomeTodayContentEntity).sportData
                    if (sportData == null) {
                        requireView().findViewById<View>(R.id.icEmpty).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rvFood).visibility = View.GONE
                    } else {
                        requireView().findViewById<View>(R.id.icEmpty).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rvFood).visibility = View.VISIBLE
                        homeFoodRecordAdapter.replaceData(sportData.sport_list)
                    }
                }
            })
    }
}
