/*
 * Binds each health-metric row (blood glucose, blood pressure, weight, BMI, H value) in a list
 * adapter, filling value, unit, secondary text, trend arrows and an input icon according to the
 * item's itemType. convert first resets the recycled views to defaults, then attaches click
 * listeners, then branches on itemType to fill the row. The click listeners log an analytics event
 * named for the host fragment type and then open a recording dialog or a web page. setDeviceList
 * stores the bound devices that showDeviceState reads during binding, and trend arrows compare the
 * current value with item_value02, the earlier reading.
 */
package cn.garrotro.miao.appmain.tab.health.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.garrotro.domain.appmian.health.HealthItem
import cn.garrotro.miao.R.id as ViewIds
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.health.HealthFragment
import cn.garrotro.miao.appmain.tab.home.fragment.HomeFragment
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeRecordUtil
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.statistis.StatisticsUtil
import cn.garrotro.miao.utils.CommonUtils
import cn.jalvovio.sdk.hardware.entity.DeviceType
import cn.jalvovio.sdk.hardware.entity.MiaoDevice
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The context parameter holds a Fragment, not an Android Context. It chooses the analytics event
 * prefix and is passed to the HomeRecordUtil dialogs.
 */
class HealthDataAdapter(resourceID: Int,var context:Fragment) : BaseQuickAdapter<HealthItem, BaseViewHolder>(resourceID) {

    /**
     * 当前设备绑定情况
     */
    private var devices: List<MiaoDevice>? = null
    /**
     * When item is null, the row gets only the default view states and click listeners, and no
     * values are written.
     */
    override fun convert(helper: BaseViewHolder, item: HealthItem?) {
        var tvValue = helper.getView<TextView>(ViewIds.tvValue)
        var tvValue02 = helper.getView<TextView>(ViewIds.tvValue02)
        var ivArrow = helper.getView<ImageView>(ViewIds.ivArrow)
        var ivArrow02 = helper.getView<ImageView>(ViewIds.ivArrow02)
        var tvUnit = helper.getView<TextView>(ViewIds.tvUnit)
        var tvUnit02 = helper.getView<TextView>(ViewIds.tvUnit02)
        var ivIcon = helper.getView<ImageView>(ViewIds.ivIcon)
        var ivInput = helper.getView<ImageView>(ViewIds.ivInput)
        var tvDevice = helper.getView<TextView>(ViewIds.tvDevice)
        // This label is clickable only after showDeviceState makes it visible. That happens for
        // the glucose, pressure and weight rows.
        tvDevice.setOnClickListener {
            ARouter.getInstance().build("/appmain/HealthDeviceActivity").navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        CommonUtils.settingCommonNumberFonts2(mContext, tvValue)
        CommonUtils.settingCommonNumberFonts2(mContext, tvValue02)
        // Rows are recycled, so arrows and the device label are hidden on every bind. Each branch
        // then shows them again only when it has data for them.
        ivArrow.visibility = View.GONE
        ivArrow02.visibility = View.GONE
        tvDevice.visibility = View.GONE
        ivInput.visibility=View.VISIBLE
        // The size is restored to 24dp on every bind because the H value branch shrinks it to
        // 16dp. Without this, a recycled holder would keep the smaller icon.
        var ivIconLp = ivInput.layoutParams
        ivIconLp.width = SizeUtils.dp2px(24f)
        ivIconLp.height = SizeUtils.dp2px(24f)
        ivInput.layoutParams = ivIconLp
        ivInput.setImageResource(R.mipmap.health_edit)
        // The listener reads the item bound to this holder. Item types not matched here, such as
        // item_bmi, only reach the autotrack call.
        ivInput.setOnClickListener {
            when(item?.itemType){
                "item_bloodpress"->{//血压
                    // A host that is neither HomeFragment nor HealthFragment logs no event but
                    // still opens the blood-pressure recorder.
                    if (context is HomeFragment){

                        StatisticsUtil.trackViewAppClick(it, "homeDailyTarget_bloodPressure_tab")
                    }else if (context is HealthFragment) {
                        StatisticsUtil.trackViewAppClick(it, "HealthDailyTarget_bloodPressure_tab")
                    }
                        HomeRecordUtil.showRecordBp(context)
                }
                "item_bloodgluce"->{//血糖
                    if (context is HomeFragment){
                        StatisticsUtil.trackViewAppClick(it, "homeDailyTarget_suger_tab")
                    }else if (context is HealthFragment) {
                        StatisticsUtil.trackViewAppClick(it, "HealthDailyTarget_suger_tab")
                    }
                        HomeRecordUtil.showRecordBg(context)
                }
                "item_weight"->{
                    if (context is HomeFragment){
                        StatisticsUtil.trackViewAppClick(it, "homeDailyTarget_weight_tab")
                    }else if (context is HealthFragment) {
                        StatisticsUtil.trackViewAppClick(it, "HealthDailyTarget_weight_tab")
                    }
                    HomeRecordUtil.showRecordWeight(context)
                }
                "ITEM_HVALUE"->{
                    // Only the home screen logs an event for the H value row, since the
                    // HealthFragment branch is empty.
                    if (context is HomeFragment){
                        StatisticsUtil.trackViewAppClick(it, "homeDailyTarget_H_tab")
                    }else if (context is HealthFragment){
                    }
                    // The detail page URL is built from the logged-in user's cwiAppId and
                    // cwiProfileId, and the jump utility then opens it.
                    val loginInfo = UserManager.getInstance(mContext).geMLoginInfo()
                    val hValueDetail = H5Urls.getHValueDetail(loginInfo.cwiAppId, loginInfo.cwiProfileId)
                    LogUtils.d("hValueDetail : ${hValueDetail}")
                    ModuleJumpUtil_New.toJump(mContext, hValueDetail)
                }
            }
            // The autotrack call runs after every branch, including item types that match no
            // branch.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        item?.let {
            ivIcon?.setImageResource(it.icon)
            // The second value field is cleared so that rows other than blood pressure never show
            // stale text from a recycled holder.
            tvValue02.text=""
            ivInput.visibility=View.VISIBLE
            when (it.itemType) {
                "item_bloodgluce" -> {//血糖
                    //设备链接情况展示
                    showDeviceState(DeviceType.BS,tvDevice,ivIcon,R.mipmap.xuetang)
                    //数值
                    if (it.clock_result_json.isNullOrEmpty())
                        tvValue.text = "--"
                    else tvValue.text = it.clock_result_json
                    // item_value is overwritten with the latest clock result, so updateArrow
                    // compares that reading against item_value02.
                    it.item_value = it.clock_result_json
                    //单位
                    tvUnit.text = "mmol/L"
                    tvUnit02.text = ""
                    // The length check guards subSequence(5, 10) against strings that are too
                    // short. When it fails, the secondary text stays empty.
                    if (it.actual_time.length >= 10) {
                        tvUnit02.text = it.actual_time.subSequence(5, 10).toString()+ " " + it.clock_item
                    }
                    tvUnit02.setTextColor(Color.parseColor("#9B9B9B"))
                    //修改箭头显示状态
                    updateArrow(it,ivArrow)
                    // The input icon stays visible only when selectSugarType is not -1 and
                    // HomeDataUtils.isCanClick() returns true; otherwise it is hidden.
                    if (HomeRecordUtil.selectSugarType != -1 && HomeDataUtils.isCanClick()) {
                        ivInput.visibility=View.VISIBLE
                    } else
                        ivInput.visibility=View.GONE
                }
                "item_bloodpress" -> {//血压
                    //设备链接情况展示
                    showDeviceState(DeviceType.BP,tvDevice,ivIcon,R.mipmap.xueayji)
                    // The result is a comma-separated pair, and index 1 is the diastolic value.
                    // For example, "120,80" compared with a previous "118,85" gives an up arrow
                    // for the first value and a down arrow for the second.
                    val jsonArrays = it.clock_result_json.split(",")
                    //血压箭头进行修改
                    //有上次数据&&这次数据有效
                    if (!it.item_value02.isNullOrEmpty() && (!it.clock_result_json.isNullOrEmpty())) {
                        ivArrow.visibility = View.VISIBLE
                        ivArrow02.visibility = View.VISIBLE

                        val jsonArray02 = it.item_value02.split(",")
                        // If either the current or the previous pair has fewer than two parts,
                        // both arrows are hidden. This stops the indexing below from going past
                        // the list.
                        if (jsonArrays.size < 2 || jsonArray02.size < 2){
                            ivArrow.visibility = View.GONE
                            ivArrow02.visibility = View.GONE
                        }else {
                            // Equal values hide that arrow. A rise uses the up image and a fall
                            // uses the down image, and each of the two values is compared on its
                            // own.
                            if (jsonArrays[0].toFloat() - jsonArray02[0].toFloat() > 0) {
                                ivArrow.setImageResource(R.mipmap.health_up_arrow)
                            }else if (jsonArrays[0].toFloat() - jsonArray02[0].toFloat() < 0) {
                                ivArrow.setImageResource(R.mipmap.health_down_arrow)
                            }else ivArrow.visibility = View.GONE
                            //舒张压
                            if (jsonArrays[1].toFloat() - jsonArray02[1].toFloat() > 0) {
                                ivArrow02.setImageResource(R.mipmap.health_up_arrow)
                            }else if (jsonArrays[1].toFloat() - jsonArray02[1].toFloat() < 0) {
                                ivArrow02.setImageResource(R.mipmap.health_down_arrow)
                            }else ivArrow02.visibility = View.GONE
                        }
                    }
                    //数值
                    if (jsonArrays.size >= 2) {
                        // Values are shown only when the pair is complete, so a single value
                        // displays "--" in both fields.
                        tvValue.text = jsonArrays[0]
                        tvValue02.text = jsonArrays[1]
                    } else {
                        tvValue.text = "--"
                        tvValue02.text = "--"
                    }
                    //单位
                    tvUnit.text = "mmHg"
                    tvUnit02.text = "mmHg"
                    tvUnit02.setTextColor(Color.parseColor("#FF3D3D3D"))
                    // This uses the same rule as glucose, with selectPressureType gating whether
                    // the input icon is visible.
                    if (HomeRecordUtil.selectPressureType != -1&& HomeDataUtils.isCanClick()) {
                        ivInput.visibility=View.VISIBLE
                    } else
                        ivInput.visibility=View.GONE

                }
                "item_weight" -> {//体重
                    //设备链接情况展示
                    showDeviceState(DeviceType.QN,tvDevice,ivIcon,R.mipmap.tizhong)

                    if (it.item_value.isNullOrEmpty())
                        tvValue.text = "--"
                    else
                        tvValue.text = it.item_value

                    // update_time is shown here as stored, without the trimming to five characters
                    // used by the other rows.
                    tvUnit02.text=it.update_time

                    tvUnit.text = "kg"
                    tvUnit02.setTextColor(Color.parseColor("#9B9B9B"))
                    //修改箭头显示状态
                    updateArrow(it,ivArrow)

                }
                "item_bmi" -> {
                    // BMI has no input action, so its icon is always hidden.
                    ivInput.visibility=View.GONE

                    // An empty value shows a placeholder and the "no BMI record" message in the
                    // secondary line.
                    if (it.item_value.isNullOrEmpty()){
                        tvValue.text="--"
                        tvUnit.text = ""
                        tvUnit02.text = "当前无BMI记录"
                        tvUnit02.setTextColor(Color.parseColor("#9B9B9B"))
                    }else tvValue.text=it.item_value

                    // Both the date and the arrow depend on update_time being present. If
                    // update_time is empty, the arrow stays hidden from the reset.
                    if (!it.update_time.isNullOrEmpty()){
                        if (it.update_time.length >= 10) {
                            tvUnit02.text = it.update_time.subSequence(5, 10).toString()

                        }
                        tvUnit.text = ""
                        tvUnit02.setTextColor(Color.parseColor("#9B9B9B"))
                        //修改箭头显示状态
                        updateArrow(it,ivArrow)
                    }
                }
                "ITEM_HVALUE"-> {//H值   亚健康
                    // The icon becomes a 16dp right arrow here, so it works as a link to the H
                    // value page instead of an edit button.
                    var ivIconLp = ivInput.layoutParams
                    ivIconLp.width = SizeUtils.dp2px(16f)
                    ivIconLp.height = SizeUtils.dp2px(16f)
                    ivInput.layoutParams = ivIconLp
                    //数值
                    if (it.start_hvalue == 0)
                        tvValue.text = "--"
                    else tvValue.text=it.end_hvalue.toString()
                    ivInput.setImageResource(R.mipmap.service_health_right_arrow)
                    tvUnit02.text = "初始评估${it.start_hvalue} 分"
                    tvUnit.text = " 分"
                    tvUnit02.setTextColor(Color.parseColor("#9B9B9B"))
                    //修改箭头显示状态
                    if (it.end_hvalue == it.start_hvalue){
                        ivArrow.visibility =View.GONE
                    }else if (it.end_hvalue > it.start_hvalue) {
                        ivArrow.visibility = View.VISIBLE
                        ivArrow.setImageResource(R.mipmap.health_up_arrow)
                    } else {
                        ivArrow.visibility = View.VISIBLE
                        ivArrow.setImageResource(R.mipmap.health_down_arrow)
                    }
                }
            }
        }
    }
    /**
     * 修改箭头显示状态
     */
    private fun updateArrow(it: HealthItem, ivArrow: ImageView) {
        // The arrow is set only when both strings are non-empty. They are then compared as floats,
        // so 65.2 against 66.0 shows a down arrow. Otherwise the arrow keeps the hidden state from
        // convert.
        if (!it.item_value02.isNullOrEmpty() && !it.item_value.isNullOrEmpty()) {
            ivArrow.visibility = View.VISIBLE
            if (it.item_value02.isNullOrEmpty()) {
                ivArrow.visibility = View.GONE
            } else if (it.item_value.toFloat() - it.item_value02.toFloat() > 0) {
                ivArrow.setImageResource(R.mipmap.health_up_arrow)
            } else if (it.item_value.toFloat() - it.item_value02.toFloat() < 0) {
                ivArrow.setImageResource(R.mipmap.health_down_arrow)
            } else ivArrow.visibility = View.GONE
        }
    }

    /**
     * 更新设备绑定情况
     */
    fun setDeviceList(deviceList:List<MiaoDevice>){
        // Only the reference is stored and no refresh is requested, so the new list affects only
        // rows bound afterwards.
        devices=deviceList
    }

    /**
     * 根据已绑定设备显示设备名称和图标
     */
    private fun showDeviceState(type :DeviceType, tvDevice: TextView, ivIcon: ImageView, iconId:Int){
        //设备链接情况展示
        tvDevice.visibility = View.VISIBLE
        // Without a matching bound device, the row keeps this default label and the icon that
        // convert set from item.icon. Each device whose type matches replaces the label with the
        // device name and swaps the icon to iconId.
        tvDevice.setText("点亮设备")
        devices?.forEach {
            if (type == it.deviceType){
                if (type == DeviceType.QN){
                    tvDevice.text="智能体脂称"
                }else if (type == DeviceType.BP){
                    tvDevice.text="智能血压计"
                }else if (type == DeviceType.BS){
                    tvDevice.text="智能血糖仪"
                }else tvDevice.text=""
                //图标变化
                ivIcon.setImageResource(iconId)

            }
        }
    }
}
