package cn.garrotro.kangwei;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled series of values of a chart, each with an optional category label.
 */
public class CategorySeries {

	private final String title;
	private final List<String> categories = new ArrayList<String>();
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/** Adds a value under the label of its position ("1", "2", ...). */
	public synchronized void add(double value) {
		add(String.valueOf(categories.size() + 1), value);
	}

	public synchronized void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public synchronized void remove(int index) {
		categories.remove(index);
		values.remove(index);
	}

	public synchronized void clear() {
		categories.clear();
		values.clear();
	}

	public synchronized double getValue(int index) {
		return values.get(index);
	}

	public synchronized String getCategory(int index) {
		return categories.get(index);
	}

	public synchronized int getItemCount() {
		return values.size();
	}

	/** The series as points: the n-th value at x = n (from 1). */
	public XYSeries toXYSeries() {
		XYSeries series = new XYSeries(title);
		for (int k = 0; k < getItemCount(); k++) {
			series.add(k + 1, getValue(k));
		}
		return series;
	}
}
