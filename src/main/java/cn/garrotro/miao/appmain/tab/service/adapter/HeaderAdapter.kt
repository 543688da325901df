/*
 * A one-row adapter for the page header that inflates the header layout and reports its own
 * height, with a holder that looks up the title view. The setters store the model, activity and
 * fragment and return the adapter so calls can be chained.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder

/**
 * function:服务页头部Adapter，一行，显示页面标题
 */
class HeaderAdapter : BaseVLAdapter<String>() {
    private var model: HomeModel? = null
    private var activity: ContainerActivity? = null
    private var fragment: Fragment? = null
    private var mHolder: HeaderHolder? = null

    override fun getResLayout(): Int = cn.garrotro.miao.R.layout.service_vl_adapter_home_header

    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        // Only the most recently created holder is kept; each new one replaces it.
        mHolder = HeaderHolder(itemView)
        return mHolder!!
    }

    /**
     * Always one row, whatever data the adapter holds.
     */
    override fun getItemCount(): Int = 1

    /**
     * Header dimension plus the layout helper's top and bottom margins: a 48 px header with
     * margins 8 and 0 gives 56 px. The result is null without a context, and the !! throws if the
     * helper is null.
     */
    override fun getItemHeight(): Float? {
        return getContext()?.resources?.getDimension(R.dimen.vl_adapter_header_h)?.plus(
            getLayoutHelper()?.marginTop!! + getLayoutHelper()?.marginBottom!!)
    }

    fun setModel(model: HomeModel?): HeaderAdapter {
        this.model = model
        return this
    }

    /**
     * Returns the base type, so a chain after this call cannot reach setModel without a cast.
     */
    fun setAcAndFragment(activity: ContainerActivity, fragment: Fragment): BaseVLAdapter<String> {
        this.activity = activity
        this.fragment = fragment
        return this
    }

    class HeaderHolder(itemView: View) : BaseVLHolder<String>(itemView) {
        var tvTitle: TextView? = get(cn.garrotro.miao.R.id.tvTitle)
    }
}
