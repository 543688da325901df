/*
 * Shows a weight-management dashboard: the latest weight, progress toward a weight target, today's
 * diet intake against a limit, and lists of menus, training and plans, plus two goods links. It
 * also opens bottom sheets for recording weight, diet or sport, and starts device sync over
 * Bluetooth. initView builds the lists and click handlers. lazyLoad gets HomeModel and
 * HealthDataModel, registers the LiveData and event-bus observers, then calls refreshData(true),
 * and each loaded result is drawn by its observer. The target observer writes targetInfo and
 * hasTarget, which the weight and bus observers then read. refreshData, onRefresh and onResume all
 * use mHomeModel, which only lazyLoad assigns.
 */
package cn.garrotro.miao.main.health.fragment.crowd.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.model.health.HighBloodCourseEntity
import cn.garrotro.domain.model.health.PowerConsume
import cn.garrotro.domain.model.health.TodayRecommendEntity
import cn.garrotro.domain.model.health.WeightTargetVo
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.widget.DeviceStateLoading
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheet
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.business.usercenter.ui.personalize.PersonalizeSetting
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.service.ConnectDevice
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity
import cn.garrotro.miao.diet.mvp.ai.MiaoKnowYouActiivity
import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity
import cn.garrotro.miao.main.health.HealthDataModel
import cn.garrotro.miao.main.health.fragment.adapter.RvMenuAdapter
import cn.garrotro.miao.main.health.fragment.adapter.RvSlimmingPlanAdapter
import cn.garrotro.miao.main.health.fragment.adapter.RvSlimmingTrainAdapter
import cn.garrotro.miao.main.health.fragment.module.DietContent
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel
import cn.garrotro.miao.sdkmanager.BrisaVanManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import cn.garrotro.miao.util.DensityUtil
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.garrotro.miao.utils.CommonUtils
import cn.garrotro.miao.utils.LiveBusUtils

import com.joker.api.apply.PermissionsChecker
import com.brisavan.util.Standardization

import java.math.BigDecimal

import kotlinx.android.synthetic.main.health_manager_crowd_weight.*

class CrowdWeightFragment : BaseFragment() {
    private lateinit var mHomeModel: HomeModel
    private lateinit var mHealthDataModel: HealthDataModel
    // Shows only entries whose config status is 1; the loseWeightMenu observer filters them out
    // first.
    private lateinit var mMenuAdapter: RvMenuAdapter
    // Created in initView and shown just before a Bluetooth connection starts; only mBleListener's
    // data and failure callbacks dismiss it.
    lateinit var mDeviceLoading: DeviceStateLoading
    private lateinit var mSlimmingAdapter: RvSlimmingTrainAdapter
    private lateinit var mSlimmingPlanAdapter: RvSlimmingPlanAdapter
    // Replaced only by goods lists with at least two entries, because the two goods click handlers
    // read indexes 0 and 1.
    var mGoodData: ArrayList<TodayRecommendEntity>? = null
    // Set when the user leaves for the set-target page and cleared by onResume after it schedules
    // one target and energy reload.
    var goSetTargetState = false
    // Mirrors whether the last loaded target had a type other than 0; the weight-input bus
    // observer uses it to choose between reloading the target and refreshing the plain weight.
    var hasTarget = false
    // The last target from weightTarget; until one arrives it is null and the weight observer's
    // target check is false.
    private var targetInfo: WeightTargetVo? = null
    // Item tags for the three bottom sheets; each sheet's click handler casts the clicked view's
    // tag to Int and compares it with these, so values must stay distinct within one sheet (weight
    // 14/29/15, diet 23/32/33/34, sport 1/25/3).
    val TAG_WEIGHT_MANNU: Int = 14
    val TAG_WEIGHT_EQUIP: Int = 15
    val TAG_WEIGHT_BLE: Int = 29
    val TAG_DIET_MANNU: Int = 23
    val TAG_DIET_PHOTO: Int = 32
    val TAG_DIET_VOICE: Int = 33
    val TAG_DIET_KNOW: Int = 34
    val TAG_SPORT_MANNU: Int = 1
    val TAG_SPORT_EQUIP: Int = 3
    val TAG_SPORT_BLE: Int = 25
    override fun getLayoutId(): Int {
        return R.layout.health_manager_crowd_weight
    }

    // Called with the inflated root, which is later passed to bindViewClicks to resolve the ids of
    // the vg_set group.
    override fun initView(view: View) {
        mDeviceLoading = DeviceStateLoading(context)
        mRvMenu.layoutManager = LinearLayoutManager(context)
        mMenuAdapter = RvMenuAdapter()
        mRvMenu.adapter = mMenuAdapter
        // Training and plan lists scroll horizontally, while the menu list is vertical.
        mRvLoseWeight.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mSlimmingAdapter = RvSlimmingTrainAdapter()
        mRvLoseWeight.adapter = mSlimmingAdapter
        mRvPlan.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mSlimmingPlanAdapter = RvSlimmingPlanAdapter()
        mRvPlan.adapter = mSlimmingPlanAdapter

        // Applies the shared number font to every numeric text view that the observers fill.
        CommonUtils.settingCommonNumberFonts(this.context, tvNewWight01)
        CommonUtils.settingCommonNumberFonts(this.context, tvCanIntake)
        CommonUtils.settingCommonNumberFonts(this.context, tvMaxIntake)
        CommonUtils.settingCommonNumberFonts(this.context, tvStartWeight)
        CommonUtils.settingCommonNumberFonts(this.context, tvEndWeight)
        CommonUtils.settingCommonNumberFonts(this.context, tvNewWight02)
        CommonUtils.settingCommonNumberFonts(this.context, tvTargetWeight02)
        CommonUtils.settingCommonNumberFonts(this.context, tvHasConsume)
        CommonUtils.settingCommonNumberFonts(this.context, tvConsume)

        tvRecord01.setOnClickListener {
            showWeightSheet()
        }
        // The label doubles as the mode: the target observer sets it to "设置目标" when a target is
        // complete, and then this button opens the set-target page instead of the weight sheet.
        tvRecord02.setOnClickListener {
            if (tvRecord02.text == "设置目标") {
                ModuleJumpUtil_New.toJump(activity, H5Urls.getSetTarget())
                // Makes onResume reload the target after the web page closes.
                goSetTargetState = true
            } else {
                showWeightSheet()
            }
        }
        tvRecordDiet.setOnClickListener {
          showDietSheet()
        }
        tvRecordSport.setOnClickListener {
          showSportSheet()
        }
        bindViewClicks(view)
    }

    // On the first load the menu request is left out, since onResume requests the menu on every
    // resume; a pull refresh passes false and includes it. Each request only starts loading, and
    // the observers registered in lazyLoad draw the results.
    private fun refreshData(first: Boolean) {
        mHomeModel.loadWeightTarget()
        mHomeModel.loadWeightGoods()
        if (!first) {
            mHomeModel.loadLoseWeightMenu()
        }
        mHomeModel.slimmingTrain()
        mHomeModel.getRecommendPlan()
        mHomeModel.getEnergyExpenditure(UserManager.getInstance(context).profile_id)
        mHealthDataModel?.getDietIntakeData(UserManager.getInstance(context).profile_id.toString())
    }

    /**
     * 饮食
     */
    private fun showDietSheet(){
        BottomSheet.BottomGridSheetBuilder(activity)
                .addItem(R.drawable.ic_manul_input, "手动录入", TAG_DIET_MANNU, 0)
                .addItem(R.mipmap.health_data_diet_ai, "AI鉴食", TAG_DIET_PHOTO, 0)
                .addItem(R.mipmap.health_data_diet_voice, "语音助手", TAG_DIET_VOICE, 0)
                .addItem(R.mipmap.health_data_diet_know, "懂你的小妙", TAG_DIET_KNOW, 0)
                .setButtonText("记录饮食").setIcon(R.drawable.ic_title_input_diet)
                .setOnSheetItemClickListener { dialog, itemView ->

                    val tag = itemView?.tag as Int
                    // The double-click check runs before dismiss, so a repeated tap is dropped and
                    // leaves the sheet open.
                    if (BaseUtils.isDoubleClick(itemView.id)) {
                        return@setOnSheetItemClickListener
                    }

                    dialog.dismiss()
                    if (tag == TAG_DIET_MANNU) {
                        val intent = Intent(activity, DietFoodSearchActivity::class.java)
                        startActivity(intent)
                    } else if (tag == TAG_DIET_VOICE) {
                        // Records a statistics event before opening the voice page, which gets the
                        // profile id and the configured app id.
                        StatisticsUtil.statisticsOnEvent(context, "72-00-06", "语音助手")
                        ModuleJumpUtil_New.toJump(activity, H5Urls.getMIAOCLOUD_AI("" + UserManager.getInstance(context).profile_id.toString(), AppConfig.getInstance().getCOUNTLY_APPID()))
                    } else if (tag == TAG_DIET_KNOW) {
                        // Opens the assistant page only once the profile info is uploaded;
                        // otherwise it opens the evaluation page with from = 1.
                        if (DietViewModel.hasUploadInfo) {
                            StatisticsUtil.statisticsOnEvent(context, "72-00-07", "懂你的小妙")
                            val intent = Intent(context, MiaoKnowYouActiivity::class.java)
                            startActivity(intent)
                        } else {
                            val intent = Intent(context, EvaluationActivity::class.java)
                            intent.putExtra("from", 1)
                            startActivity(intent)
                        }
                    } else if (tag == TAG_DIET_PHOTO) {
                        //饮食模块跳拍照界面
                        ModuleJumpUtil_New.toJump(context, "mjk://photoDiet")
                    }
                }.build().show()
    }

    /**
     * 运动
     */
    private fun showSportSheet(){
        val builder = BottomSheet.BottomGridSheetBuilder(activity)
        // The statistics event is sent when the sheet is built, not when an item is picked.
        StatisticsUtil.statisticsOnEvent(context, "he_spo_click_2", "健康页-健康数据（步数）-点击加号")
        builder.addItem(R.drawable.ic_manul_input, "手动录入", TAG_SPORT_MANNU, 0)
                .addItem(R.mipmap.device_data_sleep, "同步设备数据", TAG_SPORT_BLE, 0)
                .addItem(R.mipmap.device_data_bind, "绑定设备", TAG_SPORT_EQUIP, 0)
                .setButtonText("记录运动").setIcon(R.drawable.ic_titile_input_sport)
                .setOnSheetItemClickListener { dialog, itemView ->

                    val tag = itemView?.tag as Int
                    if (BaseUtils.isDoubleClick(itemView.id)) {
                        return@setOnSheetItemClickListener
                    }

                    dialog.dismiss()
                    if (tag == TAG_SPORT_MANNU) {
                        val intent1 = Intent(context, InputHealthDataActivity::class.java)
                        // Input type 0 is the same value that the INPUTH_SCUCCESS observer in
                        // lazyLoad treats as a sport entry, which reloads energy expenditure.
                        intent1.putExtra("input_type", 0) //运动
                        intent1.putExtra("input_name", "运动")
                        activity?.startActivity(intent1)
                    } else if (tag == TAG_SPORT_EQUIP) {
                        BrisaVanManager.getInstance().jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_SPORT)
                    } else if (tag == TAG_SPORT_BLE) {
                        //判断是否开启地理位置权限,开启了再扫描
                        if (PermissionsChecker.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                            val connectDevice = ConnectDevice(activity, "sport")
                            // The dialog is shown before connecting so that mBleListener's
                            // callbacks have a visible dialog to update.
                            mDeviceLoading.show()
                            // The sport sheet passes 1 and the weight sheet passes 0 as the second
                            // argument, each with its own device kind string.
                            connectDevice.connectDevice(mBleListener, 1)
                        }else{
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                }.build().show()
    }

    /**
     * 打开体重录入弹试窗
     */
    private fun showWeightSheet() {
        // Same structure as the sport sheet, but with weight input type 4 and the weight device
        // list.
        BottomSheet.BottomGridSheetBuilder(activity)
                .addItem(R.drawable.ic_manul_input, "手动录入", TAG_WEIGHT_MANNU, 0)
                .addItem(R.mipmap.device_data_weight, "同步设备数据", TAG_WEIGHT_BLE, 0)
                .addItem(R.mipmap.device_data_bind, "绑定设备", TAG_WEIGHT_EQUIP, 0)
                .setButtonText("记录体重").setIcon(R.drawable.ic_title_input_weight)
                .setOnSheetItemClickListener { dialog, itemView ->

                    val tag = itemView?.tag as Int
                    if (BaseUtils.isDoubleClick(itemView.id)) {
                        return@setOnSheetItemClickListener
                    }

                    dialog.dismiss()
                    if (tag == TAG_WEIGHT_MANNU) {
                        val intent1 = Intent(activity, InputHealthDataActivity::class.java)
                        // Input type 4 is the value the INPUTH_SCUCCESS observer reacts to by
                        // refreshing the weight or the target.
                        intent1.putExtra("input_type", 4) //体重
                        intent1.putExtra("input_name", "体重")
                        startActivity(intent1)
                    } else if (tag == TAG_WEIGHT_EQUIP) {
                        BrisaVanManager.getInstance().jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_WEIGHT)
                    } else if (tag == TAG_WEIGHT_BLE) {
                        //判断是否开启地理位置权限,开启了再扫描
                        if (PermissionsChecker.isPermissionGranted(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                            val connectDevice = ConnectDevice(activity, "weight")
                            mDeviceLoading.show()
                            connectDevice.connectDevice(mBleListener, 0)
                        }else{
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                }.build().show()
    }

    // Rounds to a whole number, with halves rounding away from zero: 72.5 gives 73, 72.4 gives 72
    // and -2.5 gives -3. The BigDecimal is built from the exact binary value of the double.
    fun fourToFive(i: Double): BigDecimal {
        return BigDecimal(i).setScale(0, BigDecimal.ROUND_HALF_UP)
    }

    // Every observer is bound to the view lifecycle, so it stops when the view is destroyed. All
    // of them are registered before refreshData(true), so the first results find listeners.
    override fun lazyLoad() {
        // Both ViewModels are scoped to this fragment, so a later lazyLoad on the same fragment
        // gets the same instances.
        mHomeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        mHealthDataModel = ViewModelProviders.of(this).get(HealthDataModel::class.java)
        BrisaVanManager.getInstance().weight.observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
            // A reading of exactly 0.0 shows as "--"; any other value gets one decimal, so 72.46
            // shows "72.5".
            if (it == 0.0) {
                tvNewWight01.text = "--"
            } else {
                tvNewWight01.text = "%.1f".format(it)
            }
            // When the target type is 1 and the new reading, converted to grams, is at or below the
            // target weight (0 when no target is loaded), the target is reloaded so completion state
            // refreshes.
            if (targetInfo?.targetType == 1 && it * 1000 <= (targetInfo?.targetWeight ?: 0)) {
                mHomeModel.loadWeightTarget()
            }

        })
        //目标添加数据
        LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java)
                .observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
                    // 4 and 0 match the input_type values this fragment sends for weight and
                    // sport; any other value does nothing here.
                    if (it != null && it == 4) {
                        // The 500 ms delay gives the saved entry time to be stored before
                        // reloading. With a target, the target reload brings the new current
                        // weight; without one, only the plain weight is fetched.
                        llGoods.postDelayed({
                            if (hasTarget) {
                                mHomeModel.loadWeightTarget()
                            } else {
                                BrisaVanManager.getInstance().getWeight(context)
                            }
                        }, 500)
                    } else if (it != null && it == 0) {
                        mHomeModel.getEnergyExpenditure(UserManager.getInstance(context).profile_id)
                    }
                })
        //添加数据 饮食通知
        LiveEventBus.get().with(DietContent.DATASOURCE_STATE, Int::class.java)
                .observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
                    // Reloads diet intake 500 ms after a data-source change, while a diet-option
                    // change below reloads it at once.
                    tvNewWight01.postDelayed({ mHealthDataModel?.getDietIntakeData(UserManager.getInstance(context).profile_id.toString()) }, 500)
                })
        LiveEventBus.get().with(DietAddFoodActivity.DIET_OPTION_STATE, Int::class.java)
                .observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
                    mHealthDataModel?.getDietIntakeData(UserManager.getInstance(context).profile_id.toString())
                })
        // Type 0 shows the no-target panel; any other type shows target progress. Type 2 is drawn
        // as keep/shape, and every other type as weight loss.
        mHomeModel.weightTarget.observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
            targetInfo = it
            if (it.targetType == 0) {
                //无目标
                hasTarget = false
                no_target.visibility = View.VISIBLE
                has_target.visibility = View.GONE
                // Without a target the latest weight comes from BrisaVanManager, whose weight
                // LiveData fills tvNewWight01.
                BrisaVanManager.getInstance().getWeight(context)

                vg_no_recom.visibility = View.GONE
                vg_no_consume?.visibility = View.GONE

            } else {  //有目标
                has_target.visibility = View.VISIBLE
                no_target.visibility = View.GONE
                vg_no_recom.visibility = View.VISIBLE
                vg_no_consume?.visibility = View.VISIBLE
                hasTarget = true
                // Despite its name this is the time elapsed since the target started; a negative
                // value means the start lies in the future.
                val startTime = System.currentTimeMillis() - it.targetStartTime
                val diffWeight = it.curWeight - it.targetWeight
                if (startTime >= 0) {
                    // Any started part of a day counts as a whole day, so with a 30-day period,
                    // 1.2 days elapsed gives day 2: "周期进度2/30 天" and progress 6 (6.67 truncated).
                    var targetDay = Math.ceil(1.0 * startTime / (1.0 * CommonTimeUtil.getOneDayMillSecond())).toInt()
                    var prefix = "周期进度"
                    // Once the day count reaches the period it is clamped, so the text and bar
                    // stop at period/period and 100.
                    if (targetDay >= it.targetPeriod) {
                        targetDay = it.targetPeriod
                        prefix = "周期已满 "
                    }
                    tvPeriodDesc.text = prefix + targetDay + "/" + it.targetPeriod + " 天"
                    mPeriodProgress.progress = ((targetDay * 1.0f / (1.0f * it.targetPeriod)) * 100).toInt()
                } else {
                    tvPeriodDesc.text = "计划未开始"
                    mPeriodProgress.progress = 0
                }

                // Weights arrive in grams and show in kilograms to one decimal: 65400 shows
                // "65.4".
                tvStartWeight.text = "%.1f".format(it.weight.toFloat() / 1000) //起始体重
                tvEndWeight.text = "%.1f".format(it.targetWeight.toFloat() / 1000) //目标体重
                tvNewWight02.text = "%.1f".format(it.curWeight.toFloat() / 1000)  // 当前体重

                if (it.targetType == 2) {
                    desc_01.setTextColor(Color.parseColor("#292929"))
                    desc_01.text = "管理目标"
                    tvRecord02.text = "更新体重"
                    ivTargetState.visibility = View.GONE
                    vg_keep.visibility = View.GONE
                    tvTargetState.text = "保持/塑形"
                    // For keep/shape the starting weight is the figure shown as the target.
                    tvTargetWeight02.text = "%.1f".format(it.weight.toFloat() / 1000) //目标体重
                    // Progress drops by the relative deviation from the starting weight: start
                    // 60000 and current 61200 differ by 2%, giving 98. A deviation of 100% or more
                    // is clamped to 0.
                    val completeNum = ((1 - Math.abs(it.curWeight - it.weight) / (1.0f * it.weight)) * 100).toInt()
                    weightProgress02.setProgress(if (completeNum <= 0) 0 else completeNum)

                } else {
                    // diffWeight is current minus target, so a value of 0 or more means the target
                    // is not yet reached.
                    if (diffWeight >= 0) {
                        // At or above the starting weight there is no progress.
                        if (it.curWeight >= it.weight) {
                            weightProgress02.setProgress(0)
                        } else {
                            // Share of the planned loss achieved: start 80000, target 70000,
                            // current 76000 gives 4000/10000, so 40.
                            weightProgress02.setProgress((((it.weight - it.curWeight)) / (1.0f * (it.weight - it.targetWeight)) * 100).toInt())
                        }
                    } else {
                        // Below the target the bar is full.
                        weightProgress02.setProgress(100)
                    }
                    tvTargetWeight02.text = "%.1f".format(it.targetWeight.toFloat() / 1000) //目标体重

                    vg_keep.visibility = View.VISIBLE
                    tvTargetState.text = "减重"
                    // Status 1 with complete 1 means the target was reached early; the label
                    // "设置目标" switches tvRecord02 to opening the set-target page.
                    if (it.targetStatus == 1) {  //已完成
                        if (it.complete == 1) {
                            desc_01.setTextColor(Color.parseColor("#877FFE"))
                            desc_01.text = "恭喜您提前达标，开始新的挑战吧～"
                            ivTargetState.visibility = View.VISIBLE
                            weightProgress02.setProgress(100)
                            tvRecord02.text = "设置目标"
                            ivTargetState.setImageResource(R.mipmap.health_manager_weight_finish)
                        } else {
                            desc_01.setTextColor(Color.parseColor("#292929"))
                            desc_01.text = "管理目标"
                            tvRecord02.text = "更新体重"
                            ivTargetState.visibility = View.GONE
                        }

                    } else {
                        if (it.targetType != 2) {
                            ivTargetState.visibility = View.VISIBLE
                            // Here complete 1 shows the success message and icon, and any other
                            // value shows the not-reached icon with "更新体重" on the button.
                            if (it.complete == 1) {
                                desc_01.setTextColor(Color.parseColor("#877FFE"))
                                desc_01.text = "恭喜您达标，设置新一阶段的目标吧～"
                                weightProgress02.setProgress(100)
                                tvRecord02.text = "设置目标"
                                ivTargetState.setImageResource(R.mipmap.health_manager_weight_finish)
                            } else {
                                tvRecord02.text = "更新体重"
                                desc_01.setTextColor(Color.parseColor("#877FFE"))
                                desc_01.text = "别灰心，让我们重新开始设置目标"
                                ivTargetState.setImageResource(R.mipmap.health_manager_weight_no_finish)
                            }
                        }
                    }
                }
            }
        })
        mHomeModel.weightGoods.observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
            // Fewer than two goods hides the block and leaves mGoodData as it was.
            if (it.size == 0 || it.size < 2) {
                llGoods.visibility = View.GONE
            } else {
                mGoodData = it
                llGoods.visibility = View.VISIBLE
                tvGood01.text = it[0].getCommodityName()
                tvGood02.text = it[1].getCommodityName()
                // setCompoundDrawables uses the drawable's own bounds, so they are set to 20 dp
                // square first. The one drawable instance is shared by both text views.
                val drawable = resources.getDrawable(R.mipmap.health_manager_weight_mall)
                drawable.setBounds(0, 0, DensityUtil.dip2px(20F), DensityUtil.dip2px(20F))
                tvGood01.setCompoundDrawables(drawable, null, null, null)
                tvGood02.setCompoundDrawables(drawable, null, null, null)
            }
        })
        // 菜单
        mHomeModel.loseWeightMenu.observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
            val list = ArrayList<HighBloodCourseEntity>()
            for (i in it.indices) {
                // Keeps only entries whose config status is exactly 1; a null status is skipped.
                if (it.get(i).getConfigStatus() != null && it.get(i).getConfigStatus() == 1) {
                    list.add(it[i])
                }
            }
            // An empty filtered list hides the menu section instead of clearing the adapter.
            if (list.size == 0) {
                vg_recom_menu.visibility = View.GONE
            } else {
                mMenuAdapter.setNewData(list)
                vg_recom_menu.visibility = View.VISIBLE
            }
        })
        // 训练
        mHomeModel.slimmingTrain.observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
            mSlimmingAdapter.setNewData(it)
        })
        //计划
        mHomeModel.weightPlan.observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
            mSlimmingPlanAdapter.setNewData(it)
        })
        //运动消耗
        mHomeModel.powerConsume.observe(this@CrowdWeightFragment.viewLifecycleOwner, CrowdWeightLazyLoad10<PowerConsume>(this@CrowdWeightFragment))
        //今天的饮食摄入情况
        mHealthDataModel.mDietIntakeData.observe(this@CrowdWeightFragment.viewLifecycleOwner, androidx.lifecycle.Observer {
            // intake and high are decimal strings, and toInt drops the fraction: "2100.5" becomes
            // 2100.
            val curIntake = BigDecimal(it.intake).toInt()
            val curMaxIntake = BigDecimal(it.high).toInt()
            if (curMaxIntake == 0) {
                tvCanIntake.text = "0"
            } else {
                // Remaining intake is clamped at 0: high 1800 and intake 2100 give -300, shown as
                // "0".
                val canIntake = curMaxIntake - curIntake
                tvCanIntake.text = if (canIntake < 0) "0" else canIntake.toString() //还能摄入
            }
            mDietProgress.setIntakeText(curIntake.toString())
            // With high 1800 and intake 2100 this is 116, which selects the over-limit branch
            // below. With a limit of 0, a positive intake divides to infinity and converts to
            // Int.MAX_VALUE.
            val progress: Int = (curIntake * 1.0f / curMaxIntake * 100).toInt()
            mDietProgress.setProgress(progress)
            // 未开通画像
            if (it.high == "-1") {
                tvMaxIntake.text = "0"  // 可摄入
                vg_no_recom.visibility = View.GONE
                ll_no_open.visibility = View.VISIBLE
                ll_no_open.setOnClickListener {
                    val intent = Intent(activity, PersonalizeSetting::class.java)
                    startActivity(intent)
                }
            } else {
                tvMaxIntake.text = it.high //可摄入
                vg_no_recom.visibility = View.VISIBLE
                ll_no_open.visibility = View.GONE
                // Replaces the settings listener with CrowdWeightLazyLoad11Click2 whenever a real
                // limit is present.
                ll_no_open.setOnClickListener(CrowdWeightLazyLoad11Click2)
            }

            if (progress >= 100) {
                // Keeps only the whole part of the intake string, so "2100.5" becomes "2100"; this
                // writes back into the observed object.
                if (it.intake.contains(".")) {
                    it.intake = it.intake.split(".")[0]
                }

                // 显示实际摄入量 >= 最大摄入量
                mDietProgress.setMaxIntake(it.intake)
                progressIntake.text = "今天的摄入已经爆表，快去运动吧～"
                progressMaxIntake.text = "已经摄入"

                //标注红色
                progressMaxIntake.setTextColor(Color.parseColor("#FF9100"))
                ivIndicator02.setColorFilter(Color.parseColor("#FF9100"))

                progressIntake.setTextColor(Color.parseColor("#FF535353"))
                ivIndicator01.alpha = 0f

                // Only in the over-limit state does tapping the progress view jump to the motion
                // page; the other branch clears the listener so it does not linger.
                mDietProgress.setOnClickListener {
                    //点击跳动起页面
                    ModuleJumpUtil_New.toJump(context, "mjk://motion")
                }
            } else {
                mDietProgress.setMaxIntake(it.high)
                progressIntake.text = "已经摄入"
                progressMaxIntake.text = "摄入上限"
                ivIndicator02.setColorFilter(Color.parseColor("#302E5B"))
                progressMaxIntake.setTextColor(Color.parseColor("#302E5B"))
                progressIntake.setTextColor(Color.parseColor("#877FFE"))
                ivIndicator01.alpha = 1f
                mDietProgress.setOnClickListener(null)

            }

        })


        refreshData(true)
    }

    // A pull refresh also reloads the menu, unlike the first load.
    override fun onRefresh(isPullRefresh: Boolean) {
        super.onRefresh(isPullRefresh)
        refreshData(false)
    }

    override fun onResume() {
        super.onResume()
        // Runs only after the set-target page was opened; the 500 ms delay lets the new target be
        // saved before reloading. The flag is cleared at once, so this happens once per visit.
        if (goSetTargetState) {
            llGoods.postDelayed({
                mHomeModel.loadWeightTarget()
                mHomeModel.getEnergyExpenditure(UserManager.getInstance(context).getProfile_id())
            }, 500)
            goSetTargetState = false
        }
        // Requested on every resume, which is why refreshData(true) leaves the menu out.
        mHomeModel.loadLoseWeightMenu()
    }

    private fun bindViewClicks(parent: View) {
        tvGood01.setOnClickListener {
            // Appends the goods serial number from the first or second cached entry to the
            // goods-detail URL.
            ModuleJumpUtil_New.toJump(activity, H5Urls.getACTION_GOODSDETAILS_URL() + mGoodData?.get(0)?.getCommoditySn())
        }
        tvGood02.setOnClickListener {
            ModuleJumpUtil_New.toJump(activity, H5Urls.getACTION_GOODSDETAILS_URL() + mGoodData?.get(1)?.getCommoditySn())
        }
        ivBmiCounter.setOnClickListener {
            ModuleJumpUtil_New.toJump(activity, H5Urls.getBMICounter())
        }
        ivFatCounter.setOnClickListener {
            ModuleJumpUtil_New.toJump(activity, H5Urls.getFatCounter())
        }
        ivWeightCounter.setOnClickListener {
            ModuleJumpUtil_New.toJump(activity, H5Urls.getWeightCounter())
        }
        ivBaseCounter.setOnClickListener {
            ModuleJumpUtil_New.toJump(activity, H5Urls.getMetabolismCounter())
        }
        ivWaistHipCounter.setOnClickListener {
            ModuleJumpUtil_New.toJump(activity, H5Urls.getWaistHip())
        }
        ivSet.setOnClickListener {
            ModuleJumpUtil_New.toJump(activity, H5Urls.getSetTarget())
            goSetTargetState = true
        }
        // vg_set is a ConstraintLayout helper, and each view it references gets the same
        // set-target action as ivSet, looked up under the root from initView.
        vg_set.referencedIds.forEach {
            parent.findViewById<View>(it).setOnClickListener {
                ModuleJumpUtil_New.toJump(activity, H5Urls.getSetTarget())
                goSetTargetState = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设备连接监听
     */
    var mBleListener: ConnectDevice.OnBleConnectListener = object : ConnectDevice.OnBleConnectListener {
        // Callbacks may come from a non-UI thread, so each one posts to the UI thread; if the
        // fragment has no activity, nothing runs.
        override fun onBleDataBack(data: String?) {
            activity?.runOnUiThread(Runnable {
                // Posts 1 to the input-success bus after 500 ms; the observer in lazyLoad acts
                // only on 4 and 0.
                LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java)
                        .postDelay(1, 500)
                //通知页面数据变化
                if (mDeviceLoading != null) {
                    mDeviceLoading.setShowMsg("数据获取成功")
                }
                // The success message stays for 1000 ms before the dialog closes; llGoods only
                // serves as the handler for the delay.
                llGoods.postDelayed(Runnable {
                    if (mDeviceLoading != null) {
                        mDeviceLoading.dismiss()
                    }
                }, 1000)

            })
        }

        // Shows each state text from the connector without closing the dialog.
        override fun onBleStateChange(b: String?) {
            activity?.runOnUiThread(Runnable {
                if (mDeviceLoading != null) {
                    mDeviceLoading.setShowMsg(b)
                }
            })
        }

        override fun onConnectFail(b: String?) {
            activity?.runOnUiThread(Runnable {
                if (mDeviceLoading != null) {
                    mDeviceLoading.setShowMsg(b)
                }
                // Failures close the dialog after 500 ms, so the error text is briefly visible.
                llGoods.postDelayed(Runnable {
                    if (mDeviceLoading != null) {
                        mDeviceLoading.dismiss()
                    }
                }, 500)

            })
        }

        override fun onConnectSuccess() {
            activity?.runOnUiThread(Runnable {
                if (mDeviceLoading != null) {
                    mDeviceLoading.setShowMsg("设备连接成功")
                }
                // Success does not close the dialog; after 1000 ms it switches to the syncing
                // message and waits for the data or failure callback.
                llGoods.postDelayed(Runnable {
                    if (mDeviceLoading != null) {
                        mDeviceLoading.setShowMsg("正在同步数据")
                    }
                }, 1000)
            })
        }

    }
}
