/*
 * Lays out its children left to right, starting a new row when the next one would pass the right
 * padding, with an 8 dp gap between tags and between rows. setTags replaces every child with one
 * new TagView per string. Each tag's click handlers look up its index at click time, so positions
 * shift after removeTag. onMeasure and onLayout apply the same wrapping rule and must change
 * together, or the measured height and the drawn rows disagree.
 */
package cn.garrotro.miao.custom.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tags laid out in rows that wrap at the right edge. A tag's position is its index in the list
 * given to setTags.
 */
public class TagContainerLayout extends ViewGroup {
    private TagView.OnTagClickListener onTagClickListener;
    private final int gap;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            addTag(tag);
        }
    }

    public void addTag(String text) {
        final TagView tagView = new TagView(getContext(), text);
        tagView.setOnClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagClick(indexOfChild(tagView), tagView.getText().toString());
            }
        });
        tagView.setOnLongClickListener(v -> {
            if (onTagClickListener != null) {
                onTagClickListener.onTagLongClick(indexOfChild(tagView), tagView.getText().toString());
            }
            return true;
        });
        addView(tagView);
    }

    public void removeTag(int position) {
        // An out-of-range position is ignored.
        if (position >= 0 && position < getChildCount()) {
            removeViewAt(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A row wraps only when it already holds a tag, so a tag wider than the row gets a row
            // to itself. Example, with no padding, a 300 px width, gap 8 and tags 100 wide: tags
            // start at 0 and 108, and the third, ending at 316, wraps.
            if (x + child.getMeasuredWidth() > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row's top plus its tallest tag; resolveSize keeps the height within the
        // parent's limit.
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
