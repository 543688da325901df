/*
 * Turns a tap on a bottom-sheet grid item into an app action by matching the item's Int tag
 * against the ids passed to the constructor. Every branch goes through the shared utils object,
 * which supplies the home model, the fragment context, the loading dialog, the BLE listener and
 * the main handler. Some branches only reorder the add-data banner. Others open input screens or
 * record dialogs whose callbacks refresh the health score and a banner. Device branches start a
 * connection only after location permission is found granted, and otherwise fall back to
 * utils.checkPermissiom. Navigation goes through ARouter, ModuleJumpUtil_New or the
 * BrisaVanManager held in manger.
 */
package cn.garrotro.miao.appmain.utils

import android.Manifest
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheet
import cn.garrotro.miao.appmain.widget.bottomsheet.BottomSheetItemView
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.service.ConnectDevice
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.sdkmanager.BrisaVanManager
import com.alibaba.android.arouter.launcher.ARouter
import com.hjq.permissions.XXPermissions
import com.joker.api.apply.PermissionsChecker
import com.brisavan.util.Standardization

/**
 * Every id is a plain constructor value rather than a constant, so the ids are matched at runtime
 * in declaration order.
 */
class SimpleBottomSheetGridClickListener(
    val utils:CommonShowBottomDialogUtils,
    private val stepId: Int,
    private  val sportId: Int,
    private  val gpsSportId: Int,
    private  val manger: BrisaVanManager,
    private  val healthDeviceId1: Int,
    private  val sleepId: Int,
    private  val recordSleepId: Int,
    private  val healthDeviceId2: Int,
    private  val pressId: Int,
    private  val bloodPressureId: Int,
    private  val healthDeviceId3: Int,
    private  val glucoseId: Int,
    private  val recordBgId: Int,
    private  val healthDeviceId4: Int,
    private  val weightId: Int,
    private  val recordWeightId: Int,
    private  val healthDeviceId5: Int,
    private  val weightDeviceId: Int,
    private  val heartId: Int,
    private  val recordHeartBeatId: Int,
    private  val healthDeviceId6: Int,
    private  val temperatureId: Int,
    private  val temperatureInputId: Int,
    private  val healthDeviceId7: Int,
    private  val dietId: Int,
    private  val foodSearchId: Int,
    private  val aiCloudId: Int,
    private  val miaoKnowYouId: Int,
    private  val photoDietId: Int,
    private  val sportDeviceId: Int,
    private  val sleepDeviceId: Int,
    private  val bpDeviceId: Int,
    private  val temperatureDeviceId: Int,
    private  val heartDeviceId: Int,
    private  val bgDeviceId: Int,
    private  val healthDeviceId8: Int,
    private  val healthDeviceId9: Int,
    private  val healthDeviceId10: Int
) : BottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener {

    // The tap is filtered, the sheet is dismissed, and then at most one branch runs, chosen by the
    // item's tag.
    override fun onClick(dialog: BottomSheet, itemView: BottomSheetItemView) {
        // When BaseUtils.isDoubleClick reports a repeat for this view id, the tap is dropped and
        // the sheet stays open.
        if (BaseUtils.isDoubleClick(itemView.id)) {
            return
        }
        // The sheet closes before matching, so even a tag that matches no id still closes it.
        dialog.dismiss()
        // The tag must be a non-null Int, or the cast throws. If two ids are equal, only the first
        // matching branch runs.
        when (itemView.tag as Int) {
            // Each of these banner branches only passes a key to setAddDataBannerSort. The keys
            // used in the branches below are "step", "sleep", "press", "clucose", "weight",
            // "heart", "temperature" and "diet".
            stepId -> {
                utils.mHomeModel.setAddDataBannerSort("step")
            }
            sportId -> {
                // The same input activity serves more than one kind of data and is told which by
                // input_type. Sport uses 0 here, and the temperature branch below uses 3.
                ARouter.getInstance().build("/adddata/secondpage/InputHealthDataActivity")
                    .withInt("input_type", 0)  //运动
                    .withString("input_name", "运动").navigation()
            }
            gpsSportId -> {
                manger.jumpTo(Standardization.URL_LINK_TYPE.GPS_SPORT)
            }
            // healthDeviceId1 to healthDeviceId7 all go through utils.openHealthDeviceActivity,
            // while ids 8 to 10 route to the device activity directly.
            healthDeviceId1 -> {
                utils.openHealthDeviceActivity()
            }
            sleepId -> {
                utils.mHomeModel.setAddDataBannerSort("sleep")
            }
            recordSleepId -> {
                // Both callbacks below capture this local. A value of 0 means no sleep time has
                // been chosen yet.
                var dateTime = 0L
                var recordSleepDialog = DialogUtils.getRecordSleepDialog(utils.context.requireContext())
                recordSleepDialog.classicShow()
                recordSleepDialog.onDisplayDataListener = (object :
                    RecordSleepDialog.OnDisplayDataListener {

                    // This only records the chosen time. Nothing is saved or refreshed until a
                    // valid wake time arrives.
                    override fun sleepTime(times: Long) {
                        dateTime = times
                    }

                    override fun wakeTime(times: Long) {
                        // A wake time picked before any sleep time shows a toast and leaves the
                        // dialog open.
                        if (dateTime.toInt() == 0) {
                            recordSleepDialog.showToast("请先输入入睡时间")
                            return
                        }
                        // The gap in milliseconds. A wake time at or before the sleep time is
                        // refused.
                        var sleepTime = times - dateTime
                        // Example: sleep at 1,000,000 ms and wake at 4,600,000 ms gives 3,600,000
                        // and passes. Equal times give 0 and are refused with a toast.
                        if (sleepTime <= 0) {
                            recordSleepDialog.showToast("起床时间早于就寝时间")
                            return
                        }
                        // Only a valid pair closes the dialog and refreshes the health score and
                        // the step banner.
                        recordSleepDialog.dismiss()
                        utils.mHomeModel.updateHealthScore()
                        utils.mHomeModel.refreshStepBanner(false)
                    }

                })
            }
            healthDeviceId2 -> {
                utils.openHealthDeviceActivity()
            }
            pressId -> {
                utils.mHomeModel.setAddDataBannerSort("press")
            }
            bloodPressureId -> {
                // The refresh is posted through utils.mainHandler instead of running inline, so it
                // runs on that handler's thread whichever thread calls onSuccess.
                utils.recordBloodPressure(object :BloodPressureCallback{
                    override fun onSuccess() {
                        utils.mainHandler.post {
                            utils.mHomeModel.updateHealthScore()
                            utils.mHomeModel.refreshBloodPressureBanner(false)
                        }
                    }

                })
            }
            healthDeviceId3 -> {
                utils.openHealthDeviceActivity()
            }
            glucoseId -> {
                utils.mHomeModel.setAddDataBannerSort("clucose")
            }
            recordBgId -> {
                var recordBgDialog = DialogUtils.getRecordBgDialog(utils.context.requireContext())
                recordBgDialog.classicShow()
                // The callback ignores type, value and date. It only closes the dialog and
                // refreshes the score and the glucose banner.
                recordBgDialog.onDisplayDataListener = (object :
                    RecordBgDialog.OnDisplayDataListener {
                    override fun recordBgData(
                        type: Int,
                        value: String?,
                        date: String?
                    ) {
                        recordBgDialog.dismiss()
                        utils.mHomeModel.updateHealthScore()
                        utils.mHomeModel.refreshBannerView(false, Dimen.Clucose)
                    }

                })
            }
            healthDeviceId4 -> {
                utils.openHealthDeviceActivity()
            }
            weightId -> {
                utils.mHomeModel.setAddDataBannerSort("weight")
            }
            recordWeightId -> {
                utils.showRecordWeightDialog()
            }
            healthDeviceId5 -> {
                utils.openHealthDeviceActivity()
            }
            weightDeviceId -> {
                // ACCESS_FINE_LOCATION must be granted before a BLE connection starts. Without it,
                // no connection is attempted on this tap.
                if (PermissionsChecker.isPermissionGranted(utils.context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {  // 权限已被授予
                    // Inside run the ConnectDevice instance is the receiver, so connectDevice is
                    // called on it after the loading dialog is shown. Weight passes mode 0.
                    ConnectDevice(utils.context.activity, "weight").run {
                        utils.mDeviceLoading.show()
                        connectDevice(utils.mBleListener, 0)
                    }
                } else {
                    utils.checkPermissiom()
                }
            }
            heartId -> {
                utils.mHomeModel.setAddDataBannerSort("heart")
            }
            recordHeartBeatId -> {
                var recordHeartBeatDialog = DialogUtils.getRecordHeartBeatDialog(utils.context.requireContext())
                recordHeartBeatDialog.classicShow()
                // Like the glucose dialog, this callback ignores its arguments and refreshes the
                // heart banner.
                recordHeartBeatDialog.onDisplayDataListener = (object :
                    RecordHeartBeatDialog.OnDisplayDataListener {
                    override fun recordHeartBeatData(
                        type: Int,
                        value: String?,
                        date: String?
                    ) {
                        recordHeartBeatDialog.dismiss()
                        utils.mHomeModel.updateHealthScore()
                        utils.mHomeModel.refreshBannerView(false, Dimen.HEART)
                    }

                })
            }
            healthDeviceId6 -> {
                utils.openHealthDeviceActivity()
            }
            temperatureId -> {
                utils.mHomeModel.setAddDataBannerSort("temperature")
            }
            temperatureInputId -> {
                ARouter.getInstance().build("/adddata/secondpage/InputHealthDataActivity")
                    .withInt("input_type", 3)  //体温记录
                    .withString("input_name", "体温").navigation()
            }
            healthDeviceId7 -> {
                utils.openHealthDeviceActivity()
            }
            dietId -> {
                utils.mHomeModel.setAddDataBannerSort("diet")
            }
            foodSearchId -> {
                ARouter.getInstance().build("/app/foodSearch/DietFoodSearchActivity").navigation()
            }
            aiCloudId -> {
                // The AI cloud URL is built from the current user's profile_id and the app id
                // taken from AppConfig.
                ModuleJumpUtil_New.toJump(utils.context.context, H5Urls.getMIAOCLOUD_AI(
                    UserManager.getInstance(utils.context.context).profile_id.toString() + "",
                    AppConfig.getInstance().getCOUNTLY_APPID()
                ))
            }
            miaoKnowYouId -> {
                // ShowBottomConstants.hasUploadInfo picks the screen: the AI page when it is set,
                // and otherwise the evaluation page opened with from = 1.
                if (ShowBottomConstants.hasUploadInfo){
                    ARouter.getInstance().build("/ai/MiaoKnowYouActiivity").navigation()
                }else{
                    ARouter.getInstance().build("/evaluation/EvaluationActivity").withInt("from", 1).navigation()
                }
            }
            photoDietId -> {
                ModuleJumpUtil_New.toJump(utils.context.context, "mjk://photoDiet")
            }
            sportDeviceId -> {
                if (PermissionsChecker.isPermissionGranted(utils.context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {  // 权限已被授予
                    // The sport device connects with mode 1 and the sleep device with mode 2.
                    // Every other device branch passes 0.
                    ConnectDevice(utils.context.activity, "sport").run {
                        utils.mDeviceLoading.show()
                        connectDevice(utils.mBleListener, 1)
                    }
                } else {
                    utils.checkPermissiom()
                }
            }
            sleepDeviceId -> {
                if (PermissionsChecker.isPermissionGranted(utils.context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {  // 权限已被授予
                    ConnectDevice(utils.context.activity, "sleep").run {
                        utils.mDeviceLoading.show()
                        connectDevice(utils.mBleListener, 2)
                    }
                } else {
                    utils.checkPermissiom()
                }
            }

            bpDeviceId -> {
                // This branch checks the permission with XXPermissions instead of
                // PermissionsChecker. Here, as in the branches below, the loading dialog is shown
                // before the ConnectDevice is built.
                if (XXPermissions.isGranted(utils.context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {  // 权限已被授予
                    utils.mDeviceLoading.show()
                    ConnectDevice(utils.context.activity, "bp").connectDevice(utils.mBleListener, 0)
                } else {
                    utils.checkPermissiom()
                }
            }
            temperatureDeviceId -> {
                if (PermissionsChecker.isPermissionGranted(utils.context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    utils.mDeviceLoading.show()
                    ConnectDevice(utils.context.activity, "temperature").connectDevice(utils.mBleListener, 0)
                } else {
                    utils.checkPermissiom()
                }

            }

            heartDeviceId -> {
                if (PermissionsChecker.isPermissionGranted(utils.context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    utils.mDeviceLoading.show()
                    ConnectDevice(utils.context.activity, "heart").connectDevice(utils.mBleListener, 0)
                } else {
                    utils.checkPermissiom()
                }
            }

            bgDeviceId -> {
                if (PermissionsChecker.isPermissionGranted(utils.context.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    utils.mDeviceLoading.show()
                    ConnectDevice(utils.context.activity, "bg").connectDevice(utils.mBleListener, 0)
                } else {
                    utils.checkPermissiom()
                }
            }
            // The three remaining device ids share one branch that opens HealthDeviceActivity
            // through ARouter.
            healthDeviceId8, healthDeviceId9, healthDeviceId10 -> {
                ARouter.getInstance().build("/appmain/HealthDeviceActivity").navigation()
            }
        }
    }
}
