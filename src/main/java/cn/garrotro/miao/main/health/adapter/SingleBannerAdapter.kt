/*
 * Shows a one-row banner whose visibility and link come from a status object on a shared
 * HomeModel. The adapter reports one item and creates a single BannerHolder on first request,
 * handing it the model and the empty-data callback. The holder asks the model for the status and
 * observes the result. A showFlag of 1 shows the content and points the banner's click at the
 * status's service URL, and any other value hides the content.
 */
package cn.garrotro.miao.main.health.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New

/**
 * DESC:单个banner的适配器
 */
class SingleBannerAdapter : BaseVLAdapter<String>(){

    private var model: HomeModel? = null
    var mHolder: BannerHolder? = null
    private val itemCount = 1
    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null

    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        return mHolder ?: let {
            // The model and callback are captured only here, so both setters must be called before
            // the first getCurrentHolder.
            mHolder = BannerHolder(itemView, model,onDataIsEmptyCallBack)
            mHolder
        }!!
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemHeight(): Float? {
        // Same height rule as the insurance entry: banner dimension plus getLayoutHelper()'s top and bottom
        // margins, both required non-null.
        return getContext()?.resources?.getDimension(R.dimen.vl_adapter_banner_h)?.plus((getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!))
    }

    fun setModel(model: HomeModel?): SingleBannerAdapter {
        this.model = model
        return this
    }

    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): SingleBannerAdapter {
        this.onDataIsEmptyCallBack = onDataIsEmptyCallBack
        return this
    }

    override fun getResLayout(): Int {
        return R.layout.vl_adapter_health_single_banner
    }

    class BannerHolder(itemView: View, mHomeModel: HomeModel?, onDataIsEmptyCallBack: OnDataIsEmptyCallBack?) : BaseVLHolder<String>(itemView) {

        var mBanner: ImageView? = null
        var mContent: LinearLayout? = null

        init {
            mBanner = itemView.findViewById(R.id.ivMeiAo)
            mContent= itemView.findViewById(R.id.ll_content)
            mHomeModel?.getMeiAoStatus()
            mHomeModel?.mMeiAoStatus?.observeForever {
                // The emission is captured in data so that the click listener keeps the URL from
                // this status.
                val data = it
                // Only exactly 1 shows the banner. For example, 0 or 2 hides it.
                if (it.showFlag == 1){
                    mContent?.visibility  = View.VISIBLE
                    // Each visible emission replaces the previous listener, so a tap always uses
                    // the latest URL.
                    mBanner?.setOnClickListener{
                       ModuleJumpUtil_New.toJump(getMContext(),data.meiaoServiceUrl)
                    }
                }else{
                    mContent?.visibility = View.GONE
                }
            }
        }
    }
}
