/*
 * Turns each emitted HealthVo into the home screen's row of health cards. It shows the recycler
 * view, fills the H-value text, and builds one card per measurement kind from the first entry of
 * each list. It then asks the hardware manager for the user's current devices and fills the
 * fragment's adapter inside that callback. Every UI access goes through requireView, so the
 * fragment's view must exist when a value arrives. A null value hides both the list and the
 * left/right indicator.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.garrotro.data.entity.User
import cn.garrotro.domain.appmian.health.HealthItem
import cn.garrotro.domain.appmian.health.HealthVo
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.R
import cn.jalvovio.sdk.hardware.MiaoHardwareManager
import cn.jalvovio.sdk.hardware.callback.GetDeviceCallback
import cn.jalvovio.sdk.hardware.entity.MiaoDevice
import com.blankj.utilcode.util.LogUtils

class HealthDataObserver(private val fragment:HomeFragment): Observer<HealthVo> {
    override fun onChanged(t: HealthVo?) {
        t?.let {
            val recycleView = fragment.requireView().findViewById<RecyclerView>(cn.garrotro.miao.R.id.recyclerview)
            recycleView.visibility = View.VISIBLE
            val items = ArrayList<HealthItem>()
            val hValue = it.hValue
            hValue?.let { hValue ->
                LogUtils.d("hValue : $hValue")
                hValue.icon = R.mipmap.home_icon_h
                hValue.itemType = "ITEM_HVALUE"
                // A nonzero end value wins; with end 0 the start value is shown, so start 120 and
                // end 0 displays 120.
                if (hValue.end_hvalue != 0) {
                    fragment.requireView().findViewById<TextView>(cn.garrotro.miao.R.id.tvValueHV5).text =
                        hValue.end_hvalue.toString()
                } else {
                    fragment.requireView().findViewById<TextView>(cn.garrotro.miao.R.id.tvValueHV5).text =
                        hValue.start_hvalue.toString()
                }
            }
            val bloodPressure = it.bloodPressure
            // Only the first entry becomes a card; when a second entry exists, its
            // clock_result_json is copied onto the first as item_value02.
            if (bloodPressure?.isNotEmpty() == true) {
                bloodPressure[0].icon = R.mipmap.health_item_bloodpress
                bloodPressure[0].itemType = "item_bloodpress"
                if(bloodPressure.size > 1){
                    bloodPressure[0].item_value02 = bloodPressure[1].clock_result_json
                }
                items.add(bloodPressure[0])
            }
            val bloodSugar = it.bloodSugar
            if (bloodSugar?.isNotEmpty() == true) {
                bloodSugar[0].icon = R.mipmap.health_item_bloodgluce
                bloodSugar[0].itemType = "item_bloodgluce"
                if(bloodSugar.size > 1){
                    bloodSugar[0].item_value02 = bloodSugar[1].clock_result_json
                }
                items.add(bloodSugar[0])
            }
            val weight = it.weight
            // Weight and BMI copy the second entry's item_value instead, and a null or empty list
            // still adds a bare placeholder card, so items always holds at least two cards.
            if (weight?.isNotEmpty() == true) {
                weight[0].icon = R.mipmap.health_item_weight
                weight[0].itemType = "item_weight"
                if(weight.size > 1){
                    weight[0].item_value02 = weight[1].item_value
                }
                // The card's plan_state follows current.action_status only when current is
                // non-null; otherwise it is left as received.
                it.current?.let { current ->
                    weight[0].plan_state = current.action_status
                }
                items.add(weight[0])
            }else{
                val item = HealthItem("item_weight",R.mipmap.health_item_weight)
                items.add(item)
            }
            val bmi = it.bmi
            if (bmi?.isNotEmpty() == true) {
                bmi[0].icon = R.mipmap.health_item_bmi
                bmi[0].itemType = "item_bmi"
                if(bmi.size > 1){
                    bmi[0].item_value02 = bmi[1].item_value
                }
                items.add(bmi[0])
            }else{
                val item = HealthItem("item_bmi",R.mipmap.health_item_bmi)
                items.add(item)
            }
            //获取绑定的设备
            val instance = MiaoHardwareManager.getInstance(fragment.context)
            val user: User = UserManager.getInstance(fragment.requireContext()).geMLoginInfo()
            // The adapter gets the cards only inside this callback; a null device list leaves the
            // adapter's device list untouched but still replaces the card data.
            instance.GetCurrentDevice(user.cwiProfileId.toString(), object: GetDeviceCallback {
                override fun onReceived(miaoDevices: List<MiaoDevice>?) {
                    miaoDevices?.apply {
                        fragment.mAdapter.setDeviceList(this)
                    }
                    fragment.mAdapter.replaceData(items)
                }
            })
            //控制左右滑动的箭头
            if(fragment.mAdapter.data.size>3){
                fragment.requireView().findViewById<RelativeLayout>(cn.garrotro.miao.R.id.rlHeadIndicate).visibility = View.VISIBLE
            }else{
                fragment.requireView().findViewById<RelativeLayout>(cn.garrotro.miao.R.id.rlHeadIndicate).visibility = View.GONE
            }
        } ?: kotlin.run {
            // With no data, both the list and the indicator are hidden, and the adapter keeps its
            // previous cards.
            fragment.requireView().findViewById<RecyclerView>(cn.garrotro.miao.R.id.recyclerview).visibility = View.GONE
            fragment.requireView().findViewById<RelativeLayout>(cn.garrotro.miao.R.id.rlHeadIndicate).visibility = View.GONE

        }
    }
}
