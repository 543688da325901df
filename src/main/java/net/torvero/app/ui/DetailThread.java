package net.torvero.app.ui;

/** Loads the service's details again (its sales); the details handler shows them (1). */
class DetailThread extends Thread {

	private final PrivatecustomDetail activity;

	DetailThread(PrivatecustomDetail activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.requestDetail() && activity.detailHandler != null) {
			activity.detailHandler.sendEmptyMessage(1);
		}
	}
}
