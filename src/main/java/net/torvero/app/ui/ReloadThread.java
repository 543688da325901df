package net.torvero.app.ui;

/** Loads the day's weight again (what 2 on the page's result handler, once the page has one). */
class ReloadThread extends Thread {

	private final SlimmingState fragment;

	ReloadThread(SlimmingState fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.resultHandler != null) {
			new DayPhysicalRequestThread(fragment, 2, "dayphysicallist", 0, fragment.resultHandler).run();
		}
	}
}
