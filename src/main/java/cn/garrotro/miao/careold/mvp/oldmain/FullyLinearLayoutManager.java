package cn.garrotro.miao.careold.mvp.oldmain;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes the RecyclerView to its content: it sums item sizes along the orientation and takes the
 * cross-axis size from the first item.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private static final String logTag = "FullyLinearLayoutManager";
    /**
     * Reused buffer across items and passes: index 0 is width, index 1 is height.
     */
    private int[] measuredSizes = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }


    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 测量布局
     *
     * @param recycler recycler
     * @param position position
     * @param widthSpec      widthSpec
     * @param heightSpec     heightSpec
     * @param measuredDimension receives the measured width and height including margins and decorations
     */
    private void measureFirstView(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {

        try {
            View view = recycler.getViewForPosition(position);//选择位置position

            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                // the space the list's item decorations give the row counts too (elder care's home puts 5dp below each)
                android.graphics.Rect insets = new android.graphics.Rect();
                calculateItemDecorationsForChild(view, insets);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin + insets.left + insets.right;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin + insets.top + insets.bottom;

                // Returns the measured view to the recycler so layout can reuse it.
                recycler.recycleView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Off, so that the list takes the size onMeasure sums: the automatic measure lays out only the rows that fit the
     * height its parent scroll view hints at, and cut the list there.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);

        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // With an empty adapter the loop does not run, so the size stays 0x0 unless a spec is
        // EXACTLY.
        for (int i = 0; i < getItemCount(); i++) {
            measureFirstView(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            //横向排列
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Each pass measures the view at position i, so a horizontal list of 4 items 50px
                // wide gives width 200.
                width += measuredSizes[0];
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                //竖向排列
                height += measuredSizes[1];
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        // Only EXACTLY replaces the content size; AT_MOST and UNSPECIFIED keep the summed size
        // without clamping it to widthSize.
        switch (widthMode) {
            //EXACTLY: a fixed size or match_parent
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            //AT_MOST （wrap_content）
            case View.MeasureSpec.AT_MOST:
                //UNSPECIFIED
            case View.MeasureSpec.UNSPECIFIED:
            default:
        }

        switch (heightMode) {
            //EXACTLY: a fixed size or match_parent
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            //AT_MOST （wrap_content）
            case View.MeasureSpec.AT_MOST:
                //UNSPECIFIED
            case View.MeasureSpec.UNSPECIFIED:
            default:
        }
        //呈现在界面上的大小
        setMeasuredDimension(width, height);
    }
}
