/*
 * Shows a loading GIF from app resources in a placeholder page that loads no data.
 */
package cn.garrotro.miao.todaypage.ui

import android.view.View
import android.widget.ImageView

import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TodayHoldFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.home_container_hold

    override fun initView(view: View) {
        // gif_view is looked up in the host activity, not in the fragment's own view, so the
        // activity's layout must contain it.
        val gifView: ImageView = requireActivity().findViewById(R.id.gif_view)
        Glide.with(requireContext())
                .asGif()
                .load(R.mipmap.mm_miao_loading_box)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(gifView)
    }

    override fun lazyLoad() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
