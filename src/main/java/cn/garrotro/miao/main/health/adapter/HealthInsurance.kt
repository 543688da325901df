/*
 * Shows a one-row health insurance entry in a list. Its visibility and target page come from a
 * shared HomeModel. The adapter reports a fixed count of one and builds a single InsuranceHolder
 * the first time it is asked. The holder then requests the insurance state from the model and
 * observes two model streams: one toggles the content area and one opens an H5 page with a URL. A
 * tap on the image only asks the model for that URL, and the page opens when the URL stream emits.
 */
package cn.garrotro.miao.main.health.adapter

import android.content.Intent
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
 * DESC:健康保险入口
 */
class HealthInsurance : BaseVLAdapter<String>() {

    private var model: HomeModel? = null
    var mHolder: InsuranceHolder? = null
    /**
     * The row count stays at one whatever the data, and an empty state is handled by hiding the
     * content inside the holder.
     */
    private val itemCount = 1
    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null

    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        // The first holder is cached and returned on every later call. Its model is captured then,
        // so setModel must run before the first call.
        return mHolder ?: let {
            mHolder = InsuranceHolder(itemView, model)
            mHolder
        }!!
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemHeight(): Float? {
        // Banner dimension plus getLayoutHelper()'s top and bottom margins, e.g. 160 + 8 + 8 = 176. Both margins
        // must be non-null here.
        return getContext()?.resources?.getDimension(R.dimen.vl_adapter_banner_h)?.plus(
                (getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!))
    }

    fun setModel(model: HomeModel?): HealthInsurance {
        this.model = model
        return this
    }

    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): HealthInsurance {
        this.onDataIsEmptyCallBack = onDataIsEmptyCallBack
        return this
    }

    override fun getResLayout(): Int {
        return R.layout.vl_adapter_health_insurance
    }

    class InsuranceHolder(itemView: View, mHomeModel: HomeModel?) : BaseVLHolder<String>(itemView) {

        var mIvBao: ImageView? = null
        var mContent: LinearLayout? = null

        init {
            mIvBao = itemView.findViewById(R.id.iv_bao)
            mContent = itemView.findViewById(R.id.ll_content)
            mHomeModel?.getInsuranceState()
            /***数据监听*/
            mHomeModel?.mBaoShowData?.observeForever {
                // False uses GONE, but getItemHeight still reports the full banner height.
                mContent?.visibility = if (it) View.VISIBLE else View.GONE
            }
            // Each URL the model emits opens a page, so tapping the image twice after two
            // getMiaoBaoUrl results opens two pages.
            mHomeModel?.mBaoUrlData?.observeForever {
                openUrl(it)
            }
            ivBaoClick(mHomeModel)
        }

        private fun ivBaoClick(mHomeModel: HomeModel?) {
            mIvBao?.setOnClickListener {
                mHomeModel?.getMiaoBaoUrl()
            }
        }

        private fun openUrl(url: String) {
            val intent = Intent()
            intent.putExtra("url", url)
            intent.putExtra("module_name", "妙保")
            // The page URL and a module name travel as the "url" and "module_name" extras to the
            // "AllH5V" route.
            ModuleJumpUtil_New.toJump(getMContext(), "AllH5V", intent,false)
        }
    }
}
