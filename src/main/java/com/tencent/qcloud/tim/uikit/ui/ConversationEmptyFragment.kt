/*
 * Fragment that shows a banner of two fixed image URLs, each page loaded with Glide. initView
 * finds the banner and indicator, links the indicator, then sets an adapter over the urls list.
 */
package com.tencent.qcloud.tim.uikit.ui

import android.view.View

import cn.garrotro.miao.base.BaseFragment

import com.bumptech.glide.Glide
import com.tencent.qcloud.tim.uikit.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class ConversationEmptyFragment : BaseFragment() {
    private var banner: Banner<*, *>? = null
    private var indicator: CircleIndicator? = null
    private lateinit var bannerImageAdapter: BannerImageAdapter<String>
    /**
     * The list belongs to the fragment, not to its view, and each initView call adds both URLs to
     * it.
     */
    private val urls=ArrayList<String>()
    override fun getLayoutId(): Int = R.layout.fragment_conversation_empty
    override fun initView(view: View) {
        banner=view.findViewById(R.id.banner)
        indicator=view.findViewById(R.id.indicator)
        urls.add("http://img.test.app.example/image/2020/01/02/88901577954050307.jpg")
        urls.add("http://img.test.app.example/image/2020/10/26/3891603710661089.jpg")
        // false keeps the indicator where the layout places it instead of adding it inside the
        // banner.
        banner?.setIndicator(indicator,false)
        bannerImageAdapter=object : BannerImageAdapter<String>(urls) {
            override fun onBindView(holder: BannerImageHolder?, data: String?, position: Int, size: Int) {
                // A null holder or itemView skips the load; Glide.with(itemView) ties the request
                // to that view.
                if (holder != null) {
                    val itemView = holder.itemView
                    if (itemView != null) {
                        Glide.with(itemView).load(data).into(holder.imageView)
                    }
                }
            }
        }
        // The banner field is star-projected, so it is cast to the String adapter type before
        // setAdapter; a null banner skips the call.
        @Suppress("UNCHECKED_CAST")
        (banner as Banner<String, BannerAdapter<String, *>>?)?.setAdapter(bannerImageAdapter)
    }

    override fun lazyLoad() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
