package com.fentarel.ui;

import android.os.Handler;
import android.os.Message;

/**
 * FamilyFragment's handler: a city picked for the member (message 1, arg1 its code PPCCAA) is
 * kept to be saved, and the weather loads again for it.
 */
class FamilyFragmentHandler extends Handler {

	private final FamilyFragment fragment;

	FamilyFragmentHandler(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.selectedDate = msg.arg1;
			fragment.pendingCitySave = true;
			fragment.new WeatherLoadTask().execute(fragment.memberInfo.optInt("mem_userid"));
		}
	}
}
