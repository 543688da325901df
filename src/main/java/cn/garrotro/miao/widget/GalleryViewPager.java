/*
 * Lets the ViewPager page only when the TouchImageView in touchImage allows it: whenever
 * pagerCanScroll is true, or when the image reports a side flag and the finger moves away from
 * that side. touchImage must be assigned before the first touch arrives. onTouchEvent and
 * onInterceptTouchEvent apply the same checks, using the offset from the down point.
 */
package cn.garrotro.miao.widget;

import android.content.Context;
import android.graphics.PointF;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.miao.doctor.mvp.largepicture.TouchImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
	
	public TouchImageView touchImage;
	private PointF downPoint;
	
	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores the down point on ACTION_DOWN and returns null. MOVE and UP return the x and y offset
	 * from that point, and other actions return null.
	 */
	private float[] computeDelta(MotionEvent ev) {
		PointF curPoint;
		PointF delta;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	    	downPoint  = new PointF(ev.getX(0), ev.getY(0));
	    	return null;
	    case MotionEvent.ACTION_MOVE:
	    case MotionEvent.ACTION_UP:
	    	curPoint = new PointF(ev.getX(0), ev.getY(0));
	    	delta = new PointF(curPoint.x - downPoint.x, curPoint.y - downPoint.y);
	    	return new float[] { delta.x, delta.y };
	    }
		
		return null;
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	
    	// The release always goes to the pager first, even when the checks below then return
    	// false.
    	if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
    		super.onTouchEvent(ev);
    	}
    	
    	float[] delta = computeDelta(ev);
    	if (touchImage.pagerCanScroll()) {
			return super.onTouchEvent(ev);
		}
    	// A negative x offset is a leftward drag and is accepted when onRightSide is set; a
    	// rightward drag needs onLeftSide.
    	if (delta != null && touchImage.onRightSide && delta[0] < 0) {
    		return super.onTouchEvent(ev); // right
    	}
    	if (delta != null && touchImage.onLeftSide && delta[0] > 0) {
    		return super.onTouchEvent(ev); // left
    	}
    	// Down events have no offset and are passed on when either side flag is set, so the pager
    	// can follow the gesture.
    	if (delta == null && (touchImage.onLeftSide || touchImage.onRightSide)) {
    		return super.onTouchEvent(ev);
    	}
		return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	
    	if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
    		super.onInterceptTouchEvent(ev);
    	}
    	
    	float[] delta = computeDelta(ev);
    	if (touchImage.pagerCanScroll()) {
    		try {
        		return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				return false;
			}
    	}
    	if (delta != null && touchImage.onRightSide && delta[0] < 0) {
    		return super.onInterceptTouchEvent(ev); // right
    	}
    	if (delta != null && touchImage.onLeftSide && delta[0] > 0) {
    		return super.onInterceptTouchEvent(ev); // left
    	}
    	if (delta == null && (touchImage.onLeftSide || touchImage.onRightSide)) {
    		return super.onInterceptTouchEvent(ev);
    	}
		return false;
    }
}
