/*
 * Binds HomeMoodEntity rows. Glide loads imgResource into ivIcon and the mood text is set.
 * ivSelect marks the selected entry.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import android.widget.ImageView
import cn.garrotro.domain.appmian.home.HomeMoodEntity
import cn.garrotro.miao.R
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeMoodAdapter(data: MutableList<HomeMoodEntity>?) : BaseQuickAdapter<HomeMoodEntity, BaseViewHolder>(R.layout.home_item_mood, data) {

    var selectIndex: Int = -1

    override fun convert(helper: BaseViewHolder, entity: HomeMoodEntity?) {
        val ivSign =helper.getView<ImageView>(R.id.ivSelect)
        val ivIcon = helper.getView<ImageView>(R.id.ivIcon)
        // The !! requires a non-null entity.
        Glide.with(mContext).load(entity!!.imgResource).into(ivIcon)
        val indexOf=data.indexOf(entity)
        LogUtils.d("isSelect false item : $entity selectIndex : $selectIndex")
        if (entity.isSelect){
            ivSign.visibility=View.VISIBLE
        }else{
            LogUtils.d("isSelect false item : ${entity.mood}")
            // INVISIBLE keeps the mark's space, so selected and unselected rows keep the same
            // layout.
            ivSign.visibility=View.INVISIBLE
        }
        LogUtils.d("selectIndex : $selectIndex")
        helper.setText(R.id.tvMoodValue, entity.mood)
    }
}
