/*
 * Arranges ECGView strips in a grid of columnCount per row, adding a new strip on each setData
 * call. onMeasure measures each child without limits and reports a fixed width for columnCount
 * strips of 276 pixels and a height of rows times child height. onLayout then places children left
 * to right, wrapping after every columnCount. Rows are spaced by each child's own height, so the
 * grid lines up only when all strips are the same height.
 */
package cn.jalvovio.core.lib.bluetooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ECGMainView extends LinearLayout {

    private Context context;
    private int columnCount = 6;// 每行6个波形图

    public ECGMainView(Context context) {
        super(context);
        this.context = context;
    }

    public ECGMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setData(List<Float> dataList, int ecgDataMax, float ecgDataSize) {
        // Each call appends a new strip and keeps earlier ones; the data size is applied after
        // setData, which is fine because xStep is recomputed before the next draw.
        ECGView ecgView = new ECGView(context);
        ecgView.setEcgDataMax(ecgDataMax);
        ecgView.setData(dataList);
        ecgView.setEcgDataSize(ecgDataSize);
        this.addView(ecgView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();// 获取子视图的个数
        int childTop;// 子View距自己顶部高度
        int childBottom;// 子View距自己底部高度
        int childLeft;// 子View距自己左侧位置
        int childRight = 0;// 子View距自己右侧位置
        int childWidth;// 子View的宽度
        int childHeight;// 子View的高度
        int lineCount = 1;// 当前行数
        View childView;// 子View自己
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);// 获取到每个子View
            childWidth = childView.getMeasuredWidth();// 获取到子View的宽度
            childHeight = childView.getMeasuredHeight();// 获取到子View的高度
            childRight += childWidth;
            // With six columns, i = 6 starts row 2 and resets childRight to one child width, so
            // child 6 sits at x = 0 under child 0.
            if (i % columnCount == 0 && i != 0) {// 第0个也取余0所以需要进行额外判断
                lineCount++;
                childRight = childWidth;
            }
            childLeft = childRight - childWidth;
            // The bottom edge is the row number times this child's height: row 2 with height 401
            // spans 401 to 802.
            childBottom = lineCount * childHeight;
            childTop = childBottom - childHeight;
            if (i == 0) {
                // childLeft already equals childRight - childWidth, so both branches lay out the
                // same rectangle.
                childView.layout(childRight - childWidth, childTop, childRight,
                        childBottom);
            } else {
                childView.layout(childLeft, childTop, childRight, childBottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ECGView sets its own width to (10 + 1) * 5 * 5 + 1 = 276, so six strips fill exactly
        // this width.
        int viewWidth = 276 * columnCount;// 布局宽度(每行columnCount个子View)
        int viewHeight = 0;// 布局高度(子View高度乘以行数)
        int childHeight;// 子View的高度
        int childCount = getChildCount();// 获取当前布局控件中所有的子View的个数
        int lineCount = 1;// （行数）
        for (int i = 0; i < childCount; i++) {// 循环所有子View
            View childView = getChildAt(i); // 获取每个子View
            // 测量子View
            childView.measure(MeasureSpec.UNSPECIFIED,
                    MeasureSpec.UNSPECIFIED);
            childHeight = childView.getMeasuredHeight();// 获得子View的高度
            if (i % columnCount == 0 && i != 0) {// 每columnCount个子View为一行
                lineCount++;
            }
            // Uses the last child's height: seven strips of 401 give two rows and 802; with no
            // children the height stays 0.
            viewHeight = childHeight * lineCount;// 获得布局的高度
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

}
