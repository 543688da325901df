package stepsensor;

/**
 * A day's steps as the movement screen shows them when they were entered by hand: the steps, the
 * distance (m) and the calories (kcal) as the server keeps them.
 */
public class StepInfo {

	private final int steps;
	private final String distance;
	private final String calorie;

	public StepInfo(int steps, String distance, String calorie) {
		this.steps = steps;
		this.distance = distance;
		this.calorie = calorie;
	}

	public int getSteps() {
		return steps;
	}

	public String getDistance() {
		return distance;
	}

	public String getCalorie() {
		return calorie;
	}
}
