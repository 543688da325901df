package net.torvero.app.ui;

import android.os.Handler;

/** Loads the next page of the search (what 3 on the handler). */
class LoadMoreThread extends Thread {

	private final FamilyAddmeberActivity activity;
	private final int what;
	private final int page;
	private final Handler handler;

	LoadMoreThread(FamilyAddmeberActivity activity, int what, int page, Handler handler) {
		this.activity = activity;
		this.what = what;
		this.page = page;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendMessage(UserLoadThread.search(activity, what, activity.keyword, page, handler));
	}
}
