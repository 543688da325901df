/*
 * Gives every RecyclerView item the same inset on all four sides, in pixels, either passed
 * directly or read from a dimension resource.
 */
package cn.garrotro.miao.appmain.tab.service.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ItemOffsetDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Overwrites whatever the superclass set; because each neighbour adds its own inset, two
        // adjacent items end up 2 × spacing apart.
        outRect.set(spacing, spacing, spacing, spacing);
    }

    /**
     * Resolves the dimension resource to whole pixels, then delegates to the pixel constructor.
     */
    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }
}
