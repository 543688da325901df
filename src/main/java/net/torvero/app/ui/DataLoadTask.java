package net.torvero.app.ui;

/** Loads a page of the fragment's services (what; page; the settings' refresh is not told apart). */
class DataLoadTask implements Runnable {

	private final PrivateCustomFragment fragment;
	private final int what;
	private final int page;

	DataLoadTask(PrivateCustomFragment fragment, int what, int page, boolean refresh) {
		this.fragment = fragment;
		this.what = what;
		this.page = page;
	}

	@Override
	public void run() {
		if (fragment.appContext != null) {
			ServicePages.send(fragment.appContext, fragment.handler, what, fragment.type, page < 1 ? 1 : page);
		}
	}
}
