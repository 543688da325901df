package cn.garrotro.kangwei;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于记录在范围图中的数据的类
 *
 */
public class RangeCategorySeries extends CategorySeries {

	/** The maximum values for the series. */
	private List<Double> mMaxValues = new ArrayList<Double>();

	/**
     * Builds a new category series using the provided title.
     *
     * @param title the series title
     */
	public RangeCategorySeries(String title) {
		super(title);
	}	

	/**
	  * Adds a new value to the series.
	  * 
	  * @param minValue the minimum value
	  * @param maxValue the maximum value
	  */
	public synchronized void add(double minValue, double maxValue) {
		// Both adds happen under the same lock, so the two lists never differ in length.
		super.add(minValue);
		mMaxValues.add(maxValue);
	}
	
	/**
	  * Adds a new value to the series.
	  * 
	  * @param category 分类标签
	  * @param minValue 最小值
	  * @param maxValue 最大值
	  */
	public synchronized void add(String category, double minValue, double maxValue){
		super.add(category, minValue);
		mMaxValues.add(maxValue);
	}
	
	@Override
	public synchronized void remove(int index) {
		super.remove(index);
		// Removes the same index from both lists to keep them aligned.
		mMaxValues.remove(index);
	}
	
	@Override
	public synchronized void clear() {
		super.clear();
		mMaxValues.clear();
	}
	
	/**
	  * Returns the minimum value in the series at the specified index.
	  * 
	  * @param index the index in the series
	  * @return the minimum value in the series
	  */
	public double getMinimumValue(int index){
		return getValue(index);
	}
	
	  /**
	  * Returns the maximum value in the series at the specified index.
	  * 
	  * @param index the index in the series
	  * @return the maximum value in the series
	  */
	public double getMaximumValue(int index){
		return mMaxValues.get(index);
	}	
	
	/** 
	 * Converts series information to XYSeries.
	* 
	* @return XYSeries representation
	*/
	@Override
	public XYSeries toXYSeries() {
		XYSeries xySeries = new XYSeries(getTitle());
		int length = getItemCount();
		for (int k = 0; k < length; k++) {
			// Each category becomes two points with almost the same x. Index 0 gives (1, min) and
			// (1.000001, max).
			xySeries.add(k + 1, getMinimumValue(k));
			xySeries.add(k + 1.000001, getMaximumValue(k));
		}
		return xySeries;
	}	
}
