package net.torvero.app.ui;

/** The food guidance page of the assessment. */
class FoodClickListener extends AssessmentPageListener {

	FoodClickListener(Healthassessment activity) {
		super(activity, "膳食指导", "food_url");
	}

	@Override
	void markSeen() {
		activity.foodStatus = 0;
	}
}
