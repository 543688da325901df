/*
 * Lets a ViewPager change page only when the shared PagerTouchTarget in config allows it. Each
 * touch and intercept call first measures the movement since the last down event with
 * computeDelta. It then hands the event to ViewPager only if config.canPagerScroll() is true, if
 * onRightSide is set and the finger moved left, or if onLeftSide is set and it moved right. config
 * must be assigned before the first touch arrives.
 */
package net.velsaro.app.widget;

import android.content.Context;
import android.graphics.PointF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {

	private PointF lastPoint;

	public PagerTouchTarget config;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A down event records the first pointer's position and returns null. Move and up return {dx,
	 * dy} measured from that down, not from the previous move: down at x 100 then a move to 80
	 * gives dx -20. Any other action returns null.
	 */
	private float[] computeDelta(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		float[] result = null;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastPoint = new PointF(event.getX(0), event.getY(0));
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			PointF currentPoint = new PointF(event.getX(0), event.getY(0));
			float deltaX = currentPoint.x - lastPoint.x;
			float deltaY = currentPoint.y - lastPoint.y;
			result = new float[] { deltaX, deltaY };
			break;
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An up event always reaches ViewPager first, whatever the checks below decide, so it can
		// finish a drag it started.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
			super.onTouchEvent(event);
		float[] delta = computeDelta(event);
		boolean bRet = false;

		// When delta is null, as on a down event, the event still passes on if either side flag is
		// set, so the pager sees the start of a gesture it may later take over.
		if (config.canPagerScroll()) {
			bRet = super.onTouchEvent(event);
		} else if (delta != null && config.onRightSide && delta[0] < 0) {
			bRet = super.onTouchEvent(event);
		} else if (delta != null && config.onLeftSide && delta[0] > 0)
			bRet = super.onTouchEvent(event);
		else if (delta == null && (config.onLeftSide || config.onRightSide))
			bRet = super.onTouchEvent(event);

		return bRet;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
			super.onInterceptTouchEvent(event);
		float[] delta = computeDelta(event);
		boolean bRet = false;
		if (config.canPagerScroll()) {
			// An IllegalArgumentException from ViewPager is treated as no interception instead of
			// being thrown.
			try {
				bRet = super.onInterceptTouchEvent(event);
			} catch (IllegalArgumentException e) {
				bRet = false;
			}
		} else if (delta != null && config.onRightSide && delta[0] < 0) {
			bRet = super.onInterceptTouchEvent(event);
		} else if (delta != null && config.onLeftSide && delta[0] > 0)
			bRet = super.onInterceptTouchEvent(event);
		else if (delta == null && (config.onLeftSide || config.onRightSide))
			bRet = super.onInterceptTouchEvent(event);

		return bRet;
	}
}
