/*
 * Fills each box row of an award list: the first prize's reward value, the box's M target with an
 * "M" suffix, and a state icon chosen by box_status. Both number views get CommonUtils' number
 * font before their text is set, and a null bean leaves the row as inflated.
 */
package cn.garrotro.miao.healthycampaign.vp.main.adapter

import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.utils.CommonUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TotalMAdapter constructor(value: List<MLeiJiAwardEntity.BoxListBean>?) : BaseQuickAdapter<MLeiJiAwardEntity.BoxListBean,
        BaseViewHolder>(
    R.layout.fragment_total_m_item,value){

    override fun convert(helper: BaseViewHolder, bean: MLeiJiAwardEntity.BoxListBean?) {
        if (bean != null) {
            CommonUtils.settingCommonNumberFonts(mContext,helper.getView(R.id.tvM))
            CommonUtils.settingCommonNumberFonts(mContext,helper.getView(R.id.targetM))
            // Needs at least one entry in gift_prize_content, and only the first is shown.
            helper.setText(R.id.tvM,bean.gift_prize_content[0].reward_value.toString())
            helper.setText(R.id.targetM,bean.box_m_value.toString()+"M")
            // Status 2 shows the ok progress icon, and any other value, such as 0 or 1, shows the
            // normal one.
            if (bean.box_status ==2){
                helper.setImageResource(R.id.ivState,R.mipmap.star_home_enter_progress_ok)
            }else{
                helper.setImageResource(R.id.ivState,R.mipmap.star_home_enter_progress_normal)
            }
        }
    }
}
