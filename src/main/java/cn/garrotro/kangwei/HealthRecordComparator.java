/*
 * Orders health records by comparing their time strings as text, so "9" sorts after "10".
 */
package cn.garrotro.kangwei;

import java.util.Comparator;

public class HealthRecordComparator implements Comparator<HealthRecord> {

	@Override
	public int compare(HealthRecord lhs, HealthRecord rhs) {
		String time1 = lhs.getTime();
		String time2 = rhs.getTime();
		return time1.compareTo(time2);
	}
}
