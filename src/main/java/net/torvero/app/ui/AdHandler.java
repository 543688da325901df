package net.torvero.app.ui;

import android.os.Handler;
import android.os.Message;

/** Turns the headlines to the next one (around at the end). */
class AdHandler extends Handler {

	private final EducationInfoFragment fragment;

	AdHandler(EducationInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		int count = fragment.adList.size();
		if (count == 0 || fragment.adViewPager == null) {
			return;
		}
		fragment.adIndex = (fragment.adIndex + 1) % count;
		fragment.adViewPager.setCurrentItem(fragment.adIndex, true);
	}
}
