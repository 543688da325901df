/*
 * Keeps a ViewPager as tall as one registered page instead of its tallest child. Pages are handed
 * in by position through setObjectForPosition. resetHeight picks which position counts and writes
 * the last measured height into the LinearLayout params. onMeasure then measures that page with
 * unbounded height and forces the pager to exactly that height, while isCanScroll gates both touch
 * overrides.
 */
package cn.garrotro.miao.appmain.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.LogUtils

class ResetHeightViewPager : ViewPager {

    /**
     * Height forced on every measure pass; it starts at 0 and keeps its last value whenever no
     * page is registered for currentPosition.
     */
    private var itemHeight = 0
    private val childrenViews = HashMap<Int, View>()
    /**
     * 是否可以滑动ViewPager
     */
    var isCanScroll = true
    private var currentPosition = 0

    constructor(context: Context) : super(context) {
        ResetHeightViewPager(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * With isCanScroll false both touch overrides return false, so swipes are neither intercepted
     * nor consumed by the pager.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isCanScroll) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        LogUtils.d("onMeasure mChildrenViews[current] : ${childrenViews[currentPosition]}")
        if (childrenViews[currentPosition] != null) {
            childrenViews[currentPosition]?.let {
                // UNSPECIFIED lets the page report its full content height; a page whose content
                // measures 480px makes the pager exactly 480px tall.
                it.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                itemHeight = it.measuredHeight
            }
            LogUtils.d("onMeasure itemHeight : $itemHeight position : $currentPosition mChildrenViews.size : ${childrenViews.size}")
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY))
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isCanScroll) {
            super.onTouchEvent(ev)
        } else false
    }

    /**
     * 重新计算Item高度
     */
    fun resetHeight(current: Int) {
        currentPosition = current

        LogUtils.d("resetHeight itemHeight : $itemHeight position : $current mChildrenViews.size ${childrenViews.size} mChildrenViews.size > current : ${(childrenViews[current] != null)}")
        if (childrenViews[currentPosition] != null) {

            LogUtils.d("resetHeight itemHeight : ${current} mChildrenViews[current]!!.height -- ${childrenViews[current]!!.measuredHeight} itemHeight : $itemHeight")

            // The cast requires the pager's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            val params = layoutParams as LinearLayout.LayoutParams
            params.height = itemHeight
            setLayoutParams(params)

        }
    }

    fun setObjectForPosition(view: View?, position: Int) {
        LogUtils.d("setObjectForPosition position : ${position} view : $view")

        // A null view throws here, and a second call for the same position replaces the stored
        // page.
        childrenViews[position] = view!!
    }
}
