/*
 * Binds sport type rows with a name, an icon, a select mark and a common-use tag. While binding,
 * it records in selectIndex where the selected entity sits in the data.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.domain.appmian.home.SportTypeEntity
import cn.garrotro.miao.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeSportTypeAdapter(data:MutableList<SportTypeEntity>?):BaseQuickAdapter<SportTypeEntity,BaseViewHolder>(R.layout.common_item_sport_type,data){
    /**
     * Changes only when a selected entity is bound, so it holds the index of the last selected
     * item bound, or -1 before any.
     */
    var selectIndex:Int?=-1
    override fun convert(helper: BaseViewHolder, entity: SportTypeEntity?) {
        // indexOf matches by equality and returns the first hit, or -1 when the entity is not in
        // the list.
        val index=data.indexOf(entity)
        if (entity!=null){
            val tvSportType=helper.getView<TextView>(R.id.tvSportType)
            val tvTag=helper.getView<TextView>(R.id.tvTag)
            val ivSelect=helper.getView<ImageView>(R.id.ivSelectTag)
            val ivIcon=helper.getView<ImageView>(R.id.ivIcon)
            tvSportType.text=entity.name
            Glide.with(mContext).load(entity.image).into(ivIcon)
            if (entity.isSelect == true){
                ivSelect.visibility=View.VISIBLE
                selectIndex=index
            }else{
                ivSelect.visibility=View.GONE
            }
            // Both visibilities are set so that recycled rows do not keep an old tag state.
            if (entity.commonUsed){
                tvTag.visibility=View.VISIBLE
            }else{
                tvTag.visibility=View.GONE
            }

        }

    }
}
