/*
 * Draws alphabetical section headers over a RecyclerView city list. getItemOffsets reserves
 * sectionHeight pixels above position 0 and above each city whose section differs from the
 * previous one. onDraw paints a header into that gap, and onDrawOver paints a sticky header for
 * the first visible city's section at the top, sliding it up as the next section arrives. All
 * three read cities by layout position, so the list given here or through setData must follow the
 * adapter's order, and the layout manager must be a LinearLayoutManager.
 */
package cn.garrotro.miao.lib.webview.views.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.lib.webview.views.selectcity.model.City;
import cn.garrotro.miao.util.DensityUtil;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private int backgroundColor;
    private int textSize;
    private int textColor;

    private Paint backgroundPaint;
    private TextPaint textPaint;
    /**
     * setData only swaps this reference; the new list takes effect on the next layout or draw
     * pass.
     */
    private List<City> cities;
    private int sectionHeight;
    private Rect textBounds;

    public SectionItemDecoration(Context context, List<City> cities) {
        this.cities = cities;

        TypedValue typedValue = new TypedValue();
        backgroundColor = Color.parseColor("#F7f7f7");
        sectionHeight = DensityUtil.dip2px(32);
        textSize = DensityUtil.dip2px(15);
        textColor = Color.parseColor("#292929");


        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(true);

        textBounds = new Rect();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Positions outside the list get no offset.
        if (cities == null || cities.isEmpty() || pos > cities.size() - 1 || pos <= -1) {
            return;
        }

        // The first item always gets a header gap, even when its section is null; later items get
        // one only when their non-null section differs from the one before.
        if (pos == 0) {
            outRect.set(0, sectionHeight, 0, 0);
        } else {
            if (cities.get(pos).getSection() != null) {
                if (!cities.get(pos).getSection().equals(cities.get(pos - 1).getSection())) {
                    outRect.set(0, sectionHeight, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            int pos = params.getViewLayoutPosition();

            if (cities == null || cities.isEmpty() || pos > cities.size() - 1 || pos <= -1) {
                continue;
            }

            // Mirrors getItemOffsets, except that position 0 is painted only when its section is
            // non-null.
            if (pos == 0) {
                if (cities.get(pos).getSection() != null) {
                    drawSection(c, left, right, view, params, pos);
                }
            } else {
                if (cities.get(pos).getSection() != null) {
                    if (!cities.get(pos).getSection().equals(cities.get(pos - 1).getSection())) {
                        drawSection(c, left, right, view, params, pos);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0) {
            return;
        }


        if (cities == null || cities.isEmpty() || position > cities.size() - 1) {
            return;
        }
        String section = cities.get(position).getSection();
        if (section == null) {
            return;
        }
        View childView = parent.findViewHolderForLayoutPosition(position).itemView;
        boolean translated = false;
        // When the next city starts a new section and the first visible city's bottom (top +
        // height) is above sectionHeight, the canvas moves up by the shortfall so the incoming
        // header pushes the sticky one out; e.g. sectionHeight 96 and a bottom at 60 shift it by
        // -36.
        if ((position + 1) < cities.size() && section != null && !section.equals(cities.get(position + 1).getSection())) {
            if (childView.getHeight() + childView.getTop() < sectionHeight) {
                c.save();
                translated = true;
                c.translate(0, childView.getHeight() + childView.getTop() - sectionHeight);
            }
        }

        // Rounded corners use the float-coordinate drawRoundRect overload added in API 21; older
        // versions draw a plain rectangle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            c.drawRoundRect(parent.getPaddingLeft(), parent.getPaddingTop(),childView.getRight()-childView.getPaddingRight(), parent.getPaddingTop() + sectionHeight,16, 16, backgroundPaint);

        } else {
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + sectionHeight, backgroundPaint);

        }

        textPaint.getTextBounds(section, 0, section.length(), textBounds);
        // The baseline sits sectionHeight - (sectionHeight/2 - textHeight/2) below the top, using
        // integer halves; with 96 and a 30-pixel text height that is 63, roughly centring the
        // glyphs.
        c.drawText(section, childView.getPaddingLeft(), parent.getPaddingTop() + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), textPaint);


        // Restores only when save() was called, keeping the canvas save stack balanced.
        if (translated) {
            c.restore();
        }
    }

    public void setData(List<City> cities) {
        this.cities = cities;
    }

    /**
     * Paints the header into the gap getItemOffsets left, from sectionHeight above the view's top
     * (less its top margin) down to that top, with the baseline placed as in onDrawOver.
     */
    private void drawSection(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int pos) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            c.drawRoundRect(left, view.getTop() - params.topMargin - sectionHeight, right, view.getTop() - params.topMargin, 16, 16, backgroundPaint);
        }else {
            c.drawRect(left, view.getTop() - params.topMargin - sectionHeight, right, view.getTop() - params.topMargin, backgroundPaint);
        }

        textPaint.getTextBounds(cities.get(pos).getSection(), 0, cities.get(pos).getSection().length(), textBounds);
        c.drawText(cities.get(pos).getSection(), view.getPaddingLeft(), view.getTop() - params.topMargin - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
    }
}
