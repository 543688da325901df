/*
 * Builds the page view for each banner entry and binds a BannerClickListener to that entry. The
 * view is inflated from common_banner_item, and bannerPic is loaded into it with rounded corners,
 * using common_banner_bg as placeholder and error image.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import cn.garrotro.domain.model.home.BannerInfo
import cn.garrotro.miao.R
import cn.garrotro.miao.image2.ImageLoader
import com.ms.banner.holder.BannerViewHolder

object BannerImageHolder : BannerViewHolder<BannerInfo> {

    override fun createView(context: Context, position: Int, data: BannerInfo): View {
        // The layout is inflated without a parent, so the root's layout params are not applied
        // here.
        val view = LayoutInflater.from(context).inflate(R.layout.common_banner_item, null)
        val img = view.findViewById<ImageView>(R.id.img)
        ImageLoader.with(context).url(data.bannerPic)
                .placeHolder(R.mipmap.common_banner_bg)
                .rectRoundCorner(5, -1)
                .error(R.mipmap.common_banner_bg).into(img)
        view.setOnClickListener(BannerClickListener(context, data))
        return view
    }
}
