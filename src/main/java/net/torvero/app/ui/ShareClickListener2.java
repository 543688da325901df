package net.torvero.app.ui;

/** The share management page of the assessment. */
class ShareClickListener2 extends AssessmentPageListener {

	ShareClickListener2(Healthassessment activity) {
		super(activity, "分享管理", "share_url");
	}

	@Override
	void markSeen() {
		activity.shareStatus = 0;
	}
}
