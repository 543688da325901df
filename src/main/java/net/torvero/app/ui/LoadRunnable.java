package net.torvero.app.ui;

/** Loads the page's list again: the family's members (Familylove). */
class LoadRunnable implements Runnable {

	private final Object owner;

	LoadRunnable(Familylove owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner instanceof Familylove) {
			((Familylove) owner).loadFamilyList();
		}
	}
}
