/*
 * Reserves a gap above each row and draws into it: a title band above rows whose adapter position
 * is a key, and an inset divider above every other row. After the rows are drawn, it finds the
 * nearest key at or before the first visible position and paints that group's title over the top
 * of the list, so it stays pinned while rows scroll beneath it.
 */
package cn.garrotro.miao.lib.webview.choosecity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Group titles for ChooseCityActivity's list: each position that is a key gets its title drawn
 * above it, the group now at the top keeps its title pinned there, and rows are parted by a line
 * of the given colour, height and left inset (dp).
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Maps adapter position to group title. setKeys keeps the map it is given rather than copying
     * it, so later changes to that map show on the next draw.
     */
    private Map<Integer, String> keys = new HashMap<>();
    private int mTitleHeight;
    private final int dividerHeight;
    private final Paint dividerPaint = new Paint();
    private final Paint titleBackground = new Paint();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textPadding;
    private final int dividerInset;

    public FloatingItemDecoration(Context context, int dividerColor, int dividerHeightDp, int dividerInsetDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp become px by truncation: 1 dp at density 2.75 gives 2 px.
        dividerHeight = (int) (dividerHeightDp * density);
        dividerInset = (int) (dividerInsetDp * density);
        // A colour of 0 selects the default divider colour.
        dividerPaint.setColor(dividerColor == 0 ? Color.parseColor("#EEEEEE") : dividerColor);
        titleBackground.setColor(Color.parseColor("#F5F5F5"));
        titlePaint.setColor(Color.parseColor("#666666"));
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        textPadding = (int) (16 * density);
        mTitleHeight = (int) (34 * density);
    }

    public void setKeys(Map<Integer, String> keys) {
        this.keys = keys;
    }

    public void setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A title row gets mTitleHeight of space above it and any other row gets dividerHeight;
        // position 0 with no key still gets a divider gap.
        outRect.set(0, keys.containsKey(position) ? mTitleHeight : dividerHeight, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (keys.containsKey(position)) {
                drawTitle(c, left, right, child.getTop() - mTitleHeight, keys.get(position));
            } else {
                // The divider fills the gap above the child, starting dividerInset px in from the
                // left padding.
                c.drawRect(left + dividerInset, child.getTop() - dividerHeight, right, child.getTop(), dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        String title = null;
        // Walks back to the nearest key. Example: with keys at 0 and 12 and position 15 first on
        // screen, the pinned title is the one for 12. With no key at or before the first position,
        // or a position of -1, nothing is pinned.
        for (int p = first; p >= 0 && title == null; p--) {
            title = keys.get(p);
        }
        if (title != null) {
            // Drawn in onDrawOver, so it covers the rows scrolling under the list's top padding.
            drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop(), title);
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mTitleHeight, titleBackground);
        Paint.FontMetrics metrics = titlePaint.getFontMetrics();
        // FontMetrics top is negative and bottom is positive, so this places the baseline with the
        // text's ascent and descent centred evenly in the band.
        float baseline = top + (mTitleHeight - metrics.bottom - metrics.top) / 2;
        c.drawText(title == null ? "" : title, left + textPadding, baseline, titlePaint);
    }
}
