/*
 * Binds each health assessment into a card with its picture, name and description, and turns the
 * card's button into a jump to the assessment web page. While binding, it asks the optional
 * HomeModel for the user's own assessment id. The reply is written into a local variable that the
 * button's click handler reads later. The handler stores all parameters in local storage before
 * jumping, so the web page can pick them up.
 */
package cn.garrotro.miao.main.health.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.data.entity.UserAssementID
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.domain.model.health.Assessment
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.datasave.LocalStorageConfig
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.image2.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class AssessAdapter: BaseQuickAdapter<Assessment, BaseViewHolder>(R.layout.vl_gv_health_assess_adapter) {
    /**
     * Set by the owner before binding; while it is null no id request is made and every click
     * sends "0".
     */
    var mHomeModel: HomeModel? = null
    override fun convert(helper: BaseViewHolder, item: Assessment?) {
        val iv_logo = helper.getView<ImageView>(R.id.iv_logo)
        val tv_title = helper.getView<TextView>(R.id.tv_name)
        val tv_desc = helper.getView<TextView>(R.id.tv_desc)
        val tv_btn = helper.getView<TextView>(R.id.tv_btn)
        ImageLoader.with(mContext)
                .url(item?.assessment_new_pic)
                .placeHolder(R.mipmap.service_circle_default_image)
                .error(R.mipmap.service_circle_default_image).into(iv_logo)

        tv_title.text = item?.assessment_name
        tv_desc.text = item?.description
        // Stays "0" until the subscriber's onNext runs, so a click before the reply arrives, or
        // after a failed request, passes "0".
        var usr_assessment_id = "0"
        // Issued on every bind, so a recycled row asks again for the id of its new item.
        mHomeModel?.getUsrAssessmentId(item?.id.toString(), item?.assessment_name.toString(),
                object: ProgressSuscriber<UserAssementID>(){
                    override fun onNext(t: UserAssementID) {
                        super.onNext(t)
                        usr_assessment_id = t.usr_assessment_id.toString()

                    }
                })
        tv_btn.setOnClickListener {
            // A repeated tap still records the click event but does not jump.
            if (BaseUtils.isDoubleClick(it.id)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            val params = HashMap<String, String>()
            params["assessment_url"] = item?.assessment_question_url.toString()
            params["assessment_id"] = item?.id.toString()
            params["assessment_name"] = item?.assessment_name.toString()
            params["usr_assessment_id"] = usr_assessment_id
            params["qtotal"] = item?.question_num.toString()

            // Saved before the jump so that the opened page can read these values.
            LocalStorageConfig.instance.setNeedSaveData(params)
            ModuleJumpUtil_New.toJump(mContext, H5Urls.getAssess())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

}
