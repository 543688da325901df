/*
 * Draws one gradient polyline across the children of a grid RecyclerView, joining the items' state
 * icons row by row. Each onDraw reads the span count and child count and works out the row count
 * after skipping headerCount children. drawConnectors then rebuilds the path from where the
 * children currently sit. The Paint, Path and PathMeasure are created once and reused on every
 * draw. The grid must use a GridLayoutManager and a TotalMAdapter, and each child it reads must
 * contain a view with id ivState.
 */
package cn.garrotro.miao.healthycampaign.vp.main.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonLog;

import java.util.List;

public class DebrisConnector extends RecyclerView.ItemDecoration
{
    private final String tag = "HealthSignConnector";

    /**
     * 进度
     */
    private int progress = 0;
    /**
     * 头部偏移，默认为1，如果有header，需要将其设置为1
     */
    private int headerCount = 1;

    /**
     * 点与点之间的间隔
     */
    private int itemOffset;
    /**
     * 进度条的颜色
     */
    private String lineColor = "#a29282";
    /**
     * 接口数据
     */
    private List data;
    /**
     * 进度条最开始控件的索引
     */
    private List<Integer> spanIndexes;

    /**
     * 半径
     */
    private int radius;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * recyclerView的spanCount
     */
    private int spanCount;

    /**
     * 画笔
     */
    private Paint paint;
    private PathMeasure pathMeasure;
    private Path path;

    /**
     * 共多少行item
     */
    private int rowCount;

    /**
     * Sets up one stroke paint for every draw: 2dp wide, anti-aliased, with round joins and caps.
     * itemOffset is (int) dp2px(0), which truncates 0.5 to 0, so items get no inset by default.
     */
    public DebrisConnector(Context context, RecyclerView recyclerView){
        this.context = context;
        this.recyclerView = recyclerView;

        float strokeWidth = dp2px(2);
        path = new Path();
        itemOffset = (int) dp2px(0);
        paint = new Paint();
        pathMeasure = new PathMeasure();
        //设置画笔样式为描边
        paint.setStyle(Paint.Style.STROKE);
        //设置画笔颜色
        paint.setColor(Color.parseColor(lineColor));
        //打开抗锯齿
        paint.setAntiAlias(true);
        //线的宽度
        paint.setStrokeWidth(strokeWidth);
        //设置线或点的链接样式
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * 入口方法，
     * 将要画的点的集合进行遍历画出来
     *
     * @param c
     * @param layoutManager
     */
    private void drawConnectors(@NonNull Canvas c, @NonNull RecyclerView parent, GridLayoutManager layoutManager) {
        int count = rowCount;//共多少行
        // The path is rebuilt on every draw, so it follows the children when they move.
        path.reset();
        if (path.isEmpty()) {
            float x;
            float y;
            for (int i = 0; i < count; i++) {
                // For row i, the end point comes from child spanCount*i+5, clamped to the last
                // attached child. Child spanCount*i supplies the starting point of row 0 only.
                // With 6 spans and 14 children, row 1 ends at child 11 and row 2 at child 13,
                // clamped from 17.
                int find = layoutManager.getSpanCount() * i +5;

                if(find > layoutManager.getChildCount()-1) {
                    find = layoutManager.getChildCount()-1;
                }

                ViewGroup viewLast = ((ViewGroup) parent.getChildAt(layoutManager.getSpanCount() * i));
                ViewGroup viewFirst = ((ViewGroup) parent.getChildAt(find));

                ImageView ivStateL = (ImageView) viewLast.findViewById(R.id.ivState);
                ImageView ivStateF = (ImageView) viewFirst.findViewById(R.id.ivState);

                // A point is the item's horizontal centre and the vertical centre of its ivState
                // icon, found by adding the icon's own Y to the item's Y.
                float xFirst = viewLast.getX() + viewLast.getWidth() / 2;
                float yFirst = viewLast.getY() + ivStateL.getY() + ivStateL.getHeight() / 2;
                float xLast = viewFirst.getX() + viewFirst.getWidth() / 2;
                float yLast = viewFirst.getY() + ivStateF.getY() + ivStateF.getHeight() / 2;

                //点的坐标
                x = xLast;
                y = yLast;
                // Only the first row moves the pen. The line runs from row 0's first item through
                // each row's end point in turn, with no break between rows.
                if (i == 0) {
                    path.moveTo(xFirst, yFirst);
                }
                RectF rect = new RectF();
                rect.left = x - radius;
                rect.right = rect.left + radius * 2;
                rect.top = y;
                rect.bottom = rect.top + radius * 2;
                path.lineTo(x, y);
            }
        }
        paint.setColor(Color.parseColor(lineColor));

        pathMeasure.setPath(path, false);
        // The gradient runs horizontally from x 0 to the path length and clamps past it. While the
        // shader is set it supplies the stroke colour in place of the colour parsed from
        // lineColor.
        LinearGradient mLinearGradient = new LinearGradient(0, 0, pathMeasure.getLength(), 0,
                new int[]{0xFF9178FF, 0xFF49E6FB}, null, Shader.TileMode.CLAMP);
        paint.setShader(mLinearGradient);

        //要产生的路径效果的半径
        CornerPathEffect mCornerPathEffect = new CornerPathEffect(2);

        // CornerPathEffect(2) rounds each bend of the polyline with a 2 px radius.
        paint.setPathEffect(mCornerPathEffect);
        c.drawPath(path, paint);

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public float dp2px(float dp) {
        // Multiplies by screen density and adds 0.5. The result stays a float, so the 0.5 only
        // rounds once a caller casts to int: density 3 and 2dp give 6.5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale + 0.5f;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applies the same inset to all four sides of every item. The default of 0 leaves the
        // layout unchanged.
        int of = itemOffset;
        outRect.set(of, of, of, of);
    }

    public String getLineColor() {
        return lineColor;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //获取第一个child ,判断childCount ,GridLayoutManager getSpanCount()
        if (parent.getChildCount() == 0) {
            // With no attached children there is nothing to join, and getChildAt(0) below would
            // return null.
            return;
        }
        recyclerView = parent;
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();////共多少列

        final TotalMAdapter adapter = (TotalMAdapter) parent.getAdapter();
        data = adapter.getData();

        CommonLog.e(tag, "spanCount:" + layoutManager.getSpanCount() + "childCount:" + layoutManager.getChildCount());

        // Ceiling division of the non-header children by the span count. With one header and 6
        // spans, 13 children give 12/6 = 2 rows, while 14 give 13/6 + 1 = 3.
        rowCount = ((layoutManager.getChildCount()-headerCount) % layoutManager.getSpanCount() == 0 ? (layoutManager.getChildCount() - headerCount) / layoutManager.getSpanCount()
                : (layoutManager.getChildCount() -headerCount)/ layoutManager.getSpanCount() + 1);//共多少行
        View firstView = parent.getChildAt(0);
        radius = firstView.getHeight() / 2;
        this.spanCount = layoutManager.getSpanCount();

        drawConnectors(c, parent, layoutManager);

    }

    public void setLineColor(String lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * 设置进度，会重新绘制
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // recyclerView holds the constructor's view until the first onDraw replaces it with the
        // parent being drawn. Invalidating it leads to onDraw, which rebuilds the path.
        this.progress = progress;
        ViewGroup view = recyclerView;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * 第几行
     *
     * @param position
     * @return
     */
    private int rowIndex(int position) {
        int row = 0;
        // spanCount is the value stored by the last onDraw. With 6 spans, positions 0 to 5 give
        // row 0 and position 13 gives row 2.
        if (position >= spanCount) {
            row = position / spanCount;
        }
        return row;
    }
}
