/*
 * Builds one page of the home health-data pager for a single metric (steps, blood pressure,
 * glucose, weight, sleep, heart rate, temperature or diet) and shows that metric's latest value,
 * unit, color and measurement time. newInstance packs the type key, page position and profile id;
 * onCreate turns the type key into the name used everywhere else; initView inflates the metric's
 * animated view and sets its labels. lazyLoad sets up observers on HealthDataModel, HomeModel and
 * LiveEventBus and then asks for data through refresh, which routes each result into
 * showHealthData or the diet observer. The plus button opens a bottom sheet whose items lead to
 * manual entry, device pages or a Bluetooth sync, whose result comes back through the bus.
 */
package cn.garrotro.miao.today.vp.fragments

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import cn.garrotro.domain.model.health.DietIntakeVo
import cn.garrotro.domain.model.health.HealthDataVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.widget.DeviceStateLoading
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheet
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.service.ConnectDevice
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity
import cn.garrotro.miao.diet.mvp.ai.MiaoKnowYouActiivity
import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.HealthDataFragment
import cn.garrotro.miao.main.health.fragment.module.ModuleHistory
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel
import cn.garrotro.miao.sdkmanager.BrisaVanManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.today.vp.adddata.BGView
import cn.garrotro.miao.today.vp.adddata.BPView
import cn.garrotro.miao.today.vp.adddata.BaseViewHolder
import cn.garrotro.miao.today.vp.adddata.Data
import cn.garrotro.miao.today.vp.adddata.DietView
import cn.garrotro.miao.today.vp.adddata.HeartView
import cn.garrotro.miao.today.vp.adddata.SleepView
import cn.garrotro.miao.today.vp.adddata.SportView
import cn.garrotro.miao.today.vp.adddata.TempratureView
import cn.garrotro.miao.today.vp.adddata.WeightView
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.garrotro.miao.utils.CommonUtils
import cn.garrotro.miao.utils.LiveBusUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.joker.api.apply.PermissionsChecker
import com.brisavan.util.Standardization
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One instance exists per pager page. HomeModel must be handed in through setModel, because the
 * fragment never creates one; until then every mHomeModel call is skipped.
 */
class AddDataViewPagerFragment : BaseFragment() {

    /**
     * Holds the normalized type key set in onCreate, such as "sport" or "bloodpress". Every
     * when-branch in the class switches on this value.
     */
    private var dataType: String? = null
    /**
     * This is the pager index of this page. It is compared with HomeModel.selectPositionData to
     * decide whether this page animates.
     */
    private var position: Int? = null
    /**
     * The profile whose data is shown. It stays "0" only until onCreate reads the arguments. After
     * that, a REFRESH_REQUEST event or refreshId can replace it.
     */
    private var profileId = "0"

    /**
     * Set in initView to the view type matching dataType, and it stays null for any other key. Its
     * data object collects the latest values that showHealthData and the diet observer write, and
     * isCurrPosition tells it whether this is the selected page.
     */
    var holder: BaseViewHolder? = null
    lateinit var tvTime: TextView
    lateinit var tvUnit: TextView
    lateinit var tvUnit2: TextView
    lateinit var tvNum2: TextView
    lateinit var tvNum1: TextView
    lateinit var tvUnitName: TextView
    lateinit var imAdd: ImageView
    /**
     * Created in lazyLoad, so refresh and the bus observers that use it must not run before
     * lazyLoad.
     */
    lateinit var mHealthDataModel: HealthDataModel
    var mHomeModel: HomeModel? = null
    /**
     * A progress dialog created in onCreate. It is shown while a Bluetooth sync started from the
     * add menu is running, and mBleListener updates it.
     */
    lateinit var mDeviceLoading: DeviceStateLoading

    companion object {
        /**
         * param1 is the raw type key, which onCreate may rename. param2 is the page position and
         * id is the profile id.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: Int, id: String) =
            AddDataViewPagerFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putInt("param2", param2)
                    putString("profileId", id)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_home_add_health_data2
    }

    /**
     * Reads the arguments once and creates the loading dialog with the fragment's context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            dataType = it.getString("param1")
            // Maps the three legacy keys onto the names that the layout, refresh and
            // showHealthData use, for example "step" becomes "sport". Any other key, such as
            // "weight", is kept as given. The add menu still sends the old keys ("step", "press",
            // "clucose") to setAddDataBannerSort.
            when (dataType) {
                "step" -> {
                    dataType = "sport"
                }
                "press" -> {
                    dataType = "bloodpress"
                }
                "clucose" -> {
                    dataType = "bloodglucose"
                }

            }
            position = it.getInt("param2")
            // A string template turns a missing id into the text "null" instead of keeping the
            // default "0".
            profileId = "${it.getString("profileId")}"

        }

        // Created here rather than on demand, so mBleListener and the sync items in the add menu
        // can use it without a null check.
        mDeviceLoading = DeviceStateLoading(context)

    }


    /**
     * Binds the shared views and then fills them for dataType. The lateinit view fields used by
     * showHealthData, the diet observer and the animation methods are first set here.
     */
    override fun initView(view: View) {
        tvTime = view.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)
        tvUnit = view.findViewById(R.id.tv_unit)
        tvUnit2 = view.findViewById(R.id.tv_unit2)
        tvNum2 = view.findViewById(R.id.tv_num2)
        tvNum1 = view.findViewById(R.id.tv_num)
        tvUnitName = view.findViewById(R.id.tv_unit_name)
        imAdd = view.findViewById(R.id.im_add)
        CommonUtils.settingCommonNumberFonts2(activity, tvNum1)
        CommonUtils.settingCommonNumberFonts2(activity, tvNum2)
        // Runs before the type switch so the plus button is already shown or hidden, based on
        // whether this is the signed-in user's own profile.
        refreshId(profileId)

        //拿到动画控件的布局 进行动画控件的动态新增
        var frameLayout = view.findViewById<FrameLayout>(R.id.fr_animate)
        // Each branch inflates the metric's animation layout into fr_animate, attaches it, wraps
        // the result in the matching holder type, and sets the time-badge color, unit text, metric
        // name and plus icon. A key not listed here leaves holder null.
        when (dataType) {
            "bloodglucose" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_bg, frameLayout, true)
                holder = BGView(root)
                tvTime.setBackgroundColor(Color.parseColor("#7C0A02"))
                tvUnit.text = "毫摩尔"
                tvUnitName.text = "血糖"
                imAdd.setImageResource(R.mipmap.ic_add_bg)
                // The empty listener makes the page root clickable, so taps on the card are
                // consumed here and reach no views behind it. The same line repeats in every
                // branch.
                view.setOnClickListener { }

            }
            "bloodpress" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_bp, frameLayout, true)
                holder = BPView(root)
                tvTime.setBackgroundColor(Color.parseColor("#B34410"))
                tvUnit.text = "毫米汞柱"
                tvUnitName.text = "血压"
                imAdd.setImageResource(R.mipmap.ic_add_bp)
                view.setOnClickListener { }

            }
            "weight" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_weight, frameLayout, true)
                holder = WeightView(root)
                tvTime.setBackgroundColor(Color.parseColor("#7C6850"))
                tvUnit.text = "公斤"
                tvUnitName.text = "体重"
                imAdd.setImageResource(R.mipmap.ic_add_weight)
                view.setOnClickListener { }

            }
            "diet" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_diet, frameLayout, true)
                holder = DietView(root)
                tvTime.setBackgroundColor(Color.parseColor("#CB482A"))
                tvUnit.text = "千卡"
                tvUnitName.text = "饮食"
                imAdd.setImageResource(R.mipmap.ic_add_bp)
                view.setOnClickListener { }

            }
            "heart" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_heart, frameLayout, true)
                holder = HeartView(root)

                tvTime.setBackgroundColor(Color.parseColor("#D12451"))
                tvUnit.text = "次/分"
                tvUnitName.text = "心率"
                imAdd.setImageResource(R.mipmap.ic_add_hr)
                view.setOnClickListener { }

            }
            "sleep" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_sleep, frameLayout, true)
                holder = SleepView(root)
                tvTime.setBackgroundColor(Color.parseColor("#494CA2"))
                tvUnit.text = "小时"
                tvUnitName.text = "睡眠"
                imAdd.setImageResource(R.mipmap.ic_add_sleep)
                // Only sleep shows a second number and unit, used for minutes. showHealthData
                // hides them again when there is no sleep record.
                tvNum2.visibility = View.VISIBLE
                tvUnit2.visibility = View.VISIBLE

                view.setOnClickListener { }

            }
            "sport" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_per_step, frameLayout, true)
                holder = SportView(root)

                tvTime.setBackgroundColor(Color.parseColor("#269B46"))
                tvUnit.text = "步"
                tvUnitName.text = "步数"
                imAdd.setImageResource(R.mipmap.ic_add_sport)
                view.setOnClickListener { }

            }
            "temperature" -> {
                val root = LayoutInflater.from(context).inflate(R.layout.anim_tempture, frameLayout, true)
                holder = TempratureView(root)

                tvTime.setBackgroundColor(Color.parseColor("#258FBD"))
                tvUnit.text = "摄氏度"
                tvUnitName.text = "体温"
                imAdd.setImageResource(R.mipmap.ic_add_temp)
                view.setOnClickListener { }

            }

        }
        // Gives the holder a zeroed data object before any observer fires. The holder?.data!!
        // writes in showHealthData rely on this object existing whenever a holder exists.
        holder?.data = Data(0, 0.0, 0L, 0, 0, 0.0, 0.0, 0, 0.0)
        // The plus button opens a bottom sheet. Its items depend on dataType.
        imAdd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showAddMenu()
            }
        })


    }

    /**
     * Asks HomeModel to reload all health data each time the page resumes. Nothing happens if
     * setModel has not been called yet.
     */
    override fun onResume() {
        super.onResume()
        mHomeModel?.getAllHealthData()
    }


    /**
     * Sets up all observers first and only then triggers the first refresh, so the first result is
     * caught. All observers use viewLifecycleOwner, so they are removed with the view, and they
     * write to views that initView created.
     */
    override fun lazyLoad() {

        // Scoped to this fragment, so every page has its own HealthDataModel and the pages'
        // results do not mix.
        mHealthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)

        // 监听数据
        mHealthDataModel.healthDataByFrequency.observe(viewLifecycleOwner, Observer {

            // A null or empty result is shown as an empty HealthDataVo, so the metric falls
            // through to its "not recorded today" display instead of keeping stale values.
            if (it == null || it.isEmpty()) {
                showHealthData(HealthDataVo())
            } else {
                // Steps take the last entry of the list and every other metric takes the first.
                // The same rule is repeated in the healthDataByTime observer below, which is where
                // refresh sends step queries.
                if (dataType == "sport") {
                    showHealthData(it[it.size - 1])
                } else {
                    showHealthData(it[0])
                }
            }

        })

        // Receives the results of the time-range query that refresh issues for "sport", from the
        // start of today up to now.
        mHealthDataModel.healthDataByTime.observe(viewLifecycleOwner, Observer {

            if (it == null || it.isEmpty()) {
                //说明没有查询到当天的数据
                showHealthData(HealthDataVo())
            } else {
                if (dataType == "sport") {
                    showHealthData(it[it.size - 1])
                } else {
                    showHealthData(it[0])
                }
            }

        })


        // 饮食数据
        if (dataType == "diet") {
            // Diet does not use showHealthData. Its intake total arrives through this separate
            // LiveData, which getDietIntakeData fills.
            mHealthDataModel.mDietIntakeData?.observe(viewLifecycleOwner, Observer<DietIntakeVo> {

                // A null response or null intake leaves diet null, and the holder write below then
                // falls back to 0.0.
                var diet: Double? = it?.intake?.toDouble()

                // An intake of exactly zero shows "0" with the not-recorded label. Any other value
                // is shown rounded to a whole number.
                if (diet == 0.0) {

                    tvNum1.text = "0"
                    tvNum1.setTextColor(0xff3d3d3d.toInt())
                    tvTime.text = "今日尚未记录"
                } else {

                    // %.0f rounds half up, for example 1234.6 becomes "1235". The time shown is
                    // the current time, not a measurement time.
                    tvNum1.text = String.format("%.0f", diet)
                    tvNum1.setTextColor(0xff3d3d3d.toInt())
                    tvTime.text = getTime(System.currentTimeMillis())

                }


                holder?.data?.diet = diet ?: 0.0
                // Setting data to itself calls the property setter after a field was changed in
                // place, so the holder receives the updated object. showHealthData ends with the
                // same step.
                holder?.data = holder?.data

            })

        }

        // HomeModel sends the currently selected pager position. Only the page whose position
        // matches turns on its holder animation and the pulsing plus button, and every other page
        // stops both.
        mHomeModel?.selectPositionData?.observe(viewLifecycleOwner, Observer {
            if (position == it) {
                holder?.isCurrPosition = true
                anmate()
            } else {
                holder?.isCurrPosition = false
                stopAnimate()
            }
        })

        //删除成功
        LiveEventBus.get().with(ModuleHistory.DELETE_SUCCESS, Int::class.java)
            .observe(viewLifecycleOwner, Observer {
                // After a history record is deleted, the same profile is queried again.
                refresh(profileId)

            })

        //profileId 变化
        LiveEventBus.get().with(HealthDataFragment.REFRESH_REQUEST, String::class.java)
            .observe(viewLifecycleOwner, Observer {
                // Switches this page to the profile sent on the bus and reloads it. The plus
                // button's visibility is not updated here.
                profileId = it
                refresh(profileId)
            })

        // Fires after manual input succeeds, and also after a Bluetooth sync, because mBleListener
        // posts to this same channel.
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java)
            .observe(viewLifecycleOwner, Observer {
                refresh(profileId)
            })


        //修改完毕事件，更新饮食数据
        LiveEventBus.get().with(DietAddFoodActivity.DIET_OPTION_STATE, Int::class.java)
            .observe(viewLifecycleOwner, Observer {
                // Only the diet intake is reloaded, so the diet observer updates even when
                // dataType is some other metric.
                mHealthDataModel.getDietIntakeData(profileId)
            })


        //首次页面刷新
        refresh(profileId)


    }

    /**
     * Chooses the query for dataType. Each result comes back through the matching observer set up
     * in lazyLoad.
     */
    private fun refresh(profileId: String) {
        when (dataType) {
            "diet" -> {
                //饮食数据
                mHealthDataModel.getDietIntakeData(profileId)

            }
            "sport" -> {
                // The range runs from the start of today up to now, both in milliseconds and sent
                // as strings, so steps always show today's running total.
                val end = System.currentTimeMillis()
                val start = CommonTimeUtil.getStartOfDayInMillis()

                mHealthDataModel.getHealthDataByTime(
                    "peroid",
                    this.profileId,
                    start.toString(),
                    end.toString(),
                    "1"
                )


            }
            else -> {
                // Every remaining key, such as "weight", "heart" or "bloodpress", is passed on as
                // the data type. The !! throws if dataType is null.
                mHealthDataModel.getHealthDataByFrequency(
                    dataType!!,
                    profileId,
                    "1",
                    "1"
                )

            }

        }
    }

    /**
     * Must be called before lazyLoad for the selected-page observer to be attached, because
     * lazyLoad registers it only when mHomeModel is set.
     */
    fun setModel(homeModel: HomeModel) {
        mHomeModel = homeModel
    }

    /**
     * Receives progress from the ConnectDevice started in the add menu and shows it on
     * mDeviceLoading. Every callback moves to the UI thread through the activity and does nothing
     * once the fragment is detached.
     */
    var mBleListener: ConnectDevice.OnBleConnectListener = object : ConnectDevice.OnBleConnectListener {
        override fun onBleStateChange(b: String?) {

            activity?.runOnUiThread {
                mDeviceLoading.setShowMsg(b)
            }


        }

        // A failure message stays on screen for 500 ms, and then the dialog closes.
        override fun onConnectFail(b: String?) {

            activity?.runOnUiThread {
                mDeviceLoading.setShowMsg(b)
                // imAdd is used only for its UI-thread postDelayed. The delayed action runs even
                // if the page is no longer selected.
                imAdd.postDelayed({
                    mDeviceLoading.dismiss()
                }, 500)
            }

        }

        // Shows a success message and then, after 1000 ms, the syncing message. The dialog stays
        // open until onBleDataBack or onConnectFail closes it.
        override fun onConnectSuccess() {

            activity?.runOnUiThread {
                mDeviceLoading.setShowMsg("设备连接成功")
                imAdd.postDelayed({
                    mDeviceLoading.setShowMsg("正在同步数据")
                }, 1000)
            }

        }

        // Shows that data arrived, sends INPUTH_SCUCCESS after 500 ms so that this page, and any
        // other listener, refreshes, and closes the dialog after 1000 ms.
        override fun onBleDataBack(data: String?) {

            activity?.runOnUiThread {
                mDeviceLoading.setShowMsg("数据获取成功")
                LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java)
                    .postDelay(1, 500)


                imAdd.postDelayed({
                    mDeviceLoading.dismiss()
                }, 1000)
            }

        }

    }


    /**
     * Builds and shows the add sheet for dataType. The shared listener handles item taps by their
     * numeric tag, and each case matches a number given as the third addItem argument in the
     * sheets built below.
     */
    private fun showAddMenu() {
        val instance = BrisaVanManager.getInstance()
        val builder =
            BottomSheet.BottomGridSheetBuilder(activity)
        val listener =
            BottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener { dialog, itemView ->
                if (BaseUtils.isDoubleClick(itemView.id)) {
                    return@OnSheetItemClickListener
                }
                dialog.dismiss()
                // The cast expects every sheet item to carry an Int tag.
                val tag = itemView.tag as Int
                if (tag == 0) {
                    // The "默认首位" items move this metric to the front of the banner through
                    // HomeModel. They pass the raw keys ("step", "press", "clucose"), not the
                    // normalized dataType.
                    mHomeModel?.setAddDataBannerSort("step")
                } else if (tag == 1) {
                    // The manual-entry items open InputHealthDataActivity with a per-metric
                    // input_type and a display name. Success comes back through the
                    // INPUTH_SCUCCESS channel observed in lazyLoad.
                    var intent = Intent(activity, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 0)
                    intent.putExtra("input_name", "运动")
                    startActivity(intent)
                } else if (tag == 2) { //GPS运动
                    instance.jumpTo(Standardization.URL_LINK_TYPE.GPS_SPORT)
                } else if (tag == 3) {
                    // All "绑定设备" items go through openHealthDevice to the device activity.
                    openHealthDevice()
                } else if (tag == 4) {
                    mHomeModel?.setAddDataBannerSort("sleep")
                } else if (tag == 5) {
                    var intent = Intent(activity, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 2)
                    intent.putExtra("input_name", "睡眠")
                    startActivity(intent)
                } else if (tag == 6) {
                    openHealthDevice()
                } else if (tag == 7) {
                    mHomeModel?.setAddDataBannerSort("press")
                } else if (tag == 8) {
                    var intent = Intent(activity, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 1)
                    intent.putExtra("input_name", "血压")
                    startActivity(intent)
                } else if (tag == 9) {
                    openHealthDevice()
                } else if (tag == 10) {
                    mHomeModel?.setAddDataBannerSort("clucose")
                } else if (tag == 11) {
                    var intent = Intent(activity, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 7)
                    intent.putExtra("input_name", "血糖")
                    startActivity(intent)
                } else if (tag == 12) {
                    openHealthDevice()
                } else if (tag == 13) {
                    mHomeModel?.setAddDataBannerSort("weight")
                } else if (tag == 14) {
                    var intent = Intent(activity, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 4)
                    intent.putExtra("input_name", "体重")
                    startActivity(intent)
                } else if (tag == 15) {
                    openHealthDevice()
                } else if (tag == 29) {
                    // Every sync item first checks the fine-location permission. If it is granted,
                    // the item shows the loading dialog and starts ConnectDevice with
                    // mBleListener. Otherwise it asks for location through LiveBusUtils and
                    // connects nothing.
                    if(PermissionsChecker.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        var mConnectDevice = ConnectDevice(activity, "weight")
                        mDeviceLoading.show()
                        mConnectDevice.connectDevice(mBleListener, 0)
                    }else{
                        LiveBusUtils.sendRequestLocation()
                    }


                } else if (tag == 16) {
                    mHomeModel?.setAddDataBannerSort("heart")
                } else if (tag == 17) {
                    var intent = Intent(activity, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 6)
                    intent.putExtra("input_name", "心率")
                    startActivity(intent)
                } else if (tag == 18) {
                    openHealthDevice()
                } else if (tag == 19) {
                    mHomeModel?.setAddDataBannerSort("temperature")
                } else if (tag == 20) {
                    var intent = Intent(activity, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 3)
                    intent.putExtra("input_name", "体温")
                    startActivity(intent)
                } else if (tag == 21) {
                    openHealthDevice()
                } else if (tag == 22) {
                    mHomeModel?.setAddDataBannerSort("diet")
                } else if (tag == 23) {
                    val intent = Intent(activity, DietFoodSearchActivity::class.java)
                    startActivity(intent)
                } else if (tag == 33) {
                    StatisticsUtil.statisticsOnEvent(
                        context,
                        "72-00-06",
                        "语音助手"
                    )
                    // Records a statistics event and then opens the AI web page built from the
                    // signed-in user's profile id and the configured app id.
                    ModuleJumpUtil_New.toJump(
                        activity, H5Urls.getMIAOCLOUD_AI(
                            "" + UserManager.getInstance(context)
                                .profile_id,
                            AppConfig.getInstance().getCOUNTLY_APPID()
                        )
                    )
                } else if (tag == 34) {
                    // Users who have already uploaded their info go to MiaoKnowYouActiivity.
                    // Everyone else is sent to EvaluationActivity first, with from set to 1.
                    if (DietViewModel.hasUploadInfo) {
                        StatisticsUtil.statisticsOnEvent(
                            context,
                            "72-00-07",
                            "懂你的小妙"
                        )
                        var intent = Intent(context, MiaoKnowYouActiivity::class.java)
                        startActivity(intent)
                    } else {
                        var intent = Intent(context, EvaluationActivity::class.java)
                        intent.putExtra("from", 1)
                        startActivity(intent)
                    }
                } else if (tag == 32) {
                    ModuleJumpUtil_New.toJump(context, "mjk://photoDiet")
                } else if (tag == 25) {   //运动设备自动绑定

                    if (PermissionsChecker.isPermissionGranted(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {

                        var mConnectDevice = ConnectDevice(activity, "sport")
                        mDeviceLoading.show()
                        mConnectDevice.connectDevice(mBleListener, 1)
                    } else {
                        // 权限授权
                        LiveBusUtils.sendRequestLocation()
                    }


                } else if (tag == 26) {
                    //睡眠设备自动绑定
                    if (PermissionsChecker.isPermissionGranted(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        var mConnectDevice = ConnectDevice(activity, "sleep")
                        mDeviceLoading.show()
                        mConnectDevice.connectDevice(mBleListener, 2)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }

                } else if (tag == 27) {   //血压设备自动绑定
                    if (PermissionsChecker.isPermissionGranted(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        mDeviceLoading.show()
                        var mConnectDevice = ConnectDevice(activity, "bp")
                        mConnectDevice.connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }

                } else if (tag == 31) {   //温度设备自动绑定
                    if (PermissionsChecker.isPermissionGranted(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        mDeviceLoading.show()
                        var mConnectDevice = ConnectDevice(activity, "temperature")

                        mConnectDevice.connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }

                } else if (tag == 30) {   //心率设备自动绑定
                    if (PermissionsChecker.isPermissionGranted(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        mDeviceLoading.show()
                        var mConnectDevice = ConnectDevice(activity, "heart")

                        mConnectDevice.connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }

                } else if (tag == 28) {   //血糖设备自动绑定
                    if (PermissionsChecker.isPermissionGranted(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        mDeviceLoading.show()
                        var mConnectDevice = ConnectDevice(activity, "bg")
                        mConnectDevice.connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }

                }
            }

        // Each metric logs its own statistics event and then shows four items: set as first,
        // manual entry, device sync and bind device. Diet instead shows manual entry, AI, voice
        // and the personalized item. A key not listed here shows no sheet.
        when (dataType) {
            "bloodpress" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_bpr_click_2",
                    "健康页-健康数据（血压）-点击加号"
                )
                builder.addItem(R.drawable.ic_id_setmain_position, "默认首位", 7, 0)
                    .addItem(R.drawable.ic_manul_input, "手动录入", 8, 0)
                    .addItem(R.mipmap.device_data_press, "同步设备数据", 27, 0)
                    .addItem(R.mipmap.device_data_bind, "绑定设备", 9, 0)
                    .setOnSheetItemClickListener(listener)
                    .setButtonText("记录血压")
                    .setIcon(R.drawable.ic_title_input_bp)
                    .build().show()
            }
            "bloodglucose" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_bgl_click_2",
                    "健康页-健康数据（血糖）-点击加号"
                )
                builder.addItem(R.drawable.ic_id_setmain_position, "默认首位", 10, 0)
                    .addItem(R.drawable.ic_manul_input, "手动录入", 11, 0)
                    .addItem(R.mipmap.device_data_gluce, "同步设备数据", 28, 0)
                    .addItem(R.mipmap.device_data_bind, "绑定设备", 12, 0)
                    .setButtonText("记录血糖")
                    .setIcon(R.drawable.ic_title_input_bg)
                    .setOnSheetItemClickListener(listener).build().show()
            }
            "weight" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_wei_click_2",
                    "健康页-健康数据（体重）-点击加号"
                )
                builder.addItem(R.drawable.ic_id_setmain_position, "默认首位", 13, 0)
                    .addItem(R.drawable.ic_manul_input, "手动录入", 14, 0)
                    .addItem(R.mipmap.device_data_weight, "同步设备数据", 29, 0)
                    .addItem(R.mipmap.device_data_bind, "绑定设备", 15, 0)
                    .setButtonText("记录体重")
                    .setIcon(R.drawable.ic_title_input_weight)
                    .setOnSheetItemClickListener(listener).build().show()
            }
            "heart" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_her_click_2",
                    "健康页-健康数据（心率）-点击加号"
                )
                builder.addItem(R.drawable.ic_id_setmain_position, "默认首位", 16, 0)
                    .addItem(R.drawable.ic_manul_input, "手动录入", 17, 0)
                    .addItem(R.mipmap.device_data_sleep, "同步设备数据", 30, 0)
                    .addItem(R.mipmap.device_data_bind, "绑定设备", 18, 0)
                    .setButtonText("记录心率")
                    .setIcon(R.drawable.ic_title_input_heart)
                    .setOnSheetItemClickListener(listener)
                    .build().show()
            }
            "sleep" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_sle_click_2",
                    "健康页-健康数据（睡眠）-点击加号"
                )
                builder.addItem(R.drawable.ic_id_setmain_position, "默认首位", 4, 0)
                    .addItem(R.drawable.ic_manul_input, "手动录入", 5, 0)
                    .addItem(R.mipmap.device_data_sleep, "同步设备数据", 26, 0)
                    .addItem(R.mipmap.device_data_bind, "绑定设备", 6, 0)
                    .setButtonText("记录睡眠")
                    .setIcon(R.drawable.ic_title_input_sleep)
                    .setOnSheetItemClickListener(listener)
                    .build().show()
            }
            "sport" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_spo_click_2",
                    "健康页-健康数据（步数）-点击加号"
                )
                builder.addItem(
                    R.drawable.ic_id_setmain_position,
                    "默认首位",
                    0, 0
                )
                    .addItem(R.drawable.ic_manul_input, "手动录入", 1, 0)
                    .addItem(R.mipmap.device_data_sleep, "同步设备数据", 25, 0)
                    .addItem(R.mipmap.device_data_bind, "绑定设备", 3, 0)
                    .setButtonText("记录运动")
                    .setIcon(R.drawable.ic_titile_input_sport)
                    .setOnSheetItemClickListener(listener)
                    .build().show()
            }
            "diet" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_die_click_2",
                    "健康页-健康数据（饮食）-点击加号"
                )
                builder.addItem(R.drawable.ic_id_setmain_position, "默认首位", 22, 0)
                    .addItem(R.drawable.ic_manul_input, "手动录入", 23, 0)
                    .addItem(R.mipmap.health_data_diet_ai, "AI鉴食", 32, 0)
                    .addItem(R.mipmap.health_data_diet_voice, "语音助手", 33, 0)
                    .addItem(R.mipmap.health_data_diet_know, "懂你的小妙", 34, 0)
                    .setButtonText("记录饮食")
                    .setIcon(R.drawable.ic_title_input_diet)
                    .setOnSheetItemClickListener(listener)
                    .build().show()
            }
            "temperature" -> {
                StatisticsUtil.statisticsOnEvent(
                    context,
                    "he_tem_click_2",
                    "健康页-健康数据（体温）-点击加号"
                )
                builder.addItem(R.drawable.ic_id_setmain_position, "默认首位", 19, 0)
                    .addItem(R.drawable.ic_manul_input, "手动录入", 20, 0)
                    .addItem(R.mipmap.device_data_tem, "同步设备数据", 31, 0)
                    .addItem(R.mipmap.device_data_bind, "绑定设备", 21, 0)
                    .setButtonText("记录体温")
                    .setIcon(R.drawable.ic_title_input_temp)
                    .setOnSheetItemClickListener(listener)
                    .build().show()
            }

        }

    }

    /**
     * Opens the health device screen by its ARouter path, without extras.
     */
    private fun openHealthDevice() {
        ARouter.getInstance().build("/appmain/HealthDeviceActivity").navigation();
    }

    /**
     * 按数据类型展示一条健康数据
     */
    private fun showHealthData(healthData: HealthDataVo?) {

        // Writes the record into holder.data and shows it in tvNum1 and tvTime, picking a text
        // color from the metric's range. A missing or non-positive value shows "0" with the
        // "今日尚未记录" label. Diet is handled by its own observer.
        when (dataType) {
            "bloodpress" -> {

                if (healthData != null) {

                    // Both pressures are stored before being checked, so the holder gets the raw
                    // values, negative ones included.
                    holder?.data!!.bph = healthData.high_press
                    holder?.data!!.bpl = healthData.low_press
                    if (holder?.data != null) {
                        var bph = holder?.data?.bph!!
                        var bpl = holder?.data?.bpl!!
                        // The high check runs first, so a mixed reading such as 150/55 gets the
                        // high color. 120/80 falls into the middle color.
                        if (bph > 140 || bpl > 90) {
                            tvNum1.setTextColor(0xffe94800.toInt())
                        } else if (bph < 90 || bpl < 60) {
                            tvNum1.setTextColor(0xff75a8fb.toInt())
                        } else {
                            tvNum1.setTextColor(0xff3d3d3d.toInt())
                        }

                        // Negative readings are clamped to 0, and the check below then replaces
                        // the whole text. For example, 120/0 is shown as "0/0" with the
                        // not-recorded label.
                        var numHigh = healthData.high_press
                        if (numHigh <= 0) {
                            numHigh = 0
                        }

                        var numLow = healthData.low_press
                        if (numLow <= 0) {
                            numLow = 0
                        }


                        tvNum1.text = numHigh.toString() + "/" + numLow
                        tvTime.text = getTime(healthData.measure_time)
                        if (numHigh == 0 || numLow == 0) {
                            tvNum1.text = "0" + "/" + "0"
                            tvNum1.setTextColor(0xff3d3d3d.toInt())
                            tvTime.text = "今日尚未记录"

                        }

                    } else {

                        tvNum1.text = "0" + "/" + "0"
                        tvNum1.setTextColor(0xff3d3d3d.toInt())
                        tvTime.text = "今日尚未记录"

                    }


                } else {
                    holder?.data!!.bph = 0
                    holder?.data!!.bpl = 0
                    tvNum1.text = "0" + "/" + "0"
                    tvNum1.setTextColor(0xff3d3d3d.toInt())
                    tvTime.text = "今日尚未记录"
                }


            }
            "bloodglucose" -> {
                if (healthData != null) {

                    var bgValue = healthData.glucose_value
                    // 3.9 to 6.1 inclusive gets the normal color, above 6.1 the high color and
                    // below 3.9 the low color. For example, 7.2 is high.
                    if (bgValue >= 3.9 && bgValue <= 6.1) {
                        tvNum1.setTextColor(0xff3d3d3d.toInt())
                    } else if (healthData.glucose_value > 6.1) {
                        tvNum1.setTextColor(0xffe94800.toInt())
                    } else if (healthData.glucose_value < 3.9) {
                        tvNum1.setTextColor(0xff75a8fb.toInt())
                    }

                    // The clamped value is what the holder receives. At 0.0 the text and color set
                    // above are overwritten with the not-recorded display.
                    var num = healthData.glucose_value
                    if (num <= 0) {
                        num = 0.0
                    }

                    holder?.data!!.bg = num
                    tvNum1.text = num.toString()
                    tvTime.text = getTime(healthData.measure_time)
                    if (num == 0.0) {
                        tvNum1.text = "0"
                        tvNum1.setTextColor(0xff3d3d3d.toInt())
                        tvTime.text = "今日尚未记录"

                    }

                } else {
                    holder?.data!!.bg = 0.0
                    tvNum1.text = "0"
                    tvNum1.setTextColor(0xff3d3d3d.toInt())
                    tvTime.text = "今日尚未记录"
                }


            }
            "weight" -> {
                if (healthData != null) {

                    // The holder stores bmi, while tvNum1 shows the weight, and the color also
                    // comes from bmi.
                    holder?.data!!.bmi = healthData.bmi
                    tvTime.text = getTime(healthData.measure_time)

                    // BMI 18.4 or less gets the low color and 23.9 or more the high color. For
                    // example, 21.0 gets the middle color.
                    if (healthData.bmi <= 18.4) {
                        tvNum1.setTextColor(0xff75a8fb.toInt())
                    } else if (healthData.bmi >= 23.9) {
                        tvNum1.setTextColor(0xffe94800.toInt())
                    } else {
                        tvNum1.setTextColor(0xff3d3d3d.toInt())

                    }

                    // A non-positive weight becomes Int 0, which is the only value the == 0 check
                    // below matches.
                    var num: Number = if (healthData.weight <= 0) 0 else healthData.weight

                    tvNum1.text = num.toString()
                    if (num == 0) {
                        tvNum1.text = "0"
                        tvNum1.setTextColor(0xff3d3d3d.toInt())
                        tvTime.text = "今日尚未记录"

                    }

                } else {

                    holder?.data!!.bmi = 0.0
                    tvNum1.text = "0"
                    tvNum1.setTextColor(0xff3d3d3d.toInt())
                    tvTime.text = "今日尚未记录"

                }


            }
            "sport" -> {
                if (healthData != null) {

                    // Steps are clamped at 0. There is no color range, and the time shown is the
                    // current time because the count is a running total for today.
                    var steps = healthData.steps
                    if (steps <= 0) {
                        steps = 0
                    }
                    holder?.data!!.steps = steps
                    tvNum1.text = steps.toString()
                    tvNum1.setTextColor(0xff3d3d3d.toInt())

                    if (steps == 0) {
                        tvTime.text = "今日尚未记录"

                    } else {

                        tvTime.text = getTime(System.currentTimeMillis())

                    }

                } else {
                    holder?.data!!.steps = 0
                    tvNum1.text = "0"
                    tvNum1.setTextColor(0xff3d3d3d.toInt())

                    tvTime.text = "今日尚未记录"

                }


            }
            "sleep" -> {
                if (healthData != null) {


                    // A duration is shown as whole hours in tvNum1 and the remaining minutes in
                    // tvNum2.
                    if (healthData.duration > 0) {

                        //时间处理
                        var time = healthData.duration

                        holder?.data!!.sleepTime = time

                        // Integer division treats the duration as seconds. For example, 27000
                        // gives 7 hours.
                        val hour = time / 60 / 60

                        // Continuing the example, (27000 - 7*3600) / 60 gives 30 minutes. Leftover
                        // seconds are dropped.
                        val min = (time - hour * 60 * 60) / 60

                        tvNum1.text = hour.toString()
                        tvNum2.text = min.toString()
                        tvTime.text = getTime(healthData.measure_time)
                        tvNum2.visibility = View.VISIBLE
                        tvUnit2.visibility = View.VISIBLE


                    } else {

                        tvNum1.text = "0"
                        tvTime.text = "今日尚未记录"

                        // INVISIBLE hides the minute number and unit but keeps their space in the
                        // layout.
                        tvNum2.visibility = View.INVISIBLE
                        tvUnit2.visibility = View.INVISIBLE

                        holder?.data!!.sleepTime = 0

                    }


                } else {

                    tvNum1.text = "0"
                    tvTime.text = "今日尚未记录"

                    tvNum2.visibility = View.INVISIBLE
                    tvUnit2.visibility = View.INVISIBLE

                    holder?.data!!.sleepTime = 0

                }


            }
            "diet" -> {

            }
            "heart" -> {
                //心率
                if (healthData != null) {
                    // The raw rate is shown before the positivity check. The else branch then
                    // replaces it with "0" for non-positive values.
                    tvNum1.text = healthData.heart_rate.toString()

                    holder?.data!!.heartRate = healthData.heart_rate
                    if (healthData.heart_rate > 0) {

                        // Rates of 60 or less get the low color and 100 or more the high color.
                        // Both bounds are inclusive, so 60 is low and 100 is high.
                        if (healthData.heart_rate <= 60) {
                            tvNum1.setTextColor(0xff75a8fb.toInt())
                        } else if (healthData.heart_rate >= 100) {
                            tvNum1.setTextColor(0xffe94800.toInt())
                        } else {
                            tvNum1.setTextColor(0xff3d3d3d.toInt())

                        }

                        tvNum1.text = healthData.heart_rate.toString()
                        tvTime.text = getTime(healthData.measure_time)

                    } else {

                        holder?.data!!.heartRate = 0
                        tvNum1.text = "0"
                        tvNum1.setTextColor(0xff3d3d3d.toInt())
                        tvTime.text = "今日尚未记录"

                    }

                } else {

                    holder?.data!!.heartRate = 0
                    tvNum1.text = "0"
                    tvNum1.setTextColor(0xff3d3d3d.toInt())
                    tvTime.text = "今日尚未记录"

                }
            }
            "temperature" -> {
                //体温
                if (healthData != null) {

                    // The holder receives the raw temperature, before clamping.
                    holder?.data!!.temprature = healthData.temperature
                    var temp = healthData.temperature

                    if (temp <= 0) {
                        temp = 0.0
                    }

                    // Only readings above 37.2 get the high color. Values from 36.8 to 37.2 and
                    // values below 36.8 both keep the default color.
                    if (temp >= 36.8 && temp <= 37.2) {

                        tvNum1.setTextColor(0xff3d3d3d.toInt())

                    } else if (temp > 37.2) {
                        tvNum1.setTextColor(0xffe94800.toInt())
                    } else {
                        tvNum1.setTextColor(0xff3d3d3d.toInt())
                    }

                    tvNum1.text = temp.toString()
                    tvTime.text = getTime(healthData.measure_time)

                    if (temp == 0.0) {
                        tvNum1.text = "0"
                        tvNum1.setTextColor(0xff3d3d3d.toInt())
                        tvTime.text = "今日尚未记录"

                    }
                } else {

                    holder?.data!!.temprature = 0.0
                    tvNum1.text = "0"
                    tvNum1.setTextColor(0xff3d3d3d.toInt())
                    tvTime.text = "今日尚未记录"
                }
            }


        }

        // Assigning data to itself calls the holder's setter once after all the in-place field
        // writes above, for every metric including diet.
        holder?.data = holder?.data

    }

    /**
     * Formats epoch milliseconds as month/day and hours:minutes in the device's default time zone,
     * with no year.
     */
    fun getTime(time: Long): String? {
        // A new formatter is created on each call, so no formatter state is shared between calls.
        val format = SimpleDateFormat("MM/dd HH:mm")

        val date = Date(time)
        return format.format(date)
    }

    /**
     * Starts the holder's own animation and pulses the plus button. Called when this page becomes
     * the selected pager position.
     */
    fun anmate() {
        holder?.animate(true)
        // Scales from 1.0 to 1.1 around the view's center. With REVERSE and INFINITE, each swing
        // lasts 1000 ms and repeats until stopAnimate clears it.
        val animationIm = ScaleAnimation(
            1.0f, 1.1f,
            1.0f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animationIm.duration = 1000
        animationIm.repeatMode = Animation.REVERSE
        animationIm.repeatCount = Animation.INFINITE

        var visibility = false

        // The pulse starts only when the button is visible, so pages of other profiles, where
        // refreshId set it to GONE, animate only their holder.
        if (imAdd.visibility == View.VISIBLE) {
            visibility = true
        }
        if (visibility) {
            imAdd.pivotY = (imAdd.height / 2).toFloat()
            imAdd.pivotX = (imAdd.width / 2).toFloat()
            imAdd.startAnimation(animationIm)
        }
    }

    /**
     * clearAnimation is required here because the pulse repeats forever.
     */
    fun stopAnimate() {
        holder?.stopAnimate()
        imAdd.clearAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the current profile and shows the plus button only when the id matches the signed-in
     * user's profile id. Any other profile hides the button.
     */
    fun refreshId(id: String) {
        this.profileId = id
        if (this.profileId == UserManager.getInstance(context).profile_id.toString()) {
            imAdd.visibility = View.VISIBLE
        } else {
            // The running pulse is cleared before hiding, so a selected page stops its button
            // animation when switched to another profile.
            imAdd.clearAnimation()
            imAdd.visibility = View.GONE
        }

    }

}
