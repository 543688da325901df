package net.torvero.app.ui;

import java.util.TimerTask;

/** Every five seconds the headlines turn to the next one. */
class AdSwitchTask extends TimerTask {

	private final EducationInfoFragment fragment;

	AdSwitchTask(EducationInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.adHandler != null) {
			fragment.adHandler.sendEmptyMessage(4);
		}
	}
}
