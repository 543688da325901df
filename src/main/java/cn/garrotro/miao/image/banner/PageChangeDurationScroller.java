/*
 * A Scroller fixed to one duration: 1000 unless the two-argument constructor sets another.
 */
package cn.garrotro.miao.image.banner;

import android.content.Context;
import android.widget.Scroller;

public class PageChangeDurationScroller extends Scroller {


    public PageChangeDurationScroller(Context context) {
        super(context);
    }

    public PageChangeDurationScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    /**
     * Field initializers run before the constructor body, so the value given to the constructor
     * replaces this default.
     */
    private int duration = 1000;

    // Ignores the requested duration and always scrolls with the configured one.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
