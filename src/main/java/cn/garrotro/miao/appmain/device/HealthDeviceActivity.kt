/*
 * Activity for the health-device screen. It shows two device entry tiles, two help buttons that
 * raise guide overlays, and a recycler list of recommended device commodities. On every resume it
 * fetches the commodity list through ContainerModel, then asks MiaoHardwareManager for the bound
 * devices and hands both to the adapter. Both tiles first check that the user profile is complete
 * and open UserInfoDialog when it is not. All three guide methods share the `build` field: a guide
 * is created only while it is null, and the guide's onFinish clears it and re-enables the help
 * buttons.
 */
package cn.garrotro.miao.appmain.device

import android.graphics.Color
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.data.entity.DeviceCommodityBean
import cn.garrotro.data.repository.local.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.appmain.device.adapter.DeviceRecommondAdapter
import cn.garrotro.miao.appmain.device.dialog.UserInfoDialog
import cn.garrotro.miao.appmain.device.model.DeviceModel
import cn.garrotro.miao.appmain.model.ContainerModel
import cn.garrotro.miao.base.BaseModelActivity
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.guidelibrary.Guide
import cn.garrotro.miao.guidelibrary.GuideBackground
import cn.jalvovio.sdk.hardware.MiaoHardwareManager
import cn.jalvovio.sdk.hardware.callback.GetDeviceCallback
import cn.jalvovio.sdk.hardware.entity.MiaoDevice

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup

import kotlinx.android.synthetic.main.uc_health_device.*

@Route(path = "/appmain/HealthDeviceActivity")
class HealthDeviceActivity : BaseModelActivity<DeviceModel>() {

    // 首次进入时依次展示两个绑定引导
    private fun showDeviceGuides() {
        // The seen flag is stored per profile_id in the "generateGuideMask" preferences; it
        // defaults to 0, and 1 means this profile has already finished the first-visit guide.
        val sp = SharedPreferencesUtil.getSharedPreferencesUtil(mContext, "generateGuideMask")
        val first = sp.read("firstDeviceGuide" + UserManager.getInstance(mContext).profile_id, 0)
        if (first == 1) {
            return
        }
        // Both help buttons are disabled while the guide runs, so they cannot start a second
        // overlay; onFinish turns them back on.
        ivOtherDevice_bt.isClickable = false
        ivMiaoDevice_bt.isClickable = false
        if (build == null) {
            val guideViews = ArrayList<Guide.ViewParams>()
            val defaultOffset = resources.displayMetrics.density
            val params1 = Guide.ViewParams(ivMiaoDevice)
            params1.state = Guide.State.ROUND_RECT
            params1.guideRes = R.mipmap.device_guide_bind
            params1.radius = 17f
            // The offset is 4dp converted to pixels and then multiplied by density again, e.g. at
            // density 3: 4dp gives 12px, and 12 × 3 gives 36px.
            params1.offY = (SizeUtils.dp2px(4f) * defaultOffset).toInt()
            guideViews.add(params1)

            val params2 = Guide.ViewParams(ivOtherDevice)
            params2.state = Guide.State.ROUND_RECT
            params2.guideRes = R.mipmap.device_guide_bind2
            params2.radius = 17f
            params2.offY = (SizeUtils.dp2px(4f) * defaultOffset).toInt()
            guideViews.add(params2)

            // A semi-transparent black mask shows the targets one by one, in the order they were
            // added, and ignores touches outside them.
            build = Guide.Builder(this)
                    .backgroundColor(Color.parseColor("#99000000"))
                    .oneByOne(true).outsideTouchable(false).guideViews(guideViews).from(2).build()
            if (null != build) build!!.setGuideListener(object : GuideBackground.GuideListener {
                override fun onNext(abc: Int) {
                }

                // The flag is saved only here, so a guide that never reaches onFinish is shown
                // again on the next visit.
                override fun onFinish() {
                    build = null
                    ivOtherDevice_bt.isClickable = true
                    ivMiaoDevice_bt.isClickable = true
                    sp.save("firstDeviceGuide" + UserManager.getInstance(mContext).profile_id, 1)
                }
            })
            if (null != build) build!!.show()

        }
    }

    // Guide currently on screen; non-null blocks every guide method from building another one.
    var build: Guide? = null

    // Created in initView; loadDeviceList uses safe calls, so a response that arrives while this
    // is null is dropped.
    var mAdapter: DeviceRecommondAdapter? = null

    //设备列表
    private fun loadDeviceList() {
        // A ContainerModel scoped to this activity, separate from the DeviceModel viewModel used
        // by the dialog.
        val list = ViewModelProviders.of(this).get(ContainerModel::class.java) as ContainerModel
        list.getDeviceCommodityList(UserManager.getInstance(mContext).profile_id,
                object : ProgressSuscriber<List<DeviceCommodityBean>>() {
                    override fun onNext(t: List<DeviceCommodityBean>) {
                        super.onNext(t)
                        // Bound devices are queried with cwiProfileId, not profile_id. setBind
                        // runs before replaceData, so the bound list is already set when the
                        // adapter receives the new commodities.
                        MiaoHardwareManager.getInstance(mContext).GetCurrentDevice(UserManager.getInstance(mContext).geMLoginInfo().cwiProfileId.toString(), object : GetDeviceCallback {
                            override fun onReceived(devices: MutableList<MiaoDevice>?) {
                                mAdapter?.setBind(devices)
                                mAdapter?.replaceData(t)
                            }

                        })
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.uc_health_device
    }

    override fun initView() {
        // The hardware SDK runs in debug mode unless AppConfig reports the real environment.
        MiaoHardwareManager.getInstance(mContext).setDebug(!AppConfig.getInstance().isReal())
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.setStatusBarLightMode(this, true)
        // The margin keeps the title bar below the white status bar, which uses dark icons because
        // of light mode.
        BarUtils.addMarginTopEqualStatusBarHeight(titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }
        })
        ivMiaoDevice.setOnClickListener {


            // True means the profile is incomplete: sex 3, no birth date, height 0 or weight 0.0.
            // For example, height 170 with weight 0.0 still opens the dialog.
            val isRight = UserManager.getInstance(mContext).sex == 3 || UserManager.getInstance(mContext).birth.isNullOrEmpty() || UserManager.getInstance(mContext).height == 0 || UserManager.getInstance(mContext).weight == 0.0
            if (isRight) {
                userMessageDialog()

            } else {
                if (UserManager.getInstance(mContext).birth.isNullOrEmpty())
                    UserManager.getInstance(mContext).birth = ""
                //绑定用户
                MiaoHardwareManager.getInstance(mContext).bindUser("" + UserManager.getInstance(mContext).geMLoginInfo().cwiProfileId.toString(),
                        TimeUtils.string2Date(UserManager.getInstance(mContext).birth, "yyyy-MM-dd"),
                        UserManager.getInstance(mContext).sex,
                        UserManager.getInstance(mContext).height,
                        UserManager.getInstance(mContext).weight)
                //进入硬件设备列表
                MiaoHardwareManager.getInstance(mContext).manageDevices(this)
            }


        }
        ivOtherDevice.setOnClickListener {

            //如果用户信息不完整 弹窗
            val isTrue = UserManager.getInstance(mContext).sex == 3 || UserManager.getInstance(mContext).birth.isNullOrEmpty() || UserManager.getInstance(mContext).height == 0 || UserManager.getInstance(mContext).weight == 0.0
            if (isTrue) {
                userMessageDialog()

            } else {

                // The double-click guard runs only after the profile check, so fast repeated taps
                // do not start two permission requests.
                if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                // Both fine and coarse location are requested; the device list route opens only
                // when every requested permission is granted.
                XXPermissions.with(this)
                        .permission(Permission.ACCESS_FINE_LOCATION)
                        .permission(Permission.ACCESS_COARSE_LOCATION)
                        .request(object : OnPermissionCallback {
                            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                if (all) {
                                    ModuleJumpUtil_New.toJump(mContext, "mjk://deviceList")
                                } else {
                                    MToast.showToast("获取部分权限成功，但部分权限未正常授予")

                                }
                            }

                            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                                // `never` means the permissions were denied permanently, so the
                                // app settings page is opened with the denied list.
                                if (never) {
                                    MToast.showToast("被永久拒绝授权，请手动授予定位权限")
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(this@HealthDeviceActivity, permissions)

                                } else {
                                    MToast.showToast("定位权限失败")

                                }
                            }
                        })

            }
        }
        // Each help button shows a guide for its own tile only.
        ivMiaoDevice_bt.setOnClickListener{
            showGuideBindMyDevice()
        }
        ivOtherDevice_bt.setOnClickListener{
            showGuideBindOtherDevice()
        }
        // The list scrolls vertically; setHasFixedSize tells RecyclerView that content changes do
        // not resize the view.
        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        device_recycler.layoutManager = layoutManager
        device_recycler.setHasFixedSize(true)
        mAdapter = DeviceRecommondAdapter()
        device_recycler.adapter = mAdapter
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the commodities and the bind state after the user
        // returns from device management or the bind flow.
        loadDeviceList()

    }

    override fun initData() {
        // Shows the two-step first-visit guide unless this profile has already finished it.
        showDeviceGuides()
    }

    // A single-target guide for ivMiaoDevice, using the floating_guide_bind image from the appmain
    // module's R. If another guide is showing, the button is still disabled but nothing new is
    // built.
    fun showGuideBindMyDevice() {
        ivMiaoDevice_bt.isClickable = false
        if (build == null) {
            val guideViews = ArrayList<Guide.ViewParams>()
            val defaultOffset = resources.displayMetrics.density
            val params1 = Guide.ViewParams(ivMiaoDevice)
            params1.state = Guide.State.ROUND_RECT
            params1.guideRes = cn.garrotro.miao.appmain.R.mipmap.floating_guide_bind
            params1.radius = 17f
            params1.offY = (SizeUtils.dp2px(4f) * defaultOffset).toInt()
            guideViews.add(params1)

            build = Guide.Builder(this)
                    .backgroundColor(Color.parseColor("#99000000"))
                    .oneByOne(true).outsideTouchable(false).guideViews(guideViews).from(2).build()
            if (null != build) build!!.setGuideListener(object : GuideBackground.GuideListener {
                override fun onNext(abc: Int) {
                }

                override fun onFinish() {
                    build = null
                    ivMiaoDevice_bt.isClickable = true
                }
            })
            if (null != build) build!!.show()

        }
    }
    // Same flow as showGuideBindMyDevice, for ivOtherDevice with the device_guide_bind2 image. It
    // builds nothing while `build` is non-null.
    fun showGuideBindOtherDevice() {
        ivOtherDevice_bt.isClickable = false
        if (build == null) {
            val guideViews = ArrayList<Guide.ViewParams>()
            val defaultOffset = resources.displayMetrics.density


            val params2 = Guide.ViewParams(ivOtherDevice)
            params2.state = Guide.State.ROUND_RECT
            params2.guideRes = R.mipmap.device_guide_bind2
            params2.radius = 17f
            params2.offY = (SizeUtils.dp2px(4f) * defaultOffset).toInt()
            guideViews.add(params2)

            build = Guide.Builder(this)
                    .backgroundColor(Color.parseColor("#99000000"))
                    .oneByOne(true).outsideTouchable(false).guideViews(guideViews).from(2).build()
            if (null != build) build!!.setGuideListener(object : GuideBackground.GuideListener {
                override fun onNext(abc: Int) {
                }

                // Only this guide's own button is re-enabled; unlike the first-visit guide, no
                // preference flag is saved.
                override fun onFinish() {
                    build = null
                    ivOtherDevice_bt.isClickable = true

                }
            })
            if (null != build) build!!.show()

        }
    }

    // Opens the profile dialog with this activity's DeviceModel. With autoDismiss and
    // outside-touch dismissal both off, the dialog closes only through its own actions.
    // moveUpToKeyboard lifts it above the soft keyboard.
    fun userMessageDialog() {
            val showDialog = UserInfoDialog(this, viewModel)

            XPopup.Builder(this)
                    .moveUpToKeyboard(true)
                    .enableDrag(true)
                    .autoDismiss(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(showDialog)
                    .show()
    }


}
