/*
 * A multi-type adapter for KnowledgeTip lists. It picks the one-image or the three-image row
 * provider by how many content images a tip has. isHasSmallIcon reaches only the one-image
 * provider, when it is registered.
 */
package cn.garrotro.miao.appmain.tab.home.adapter

import cn.garrotro.domain.appmian.home.KnowledgeTip

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter

class CommonArticleAdapter(data:List<KnowledgeTip>?,var isHasSmallIcon:Boolean)
    : MultipleItemRvAdapter<KnowledgeTip, BaseViewHolder>(data) {


    init {
        // Constructor properties are set before this init block, so registerItemProvider,
        // triggered from here, already sees isHasSmallIcon.
        finishInitialize()
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class PROVIDER_TYPE {
        companion object {
            /**
             * 单张图片
             */
            val IME_ONE = 0

            /**
             * 3张图片
             */
            val IME_THREE = 1
        }
    }

    /**
     * Three or more images select IME_THREE. Fewer images, a null list or a null tip select
     * IME_ONE, e.g. size 2 gives IME_ONE.
     */
    override fun getViewType(tip: KnowledgeTip?) = if ((tip?.contentImages?.size
            ?: 0) >= 3
    ) PROVIDER_TYPE.IME_THREE
    else PROVIDER_TYPE.IME_ONE

    override fun registerItemProvider() {
        val provider = CommonArticleOneImageProvider()
        // The Boolean is copied once, so changing isHasSmallIcon later does not affect rows.
        provider.hasSmallIcon = isHasSmallIcon// 是否显示小图标
        mProviderDelegate.registerProvider(provider)
        mProviderDelegate.registerProvider(CommonArticleThreeImageProvider())
    }
}
