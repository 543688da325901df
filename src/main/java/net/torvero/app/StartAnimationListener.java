package net.torvero.app;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/**
 * When the start screen has faded in: takes the start ad's link from the settings ("config",
 * "start_url"); the 参与 button shows only when there is one.
 */
class StartAnimationListener implements Animation.AnimationListener {

	private final AppStart activity;

	StartAnimationListener(AppStart activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.url = activity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("start_url", "");
		activity.canyuLayout.setVisibility(activity.url.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
