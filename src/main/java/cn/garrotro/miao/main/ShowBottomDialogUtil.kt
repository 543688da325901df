/*
 * Shows a bottom grid sheet of actions for one health-data category and carries out the tapped
 * action: pinning the category first through HomeModel, opening a manual-entry or other screen,
 * jumping through BrisaVanManager, or connecting a BLE device. The caller sets context to a
 * Fragment, then calls setType, which picks the category and creates mHomeModel and
 * mDeviceLoading, and only then calls showSimpleBottomSheetGrid; skipping either step makes a
 * lateinit read throw. Each sheet item carries an integer tag that one shared click listener
 * switches on. During a device sync, mBleListener updates the shared loading dialog on the UI
 * thread and posts delayed codes to handler, which later changes the dialog text or closes it.
 */
package cn.garrotro.miao.main

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.os.Message

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.widget.DeviceStateLoading
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheet
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheetItemView
import cn.garrotro.miao.baseactivity.BaseUtils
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
 * Holds the state that one sheet and its device sync share: the host Fragment, the chosen category
 * key and the loading dialog that both the BLE callbacks and handler touch.
 */
class ShowBottomDialogUtil {
    /**
     * A Fragment, not an android Context: it supplies context.context for intents and dialogs,
     * context.activity for permission checks and UI-thread posts, and startActivity. It must be
     * assigned before setType.
     */
    lateinit var context: Fragment
    /**
     * Stays null until setType receives 1 or 2; any other value leaves the previous key in place.
     * showSimpleBottomSheetGrid matches this key and shows nothing when it is null or matches no
     * branch.
     */
    private var dataType: String? = null
    /**
     * Maps 1 to the blood-pressure key and 2 to the blood-glucose key, then (re)creates the
     * ViewModel reference and a fresh loading dialog, so each call replaces the dialog from an
     * earlier call.
     */
    fun setType(type: Int){
        when(type){
            1 -> {
                dataType = "bloodpress"
            }
            2 -> {
                dataType = "bloodglucose"
            }
        }
        // The ViewModel is scoped to the Fragment, so repeated calls return the same HomeModel
        // instance; the Fragment has to be attached for the provider to be created.
        mHomeModel = ViewModelProviders.of(context).get(HomeModel::class.java)
        mDeviceLoading = DeviceStateLoading(context.context)
    }
    /**
     * Used only by the pin-first tags (0, 4, 7, 10, 13, 16, 19, 22), which pass a category sort
     * key to setAddDataBannerSort.
     */
    lateinit var mHomeModel: HomeModel
    /**
     * 设备连接监听
     */
    var mBleListener: ConnectDevice.OnBleConnectListener = object : ConnectDevice.OnBleConnectListener {
        override fun onConnectSuccess() {
            context.activity?.runOnUiThread {
                mDeviceLoading.setShowMsg("设备连接成功")
                // Timeline on success: at 0 ms the dialog shows the connected text; at 1000 ms
                // code 200 switches it to the syncing text. The dialog stays open until a data or
                // failure callback schedules code 100.
                handler.sendEmptyMessageDelayed(200, 1000)
            }

        }

        override fun onConnectFail(msg: String?) {
            context.activity?.runOnUiThread {
                mDeviceLoading.setShowMsg(msg)
                // On failure the dialog shows the reason it was given and closes 500 ms later
                // through code 100.
                handler.sendEmptyMessageDelayed(100, 500)
            }
        }

        override fun onBleDataBack(data: String?) {
            context.activity?.runOnUiThread {
                // Posts the value 1 on the InputHealthDataActivity.INPUTH_SCUCCESS key after 500
                // ms so that observers of that key are told data arrived; the dialog then shows
                // the data-received text and closes at 1000 ms.
                LiveEventBus.get().with(InputHealthDataActivity.INPUTH_SCUCCESS, Int::class.java).postDelay(1, 500)
                mDeviceLoading.setShowMsg("数据获取成功")
                handler.sendEmptyMessageDelayed(100, 1000)
            }
        }

        override fun onBleStateChange(msg: String?) {
            context.activity?.runOnUiThread {
                // Progress text only; nothing is scheduled, so the dialog stays open.
                mDeviceLoading.setShowMsg(msg)
            }
        }

    }

    /**
     * Shared by all BLE device cases and the handler; it is shown just before a connection starts
     * and closed only by message code 100.
     */
    lateinit var mDeviceLoading: DeviceStateLoading
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the instance has to be built on the main thread for the dialog calls inside handleMessage to
     * run there.
     */
    val handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // Code 100 closes the loading dialog and code 200 switches it to the syncing text; any
            // other code, or a null message, does nothing.
            when (msg?.what) {
                100 -> {
                    mDeviceLoading.dismiss()
                }
                200 -> {
                    mDeviceLoading.setShowMsg("正在同步数据")
                }
            }


        }
    }

    /**
     * Builds the sheet for the current dataType, logs the plus-button statistics event for it and
     * shows it; every item goes to the listener below, whose tag decides the action.
     */
    fun showSimpleBottomSheetGrid() {
        // Fetched once per call and used by the bind-device and GPS cases, which hand a
        // Standardization link type to jumpTo.
        val brisaVanManager = BrisaVanManager.getInstance()
        val onSheetItemClickListener = object : BottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener {
            override fun onClick(dialog: BottomSheet, itemView: BottomSheetItemView) {
                // Repeated taps on the same item view are filtered out by BaseUtils.isDoubleClick,
                // so one burst of taps starts one action.
                if (BaseUtils.isDoubleClick(itemView.id)) {
                    return
                }
                // The sheet is closed before the action runs, so it is gone whether the action
                // opens a screen, shows the loading dialog or requests location permission.
                dialog.dismiss()
                // The numbers passed as the third addItem argument below are the same values
                // handled in this when; a tag that is not an Int throws ClassCastException here.
                val tag: Int = itemView.tag as Int
                // Tags are grouped by category, usually pin-first, manual entry, then bind device,
                // with 25 to 31 reserved for BLE sync and 32 to 34 for diet extras. A tag with no
                // branch, such as 24, does nothing after the sheet closes.
                when (tag) {
//运动
                    0 -> { //默认首位
                        // Each category passes its own sort key: step, sleep, press, clucose,
                        // weight, heart, temperature and diet, spelled exactly as the HomeModel
                        // call receives them.
                        mHomeModel.setAddDataBannerSort("step")
                    }
                    1 -> { //手动录入
                        val intent = Intent(context.context, InputHealthDataActivity::class.java)
                        // InputHealthDataActivity picks its form from input_type: 0 sport, 1 blood
                        // pressure, 2 sleep, 3 temperature, 4 weight, 6 heart rate, 7 blood
                        // glucose; input_name carries the category label.
                        intent.putExtra("input_type", 0)
                        intent.putExtra("input_name", "运动")
                        context.startActivity(intent)
                    }
                    2 -> { //gps 运动
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.GPS_SPORT)
                    }
                    3 -> { //绑定设备
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_SPORT)
                    }
    //睡眠
                    4 -> { //默认首位
                        mHomeModel.setAddDataBannerSort("sleep")
                    }
                    5 -> { //手动录入
                        val intent = Intent(context.context, InputHealthDataActivity::class.java)
                        intent.putExtra("input_type", 2)
                        intent.putExtra("input_name", "睡眠")
                        context.startActivity(intent)
                    }
                    6 -> { //绑定设备
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_SLEEP)
                    }

//血压
                    7 -> { //默认首位
                        mHomeModel.setAddDataBannerSort("press")
                    }
                    8 -> { //手动录入
                        val intent = Intent(context.context, InputHealthDataActivity::class.java)
                        intent.putExtra("input_type", 1)
                        intent.putExtra("input_name", "血压")
                        context.startActivity(intent)
                    }
                    9 -> { //绑定设备
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_BLOODPRESS)
                    }

//血糖
                    10 -> { //默认首位
                        mHomeModel.setAddDataBannerSort("clucose")
                    }
                    11 -> { //手动录入
                        val intent = Intent(context.context, InputHealthDataActivity::class.java)
                        intent.putExtra("input_type", 7)
                        intent.putExtra("input_name", "血糖")
                        context.startActivity(intent)
                    }
                    12 -> { //绑定设备
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_BLOODOGLUCOSE)
                    }
//体重
                    13 -> { //默认首位
                        mHomeModel.setAddDataBannerSort("weight")
                    }
                    14 -> { //手动录入
                        val intent = Intent(context.context, InputHealthDataActivity::class.java)
                        intent.putExtra("input_type", 4)
                        intent.putExtra("input_name", "体重")
                        context.startActivity(intent)
                    }
                    15 -> { //绑定设备
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_WEIGHT)
                    }
//心率
                    16 -> { //默认首位
                        mHomeModel.setAddDataBannerSort("heart")
                    }
                    17 -> { //手动录入
                        val intent = Intent(context.context, InputHealthDataActivity::class.java)
                        intent.putExtra("input_type", 6)
                        intent.putExtra("input_name", "心率")
                        context.startActivity(intent)
                    }
                    18 -> { //绑定设备
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_HEART)
                    }
//体温
                    19 -> { //默认首位
                        mHomeModel.setAddDataBannerSort("temperature")
                    }
                    20 -> { //手动录入
                        val intent = Intent(context.context, InputHealthDataActivity::class.java)
                        intent.putExtra("input_type", 3)
                        intent.putExtra("input_name", "体温")
                        context.startActivity(intent)
                    }
                    21 -> { //绑定设备
                        brisaVanManager.jumpTo(Standardization.URL_LINK_TYPE.DEVICE_LIST_TEMPERATURE)
                    }
//饮食
                    22 -> { //默认首位
                        mHomeModel.setAddDataBannerSort("diet")
                    }
                    23 -> { //手动录入
                        // Diet manual entry opens the food search screen instead of
                        // InputHealthDataActivity, with no extras.
                        val intent = Intent(context.context, DietFoodSearchActivity::class.java)
                        context.startActivity(intent)

                    }
                    33 -> { //语音助手
                        // Logs the voice assistant event before opening the web page built from
                        // the signed-in profile id and the configured app id.
                        StatisticsUtil.statisticsOnEvent(context.context, "72-00-06", "语音助手")
                        ModuleJumpUtil_New.toJump(context.context, H5Urls.getMIAOCLOUD_AI(
                                UserManager.getInstance(context.context).profile_id.toString() + "", AppConfig.getInstance().getCOUNTLY_APPID()))
                    }
                    34 -> { //懂你的小妙
                        // When DietViewModel.hasUploadInfo is set, the event is logged and the
                        // personalised screen opens; otherwise the evaluation screen opens with
                        // from = 1 and no event is logged.
                        if (DietViewModel.hasUploadInfo) {
                            StatisticsUtil.statisticsOnEvent(context.context, "72-00-07", "懂你的小妙")
                            var intent = Intent(context.context, MiaoKnowYouActiivity::class.java)
                            context.startActivity(intent)
                        } else { //跳转到测评页面
                            var intent = Intent(context.context, EvaluationActivity::class.java)
                            intent.putExtra("from", 1)
                            context.startActivity(intent)
                        }
                    }
                    32 -> { //ai 饮食
                        ModuleJumpUtil_New.toJump(context.context, "mjk://photoDiet")
                    }


//BLE 连接
                    25 -> { //运动设备连接
                        // Each BLE case follows the same pattern: with fine location granted, it
                        // creates a ConnectDevice for its device key, shows the loading dialog and
                        // connects with mBleListener; without it, LiveBusUtils.sendRequestLocation
                        // is called and no dialog appears. The second connectDevice argument is 1
                        // for sport, 2 for sleep and 0 for every other device.
                        if (PermissionsChecker.isPermissionGranted(context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            val device = ConnectDevice(context.activity, "sport")
                            mDeviceLoading.show()
                            device.connectDevice(mBleListener, 1)
                        } else {
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                    26 -> { //睡眠心率设备连接
                        if (PermissionsChecker.isPermissionGranted(context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            val device = ConnectDevice(context.activity, "sleep")
                            mDeviceLoading.show()
                            device.connectDevice(mBleListener, 2)
                        } else {
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                    27 -> { //血压设备连接
                        if (PermissionsChecker.isPermissionGranted(context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mDeviceLoading.show()
                            // The blood-pressure device uses the key bp and mode 0; the
                            // ConnectDevice object is not kept, so only mBleListener hears about
                            // the connection.
                            ConnectDevice(context.activity, "bp").connectDevice(mBleListener, 0)
                        } else {
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                    31 -> { //体温设备连接
                        if (PermissionsChecker.isPermissionGranted(context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mDeviceLoading.show()
                            // The temperature device uses the key temperature and mode 0.
                            ConnectDevice(context.activity, "temperature").connectDevice(mBleListener, 0)
                        } else {
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                    30 -> { //心率设备连接
                        if (PermissionsChecker.isPermissionGranted(context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mDeviceLoading.show()
                            // The heart-rate device uses the key heart and mode 0.
                            ConnectDevice(context.activity, "heart").connectDevice(mBleListener, 0)
                        } else {
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                    29 -> { //体重设备连接
                        if (PermissionsChecker.isPermissionGranted(context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // The weight device uses the key weight and mode 0.
                            val device = ConnectDevice(context.activity, "weight")
                            mDeviceLoading.show()
                            device.connectDevice(mBleListener, 0)
                        } else {
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                    28 -> { //血糖设备连接
                        if (PermissionsChecker.isPermissionGranted(context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            mDeviceLoading.show()
                            // The blood-glucose device uses the key bg and mode 0.
                            ConnectDevice(context.activity, "bg").connectDevice(mBleListener, 0)
                        } else {
                            LiveBusUtils.sendRequestLocation()
                        }
                    }
                }
            }
        }

        // Created before the key is checked, so when dataType is null or unmatched this builder is
        // discarded and no sheet appears.
        val builder = BottomSheet.BottomGridSheetBuilder(context.context)
        // Each branch logs its own plus-button statistics event first, then adds items, sets the
        // button text, the title icon and the shared listener, and shows the sheet.
        when(dataType){ //今日数据
            "sport" ->{ //运动
                // The sport sheet has four items: pin-first (0), manual entry (1), sync (25) and
                // bind (3).
                StatisticsUtil.statisticsOnEvent(context.context, "he_spo_click_2", "健康页-健康数据（步数）-点击加号")
                builder
                        .addItem(R.drawable.ic_id_setmain_position, "默认首位", 0, 0)
                        .addItem(R.drawable.ic_manul_input, "手动录入", 1, 0)
                        .addItem(R.mipmap.device_data_sleep, "同步设备数据", 25, 0)
                        .addItem(R.mipmap.device_data_bind, "绑定设备", 3, 0)
                        .setButtonText("记录运动")
                        .setIcon(R.drawable.ic_titile_input_sport)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .build()
                        .show()
            }
            "sleep" ->{ //睡眠
                // The sleep sheet has four items: pin-first (4), manual entry (5), sync (26) and
                // bind (6).
                StatisticsUtil.statisticsOnEvent(context.context, "he_sle_click_2", "健康页-健康数据（睡眠）-点击加号")
                builder
                        .addItem(R.drawable.ic_id_setmain_position, "默认首位", 4, 0)
                        .addItem(R.drawable.ic_manul_input, "手动录入", 5, 0)
                        .addItem(R.mipmap.device_data_sleep, "同步设备数据", 26, 0)
                        .addItem(R.mipmap.device_data_bind, "绑定设备", 6, 0)
                        .setButtonText("记录睡眠")
                        .setIcon(R.drawable.ic_title_input_sleep)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .build()
                        .show()
            }
            "heart" ->{ //心率
                // The heart-rate sheet has four items: pin-first (16), manual entry (17), sync
                // (30) and bind (18).
                StatisticsUtil.statisticsOnEvent(context.context, "he_her_click_2", "健康页-健康数据（心率）-点击加号")
                builder
                        .addItem(R.drawable.ic_id_setmain_position, "默认首位", 16, 0)
                        .addItem(R.drawable.ic_manul_input, "手动录入", 17, 0)
                        .addItem(R.mipmap.device_data_sleep, "同步设备数据", 30, 0)
                        .addItem(R.mipmap.device_data_bind, "绑定设备", 18, 0)
                        .setButtonText("记录心率")
                        .setIcon(R.drawable.ic_title_input_heart)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .build()
                        .show()
            }
            "bloodpress" ->{ //血压
                // The blood-pressure sheet has three items and no pin-first entry: manual entry
                // (8), sync (27) and bind (9).
                StatisticsUtil.statisticsOnEvent(context.context, "he_bpr_click_2", "健康页-健康数据（血压）-点击加号")
                builder
                        .addItem(R.drawable.ic_manul_input, "手动录入", 8, 0)
                        .addItem(R.mipmap.device_data_press, "同步设备数据", 27, 0)
                        .addItem(R.mipmap.device_data_bind, "绑定设备", 9, 0)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .setButtonText("记录血压")
                        .setIcon(R.drawable.ic_title_input_bp)
                        .build()
                        .show()
            }
            "bloodglucose" ->{ //血糖
                // The blood-glucose sheet has three items and no pin-first entry: manual entry
                // (11), sync (28) and bind (12).
                StatisticsUtil.statisticsOnEvent(context.context, "he_bgl_click_2", "健康页-健康数据（血糖）-点击加号")
                builder
                        .addItem(R.drawable.ic_manul_input, "手动录入", 11, 0)
                        .addItem(R.mipmap.device_data_gluce, "同步设备数据", 28, 0)
                        .addItem(R.mipmap.device_data_bind, "绑定设备", 12, 0)
                        .setButtonText("记录血糖")
                        .setIcon(R.drawable.ic_title_input_bg)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .build()
                        .show()
            }
            "weight" ->{ //体重
                // The weight sheet has two items: manual entry (14) and bind (15).
                StatisticsUtil.statisticsOnEvent(context.context, "he_wei_click_2", "健康页-健康数据（体重）-点击加号")
                builder
                        .addItem(R.drawable.ic_manul_input, "手动录入", 14, 0)
                        .addItem( R.mipmap.device_data_bind,"绑定设备", 15, 0)
                        .setButtonText("记录体重")
                        .setIcon(R.drawable.ic_title_input_weight)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .build()
                        .show()
            }
            "temperature" ->{ //体温
                // The temperature sheet has four items: pin-first (19), manual entry (20), sync
                // (31) and bind (21).
                StatisticsUtil.statisticsOnEvent(context.context, "he_tem_click_2", "健康页-健康数据（体温）-点击加号")
                builder
                        .addItem(R.drawable.ic_id_setmain_position, "默认首位", 19, 0)
                        .addItem(R.drawable.ic_manul_input, "手动录入", 20, 0)
                        .addItem(R.mipmap.device_data_tem, "同步设备数据", 31, 0)
                        .addItem(R.mipmap.device_data_bind, "绑定设备", 21, 0)
                        .setButtonText("记录体温")
                        .setIcon(R.drawable.ic_title_input_temp)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .build()
                        .show()
            }
            "diet" ->{ //饮食
                // The diet sheet has five items and no bind entry: pin-first (22), manual search
                // (23), AI recognition (32), voice assistant (33) and the personalised page (34).
                StatisticsUtil.statisticsOnEvent(context.context, "he_die_click_2", "健康页-健康数据（饮食）-点击加号")
                builder
                        .addItem(R.drawable.ic_id_setmain_position, "默认首位", 22, 0)
                        .addItem(R.drawable.ic_manul_input, "手动录入", 23, 0)
                        .addItem(R.mipmap.health_data_diet_ai, "AI鉴食", 32, 0)
                        .addItem(R.mipmap.health_data_diet_voice, "语音助手", 33, 0)
                        .addItem(R.mipmap.health_data_diet_know, "懂你的小妙", 34, 0)
                        .setButtonText("记录饮食")
                        .setIcon(R.drawable.ic_title_input_diet)
                        .setOnSheetItemClickListener(onSheetItemClickListener)
                        .build()
                        .show()
            }
        }


    }
}
