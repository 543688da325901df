/*
 * Supplies the home screen with fixed lookup data and a small amount of shared state, all through
 * the companion object of HomeDataUtils. Builders such as getHomeTodayTask, getSportTypeList,
 * getFoodTypeList and getFoodTasteList create new lists and entities on each call, so callers may
 * change them freely. The companion vars, above all currentHomeStatus and
 * currentCalendarViewSelectLong, have to be assigned before isCanClick and the pay-guide checks
 * are used, because those checks read them instead of taking parameters. Index-based helpers
 * depend on matching orders: meal positions 0 to 3 mean the same meal in getFoodItemCode and
 * getFoodTypeList.
 */
package cn.garrotro.miao.appmain.tab.home.utils

import android.content.Context
import android.text.TextUtils
import cn.garrotro.domain.appmian.TabVo
import cn.garrotro.domain.appmian.home.CommonSelectPhotoEntity
import cn.garrotro.domain.appmian.home.CommonSportTypeEntity
import cn.garrotro.domain.appmian.home.HomeTaskEntity
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.home.fragment.HomeCommonRecordFragment
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseactivity.AppManager
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils

class HomeDataUtils {

    /**
     * Status codes 1 to 13 that are compared against currentHomeStatus. The annotation is kept
     * only in source, and the values are plain vals in its companion, so they work as ordinary Int
     * comparisons at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HOME_STATUS {

        companion object {
            val notFinishAssessment = 1
            val notOpenFirstPlan = 2
            val notRegisteredContainsFreePlan = 3
            val notRegisteredAndNoFreePlan = 4
            val planBeingArranged = 5
            val planArrangedSuccessConfirmPlan = 6
            val planExcutingTomorrow = 7
            val planExcuting = 8
            val planOverRecommandToBuy = 9
            val planOverSelectNewOne = 10
            val planRecommandList = 11
            val planOld = 12
            val planNew = 13
        }
    }

    companion object {
        /**
         * 根据子标题获取首页文章标记
         */
        fun getArticleTitle(type: Int): String {
            // Maps a home tab type to the heading shown above its tips article. Any type without a
            // case yields an empty string, so callers get "" as the no-heading value.
            return when (type) {
                ContainerFragmentManager.TYPE_HOME_TASK.TAB_FOOD ->
                    "营养小贴士"
                ContainerFragmentManager.TYPE_HOME_TASK.TAB_SPORT ->
                    "运动小贴士"
                ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE ->
                    "血压小贴士"
                ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR ->
                    "血糖小贴士"
                ContainerFragmentManager.TYPE_HOME_TASK.TAB_SLEEP ->
                    "睡眠小贴士"
                ContainerFragmentManager.TYPE_HOME_TASK.TAB_MOOD ->
                    "心理疏导"
                ContainerFragmentManager.TYPE_HOME_TASK.TAB_WEIGHT ->
                    "体重小贴士"
                else ->
                    ""
            }
        }

        /**
         * 根据参数拿到所有需要显示的首页tab，第一个默认选中
         */
        fun getHomeTodayTask(params: List<Boolean>): ArrayList<HomeTaskEntity> {
            // The order of these eight entries gives each position in params its meaning: 0 food,
            // 1 weight, 2 sport, 3 blood pressure, 4 blood sugar, 5 sleep, 6 mood, 7 medicine.
            // Only the food entry starts selected, and each entry carries its tab type and a
            // homePage deep link string.
            val allList = ArrayList<HomeTaskEntity>()
            allList.add(HomeTaskEntity(R.mipmap.home_icon_food, R.mipmap.home_icon_food_select, "饮食", true, ContainerFragmentManager.TYPE_HOME_TASK.TAB_FOOD, "", "mjk://homePage?type=food"))
            allList.add(HomeTaskEntity(R.mipmap.home_icon_weight, R.mipmap.home_icon_weight_select, "体重", false, ContainerFragmentManager.TYPE_HOME_TASK.TAB_WEIGHT, "", "mjk://homePage?type=weight"))
            allList.add(HomeTaskEntity(R.mipmap.home_icon_sport, R.mipmap.home_icon_sport_select, "运动", false, ContainerFragmentManager.TYPE_HOME_TASK.TAB_SPORT, "", "mjk://homePage?type=sport"))
            allList.add(HomeTaskEntity(R.mipmap.home_icon_blood_pressure, R.mipmap.home_icon_blood_pressure_select, "血压", false, ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_PRESSURE, "", "mjk://homePage?type=bp"))
            allList.add(HomeTaskEntity(R.mipmap.home_icon_blood_sugar, R.mipmap.home_icon_blood_sugar_select, "血糖", false, ContainerFragmentManager.TYPE_HOME_TASK.TAB_BLOOD_SUGAR, "", "mjk://homePage?type=bg"))
            allList.add(HomeTaskEntity(R.mipmap.home_icon_sleep, R.mipmap.home_icon_sleep_select, "睡眠", false, ContainerFragmentManager.TYPE_HOME_TASK.TAB_SLEEP, "", "mjk://homePage?type=sleep"))
            allList.add(HomeTaskEntity(R.mipmap.home_icon_heart_speed, R.mipmap.home_icon_heart_speed_select, "心情", false, ContainerFragmentManager.TYPE_HOME_TASK.TAB_MOOD, "", "mjk://homePage?type=mood"))
            allList.add(HomeTaskEntity(R.mipmap.home_icon_use_medicine, R.mipmap.home_icon_use_medicine_select, "用药", false, ContainerFragmentManager.TYPE_HOME_TASK.TAB_USE_MEDICINE, "", "mjk://homePage?type=useMedicine"))

            // Keeps the entries whose flag in params is true, in this order. A params list shorter
            // than eight drops the trailing tabs, and params is expected to hold at most eight
            // flags because allList has no entry past index 7. Example: [false, true, false, true]
            // gives weight, then blood pressure.
            val trueList = ArrayList<HomeTaskEntity>()
            (0 until params.size)
                    .filter { params[it] }
                    .forEach { trueList.add(allList[it]) }

            // Marks whichever tab comes first as selected, so a list without food still opens with
            // one chosen tab; in the example above, weight becomes selected. When params has no
            // true flag, the result is empty and nothing is selected.
            if(trueList.size > 0 ){
                val homeTaskEntity = trueList[0]
                homeTaskEntity.isSelect = true
                trueList[0] = homeTaskEntity
            }

            LogUtils.d("trueList : $trueList")

            return trueList
        }

        /**
         * 获取fragment对应的首页tab标题
         */
        fun getHomeTitle(activity: ContainerActivity, fragment: BaseFragment): String {

            // mHomeFragments maps tab positions to fragments. The key of the entry whose value
            // equals the fragment is used as the index into the adapter's data, and that element
            // is cast to TabVo for its name. The result is "" when the activity has no adapter or
            // the fragment is not in the map. If several entries match, the last one iterated
            // wins. The adapter's data must be non-null whenever the adapter exists.
            val fragments = ContainerFragmentManager.mHomeFragments

            var title: String = ""

            val sectionsPagerAdapter = activity.mAdapter
            if (sectionsPagerAdapter != null) {

                val it = fragments.entries.iterator()
                while (it.hasNext()) {
                    val entry = it.next()
                    if (entry.value == fragment) {
                        title = (sectionsPagerAdapter.data!![entry.key] as TabVo).tabName
                    }
                }
            }

            return title
        }

        /**
         * The vars from here down live in the companion object, so one copy is shared across the
         * whole process and keeps its value until it is reassigned; nothing in this class resets
         * them.
         */
        var action: String = ""

        /**
         * Milliseconds value that isCanClick tests with TimeUtils.isToday. It stays 0 until
         * assigned, and isCanClick treats that as a day other than today.
         */
        var currentCalendarViewSelectLong: Long = 0

        var isPlaning: Int = 0

        var isToSelectPhoto = false

        var toH5Assess = false

        /**
         * 血糖各时段对应的项目代码
         */
        var bloodSugarItemCode = mapOf<String, String>(
                Pair("空腹血糖", "m_fasting_blood_sugar"),
                Pair("餐前血糖", "m_lunch_before_blood_sugar"),
                Pair("餐后血糖", "m_lunch_alter_blood_sugar"),
                Pair("睡前血糖", "m_sleep_before_blood_sugar")
        )
        /**
         * 首页状态
         */
        var currentHomeStatus: Int = -1

        var currentPlanStatus: Int = -1

        var homeTaskListIndex: String = ""

        var isConfirmPlanStatus = false


        /**
         * Flattens photo entities to their urls in the same order, skipping any whose url is null
         * or empty according to TextUtils.isEmpty. Only this direction filters, so a round trip of
         * ["a", ""] through convertCommonSelectPhotoEntities comes back as ["a"].
         */
        fun convertCommonSelectPhoto2String(listString: ArrayList<CommonSelectPhotoEntity>): ArrayList<String> {
            val entities = ArrayList<String>()
            listString
                    .filter { !TextUtils.isEmpty(it.url) }
                    .forEach { entities.add(it.url) }

            return entities
        }

        /**
         * Wraps each url in a new CommonSelectPhotoEntity, one per input element, without
         * filtering, so empty strings become entities too.
         */
        fun convertCommonSelectPhotoEntities(urls: List<String>): ArrayList<CommonSelectPhotoEntity> {
            val entities = ArrayList<CommonSelectPhotoEntity>()
            urls.forEach {
                val entity = CommonSelectPhotoEntity()
                entity.url = it
                entities.add(entity)
            }
            return entities
        }

        /**
         * 获取运动类型
         */
        fun getSportTypeList(): ArrayList<CommonSportTypeEntity> {

            // Returns 33 sport types, each pairing an icon name string with its display label, in
            // display order. The tennis entry's label holds two names separated by a line break.
            val commonSportTypeEntities = ArrayList<CommonSportTypeEntity>()
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_paobu", "跑步"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_buxing", "步行"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_youyong", "游泳"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_qixing", "骑行"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_tiaosheng", "跳绳"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_huaxue", "滑雪"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_yujia", "瑜伽"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_ganlanqiu", "橄榄球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_biqiu", "壁球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_pingpangqiu", "乒乓球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_lanqiu", "篮球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_baolingqiu", "保龄球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_quanji", "拳击"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_zuqiu", "足球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_jianshen", "健身"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_gaoerfu", "高尔夫"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_jijian", "击剑"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_wangqiu_danda", "网球双打\n网球单打"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_yumaoqiu", "羽毛球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_qima", "骑马"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_roudao", "柔道"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_paiqiu", "排球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_taiqiu", "台球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_taiquandao", "跆拳道"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_lunhua", "轮滑"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_qugunqiu", "曲棍球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_liubing", "溜冰"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_panyan", "攀岩"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_bingqiu", "冰球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_shouqiu", "手球"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_wudao", "舞蹈"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_taijiquan", "太极拳"))
            commonSportTypeEntities.add(CommonSportTypeEntity("common_sport_ic_leiqiu", "垒球"))

            return commonSportTypeEntities
        }

        /**
         * 通过首页当前状态以及所选的日期判断是否可以录入数据
         */
        fun isCanClick(): Boolean {
            // Data entry is allowed only when the stored time falls on today and the home status
            // is neither planArrangedSuccessConfirmPlan (6) nor planExcutingTomorrow (7).
            // Examples: status 8 on today gives true, and status 7 on today gives false. The
            // initial status -1 on today gives true, since only 6 and 7 are excluded.
            var canClick = false
            val today = TimeUtils.isToday(currentCalendarViewSelectLong)
            if (currentHomeStatus != HOME_STATUS.planArrangedSuccessConfirmPlan &&
                    currentHomeStatus != HOME_STATUS.planExcutingTomorrow && today) {
                canClick = true
            }
            LogUtils.d("b : $canClick" +
                    " currentHomeStatus : $currentHomeStatus" +
                    " currentCalendarViewSelectLong : $currentCalendarViewSelectLong" +
                    " today : $today")
            return canClick
        }

        /**
         * 根据计划总天数以及当前是第几天判断是否展示付费引导
         */
        fun isShowPayGuide(totalDay: Int, currentDay: Int): Boolean {
            // True only for a 7-day plan on day 4 while the home status is planExcuting (8);
            // totalDay 7 with currentDay 5 gives false here.
            return totalDay == 7 && currentDay == 4 && currentHomeStatus == HOME_STATUS.planExcuting
        }

        fun isShowPayGuide4567(totalDay: Int, currentDay: Int): Boolean {
            // The same check widened to every day after the third. For a 7-day plan in progress,
            // days 4 through 7 all give true, so totalDay 7 with currentDay 5 gives true. Any plan
            // length other than 7 gives false.
            return totalDay == 7 && currentDay > 3 && currentHomeStatus == HOME_STATUS.planExcuting
        }

        fun toJump4567() {
            // Builds the all-plans page url with the false flag and opens it on the activity that
            // AppManager reports as current, not on a context passed in by the caller.
            val allPlanUrlV5_5 = H5Urls.getAllPlanUrlV5_5(false)
            ModuleJumpUtil_New.toJump(AppManager.getAppManager().mCurrentActivity, allPlanUrlV5_5)
        }

        /**
         * 跳转H值详情页
         */
        fun jumpHValueDetail(context: Context) {

            // The page url needs the logged-in user's app id and profile id, so this reads the
            // current login info from UserManager first, then builds the url and jumps with the
            // given context.
            val loginInfo = UserManager.getInstance(context).geMLoginInfo()
            val hValueDetail = H5Urls.getHValueDetail(loginInfo.cwiAppId, loginInfo.cwiProfileId)
            LogUtils.d("hValueDetail : $hValueDetail")
            ModuleJumpUtil_New.toJump(context, hValueDetail)
        }

        /**
         * 得到饮食的code
         */
        fun getFoodItemCode(index:Int):String{
           // Maps a meal position to its record code in the same order as getFoodTypeList: 0
           // breakfast, 1 lunch, 2 dinner, 3 snack. Any other index, negatives included, falls
           // back to the breakfast code.
           return when (index) {
                0 -> "m_diet_breakfast"
                1 -> "m_diet_lunch"
                2 -> "m_diet_dinner"
                3 -> "m_diet_snack"
                else -> "m_diet_breakfast"
            }
        }

        /**
         * 获取饮食口味列表，selectPosition 为 -1 时不选中任何项
         */
        fun getFoodTasteList(selectPosition:Int): ArrayList<HomeTaskEntity> {
            // Four taste options with no icons and type 0. Their positions 0 to 3 are the values
            // callers pass as selectPosition.
            val list = ArrayList<HomeTaskEntity>()
            list.add(HomeTaskEntity(0, 0, "清淡", false, 0))
            list.add(HomeTaskEntity(0, 0, "合适", false, 0))
            list.add(HomeTaskEntity(0, 0, "油腻", false, 0))
            list.add(HomeTaskEntity(0, 0, "咸", false, 0))

            if (selectPosition == -1){
                return list
            }

            // Positions from the list size upward select nothing. Only -1 is handled before
            // indexing, so selectPosition must not be below -1.
            if (selectPosition < list.size) {
                list[selectPosition].isSelect = true
            }

            return list
        }

        /**
         * 根据子标题获取记录标记
         */
        fun getRecordTitleRemind(type: Int): String {
            // Only TYPE_FOOD gets the food record label; every other value maps to the sport
            // record label, not only the sport type.
            return when (type) {
                HomeCommonRecordFragment.TYPE_RECORD.TYPE_FOOD ->
                    "饮食记录"
                else ->
                    "运动记录"
            }
        }

        /**
         * Meal types in the order getFoodItemCode expects, each with an icon and a suggested
         * meal-time hint. Unlike getFoodTasteList, there is no -1 shortcut, so selectPosition must
         * be zero or greater.
         */
        fun getFoodTypeList(selectPosition: Int): ArrayList<HomeTaskEntity> {
            val list = ArrayList<HomeTaskEntity>()
            list.add(HomeTaskEntity(R.mipmap.common_icon_breakfast, 0, "早餐",false,0,"建议就餐时间7:00——8:30"))
            list.add(HomeTaskEntity(R.mipmap.common_icon_lauch, 0, "午餐",false,0,"建议就餐时间12:00——13:30"))
            list.add(HomeTaskEntity(R.mipmap.common_icon_dinner, 0, "晚餐",false,0,"建议就餐时间18:30——20:00"))
            list.add(HomeTaskEntity(R.mipmap.common_add_food, 0, "加餐",false,0,"建议就餐时间10:00——18:00"))

            // A position of 4 or more leaves every meal unselected, which gives the same list as a
            // call that selects nothing.
            if (selectPosition < list.size){
                list[selectPosition].isSelect = true
            }

            return list
        }

    }

}
