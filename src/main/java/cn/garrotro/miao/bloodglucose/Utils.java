/*
 * Builds two-digit string lists for pickers and widens a view's touch area through its parent's
 * TouchDelegate.
 */
package cn.garrotro.miao.bloodglucose;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工具
 */
public class Utils {
    /**
     * Returns end strings counting up from start, zero-padded below 10: buildPaddedRange(0, 24)
     * gives "00" to "23", and buildPaddedRange(1, 12) gives "01" to "12".
     */
    public static List<String> buildPaddedRange(int start, int end) {
        String data[] = new String[end];
        for (int i = start; i < start + end; i++) {
            data[i - start] = (i < 10 ? "0" : "") + i;
        }
        return Arrays.asList(data);
    }

    /**
     * Produces "00", "10", "20", "30", "40" and "50", minutes in steps of ten.
     */
    public static List<String> formatMinute() {
        List<String> arrayList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            arrayList.add(i + "0");
        }
        return arrayList;
    }

    /**
     * Posting to the parent delays the work until after layout, so getHitRect returns the view's
     * real bounds in parent coordinates. Each side is then widened by the given number of pixels.
     */
    public static void expandViewTouchDelegate(final View bounds,
                                                final int top, final int bottom, final int left, final int right) {
        ((View) bounds.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bound = new Rect();
                bounds.setEnabled(true);
                bounds.getHitRect(bound);
                bound.top -= top;
                bound.bottom += bottom;
                bound.left -= left;
                bound.right += right;
                // A parent holds one TouchDelegate, so calling this for a sibling view under the
                // same parent replaces the earlier delegate.
                TouchDelegate touchDelegate = new TouchDelegate(bound, bounds);
                if (bounds.getParent() instanceof View) {
                    ((View) bounds.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
