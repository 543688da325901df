/*
 * Shows a single row holding a horizontally paged grid of function entries with a dot indicator
 * beneath it. FunctionAdapter creates one GradeHolder lazily and keeps it, so getItemHeight can
 * read the holder's content visibility together with the HomeModel's function list. setModel and
 * setOnDataIsEmptyListener have to be called before the holder is built, because the holder
 * receives the model and callback only in its constructor. The holder splits the list into pages
 * of eight, hands them to FunctionVpAdapter and draws one dot per page, rebuilding both when the
 * observed list changes.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import cn.garrotro.domain.model.home.FunctionVo
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.tab.service.HomeModel
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLAdapter
import cn.garrotro.miao.appmain.tab.service.adapter.base.BaseVLHolder
import cn.garrotro.miao.appmain.tab.service.listener.OnDataIsEmptyCallBack

import java.util.ArrayList

import kotlin.math.ceil

class FunctionAdapter : BaseVLAdapter<String>() {

    /**
     * Fixed at one, so this section always contributes exactly one row.
     */
    private val itemCount: Int = 1
    private var homeModel: HomeModel? = null
    var onDataIsEmptyCallBack: OnDataIsEmptyCallBack? = null
    var mHolder: GradeHolder? = null

    /**
     * Builds the holder on the first call and returns the same instance afterwards; the model and
     * callback set at that moment are the ones the holder keeps.
     */
    override fun getCurrentHolder(itemView: View): BaseVLHolder<String> {
        if (mHolder == null) {
            mHolder = GradeHolder(itemView, onDataIsEmptyCallBack, homeModel)}
        return mHolder as GradeHolder
    }

    override fun getResLayout() = cn.garrotro.miao.R.layout.service_vl_adapter_home_function

    override fun getItemCount() = itemCount

    /**
     * Collapses to 0 while the content is hidden after an empty list. More than four functions use
     * the full height, one to four fit a single row of the four-column grid and use the half
     * height, and with no list loaded yet the full height is used. Returns null when no context is
     * available.
     */
    override fun getItemHeight(): Float? {
        return if (mHolder?.mContent?.visibility == View.GONE) {
            0f
        } else {
            if (homeModel?.functions?.value != null) {
                if (homeModel?.functions?.value!!.size > 4) {
                    getContext()?.resources?.getDimension(R.dimen.vl_adapter_function_h)
                } else {
                    getContext()?.resources?.getDimension(R.dimen.vl_adapter_function_h_half)
                }
            } else {
                getContext()?.resources?.getDimension(R.dimen.vl_adapter_function_h)
            }

        }
    }

    fun setModel(homeModel: HomeModel?): FunctionAdapter {
        this.homeModel = homeModel
        return this
    }

    fun setOnDataIsEmptyListener(onDataIsEmptyCallBack: OnDataIsEmptyCallBack?): FunctionAdapter {
        this.onDataIsEmptyCallBack = onDataIsEmptyCallBack
        return this
    }

    class GradeHolder(itemView: View, b: OnDataIsEmptyCallBack?, mHomeModel: HomeModel?) : BaseVLHolder<String>(itemView) {

        var functions = get(cn.garrotro.miao.R.id.vp_function) as ViewPager2?
        var mIndicator = get(cn.garrotro.miao.R.id.indicator) as LinearLayout?
        var mContent = get(cn.garrotro.miao.R.id.ll_content) as LinearLayout?
        private var currentPosition = 0
        private val indicatorViews = ArrayList<ImageView>()
        private val checkedResId = R.mipmap.common_indicator_check
        private val uncheckedResId = R.mipmap.common_indicator_uncheck

        init {
            // Starts with one page of nine blank FunctionVo entries; the page shows the first
            // eight, and a single page leaves the indicator invisible.
            val adapter = FunctionVpAdapter()
            functions?.adapter = adapter
            adapter.addData("")

            // placeholder items shown until the real functions are loaded
            val data: MutableList<FunctionVo> = ArrayList()
            for (i in 0 until 9) {
                data.add(FunctionVo())
            }
            adapter.setFunctionData(data)
            updateIndicators(adapter)
            functions?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Unchecks the previous dot only when its index still exists, since the dots
                    // may have been rebuilt with fewer pages.
                    if (currentPosition <= indicatorViews.size - 1) {
                        indicatorViews[currentPosition].setImageResource(uncheckedResId)
                    }
                    indicatorViews[position].setImageResource(checkedResId)
                    currentPosition = position
                }
            })
            mHomeModel?.getFunction("index")
            // observeForever is not tied to a lifecycle, so this stays registered while the row is
            // attached. Only lists whose first item has moduleType "index" are applied.
            val functionsObserver = Observer<List<FunctionVo>> { t ->
                if (t.isEmpty()) {
                    // An empty list reports empty to the callback and hides the content, which
                    // also makes getItemHeight return 0.
                    b?.onDataChange(true)
                    mContent?.visibility = View.GONE
                } else {
                    // Lists whose first item has another moduleType leave the current pages
                    // unchanged.
                    if (t[0].moduleType == "index") {
                        mContent?.visibility = View.VISIBLE
                        b?.onDataChange(false)
                        val adapter = FunctionVpAdapter()
                        functions?.adapter = adapter
                        // One page per eight functions, rounded up: 9 functions give ceil(1.125) =
                        // 2 pages, the second holding only the ninth entry.
                        var count = ceil(t.size / 8.0f).toInt()
                        while (count > 0) {
                            adapter.addData("")
                            count--
                        }
                        adapter.setFunctionData(t)
                        // Syncs the checked dot with the page the pager reports before the dots
                        // are rebuilt.
                        currentPosition = functions?.currentItem ?: 0
                        updateIndicators(adapter)
                    }
                }
            }
            observeWhileAttached(mHomeModel?.functions, functionsObserver)
        }

        /**
         * Rebuilds the dots from scratch, one per page item in the adapter, checking the one at
         * currentPosition; with a single page the row is made invisible but still keeps its space.
         */
        private fun updateIndicators(adapter: FunctionVpAdapter) {
            indicatorViews.clear()
            mIndicator?.removeAllViews()
            adapter.data.forEachIndexed { index, _ ->
                val imageView = ImageView(functions?.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT)
                if (index == currentPosition) {
                    imageView.setImageResource(checkedResId)
                } else {
                    imageView.setImageResource(uncheckedResId)
                }
                indicatorViews.add(imageView)
                mIndicator?.addView(imageView, layoutParams)
            }
            if (indicatorViews.size == 1) {
                mIndicator?.visibility = View.INVISIBLE
            } else {
                mIndicator?.visibility = View.VISIBLE
            }
        }
    }
}
