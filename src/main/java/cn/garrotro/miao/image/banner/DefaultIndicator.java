/*
 * A horizontal row of dot images, one per page. The dot for the current page is enabled and the
 * rest are disabled, and the selector drawable shows which state each dot is in. setIndicatorSize
 * rebuilds the row from a page count, and onPageSelected moves the enabled state to another dot.
 */
package cn.garrotro.miao.image.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.miao.lib.R;

public class DefaultIndicator extends LinearLayout {
    /**
     * Margins and padding are raw pixel values, so they are not scaled for screen density.
     */
    private int horizontalMargin = 10;
    private int verticalMargin = 10;
    private int padding = 20;

    private int pageCount = 0;

    public DefaultIndicator(Context context) {
        this(context, null);
    }

    public DefaultIndicator(Context context, AttributeSet attr) {
        super(context, attr);

        setOrientation(HORIZONTAL);
        setPadding(padding, padding, padding, padding);
    }

    private void initPoints() {
        removeAllViews();

        // All dots share this one LayoutParams object, so every dot gets the same margins.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        for (int i = 0; i < pageCount; i++) {
            ImageView point = new ImageView(getContext());
            point.setLayoutParams(params);
            point.setImageResource(R.drawable.default_indicator_selector_point);
            // Only the first dot starts enabled, which matches the pager's opening page.
            point.setEnabled(i == 0);
            addView(point);
        }
    }


    public void onPageSelected(int position) {
        int count = getChildCount();
        // Positions outside the row are ignored; with zero or one page there are no dots, so every
        // call returns here.
        if (position < 0 || position >= count) {
            return;
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setEnabled(false);
        }
        getChildAt(position).setEnabled(true);
    }

    public void setIndicatorSize(int size) {
        pageCount = size;
        // With zero or one page, no dots are built and any existing dots are removed.
        if (pageCount <= 1) {
            removeAllViews();
            return;
        }
        initPoints();
    }
}
