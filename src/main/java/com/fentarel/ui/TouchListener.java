package com.fentarel.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Family's pager takes a swipe only once its members have loaded.
 */
class TouchListener implements View.OnTouchListener {

	private final Family activity;

	TouchListener(Family activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return !activity.loaded;
	}
}
