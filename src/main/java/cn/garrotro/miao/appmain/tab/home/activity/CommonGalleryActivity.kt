/*
 * Shows the strings of the "Images" extra in a ViewPager, one Glide-loaded ImageView per page. A
 * "current/total" counter in tvIndex is kept up to date by a page-change listener.
 */
package cn.garrotro.miao.appmain.tab.home.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.garrotro.miao.R
import cn.garrotro.miao.base.BaseSimpleActivity
import com.bumptech.glide.Glide

/**
 * 图片浏览：左右滑动查看 "Images" 里的图片，从 "IMAGE_POSITION" 开始，点图片关闭
 */
class CommonGalleryActivity : BaseSimpleActivity() {

    private var images: ArrayList<String> = ArrayList()

    override fun getLayoutId(): Int = R.layout.common_activity_gallery

    override fun initView() {
        // A missing extra yields an empty list, so the pager has no pages and the counter stays
        // blank.
        images = intent.getStringArrayListExtra("Images") ?: ArrayList()
        val position = intent.getIntExtra("IMAGE_POSITION", 0)
        val tvIndex = findViewById<TextView>(R.id.tvIndex)
        val vpGallery = findViewById<ViewPager>(R.id.vpGallery)
        vpGallery.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // instantiateItem returns the page view itself as its key, so identity is the right
            // match.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            // A new ImageView is made for each page, and destroyItem removes it again from the
            // container.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.setOnClickListener { finish() }
                Glide.with(container.context).load(images[position]).into(imageView)
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        vpGallery.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Position is zero-based, so the third of five images shows 3/5.
                tvIndex.text = "${position + 1}/${images.size}"
            }
        })
        // An IMAGE_POSITION outside 0..size-1, for example 7 with 5 images, falls back to the
        // first image.
        val start = if (position in images.indices) position else 0
        vpGallery.currentItem = start
        // Set here directly, because selecting the page that is already current raises no
        // onPageSelected; an empty list shows nothing rather than 1/0.
        tvIndex.text = if (images.isEmpty()) "" else "${start + 1}/${images.size}"
    }

    override fun initData() {
    }
}
