package stepsensor;

/**
 * The step counter's handle as the movement screen declares it; the screen reads the counts
 * through StepCounter.
 */
public class StepInfo {
}
