package net.torvero.app.ui;

/** The exercise guidance page of the assessment. */
class ExerciseClickListener2 extends AssessmentPageListener {

	ExerciseClickListener2(Healthassessment activity) {
		super(activity, "运动指导", "sport_url");
	}

	@Override
	void markSeen() {
		activity.exerciseStatus = 0;
	}
}
