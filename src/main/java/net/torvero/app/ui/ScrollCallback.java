package net.torvero.app.ui;

/** One frame of the chart's fling: moves it a fifth of the way still to go. */
class ScrollCallback implements Runnable {

	private final Draw_Zhu chart;

	ScrollCallback(Draw_Zhu chart) {
		this.chart = chart;
	}

	boolean done() {
		return Math.abs(chart.snapTarget) < 1;
	}

	@Override
	public void run() {
		float step = Math.abs(chart.snapTarget) < 5 ? chart.snapTarget : chart.snapTarget / 5f;
		chart.snapTarget -= step;
		chart.setPos(chart.getBasePos() + step);
	}
}
