package net.torvero.app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the switch is dragged its parents don't take the gesture; the switch's own touch handling
 * then runs.
 */
class SwitchTouchListener implements View.OnTouchListener {

	private final Draw_SwitchButton button;

	SwitchTouchListener(Draw_SwitchButton button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && button.getParent() != null) {
			button.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return false;
	}
}
