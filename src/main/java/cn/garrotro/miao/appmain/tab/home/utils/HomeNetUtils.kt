/*
 * Helpers for home-screen code. They fetch a typed view model from an activity or fragment, check
 * a string's scheme prefix, and post a delayed "request today's content" event. Both getViewModel
 * overloads use Config.viewModelFactory() when it is non-null and fall back to the owner's default
 * factory. The result is cast to the caller's T without a check.
 */
package cn.garrotro.miao.appmain.tab.home.utils

import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.tab.home.model.base.BaseViewModel
import cn.garrotro.miao.appmain.tab.home.model.base.Config
import cn.garrotro.miao.dataswap.bus.LiveEventBus

class HomeNetUtils {
    companion object{
       /**
        * The model lives in the activity's ViewModelStore, so every caller using the same activity
        * and class gets one shared instance. A modelClass that is not a T fails at the cast with
        * ClassCastException.
        */
       @Suppress("UNCHECKED_CAST")
       fun <T:BaseViewModel> getViewModel(activity: ComponentActivity, modelClass:Class<out ViewModel>): T = ViewModelProvider(activity.viewModelStore, Config.viewModelFactory() ?: activity.defaultViewModelProviderFactory).get(modelClass) as T
        /**
         * 判断网址是否正确
         */
        fun isNetUrl(url: String): Boolean {
            // The prefix check ignores case, and "http" also matches "https". An empty string
            // returns false; any other scheme, or a bare host, returns false.
            return if (!TextUtils.isEmpty(url) && (url.lowercase()
                    .startsWith("http") || url.lowercase().startsWith("rtsp") || url.lowercase()
                    .startsWith("mms"))
            ) {
                true
            } else false
        }

        //获取今日引导
         fun requestTodayBySub(){
             // Sends an empty string on the REQUEST_TODAY_CONTENT_BY_SUB channel 200 ms from now,
             // not at once.
             LiveEventBus.get()
                 .with(ContainerActivity.REQUEST_TODAY_CONTENT_BY_SUB)
                 .postDelay("",200)
         }

        /**
         * Unlike the activity overload, this one uses the fragment's own store, so the instance is
         * scoped to that fragment.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : BaseViewModel> getViewModel(activity: Fragment, modelClass: Class<out ViewModel>): T =
            ViewModelProvider(activity.viewModelStore, Config.viewModelFactory() ?: activity.defaultViewModelProviderFactory).get(modelClass) as T

    }
}
