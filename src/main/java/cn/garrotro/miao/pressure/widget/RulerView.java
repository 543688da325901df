/*
 * Vertical ruler drawn as a spine along the left edge with horizontal tick marks. The height is
 * split evenly into one band per entry of sectionCounts, and each band is divided into that many
 * parts. Band edges get long ticks and the ticks inside are short. The tick whose running position
 * equals totalLength minus selectedIndex is painted in the highlight color and the rest grey.
 * setSmallSection supplies the counts and recomputes the total and band height, and setSelectIndex
 * moves the highlight.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

public class RulerView extends View {


    private Paint linePaint;
    private float strokeWidth;
    private int[] sectionCounts = new int[]{ 0};//每组尺子中分区的个数
    private int sectionHeight;//每组尺子的高度
    /**
     * Sum of all section counts, which is also the upper bound accepted by setSelectIndex.
     */
    private int totalLength;//尺子长度
    private int highlightColor = 0xFF987DE6;
    private int selectedIndex = 1;//默认选中的值
    private float longLineLength = 10;//长线条长度
    private float shortLineLength = 5;//短线条长度
    private int unusedOffset = 0;


    public RulerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public int getSelectIndex() {
        return selectedIndex;
    }

    //初始化属性
    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RulerView);
        // Attribute indices 0, 1 and 2 map to stroke width, short tick length and long tick
        // length, with pixel defaults 4, 5 and 10.
        strokeWidth = ta.getDimension(0,4);
        longLineLength = ta.getDimension(2,10);
        shortLineLength = ta.getDimension(1,5);
        ta.recycle();

        // 初始化画笔
        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);

        // 计算条目总数
        for (int i = 0; i < sectionCounts.length; i++) {
            totalLength += sectionCounts[i];
        }
    }

    /**
     * 绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Shifting by half the stroke keeps the whole spine inside the left edge instead of half
        // of it being cut off at x = 0.
        canvas.drawLine(0 + strokeWidth/2, 0, 0 + strokeWidth/2, getHeight(), linePaint);

        int position = 0;
        for (int i = 0; i < sectionCounts.length; i++) {
            // Each section visits count + 1 tick slots, so its first slot shares a y with the
            // previous section's end tick. For later sections that first slot draws nothing but
            // still advances position. Example: counts {5, 5} give positions 0-5 and 6-11, and
            // selectedIndex 3 with totalLength 10 highlights position 7, the first short tick of
            // the second band.
            for (int j = 0; j < sectionCounts[i] + 1; j++) {
                // 判断是否是当前选中项，是则设置不同颜色
                if (position != (int) (totalLength - selectedIndex)) {
                    linePaint.setColor(0xFF9E9E9E);
                } else {
                    linePaint.setColor(highlightColor);
                }

                // A section with no parts has no tick spacing, so nothing is drawn for it.
                if (sectionCounts[i] == 0) {
                    position++;
                    continue;
                }

                if (j==0&&i==0){
                    // The very first long tick is pushed down half a stroke so it is not clipped
                    // at the top edge.
                    canvas.drawLine(0, sectionHeight / sectionCounts[i] * j + sectionHeight * i + strokeWidth/2, longLineLength + 0, sectionHeight / sectionCounts[i] * j + sectionHeight * i + strokeWidth/2, linePaint);
                }else if (j==sectionCounts[i]){
                    // 画线
                    canvas.drawLine(0, sectionHeight / sectionCounts[i] * j + sectionHeight * i - +strokeWidth/2, longLineLength + 0, sectionHeight / sectionCounts[i] * j + sectionHeight * i - strokeWidth/2, linePaint);

                }else if (j!=0){
                    // 画线
                    canvas.drawLine(0, sectionHeight / sectionCounts[i] * j + sectionHeight * i, shortLineLength + 0, sectionHeight / sectionCounts[i] * j + sectionHeight * i, linePaint);

                }
                position++;
            }
        }
    }

    /**
     * 测量，决定了view最终的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth, innerHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            innerWidth = widthSize;
        } else {
            // Without an exact size the width fits only the long ticks and the height falls to 0,
            // so the layout must give an exact height for anything to show.
            innerWidth = (int) longLineLength;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            innerHeight = heightSize;
        } else {
            innerHeight = 0;
        }

        setMeasuredDimension(innerWidth, innerHeight);
    }

    /**
     * 控件尺寸改变时回调
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算每组条目中间的间距
        sectionHeight = h / sectionCounts.length;
    }

    /**
     * 设置选中项
     */
    public void setSelectIndex(int index) {
        // Values outside 0..totalLength are ignored and the previous selection stays.
        if (index <= totalLength && index >= 0) {
            selectedIndex = index;
            invalidate();
        }
    }

    /**
     * 设置每组尺子的个数
     */
    public void setSmallSection(int[] sectionCounts) {
        this.sectionCounts = sectionCounts;
         totalLength = 0;
        for (int i = 0; i < sectionCounts.length; i++) {
            totalLength += sectionCounts[i];
        }
        if (sectionCounts.length > 0) {
            // Before layout getHeight() is 0; onSizeChanged recomputes the band height once the
            // real size is known.
            sectionHeight = getHeight() / sectionCounts.length;
        }
        invalidate();
    }

}
