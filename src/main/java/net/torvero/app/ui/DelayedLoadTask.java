package net.torvero.app.ui;

/** The first page of the services loads (a moment after the page shows). */
class DelayedLoadTask implements Runnable {

	private final PrivateCustomFragment fragment;

	DelayedLoadTask(PrivateCustomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData(131073, 1, false);
	}
}
