package net.torvero.app.ui;

import android.view.View;

import cn.garrotro.miao.R;

/** The on-top box: the post comes down (invalid, down) or stays (cancel). */
class StickClickListener implements View.OnClickListener {

	private final PostDetails activity;

	StickClickListener(PostDetails activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stickDialog.dismiss();
		if (v.getId() == R.id.stick_tv_cancel) {
			activity.topButton.setClickable(true);
		} else {
			PostDetails.requestToggleTop(activity, 0);
		}
	}
}
