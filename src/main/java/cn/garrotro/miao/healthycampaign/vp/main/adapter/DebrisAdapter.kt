/*
 * Binds each DebrisItem into a record row: the coupon name, the expiry time formatted by
 * CommonTimeUtil.getTime2 with a "过期时间" pattern, and the image with rounded corners of 5.
 */
package cn.garrotro.miao.healthycampaign.vp.main.adapter

import cn.garrotro.data.entity.main.DebrisItem
import cn.garrotro.miao.R
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.utils.CommonTimeUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DebrisAdapter constructor(value: List<DebrisItem>) : BaseQuickAdapter<DebrisItem,
        BaseViewHolder>(
    R.layout.activity_debris_record_item,value){

    override fun convert(helper: BaseViewHolder, item: DebrisItem?) {
        helper.setText(R.id.tvName,item?.couponName)
        // A null item or expireTime reaches the formatter as the string "null", since Kotlin's
        // toString on a null value yields that.
        helper.setText(cn.garrotro.miao.mlib.R.id.tvDesc,CommonTimeUtil.getTime2(item?.expireTime.toString(),"过期时间：yyyy年MM月dd日HH:mm"))
        ImageLoader.with(mContext).url(item?.imageUrl).rectRoundCorner(5,0xFFF).into(helper.getView(R.id.ivGoods))
    }
}
