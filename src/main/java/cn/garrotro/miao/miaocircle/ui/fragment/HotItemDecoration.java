/*
 * Draws thin light-grey separator lines between RecyclerView items, treating visible children with
 * even and odd indices differently. A 1-pixel offset is reserved on each side of each item, and
 * onDraw paints into that space.
 */
package cn.garrotro.miao.miaocircle.ui.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HotItemDecoration extends RecyclerView.ItemDecoration {


    private Paint paint;

    public HotItemDecoration() {
        paint = new Paint();
        paint.setColor(0xFFEDEDED);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each item gets 1 pixel on every side, and onDraw draws the separators into that gap.
        outRect.set(1, 1, 1, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childSize = parent.getChildCount();
        // i counts the children attached on screen, not adapter positions, so even and odd follow
        // the current layout order.
        for (int i = 0; i < childSize; i++) {
            View child = parent.getChildAt(i);



            int left = child.getLeft();

            int bottom = child.getBottom();

            int right = child.getRight();
            int rightBottom = bottom + 1;

            // For an even child with left 0, right 300 and bottom 200, a vertical line (299, top,
            // 300, 201) is drawn and the bottom line becomes (16, 200, 300, 201). For an odd child
            // the bottom line ends 16 pixels short on the right, at 284.
            if (i % 2 == 0) {
                left += 16;
                c.drawRect(right - 1 , child.getTop(), right, rightBottom, paint);
            } else {
                right -=16;
            }


            c.drawRect(left, bottom, right, rightBottom, paint);



        }
    }


}
