/*
 * Shows each slimming plan's name and image. A tap asks MiaoCloudManager to open the join-plan
 * path under the configured SDK path, passing planId and fromApp=true.
 */
package cn.garrotro.miao.main.health.fragment.adapter

import android.widget.ImageView
import cn.garrotro.domain.model.health.HighBloodBetterPlanEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.appconfig.AppConfig
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RvSlimmingPlanAdapter : BaseQuickAdapter<HighBloodBetterPlanEntity, BaseViewHolder>(R.layout.health_manager_slimming_plan_item) {

    override fun convert(helper: BaseViewHolder, item: HighBloodBetterPlanEntity?) {
        val ivBanner = helper.getView<ImageView>(R.id.ivBanner)
        helper.setText(R.id.tvTitle,item?.planName)
        // -1 is the integer value of opaque white, the same corner colour that the other adapters
        // pass as Color.WHITE.
        ImageLoader.with(mContext).url(item?.imgUrl).placeHolder(R.mipmap.common_banner_bg).rectRoundCorner(8,-1).error(R.mipmap.common_banner_bg).into(ivBanner)
        ivBanner.setOnClickListener {
            // A null planId ends up as the text "null" in the query.
            val path = AppConfig.getInstance().miaoSDKPath.toString() +"/plan/joinplan?planId="+item?.planId+"&fromApp=true"
            MiaoCloudManager.getInstance().todayJump(mContext, path)
        }
    }

}
