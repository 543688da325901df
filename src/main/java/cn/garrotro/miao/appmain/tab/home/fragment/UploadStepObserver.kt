/*
 * Uploads each emitted step count to the third-party API together with the current time in
 * milliseconds, today's date as yyyy-MM-dd, and the app id, open id and access token from
 * Constants. UploadStepSubscriber handles the reply.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import androidx.lifecycle.Observer
import cn.garrotro.data.repository.net.ApiFactory
import cn.garrotro.data.repository.net.ReClient
import cn.garrotro.miao.utils.CommonTimeUtil
import cn.jalvovio.core.lib.commons.Constants

object UploadStepObserver: Observer<Int>{
    override fun onChanged(t: Int) {
        // The timestamp and the date tag are both taken when the value is emitted, so an upload
        // just after midnight carries the new day's tag.
        val timestamp = System.currentTimeMillis()
        val trimStandard = "yyyy-MM-dd"
        val tag = CommonTimeUtil.getCurrentTime(trimStandard)
        ReClient.call(
            ApiFactory.getThirdApi().uploadStep(
                t,
                timestamp,
                1,
                Constants.getOpenAppId(),
                Constants.getOpenId(),
                Constants.getAccessToken(),
                tag
            ), UploadStepSubscriber()
        )
    }
}
