/*
 * Each course row shows its name and image, plus a line with minutes, rounded kilocalories and
 * level name. A tap on the image asks MiaoCloudManager to jump to training by sport name.
 */
package cn.garrotro.miao.main.health.fragment.adapter

import android.graphics.Color
import android.widget.ImageView
import cn.garrotro.domain.model.health.SlimmingTrainItem
import cn.garrotro.miao.R
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.sdkmanager.MiaoCloudManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.math.BigDecimal

/**
 * describe: 瘦身逆转推荐课程适配
 *
 */
class RvSlimmingTrainAdapter : BaseQuickAdapter<SlimmingTrainItem, BaseViewHolder>(R.layout.health_manager_slimming_item) {


    override fun convert(helper: BaseViewHolder, item: SlimmingTrainItem?) {

        val ivImage = helper.getView<ImageView>(R.id.ivImage)
        // A null item leaves the recycled row unchanged, including any earlier click listener.
        item?.let {
            helper.setText(R.id.tvName,it.sportName)
            // Duration is divided by 60 and rounded up, so 61 and 120 both show 2, and 0 shows 0.
            helper.setText(R.id.tvDesc,Math.ceil(item.duration / 60.0).toInt().toString() + " 分钟·"+fourToFive(item.fatBurning)+" 千卡·"+it.sportLevelName)
            ImageLoader.with(mContext).url(it.courseImage).placeHolder(R.mipmap.common_banner_bg).rectRoundCorner(8,Color.WHITE).error(R.mipmap.common_banner_bg).into(ivImage)

            ivImage.setOnClickListener {
                MiaoCloudManager.getInstance().jumpToTrain(mContext,item.sportName)
            }
        }

    }

    /**
     * Converts the double's exact binary value and rounds it half-up to a whole number, so 2.5
     * gives 3 and 2.4 gives 2. It never returns null despite its type, and NaN or infinity throws
     * NumberFormatException.
     */
    fun fourToFive(value: Double): BigDecimal? {
        var bigDecimal  = BigDecimal(value)
        val scale = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP)
        return scale
    }

}
