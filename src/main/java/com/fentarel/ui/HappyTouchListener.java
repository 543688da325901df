/*
 * Maps the finger's screen x onto the parent row's 0–900 scale; moving only redraws the icon,
 * while releasing also stores the snapped place in happyPosition.
 */
package com.fentarel.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dragging FamilyFragment's mood icon moves it along its row (0 to 900); let go, it settles on the
 * nearest mood (0, 225, 450, 675, 900).
 */
class HappyTouchListener implements View.OnTouchListener {

	private final FamilyFragment fragment;

	HappyTouchListener(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View icon, MotionEvent event) {
		View row = (View) icon.getParent();
		float x = event.getRawX();
		int[] at = new int[2];
		row.getLocationOnScreen(at);
		// Using a width of at least 1 avoids dividing by zero; e.g. a touch 225 px into a 450 px
		// row gives 450.
		float pos = Math.max(0, Math.min(900, (x - at[0]) * 900 / Math.max(row.getWidth(), 1)));
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				FamilyFragment.moveHappyIndicator(fragment, pos);
				return true;
			case MotionEvent.ACTION_UP:
				// E.g. 340 / 225 ≈ 1.51 rounds to 2, giving 450.
				fragment.happyPosition = Math.round(pos / 225) * 225;
				FamilyFragment.moveHappyIndicator(fragment, fragment.happyPosition);
				return true;
			default:
				return true;
		}
	}
}
