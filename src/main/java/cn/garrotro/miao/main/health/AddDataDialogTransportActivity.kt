/*
 * Shows a bottom sheet of add-data actions for one health data type and routes the tapped item to
 * its action. initView turns the integer "type" extra into dataType, creates the HomeModel and the
 * device loading dialog, and then calls showAddDataSheet. showAddDataSheet builds the sheet for
 * dataType, with every item carrying a number. One shared click listener reads that number to pick
 * the action. It also decides whether closing the sheet should finish the activity. Bluetooth sync
 * items report their progress through mBleListener into mDeviceLoading, and that dialog finishes
 * the activity when it is dismissed.
 */
package cn.garrotro.miao.main.health

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.widget.DeviceStateLoading
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheet
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheetItemView
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.custom.activity.MiaoActivity
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.service.ConnectDevice
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.diet.mvp.ai.MiaoKnowYouActiivity
import cn.garrotro.miao.diet.mvp.evaluation.EvaluationActivity
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity
import cn.garrotro.miao.module_home_v2.viewmodel.DietViewModel
import cn.garrotro.miao.sdkmanager.BrisaVanManager
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity
import cn.garrotro.miao.utils.LiveBusUtils
import com.joker.api.apply.PermissionsChecker
import com.brisavan.util.Standardization

/**
 * Transparent activity that shows the add-data bottom sheet for the data type
 * selected by the "type" intent extra and finishes when the sheet is dismissed.
 */
class AddDataDialogTransportActivity : MiaoActivity(){
    /**
     * Set only in initView. It stays null when the extra is missing or is neither 1 nor 2, and
     * then the let in showAddDataSheet skips building any sheet.
     */
    private var dataType :String? = null
    override fun getContentViewName(): Int {
        return R.layout.layout_transport
    }

    override fun initData() {
    }

    /**
     * The order of these steps matters. showAddDataSheet reads dataType, mHomeModel and
     * mDeviceLoading, and reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        // A transparent status bar and a hidden title bar leave the sheet as the only visible
        // content of this host.
        setStatusBarBackgroundColor(resources.getColor(R.color.transparent))
        titleBarView.visibility = View.GONE

        // Example: type 1 gives "bloodpress" and the sheet with items 7, 8, 27 and 9. Type 2 gives
        // "bloodglucose" with items 10, 11, 28 and 12. The default of -1, used when the extra is
        // absent, leaves dataType null.
        when (intent.getIntExtra("type", -1)) {
            1 -> dataType = "bloodpress"
            2 -> dataType = "bloodglucose"
        }

        mHomeModel = ViewModelProviders.of(this).get(HomeModel::class.java)
        mDeviceLoading = DeviceStateLoading(context)

        showAddDataSheet()
    }

    /**
     * Progress dialog for the sync items. showAddDataSheet gives it the same finishing dismiss
     * listener as the sheet, so closing it ends this activity.
     */
    lateinit var mDeviceLoading : DeviceStateLoading
    /**
     * Activity-scoped view model. Here only the default-first items call it, through
     * setAddDataBannerSort.
     */
    lateinit var mHomeModel : HomeModel

    /**
     * Every sync branch of the click listener passes this one listener to ConnectDevice. Each
     * callback wraps its work in runOnUiThread, so the loading dialog text is changed on the main
     * thread. Messages from the device layer are shown exactly as received.
     */
    var mBleListener: ConnectDevice.OnBleConnectListener = object : ConnectDevice.OnBleConnectListener {
        override fun onConnectFail(msg: String?) {
            runOnUiThread { mDeviceLoading?.setShowMsg(msg) }
        }

        override fun onBleDataBack(data: String?) {
            runOnUiThread {
                mDeviceLoading?.setShowMsg("数据获取成功")
                // Posts value 1 on the INPUTH_SCUCCESS channel with a delay of 500. This callback
                // does not dismiss the loading dialog itself.
                LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java).postDelay(1, 500)
            }
        }

        override fun onBleStateChange(msg: String?) {
            runOnUiThread { mDeviceLoading?.setShowMsg(msg) }
        }

        override fun onConnectSuccess() {
            runOnUiThread { mDeviceLoading?.setShowMsg("设备连接成功") }
        }

    }

    /**
     * Builds and shows at most one sheet, chosen by dataType. Each sheet gets its items, a button
     * text, an icon, the shared click listener and the finishing dismiss listener.
     */
    private fun showAddDataSheet() {
        // Used by the bind-device items and by item 2 to open device pages through jumpTo.
        val mIManager = BrisaVanManager.getInstance()
        // Finishing the activity when the sheet is dismissed, unless a device sync is starting,
        // or else when the sync's loading dialog closes, keeps this transparent host from
        // outliving its dialog.
        val disMissListener = DialogInterface.OnDismissListener {context.finish() }
        mDeviceLoading.setOnDismissListener(disMissListener)
        val item = BottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener { dialog, itemView ->
            if (BaseUtils.isDoubleClick(itemView.id)){
                return@OnSheetItemClickListener
            }
            // Items 25 to 31 are the sync entries of the seven device-backed types. A sync only
            // starts when one of them is tapped with location permission granted, so only then is
            // finishing left to the loading dialog. Example: item 27 with permission gives true.
            // Item 27 without permission gives false, so closing the sheet finishes the activity
            // while a location request is posted.
            val syncing = (itemView.tag as Int) in 25..31 && PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
            // The listener is swapped before dismiss() so that the choice applies to this very
            // dismissal. If the sheet's listener were kept during a sync, the host would finish
            // underneath the loading dialog it is about to show.
            dialog.setOnDismissListener(if (syncing) null else disMissListener)
            dialog.dismiss()
            // The cases form groups per data type. The default-first item calls
            // setAddDataBannerSort with that type's key. Manual input opens
            // InputHealthDataActivity with an input_type number. Bind opens that type's device
            // list, and sync starts a ConnectDevice.
            when(itemView.tag as Int){
                0 ->{mHomeModel.setAddDataBannerSort("step") }
                1 ->{
                    // input_type and input_name differ per type. For example, item 8 sends
                    // input_type 1 with the blood pressure label, and item 11 sends 7 with the
                    // blood glucose label.
                    val intent = Intent(context, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 0)
                    intent.putExtra("input_name", "运动")
                    startActivity(intent)
                }
                2 ->{
                    mIManager.jumpTo(Standardization.URL_LINK_TYPE.GPS_SPORT)
                }
                3 ->{
                mIManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_SPORT)
                }
                4 ->{mHomeModel.setAddDataBannerSort("sleep") }
                5 ->{
                    val intent = Intent(context, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 2)
                    intent.putExtra("input_name", "睡眠")
                    startActivity(intent)
                }
                6 ->{mIManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_SLEEP) }
                7 ->{mHomeModel.setAddDataBannerSort("press") }
                8 ->{
                    val intent = Intent(context, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 1)
                    intent.putExtra("input_name", "血压")
                    startActivity(intent)
                }
                9 ->{mIManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_BLOODPRESS) }
                10 ->{mHomeModel.setAddDataBannerSort("clucose") }
                11 ->{
                    val intent = Intent(context, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 7)
                    intent.putExtra("input_name", "血糖")
                    startActivity(intent)
                }
                12 ->{mIManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_BLOODOGLUCOSE) }
                13 ->{mHomeModel.setAddDataBannerSort("weight") }
                14 ->{
                    val intent = Intent(context, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 4)
                    intent.putExtra("input_name", "体重")
                    startActivity(intent)
                }
                15 ->{
                    mIManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_WEIGHT)
                }
                // All sync branches share one shape. With location permission, the loading dialog
                // is shown before connecting, so mBleListener's messages have a visible target.
                // Without permission, the branch only asks for location through LiveBusUtils, and
                // the sheet's dismissal finishes the activity.
                29 -> {
                    if (PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        val device = ConnectDevice(context, "weight")
                        mDeviceLoading.show()
                        device.connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }
                }
                16 -> {
                    mHomeModel.setAddDataBannerSort("heart")
                }
                17 -> {
                    val intent = Intent(context, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 6)
                    intent.putExtra("input_name", "心率")
                    startActivity(intent)
                }
                18 -> {
                    mIManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_HEART)
                }
                19 -> {
                    mHomeModel.setAddDataBannerSort("temperature")
                }
                20 -> {
                    val intent = Intent(context, InputHealthDataActivity::class.java)
                    intent.putExtra("input_type", 3)
                    intent.putExtra("input_name", "体温")
                    startActivity(intent)
                }
                21 -> {
                    mIManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_TEMPERATURE)
                }
                22 -> {
                    mHomeModel.setAddDataBannerSort("diet")
                }
                23 -> {
                    val intent = Intent(context,DietFoodSearchActivity::class.java)
                    startActivity(intent)
                }
                33 -> {
                    StatisticsUtil.statisticsOnEvent(context, "72-00-06", "语音助手")
                    // Opens a web page whose URL H5Urls builds from the user's profile_id and the
                    // app id taken from AppConfig.
                    ModuleJumpUtil_New.toJump(context, H5Urls.getMIAOCLOUD_AI("" + UserManager.getInstance(context).profile_id, AppConfig.getInstance().getCOUNTLY_APPID()))
                }
                34 -> {
                    // Users with hasUploadInfo go straight to MiaoKnowYouActiivity and are logged
                    // as event 72-00-07. Everyone else goes to EvaluationActivity with from set to
                    // 1, and no event is logged.
                    if (DietViewModel.hasUploadInfo) {
                        StatisticsUtil.statisticsOnEvent(context, "72-00-07", "懂你的小妙")
                        startActivity(Intent(context, MiaoKnowYouActiivity::class.java))

                    } else {
                        val intent = Intent(context, EvaluationActivity::class.java)
                        intent.putExtra("from", 1)
                        startActivity(intent)
                    }
                }
                32 -> {
                    // This one is routed by a scheme string through ModuleJumpUtil_New instead of
                    // an explicit Intent.
                    ModuleJumpUtil_New.toJump(context, "mjk://photoDiet")
                }
                25 -> {
                    if (PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        val device = ConnectDevice(context, "sport")
                        mDeviceLoading.show()
                        // Sport and sleep pass 1 and 2 as the second connectDevice argument. Every
                        // other sync type passes 0.
                        device.connectDevice(mBleListener, 1)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }
                }
                26 -> {
                    if (PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        val device = ConnectDevice(context, "sleep")
                        mDeviceLoading.show()
                        device.connectDevice(mBleListener, 2)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }
                }
                27 -> {
                    if (PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mDeviceLoading.show()
                        // The loading dialog is shown before the inline ConnectDevice connects,
                        // the same order used by the sport, sleep and weight branches.
                        ConnectDevice(context, "bp").connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }
                }
                31-> {
                    if (PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mDeviceLoading.show()
                        ConnectDevice(context, "temperature").connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }

                }
                30 -> {
                    if (PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mDeviceLoading.show()
                        ConnectDevice(context, "heart").connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }
                }
                28 -> {
                    if (PermissionsChecker.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        mDeviceLoading.show()
                        ConnectDevice(context, "bg").connectDevice(mBleListener, 0)
                    } else {
                        LiveBusUtils.sendRequestLocation()
                    }
                }
            }
        }
        // A single builder, created with this activity, serves the one sheet this call shows.
        val builder = BottomSheet.BottomGridSheetBuilder(this)
        // Each branch logs its own click event and then adds items whose numbers match the cases
        // in the click listener. The diet sheet has no sync or bind item. It offers 32, 33 and 34
        // instead, all outside 25..31, so choosing any of them finishes the activity.
        dataType?.let {
            when (it) {
                "sport" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_spo_click_2", "健康页-健康数据（步数）-点击加号")
                    // Sport items: 0 default-first, 1 manual input, 25 sync, 3 bind.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",0,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",1,0)
                            .addItem(R.mipmap.device_data_sleep, "同步设备数据",25,0)
                            .addItem(R.mipmap.device_data_bind, "绑定设备",3,0)
                            .setButtonText("记录运动").setIcon(R.drawable.ic_titile_input_sport)
                            .setOnSheetItemClickListener(item).setOnDismissListener(disMissListener)
                            .build().show()
                }
                "sleep" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_sle_click_2", "健康页-健康数据（睡眠）-点击加号")
                    // Sleep items: 4 default-first, 5 manual input, 26 sync, 6 bind.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",4,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",5,0)
                            .addItem(R.mipmap.device_data_sleep, "同步设备数据",26,0)
                            .addItem(R.mipmap.device_data_bind, "绑定设备",6,0)
                            .setButtonText("记录睡眠").setOnDismissListener(disMissListener)
                            .setIcon(R.drawable.ic_title_input_sleep).setOnSheetItemClickListener(item)
                            .build().show()
                }
                "heart" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_her_click_2", "健康页-健康数据（心率）-点击加号")
                    // Heart rate items: 16 default-first, 17 manual input, 30 sync, 18 bind.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",16,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",17,0)
                            .addItem(R.mipmap.device_data_sleep, "同步设备数据",30,0)
                            .addItem(R.mipmap.device_data_bind, "绑定设备",18,0)
                            .setButtonText("记录心率").setOnDismissListener(disMissListener)
                            .setIcon(R.drawable.ic_title_input_heart).setOnSheetItemClickListener(item)
                            .build().show()
                }

                "bloodpress" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_bpr_click_2", "健康页-健康数据（血压）-点击加号")
                    // Blood pressure items: 7 default-first, 8 manual input, 27 sync, 9 bind. This
                    // is the sheet shown when the "type" extra is 1.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",7,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",8,0)
                            .addItem(R.mipmap.device_data_press, "同步设备数据",27,0)
                            .addItem(R.mipmap.device_data_bind, "绑定设备",9,0)
                            .setOnSheetItemClickListener(item).setButtonText("记录血压")
                            .setOnDismissListener(disMissListener).setIcon(R.drawable.ic_title_input_bp)
                            .build().show()
                }
                "bloodglucose" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_bgl_click_2", "健康页-健康数据（血糖）-点击加号")
                    // Blood glucose items: 10 default-first, 11 manual input, 28 sync, 12 bind.
                    // This is the sheet shown when the "type" extra is 2.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",10,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",11,0)
                            .addItem(R.mipmap.device_data_gluce, "同步设备数据",28,0)
                            .addItem(R.mipmap.device_data_bind, "绑定设备",12,0)
                            .setButtonText("记录血糖").setOnDismissListener(disMissListener)
                            .setIcon(R.drawable.ic_title_input_bg).setOnSheetItemClickListener(item)
                            .build().show()
                }
                "weight" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_wei_click_2", "健康页-健康数据（体重）-点击加号")
                    // Weight items: 13 default-first, 14 manual input, 29 sync, 15 bind.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",13,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",14,0)
                            .addItem(R.mipmap.device_data_weight, "同步设备数据",29,0)
                            .addItem(R.mipmap.device_data_bind, "绑定设备",15,0)
                            .setButtonText("记录体重").setIcon(R.drawable.ic_title_input_weight)
                            .setOnDismissListener(disMissListener).setOnSheetItemClickListener(item)
                            .build().show()
                }
                "diet" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_die_click_2", "健康页-健康数据（饮食）-点击加号")
                    // Diet items: 22 default-first, 23 food search, 32 photo route, 33 web
                    // assistant, 34 evaluation or recommendation screen.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",22,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",23,0)
                            .addItem(R.mipmap.health_data_diet_ai,"AI鉴食",32,0)
                            .addItem(R.mipmap.health_data_diet_voice,"语音助手",33,0)
                            .addItem(R.mipmap.health_data_diet_know,"懂你的小妙",34,0)
                            .setButtonText("记录饮食").setIcon(R.drawable.ic_title_input_diet)
                            .setOnDismissListener(disMissListener).setOnSheetItemClickListener(item)
                            .build().show()
                }
                "temperature" -> {
                    StatisticsUtil.statisticsOnEvent(context, "he_tem_click_2", "健康页-健康数据（体温）-点击加号")
                    // Temperature items: 19 default-first, 20 manual input, 31 sync, 21 bind.
                    builder.addItem(R.drawable.ic_id_setmain_position, "默认首位",19,0)
                            .addItem(R.drawable.ic_manul_input, "手动录入",20,0)
                            .addItem(R.mipmap.device_data_tem, "同步设备数据",31,0)
                            .addItem(R.mipmap.device_data_bind, "绑定设备",21,0)
                            .setButtonText("记录体温").setOnDismissListener(disMissListener)
                            .setIcon(R.drawable.ic_title_input_temp).setOnSheetItemClickListener(item)
                            .build().show()
                }
            }
        }
    }
}
