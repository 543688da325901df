package net.torvero.app.ui;

/**
 * Loads the page's data again: the family's members (Familylove); the personal centre's health
 * data (NewMyHealth2).
 */
class LoadRunnable implements Runnable {

	private final Object owner;

	LoadRunnable(Familylove owner) {
		this.owner = owner;
	}

	LoadRunnable(NewMyHealth2 owner, boolean refresh) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner instanceof Familylove) {
			((Familylove) owner).loadFamilyList();
		} else if (owner instanceof NewMyHealth2) {
			NewMyHealth2.isRefreshing = true;
			new HealthLoadTask((NewMyHealth2) owner, NewMyHealth2.pageIndex, "myhealthdata", false).run();
		}
	}
}
