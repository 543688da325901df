package com.fentarel.ui;

/**
 * Loads the weather of FamilyFragment's member (posted while it has none yet).
 */
class WeatherRetryRunnable implements Runnable {

	private final FamilyFragment fragment;

	WeatherRetryRunnable(FamilyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.new WeatherLoadTask().execute(fragment.memberInfo.optInt("mem_userid"));
	}
}
