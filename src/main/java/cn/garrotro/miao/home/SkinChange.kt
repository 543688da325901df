/*
 * Picks one of two visual themes by checking whether the current time lies inside a fixed window,
 * then applies it to the tab bar, the middle tab button and two app components. Every public
 * method asks isApplyNewSkin() again instead of caching the answer, so the choice can change while
 * the app runs. The four icon arrays and two colour pairs are matched by position to the tab views
 * and to the checked states. A single shared instance is created on first use of get().
 */
package cn.garrotro.miao.home

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.miao.R
import java.text.SimpleDateFormat
import java.util.Locale

class SkinChange {
    /**
     * The tab icon and tab text for the same index must match, because changeTabSkin indexes this
     * array and images with the same index.
     */
    val imagesSkin: Array<Int> = arrayOf(
            R.drawable.tab_ic_today_selector_skin,
            R.drawable.tab_ic_health_selector_skin,
            R.drawable.tab_ic_mall_selector_skin,
            R.drawable.tab_ic_mine_selector_skin
    )
    val images: Array<Int> = arrayOf(
            R.drawable.tab_ic_home_selector,
            R.drawable.tab_ic_health_selector,
            R.drawable.tab_ic_mall_selector,
            R.drawable.tab_ic_mine_selector
    )
    /**
     * Index 0 means not checked and index 1 means checked, so a ColorStateList built from these
     * uses the second colour of each pair for the checked tab.
     */
    var states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),intArrayOf(android.R.attr.state_checked)
    )
    var colorsSkin:IntArray = intArrayOf(Color.parseColor("#535353"), Color.parseColor("#ff2900"))
    var colorsNormal:IntArray =  intArrayOf(Color.parseColor("#535353"), Color.parseColor("#987de6"))

    companion object {
        private var instance: SkinChange? = null

        private fun setInstance(change: SkinChange) {
            instance = change
        }

        // Lazy creation: the first call builds the instance and stores it, and later calls return
        // that same instance.
        private fun instanceOrCreate(): SkinChange {
            return instance ?: SkinChange().also { instance = it }
        }

        fun get(): SkinChange {
            return instanceOrCreate()
        }
    }

    fun changeDeskIcon(mAct: Activity) {
        if(isApplyNewSkin()){
           setYearSkin(mAct) 
        }else{
            setNormal(mAct)
        }
    }
    fun changeTabMiddle(imADD: ImageView){
        if(isApplyNewSkin()){
            imADD.setImageResource(R.mipmap.ic_main_add_skin)
        }else{
            imADD.setImageResource(R.mipmap.ic_main_add)
        }
    }

    /**
     * Both arrays are read with the indices of imageViews, so there can be at most four image
     * views and at least as many text views, or an index will be out of bounds.
     */
    fun changeTabSkin(imageViews: Array<ImageView>,textViews: Array<TextView>){
        val apply = isApplyNewSkin()
        if(apply){
            val tvColorSkin = ColorStateList(states, colorsSkin)
            for (i in imageViews.indices){
                imageViews[i].setImageResource(imagesSkin[i])
                textViews[i].setTextColor(tvColorSkin)
            }
        }else{
            val tvColorSkin = ColorStateList(states, colorsNormal)
            for (i in imageViews.indices){
                imageViews[i].setImageResource(images[i])
                textViews[i].setTextColor(tvColorSkin)
            }
        }
    }

    /**
     * Both bounds are included. Any parse failure is caught and gives false, so the normal theme
     * is used. SimpleDateFormat reads the times in the device's default time zone.
     */
    fun isApplyNewSkin(): Boolean {
        try {
            val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2021-02-08 00:00:00").time

            val currentTime = System.currentTimeMillis()

            val endTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2021-02-20 23:59:59").time
            return startTime <= currentTime && endTime >= currentTime
        } catch (e: Throwable) {
        }

        return false
    }

    /**
     * Turns on the ".normal" component and turns off ".YearSkin", the reverse of setYearSkin.
     * DONT_KILL_APP keeps the process alive while the change is made.
     */
    fun setNormal(mAct:Activity){
        val packManager = mAct.getPackageManager()
        packManager.setComponentEnabledSetting(ComponentName(mAct, mAct.packageName + ".normal"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)

        packManager.setComponentEnabledSetting(ComponentName(mAct, mAct.packageName + ".YearSkin"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
    }

    fun setYearSkin(mAct:Activity){
        val packManager = mAct.getPackageManager()
        packManager.setComponentEnabledSetting(ComponentName(mAct, mAct.packageName + ".normal"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)

        packManager.setComponentEnabledSetting(ComponentName(mAct, mAct.packageName + ".YearSkin"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
    }

}
