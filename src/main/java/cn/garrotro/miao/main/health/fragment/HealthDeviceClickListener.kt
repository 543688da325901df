/*
 * Opens the health device screen through ARouter's "/appmain/HealthDeviceActivity" path, ignoring
 * taps that BaseUtils.isDoubleClick reports as repeats for the view id.
 */
package cn.garrotro.miao.main.health.fragment

import android.view.View

import cn.garrotro.miao.baseactivity.BaseUtils

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 打开健康设备页面，忽略重复点击
 */
internal object HealthDeviceClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (BaseUtils.isDoubleClick(v.id)) {
            return
        }

        ARouter.getInstance().build("/appmain/HealthDeviceActivity")
            .navigation()
    }
}
