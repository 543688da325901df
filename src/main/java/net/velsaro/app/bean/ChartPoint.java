package net.velsaro.app.bean;

/**
 * A point of the old blood-pressure chart.
 */
public class ChartPoint {
}
