package net.torvero.app.ui;

/** The first page of the services loads (a moment after the page shows). */
class LoadRunnable2 implements Runnable {

	private final PrivateCustomFragment1 fragment;

	LoadRunnable2(PrivateCustomFragment1 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData(131073, 1, false);
	}
}
