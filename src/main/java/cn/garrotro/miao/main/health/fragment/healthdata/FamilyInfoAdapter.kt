/*
 * Binds each FamilyVo member to a row showing "relationship(name)", a masked mobile number and an
 * avatar. A head image URL is loaded through Glide with a circle crop. Otherwise a local resource
 * is looked up in mHomeModel's icon map and recorded on the item. The modify icon opens
 * AddFamilyActivity with an edit title and the member itself as the "family" extra.
 */
package cn.garrotro.miao.main.health.fragment.healthdata

import android.app.Activity
import android.content.Intent
import android.widget.ImageView

import cn.garrotro.domain.model.home.FamilyVo
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.main.health.family.AddFamilyActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FamilyInfoAdapter(layoutId: Int, activity: Activity) : BaseQuickAdapter<FamilyVo, BaseViewHolder>(layoutId) {

    var mAct: Activity
    var mHomeModel: HomeModel? = null

    init {
        mAct = activity
    }

    override fun convert(helper: BaseViewHolder, item: FamilyVo) {
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        val ivModify = helper.getView<ImageView>(R.id.ivModify)

        helper.setText(R.id.tvName, item.relationship + "(" + item.familyName + ")")
        // Mask the middle digits of the phone number
        helper.setText(R.id.tvRelation, item.mobile.substring(0, 3) + "****" + item.mobile.substring(7, 11))

        // With no URL and no map entry, or a null mHomeModel, the icon is left unchanged.
        if (item.headImgUrl.isNullOrEmpty()) {
            //判断这个关系 是否在本地有图片资源
            //初始化头像
            mHomeModel?.iconMap?.get(item.relationship)?.let {
                ivIcon.setImageResource(it)
                // Recorded on the item, so the "family" extra sent by the modify click carries the
                // chosen resource.
                item.localImage = it
            }
        } else {
            Glide.with(mContext).load(item.headImgUrl).apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(ivIcon)
        }

        ivModify.setOnClickListener {
            val intent = Intent(mContext, AddFamilyActivity::class.java)
            // The title extra carries the text for modifying family member info.
            intent.putExtra("title", "家人信息修改")
            intent.putExtra("family", item)
            mAct.startActivity(intent)

        }
    }
}
