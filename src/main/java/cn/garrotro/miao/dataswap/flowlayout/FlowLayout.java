/*
 * Places children left to right and starts a new row when the next child, margins included, would
 * exceed the width inside horizontal padding. onMeasure runs this wrapping to size the view
 * (widest row, sum of row heights) unless a dimension is EXACTLY. onLayout repeats the wrapping
 * against the real width, records rows in lineViews with heights in lineHeights, and then
 * positions each row below the previous one. Both passes cast child params to MarginLayoutParams,
 * which the generateLayoutParams and checkLayoutParams overrides guarantee.
 */
package cn.garrotro.miao.dataswap.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/***
 * 流式布局,子View按行排列,一行放不下时换行
 *
 *
 */
public class FlowLayout extends ViewGroup {

    /**
     * Parallel lists rebuilt on every onLayout: entry i of each describes row i.
     */
    private List<List<View>> lineViews = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();

    /**
     * The int named top is passed to ViewGroup as the default style attribute.
     */
    public FlowLayout(Context ct, AttributeSet paras, int top) {
        super(ct, paras, top);
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get MarginLayoutParams, so their margins are read and the casts in
        // onMeasure and onLayout succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes ViewGroup convert other params through
        // generateLayoutParams(LayoutParams) when a child is added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onLayout(boolean lastLayout, int l, int t, int r, int b) {
        lineViews.clear();
        lineHeights.clear();
        // Rows are split against the actual laid-out width, not the measure spec.
        int wWidth = getWidth();

        int childCount = getChildCount();

        int sepHeight = 0;
        int sepWidth = 0;
        List<View> childView = new ArrayList<>();

        for (int i = 0; i < childCount; i++) {
            View singleView = getChildAt(i);
            if (singleView.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) singleView.getLayoutParams();
            int childWidth = singleView.getMeasuredWidth();
            int childHeight = singleView.getMeasuredHeight();
            //计算行宽
            if (sepWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin > wWidth - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(sepHeight);
                lineViews.add(childView);
                // The new row's height starts from the child that opens it.
                sepHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
                childView = new ArrayList<>();
                sepWidth = 0;
            }
            sepWidth = sepWidth + childWidth + layoutParams.leftMargin + layoutParams.rightMargin;
            sepHeight = Math.max(sepHeight, childHeight + layoutParams.topMargin + layoutParams.bottomMargin);
            childView.add(singleView);
        }
        // The open row is always added, even if it holds no visible child.
        lineHeights.add(sepHeight);
        lineViews.add(childView);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineTagViews = lineViews.size();

        for (int row = 0; row < lineTagViews; row++) {
            List<View> linesViews = lineViews.get(row);
            int rowHeight = lineHeights.get(row);
            for (int col = 0; col < linesViews.size(); col++) {
                View vChild = linesViews.get(col);
                // Gone children are skipped here and when rows are split above.
                if (vChild.getVisibility() != View.GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) vChild.getLayoutParams();
                    // Example: with left padding 10 and a 50-wide child with margins of 4, the
                    // child spans 14 to 64, and the next child starts from 10 + 50 + 4 + 4 = 68.
                    int lc = left + lp.leftMargin;
                    int tc = top + lp.topMargin;
                    int rc = lc + vChild.getMeasuredWidth();
                    int bc = tc + vChild.getMeasuredHeight();
                    vChild.layout(lc, tc, rc, bc);
                    left += vChild.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                }
            }
            left = getPaddingLeft();
            // Each row advances by its tallest child plus margins, and children are top-aligned
            // within the row.
            top += rowHeight;
        }

    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0; //总宽度
        int height = 0; //总高度
        int lineWidth = 0; //当前行宽度
        int lineHeight = 0; //当前行高度
        int childCount = getChildCount();
        for(int i=0; i<childCount; i++){
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // When the last child is gone, the open row is closed here, because the check at
                // the end of the loop is not reached.
                if (i == childCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // measureChild subtracts this layout's padding but not the child's margins from the
            // available size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams)child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // This is the same wrap test as onLayout, using the spec width. An overflowing first
            // child just starts the line with nothing added.
            if(lineWidth + childWidth > specWidth - getPaddingLeft() - getPaddingRight()){
                //换行计算
                width = Math.max(width, lineWidth);
                height +=lineHeight;
                lineHeight = childHeight;
                lineWidth = childWidth;
            }else {
                //同行计算
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }

            // The last child closes the final row. With no children, width and height stay 0 and
            // only padding is added.
            if(i == childCount -1){
                //加上最后一行的高宽
                width = Math.max(lineWidth, width);
                height +=lineHeight;

            }
        }
        // Outside EXACTLY, content plus padding is reported. Example: a widest row of 200 with
        // padding of 8 on each side gives 216.
        width = specWidthMode == MeasureSpec.EXACTLY ? specWidth : width + getPaddingLeft() + getPaddingRight();
        height = specHeightMode == MeasureSpec.EXACTLY ? specHeight : height + getPaddingTop() + getPaddingBottom();

        //设置宽高
        setMeasuredDimension(width, height);
    }
}
