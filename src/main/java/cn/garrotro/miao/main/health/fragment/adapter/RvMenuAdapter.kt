/*
 * Shows each course banner with rounded corners and a fallback image. A tap opens an H5 page: the
 * health tab URL plus imgUrl and tabName query values, encoded as a whole before the jump.
 */
package cn.garrotro.miao.main.health.fragment.adapter

import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import cn.garrotro.domain.model.health.HighBloodCourseEntity
import cn.garrotro.miao.R
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.dataswap.weburl.H5Urls
import cn.garrotro.miao.image2.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Describe: 二级菜单适配器
 */
class RvMenuAdapter : BaseQuickAdapter<HighBloodCourseEntity, BaseViewHolder>(R.layout.health_manager_menu_item) {


    override fun convert(helper: BaseViewHolder, item: HighBloodCourseEntity?) {
        val ivBanner = helper.getView<ImageView>(R.id.ivBanner)
        ImageLoader.with(mContext).url(item?.banner).placeHolder(R.mipmap.common_banner_bg).rectRoundCorner(8,Color.WHITE).error(R.mipmap.common_banner_bg).into(ivBanner)
        ivBanner.setOnClickListener {
            // Fields are joined without escaping each one, and a null item or field appears as the
            // text "null" in the query.
            val url =  H5Urls.getHealthManagerTab()+"?imgUrl="+item?.jumpImg+"&tabName="+item?.name

            ModuleJumpUtil_New.toJump(ivBanner.context ,encodeUrl(url))
        }
    }


    private fun encodeUrl(url: String) : String {
        // Characters in the allow string are kept, so ':', '/', '?', '&', '=' and existing '%'
        // escapes survive. Spaces and non-ASCII text are percent-encoded, so a space in tabName
        // becomes %20.
        return Uri.encode(url, "-![.:/,%?&=]")
    }

}
