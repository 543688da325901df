/*
 * WebView that reports each scroll change to one registered ScrollInterface and discards an
 * ACTION_UP arriving within the double-tap timeout of the previous one.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

public class HealthWebView extends WebView {
	public interface ScrollInterface {
		public void onSChanged(int l, int t, int oldl, int oldt);
	}

	public HealthWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HealthWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HealthWebView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// Called without a null check, so setOnCustomScroolChangeListener must run before the view
		// can scroll.
		mScrollInterface.onSChanged(l, t, oldl, oldt);
	}

	public ScrollInterface mScrollInterface;

	public void setOnCustomScroolChangeListener(ScrollInterface t) {
		this.mScrollInterface = t;
	}

	/**
	 * Time of the last ACTION_UP; starting at 0 lets the first one through.
	 */
	long preTouchTime = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Swallow an ACTION_UP that follows the previous one within the
		// double-tap timeout, so double taps never reach the WebView
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			long curTime = System.currentTimeMillis();
			if (curTime - preTouchTime <= ViewConfiguration
					.getDoubleTapTimeout()) {
				// Refreshed even when swallowing: with a 300 ms timeout, ups at 0, 200 and 400 ms
				// pass, drop, drop.
				preTouchTime = curTime;
				return true;
			} else {
				preTouchTime = curTime;
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
